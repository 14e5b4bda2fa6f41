/*
 * Routes a click to Edit_Tall's onBackPressed, so the view acts like the back key.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final Edit_Tall activity;

    BackPressListener(Edit_Tall activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
