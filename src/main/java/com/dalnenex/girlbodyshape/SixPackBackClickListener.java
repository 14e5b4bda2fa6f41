/*
 * Passes a click on its view to the six-pack editor's back handling.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class SixPackBackClickListener implements View.OnClickListener {
    final Edit_SixPack pack;

    SixPackBackClickListener(Edit_SixPack pack) {
        this.pack = pack;
    }

    public void onClick(View v) {
        pack.onBackPressed();
    }
}
