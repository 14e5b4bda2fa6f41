/*
 * Applies the opacity seek bar to the selected sticker; without a selected sticker, changes do
 * nothing.
 */
package com.dalnenex.girlbodyshape;

import android.widget.SeekBar;

class StickerTransSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Edit_SixPack pack;

    StickerTransSeekListener(Edit_SixPack pack) {
        this.pack = pack;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (pack.selectedSticker != null) {
            // Progress 40 gives 0.4. fromUser is not checked, so a programmatic setProgress also
            // writes back to the sticker.
            pack.selectedSticker.setTrans(progress / 100.0f);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
