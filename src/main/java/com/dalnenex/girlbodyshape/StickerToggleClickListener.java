/*
 * Toggles the six-pack toolbar. Before opening it, the opacity seek bar is set to the selected
 * sticker's transparency, so it starts at that value.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.view.View;

class StickerToggleClickListener implements View.OnClickListener {
    final Edit_SixPack pack;

    StickerToggleClickListener(Edit_SixPack pack) {
        this.pack = pack;
    }

    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        if (this.pack.selectedSticker != null) {
            // Transparency 0..1 is shown as progress 0..100; for example 0.4 becomes 40, and the
            // cast drops any fraction.
            this.pack.opacitySeekBar.setProgress((int) (this.pack.selectedSticker.getTrans() * 100.0f));
        }
        // Showing or hiding the toolbar always closes the pack list.
        this.pack.listView.setVisibility(View.GONE);
        if (this.pack.toolbar.getVisibility() == View.GONE) {
            this.pack.toolbar.setVisibility(View.VISIBLE);
        } else {
            this.pack.toolbar.setVisibility(View.GONE);
        }
    }
}
