/*
 * Maps the seek bar's progress to the breast editor's effectOffset. When the drag ends, it fires
 * the action panel's click handler.
 */
package com.dalnenex.girlbodyshape;

import android.widget.SeekBar;

class BreastOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Edit_Breast breastEditor;

    BreastOffsetSeekListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 becomes an offset of 0.5.
        breastEditor.effectOffset = progress / 100f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        breastEditor.actionPanel.performClick();
    }
}
