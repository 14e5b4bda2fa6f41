/*
 * Handles the breast editor's apply click. It hides the action panel and shows the loading dialog,
 * filters at the left sticker's position, then starts a new filter task 100 ms later.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class BreastAdjustClickListener implements View.OnClickListener {
    final Edit_Breast breastEditor;

    BreastAdjustClickListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void onClick(View view) {
        breastEditor.actionPanel.setVisibility(View.GONE);
        breastEditor.loadingDialog.show();
        breastEditor.applyFilter(breastEditor.leftSticker.getposx(), breastEditor.leftSticker.getposy());
        breastEditor.handler.postDelayed(new DelayedAsyncTaskRunnable(this), 100);
    }
}
