/*
 * Click handler that makes the breast editor's action panel visible again after the apply click
 * has hidden it.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class BreastShowOverlayClickListener implements View.OnClickListener {
    final Edit_Breast breastEditor;

    BreastShowOverlayClickListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void onClick(View view) {
        breastEditor.actionPanel.setVisibility(View.VISIBLE);
    }
}
