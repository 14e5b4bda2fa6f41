package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

class SaveResultClickListener implements View.OnClickListener {
    final Edit_Manual manual;

    SaveResultClickListener(Edit_Manual manual) {
        this.manual = manual;
    }

    public void onClick(View v) {
        // Toggling the cache off drops any earlier capture, so buildDrawingCache renders the
        // current content.
        manual.rootLayout.setDrawingCacheEnabled(false);
        manual.rootLayout.setDrawingCacheEnabled(true);
        manual.rootLayout.buildDrawingCache();
        SharedImageHolder.bitmap = manual.rootLayout.getDrawingCache();
        // -1 is Activity.RESULT_OK.
        manual.setResult(-1, new Intent(manual.getApplicationContext(), Edit.class));
        manual.finish();
    }
}
