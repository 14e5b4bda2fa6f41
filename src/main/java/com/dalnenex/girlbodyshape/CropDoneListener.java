/*
 * Puts the crop view's result in SharedImageHolder and then opens Edit. The image travels through
 * the static holder, since the intent carries no extras.
 */
package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

class CropDoneListener implements View.OnClickListener {
    final Image_Crop activity;

    CropDoneListener(Image_Crop activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedImageHolder.bitmap = this.activity.cropView.getCroppedImage();
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Edit.class));

    }
}
