/*
 * Prepares the manual editor's canvas: it scales the shared image to the root layout, shows it,
 * fits the layout to it and adds a ManualDrawView on top.
 */
package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

import com.dalnenex.girlbodyshape.views.ManualDrawView;

class ImageLoadRunnable implements Runnable {
    final Edit_Manual manual;

    ImageLoadRunnable(Edit_Manual manual) {
        this.manual = manual;
    }

    public void run() {
        manual.cachedBitmap = manual.scaleBitmap(SharedImageHolder.bitmap, manual.rootLayout);
        manual.originalImage.setImageBitmap(manual.cachedBitmap);
        // Uses the scaled bitmap's size, so the layout and the drawing view match the image pixel
        // for pixel, centred in the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(manual.cachedBitmap.getWidth(), manual.cachedBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        manual.rootLayout.setLayoutParams(layoutParams);
        manual.rootLayout.addView(new ManualDrawView(manual, manual.cachedBitmap));
    }
}
