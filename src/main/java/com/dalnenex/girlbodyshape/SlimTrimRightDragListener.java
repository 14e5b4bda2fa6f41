/*
 * Drags the right slim-trim handle sideways, using the same press offset scheme as the left
 * handle, and saves each accepted margin as rightMax. A move is first clamped to the preview
 * image's right edge, then accepted only inside a range set by cropRight and previewOffset.
 */
package com.dalnenex.girlbodyshape;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class SlimTrimRightDragListener implements View.OnTouchListener
{
    final SlimTrimActivity activity;

    SlimTrimRightDragListener(SlimTrimActivity activity) {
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
                activity.rightHandleImage.setBackgroundResource(R.drawable.handle_pressed);

                FrameLayout.LayoutParams getRightParameters = (FrameLayout.LayoutParams) v.getLayoutParams();
                // touchOffsetX and touchOffsetY are shared with the left handle, so each press on
                // either handle overwrites them.
                activity.touchOffsetX = x - getRightParameters.leftMargin;
                activity.touchOffsetY = y - getRightParameters.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                activity.rightHandleImage.setBackgroundResource(R.drawable.handle_pressed);
                break;
            case MotionEvent.ACTION_MOVE:
                int newOffset = x - activity.touchOffsetX;
                // Keep the handle inside the preview image
                if (newOffset > activity.previewImage.getWidth() - (activity.rightHandle.getWidth() + 6)) {
                    // A 1000 px wide preview with an 80 px handle clamps the margin to 914.
                    newOffset = activity.previewImage.getWidth() - (activity.rightHandle.getWidth() + 6);
                }

                // Both bounds are exclusive: with cropRight 500 and previewOffset 900, only
                // margins from 481 to 899 move the handle.
                if (newOffset > SlimTrimActivity.cropRight - 20 && newOffset < activity.previewOffset)
                {
                    FrameLayout.LayoutParams setRightParameters = (FrameLayout.LayoutParams) v.getLayoutParams();
                    SlimTrimActivity.rightMax = newOffset;
                    setRightParameters.leftMargin = SlimTrimActivity.rightMax;
                    v.setLayoutParams(setRightParameters);
                }
                break;
        }
        return true;
    }
}
