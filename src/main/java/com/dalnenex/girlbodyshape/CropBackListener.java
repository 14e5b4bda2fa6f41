/*
 * Routes a click to Image_Crop's onBackPressed, so the view acts like the back key.
 */
package com.dalnenex.girlbodyshape;

import android.view.View;

class CropBackListener implements View.OnClickListener {
    final Image_Crop activity;

    CropBackListener(Image_Crop activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
