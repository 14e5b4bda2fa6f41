/*
 * Handles the hip editor's apply click. It hides the action panel and shows the loading dialog,
 * filters at the left slider's position shifted by 60, 100, then starts a new filter task 100 ms
 * later.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class HipAdjustClickListener implements View.OnClickListener {
    final Edit_Hip hipEditor;

    HipAdjustClickListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void onClick(View view) {
        hipEditor.actionPanel.setVisibility(View.GONE);
        hipEditor.loadingDialog.show();
        hipEditor.applyFilter(hipEditor.leftSlider.getX() + 60, hipEditor.leftSlider.getY() + 100);
        hipEditor.handler.postDelayed(new HipDelayedAsyncTaskRunnable(this), 100);
    }
}
