/*
 * Rescales the shared bitmap with Edit.scaleBitmap at the activity's cropSize, then shows it in
 * the preview, centered in its parent.
 */
package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

class ApplyCropRunnable implements Runnable {

    final Edit activity;

    ApplyCropRunnable(Edit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The preview view is sized to exactly the rescaled bitmap.
        SharedImageHolder.bitmap = activity.scaleBitmap(SharedImageHolder.bitmap, activity.cropSize);

        // This must follow the rescale, because the width and height are read from the new shared
        // bitmap.
        RelativeLayout.LayoutParams zoomLayout = new RelativeLayout.LayoutParams(SharedImageHolder.bitmap.getWidth(), SharedImageHolder.bitmap.getHeight());
        zoomLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.activity.previewView.setLayoutParams(zoomLayout);
        this.activity.previewView.setImageBitmap(SharedImageHolder.bitmap);
    }
}
