package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class SixPackSaveClickListener implements View.OnClickListener {
    final Edit_SixPack pack;

    SixPackSaveClickListener(Edit_SixPack pack) {
        this.pack = pack;
    }

    public void onClick(View v) {
        Edit_SixPack.stickerCanvas.performClick();
        try {
            Edit_SixPack.stickerCanvas.postInvalidate();
            // Toggling the cache off drops any earlier capture, so the saved bitmap reflects the
            // canvas as it is now.
            Edit_SixPack.stickerCanvas.setDrawingCacheEnabled(false);
            Edit_SixPack.stickerCanvas.setDrawingCacheEnabled(true);
            Edit_SixPack.stickerCanvas.buildDrawingCache();
            SharedImageHolder.bitmap = Bitmap.createBitmap(Edit_SixPack.stickerCanvas.getDrawingCache());
            // -1 is Activity.RESULT_OK. Finishing here hands the image back to the calling screen.
            pack.setResult(-1, new Intent(pack.getApplicationContext(), Edit.class));
            pack.finish();
        } catch (Exception e) {
            e.toString();
        }
    }
}
