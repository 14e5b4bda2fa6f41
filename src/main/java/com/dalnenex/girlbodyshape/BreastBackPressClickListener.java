/*
 * Click handler that passes a view's click to the breast editor's onBackPressed, so it acts like
 * the system back key.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class BreastBackPressClickListener implements View.OnClickListener {
    final Edit_Breast breastEditor;

    BreastBackPressClickListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void onClick(View view) {
        breastEditor.onBackPressed();
    }
}
