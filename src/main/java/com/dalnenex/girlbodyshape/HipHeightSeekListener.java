package com.dalnenex.girlbodyshape;

import android.widget.SeekBar;

class HipHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Edit_Hip hipEditor;

    HipHeightSeekListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The midpoint 30 gives 0; below it the offset is negative and the hips narrow.
        hipEditor.effectOffset = (progress - 30) / 100f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The effect is reapplied through an actionPanel click only when the drag ends.
        hipEditor.actionPanel.performClick();
    }
}
