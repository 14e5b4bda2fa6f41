/*
 * Shows the loading indicator, which holds the unfiltered source bitmap, while a touch is held,
 * and hides it on release.
 */
package com.dalnenex.girlbodyshape;

import android.view.MotionEvent;
import android.view.View;

class BreastTouchShowHideListener implements View.OnTouchListener {
    final Edit_Breast breastEditor;

    BreastTouchShowHideListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        breastEditor.loadingIndicator.setVisibility(View.VISIBLE);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            breastEditor.loadingIndicator.setVisibility(View.GONE);
        }

        // Returning true consumes the gesture, so the later up event still reaches this listener.
        return true;
    }
}
