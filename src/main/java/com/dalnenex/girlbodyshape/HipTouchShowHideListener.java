/*
 * Shows the hip editor's loading indicator while a touch is held and hides it on release.
 * Returning true consumes the gesture, so the release is seen.
 */
package com.dalnenex.girlbodyshape;

import android.view.MotionEvent;
import android.view.View;

class HipTouchShowHideListener implements View.OnTouchListener {
    final Edit_Hip hipEditor;

    HipTouchShowHideListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hipEditor.loadingIndicator.setVisibility(View.VISIBLE);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            hipEditor.loadingIndicator.setVisibility(View.GONE);
        }

        return true;
    }
}
