/*
 * Turns a click on the view it is attached to into the hip editor's back-button handling, as if
 * Back were pressed.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class HipBackClickListener implements View.OnClickListener {
    final Edit_Hip hipEditor;

    HipBackClickListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void onClick(View view) {
        hipEditor.onBackPressed();
    }
}
