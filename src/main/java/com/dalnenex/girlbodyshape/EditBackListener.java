/*
 * Routes a click to Edit's onBackPressed, so the view acts like the back key.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class EditBackListener implements View.OnClickListener {

    final Edit activity;

    EditBackListener(Edit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
