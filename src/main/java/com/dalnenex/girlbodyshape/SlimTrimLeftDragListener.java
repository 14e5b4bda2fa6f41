/*
 * Drags the left slim-trim handle sideways. On press it stores how far the finger is from the
 * handle's margins. On move it sets the margin to the finger position minus that offset, and saves
 * the result as both leftStart and leftMin.
 */
package com.dalnenex.girlbodyshape;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class SlimTrimLeftDragListener implements View.OnTouchListener
{
    final SlimTrimActivity activity;

    SlimTrimLeftDragListener(SlimTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent)
    {
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                activity.leftHandleImage.setBackgroundResource(R.drawable.handle_pressed);

                FrameLayout.LayoutParams getLeftParameter = (FrameLayout.LayoutParams) v.getLayoutParams();
                // Raw screen coordinates keep this offset valid while the handle moves under the
                // finger.
                activity.touchOffsetX = x - getLeftParameter.leftMargin;
                activity.touchOffsetY = y - getLeftParameter.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                activity.leftHandleImage.setBackgroundResource(R.drawable.handle_pressed);
                break;
            case MotionEvent.ACTION_MOVE:
                int newOffset = x - activity.touchOffsetX;
                // A move is applied only if the new margin is above 0 and below cropLeft - 30, or
                // else the handle stays put. With cropLeft 300, margins from 1 to 269 are
                // accepted.
                if (newOffset < SlimTrimActivity.cropLeft - 30 && newOffset > 0) {

                    FrameLayout.LayoutParams setLeftParameters = (FrameLayout.LayoutParams) v.getLayoutParams();
                    SlimTrimActivity.leftStart = newOffset;
                    setLeftParameters.leftMargin = SlimTrimActivity.leftStart;
                    SlimTrimActivity.leftMin = SlimTrimActivity.leftStart;

                    v.setLayoutParams(setLeftParameters);
                }
                break;
        }

        return true;
    }
}
