/*
 * Prepares the hip editor's screen from the shared picture. It reads the top panel's size into
 * maxHeight and maxWidth, scales the picture through scaleBitmap, and gives the seek-bar and
 * action panels the scaled picture's size. It then loads that picture into the GPU view and the
 * loading image, and applies the first filter. Because it reads the panel's size, it only gets
 * real bounds after that panel has been laid out.
 */
package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class HipInitRunnable implements Runnable {
    final Edit_Hip hipEditor;

    HipInitRunnable(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void run() {
        // sourceBitmap is static, so the picture scaled here is shared by every Edit_Hip.
        Edit_Hip.sourceBitmap = SharedImageHolder.bitmap;
        hipEditor.maxHeight = hipEditor.topPanel.getHeight();
        hipEditor.maxWidth = hipEditor.topPanel.getWidth();

        Edit_Hip.sourceBitmap = hipEditor.scaleBitmap(Edit_Hip.sourceBitmap);
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Edit_Hip.sourceBitmap.getWidth(), Edit_Hip.sourceBitmap.getHeight());
        imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Both panels get the bitmap's exact size and are centered, so the sliders line up with
        // the image.
        hipEditor.seekBarPanel.setLayoutParams(imageLayout);
        hipEditor.actionPanel.setLayoutParams(imageLayout);

        hipEditor.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        hipEditor.gpuImageView.setImage(Edit_Hip.sourceBitmap);
        hipEditor.loadingIndicator.setImageBitmap(Edit_Hip.sourceBitmap);
        // The first filter is applied at the image centre.
        hipEditor.centerX = Edit_Hip.sourceBitmap.getWidth() / 2;
        hipEditor.centerY = Edit_Hip.sourceBitmap.getHeight() / 2;
        hipEditor.applyFilter(hipEditor.centerX, hipEditor.centerY);
    }
}
