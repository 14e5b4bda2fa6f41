/*
 * Drags the slim marker view with one finger by rewriting its FrameLayout margins, and keeps
 * SlimTrimActivity's static crop bounds in step with it.
 */
package com.dalnenex.girlbodyshape;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class SliceTouchListener implements View.OnTouchListener {
    final SlimTrimActivity activity;

    SliceTouchListener(SlimTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Records where inside the marker the finger grabbed it, so later moves keep that
                // grip instead of jumping.
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                this.activity.touchOffsetX = X - lParams.leftMargin;
                this.activity.touchOffsetY = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is applied only while the new left edge lies strictly between leftMin and
                // rightMax; otherwise the marker stays put, top included. Example: with a grab
                // offset of 100, a finger at raw x 450 gives left 350, which is accepted when the
                // bounds are 150 and 500. cropRight follows at the fixed width, and the top is not
                // bounded.
                int CurX = X - this.activity.touchOffsetX;
                if (CurX > SlimTrimActivity.leftMin && CurX < SlimTrimActivity.rightMax) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    SlimTrimActivity.cropLeft = CurX;
                    layoutParams.leftMargin = SlimTrimActivity.cropLeft;
                    SlimTrimActivity.cropRight = SlimTrimActivity.cropLeft + SlimTrimActivity.cropWidth;
                    layoutParams.topMargin = SlimTrimActivity.cropTop = Y - this.activity.touchOffsetY;
                    v.setLayoutParams(layoutParams);
                    break;
                }
        }
        // Consuming every event keeps the move stream coming after ACTION_DOWN.
        return true;
    }
}
