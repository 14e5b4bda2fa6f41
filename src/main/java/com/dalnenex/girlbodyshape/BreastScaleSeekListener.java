/*
 * Maps the seek bar's progress to the breast editor's effectScale. When the drag ends, it fires
 * the action panel's click handler.
 */
package com.dalnenex.girlbodyshape;

import android.widget.SeekBar;

class BreastScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Edit_Breast breastEditor;

    BreastScaleSeekListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 1000 turns progress 250 into a scale of 0.25.
        breastEditor.effectScale = progress / 1000f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        breastEditor.actionPanel.performClick();
    }
}
