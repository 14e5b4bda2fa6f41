/*
 * Click handler that shows the hip editor's action panel again after the apply click has hidden
 * it.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class HipShowOverlayClickListener implements View.OnClickListener {
    final Edit_Hip hipEditor;

    HipShowOverlayClickListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void onClick(View view) {
        hipEditor.actionPanel.setVisibility(View.VISIBLE);
    }
}
