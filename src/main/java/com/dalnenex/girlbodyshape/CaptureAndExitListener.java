/*
 * Captures the slim-trim canvas into the shared bitmap, cutting progressOffset / 2 pixels off the
 * left edge. It then resets the views, leaves the activity and clears the busy flag.
 */
package com.dalnenex.girlbodyshape;

import android.graphics.Bitmap;
import android.view.View;

class CaptureAndExitListener implements View.OnClickListener {
    final SlimTrimActivity activity;

    CaptureAndExitListener(SlimTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Switching the cache off and on discards any older cache, so the capture shows the
        // current canvas.
        activity.canvasLayout.setDrawingCacheEnabled(false);
        activity.canvasLayout.setDrawingCacheEnabled(true);
        Bitmap b = activity.canvasLayout.getDrawingCache();
        // With progressOffset 40 and a 1000 px cache, the crop starts at x 20 and is 980 px wide.
        SharedImageHolder.bitmap = Bitmap.createBitmap(b, activity.progressOffset / 2, 0, b.getWidth() - activity.progressOffset / 2, b.getHeight());
        activity.initViews();
        activity.toggleButton.setVisibility(View.GONE);
        activity.onBackPressed();
        SharedImageHolder.busy = false;
    }
}
