package com.dalnenex.girlbodyshape;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * One-shot listener that places both trim handles once the preview has a measured size.
 */
class PreDrawMarginsListener implements ViewTreeObserver.OnPreDrawListener {
    final SlimTrimActivity activity;

    PreDrawMarginsListener(SlimTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that later frames do not reset handles the user has already dragged.
        activity.previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
        int imageHeight = activity.previewImage.getMeasuredHeight();
        int imageWidth = activity.previewImage.getMeasuredWidth();
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) activity.leftHandle.getLayoutParams();
        // Start positions are a third of the width for the left handle and half for the right. A
        // 900 px image gives 300 and 450. They bound the band, as a drag of either handle does.
        leftParams.leftMargin = SlimTrimActivity.leftMin = SlimTrimActivity.leftStart = imageWidth / 3;
        activity.leftHandle.setLayoutParams(leftParams);
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) activity.rightHandle.getLayoutParams();
        rightParams.leftMargin = SlimTrimActivity.rightMax = imageWidth / 2;
        activity.rightHandle.setLayoutParams(rightParams);
        return true;
    }
}
