package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

class SixPackLoadRunnable implements Runnable {
    final Edit_SixPack pack;

    SixPackLoadRunnable(Edit_SixPack pack) {
        this.pack = pack;
    }

    /**
     * Scales the shared image to the header panel, sizes stickerCanvas to match and centres it,
     * then dismisses the loading dialog.
     */
    public void run() {
        pack.bitmap = SharedImageHolder.bitmap;
        pack.bitmap = pack.scaleBitmap(pack.bitmap, pack.headerPanel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pack.bitmap.getWidth(), pack.bitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pack.stickerCanvas.setLayoutParams(params);
        pack.photoImage.setImageBitmap(pack.bitmap);
        pack.loadingDialog.dismiss();
    }
}
