/*
 * Maps the width slider's progress to the hip editor's effectScale. When the finger is lifted, it
 * clicks the action panel, the same step the height slider takes.
 */
package com.dalnenex.girlbodyshape;

import android.widget.SeekBar;

class HipWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Edit_Hip hipEditor;

    HipWidthSeekListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The starting progress 10 gives the starting scale 0.1.
        hipEditor.effectScale = progress / 100f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The click comes only on release; while dragging, only effectScale changes (progress 50
        // gives 0.5).
        hipEditor.actionPanel.performClick();
    }
}
