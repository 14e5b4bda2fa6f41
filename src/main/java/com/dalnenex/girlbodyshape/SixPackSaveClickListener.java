/*
 * Saves the sticker canvas with its stickers as one bitmap for the calling screen. If any step
 * throws, the user sees the exception text in a toast and stays on the editor.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class SixPackSaveClickListener implements View.OnClickListener {
    final Edit_SixPack pack;

    SixPackSaveClickListener(Edit_SixPack pack) {
        this.pack = pack;
    }

    public void onClick(View v) {
        // Runs the canvas's own click handling before it is captured.
        pack.stickerCanvas.performClick();
        try {
            pack.stickerCanvas.postInvalidate();
            pack.stickerCanvas.setDrawingCacheEnabled(false);
            pack.stickerCanvas.setDrawingCacheEnabled(true);
            pack.stickerCanvas.buildDrawingCache();
            // A copy is stored because the drawing cache can be recycled once the view detaches.
            SharedImageHolder.bitmap = Bitmap.createBitmap(pack.stickerCanvas.getDrawingCache());
            // Finishing here hands the image back to the calling screen.
            pack.setResult(Activity.RESULT_OK, new Intent(pack.getApplicationContext(), Edit.class));
            pack.finish();
        } catch (Exception e) {
            Toast.makeText(pack, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
