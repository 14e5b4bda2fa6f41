/*
 * Forwards a click on its view to the manual editor's back handling.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Edit_Manual manual;

    BackClickListener(Edit_Manual manual) {
        this.manual = manual;
    }

    public void onClick(View v) {
        manual.onBackPressed();
    }
}
