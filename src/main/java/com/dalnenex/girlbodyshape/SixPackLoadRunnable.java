package com.dalnenex.girlbodyshape;

import android.widget.RelativeLayout;

class SixPackLoadRunnable implements Runnable {
    final Edit_SixPack pack;

    SixPackLoadRunnable(Edit_SixPack pack) {
        this.pack = pack;
    }

    /**
     * Scales the shared image to the header panel, sizes stickerCanvas to match and centres it (13
     * is CENTER_IN_PARENT), then dismisses the loading dialog.
     */
    public void run() {
        pack.pendingBitmap = SharedImageHolder.bitmap;
        pack.pendingBitmap = pack.scaleBitmap(pack.pendingBitmap, Edit_SixPack.headerPanel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pack.pendingBitmap.getWidth(), pack.pendingBitmap.getHeight());
        params.addRule(13);
        Edit_SixPack.stickerCanvas.setLayoutParams(params);
        pack.loadingIcon.setImageBitmap(pack.pendingBitmap);
        pack.loadingDialog.dismiss();
    }
}
