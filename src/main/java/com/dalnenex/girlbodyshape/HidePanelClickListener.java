/*
 * Click handler that hides the slim-trim activity's toggleButton, and changes nothing else.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    final SlimTrimActivity activity;

    HidePanelClickListener(SlimTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleButton.setVisibility(View.GONE);
    }
}
