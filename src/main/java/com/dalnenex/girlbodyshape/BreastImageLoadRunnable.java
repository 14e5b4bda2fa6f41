/*
 * Loads the shared bitmap into the breast editor once its top panel has a size. It scales the
 * image to that panel, then sizes both overlay panels to the image and centres them. It shows the
 * image in the GPU view and in the loading indicator, applies a first filter at the image centre,
 * and then sets up the stickers.
 */
package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class BreastImageLoadRunnable implements Runnable {
    final Edit_Breast breastEditor;

    BreastImageLoadRunnable(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void run() {
        Edit_Breast.sourceBitmap = SharedImageHolder.bitmap;
        // The panel size is stored before scaleBitmap runs, which is then called with those
        // maxWidth and maxHeight values already set.
        breastEditor.maxHeight = breastEditor.topPanel.getHeight();
        breastEditor.maxWidth = breastEditor.topPanel.getWidth();

        Edit_Breast.sourceBitmap = breastEditor.scaleBitmap(Edit_Breast.sourceBitmap);
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Edit_Breast.sourceBitmap.getWidth(), Edit_Breast.sourceBitmap.getHeight());
        imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        breastEditor.seekBarPanel.setLayoutParams(imageLayout);
        breastEditor.actionPanel.setLayoutParams(imageLayout);

        breastEditor.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        breastEditor.gpuImageView.setImage(Edit_Breast.sourceBitmap);
        breastEditor.loadingIndicator.setImageBitmap(Edit_Breast.sourceBitmap);
        // Integer division rounds down, so a 601 x 800 bitmap gives a centre of 300, 400.
        breastEditor.centerX = Edit_Breast.sourceBitmap.getWidth() / 2;
        breastEditor.centerY = Edit_Breast.sourceBitmap.getHeight() / 2;
        breastEditor.applyFilter(breastEditor.centerX, breastEditor.centerY);

        breastEditor.initStickers();
    }
}
