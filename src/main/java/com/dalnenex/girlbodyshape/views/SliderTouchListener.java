package com.dalnenex.girlbodyshape.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it was given with the finger, keeping the point first touched under it.
 */
public class SliderTouchListener implements View.OnTouchListener {
    final View slider;
    float offsetX, offsetY;

    public SliderTouchListener(View slider) {
        this.slider = slider;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            offsetX = event.getRawX() - slider.getX();
            offsetY = event.getRawY() - slider.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            slider.setX(event.getRawX() - offsetX);
            slider.setY(event.getRawY() - offsetY);
        }
        return true;
    }
}
