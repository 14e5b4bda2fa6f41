package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class SaveResultClickListener implements View.OnClickListener {
    final Edit_Manual manual;

    SaveResultClickListener(Edit_Manual manual) {
        this.manual = manual;
    }

    public void onClick(View v) {
        // Toggling the cache off drops any earlier capture, so buildDrawingCache renders the
        // current content. The cache is recycled when the view detaches, so a copy is handed on.
        manual.rootLayout.setDrawingCacheEnabled(false);
        manual.rootLayout.setDrawingCacheEnabled(true);
        manual.rootLayout.buildDrawingCache();
        SharedImageHolder.bitmap = Bitmap.createBitmap(manual.rootLayout.getDrawingCache());
        manual.setResult(Activity.RESULT_OK, new Intent(manual.getApplicationContext(), Edit.class));
        manual.finish();
    }
}
