/*
 * Sizes the root layout to the preview image's current width and height and centres it in its
 * parent.
 */
package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

class CenterImageLayoutRunnable implements Runnable {
    final SlimTrimActivity activity;

    CenterImageLayoutRunnable(SlimTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.previewImage.getWidth(), activity.previewImage.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.rootLayout.setLayoutParams(params);
    }
}
