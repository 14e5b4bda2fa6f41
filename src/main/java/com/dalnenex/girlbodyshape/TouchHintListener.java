package com.dalnenex.girlbodyshape;

import android.view.MotionEvent;
import android.view.View;

class TouchHintListener implements View.OnTouchListener {
    final Edit_Manual manual;

    TouchHintListener(Edit_Manual manual) {
        this.manual = manual;
    }

    public boolean onTouch(View v, MotionEvent event) {
        manual.originalImage.setVisibility(View.VISIBLE);
        // The original image shows while touching and hides on release, and returning true
        // consumes the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            manual.originalImage.setVisibility(View.GONE);
        }
        return true;
    }
}
