package com.dalnenex.girlbodyshape;

import android.media.MediaPlayer;
import android.view.View;

class ManualVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final Edit_Manual manual;

    ManualVideoCompletionListener(Edit_Manual manual) {
        this.manual = manual;
    }

    /**
     * Hides the overlay and stores first_manual as false so the tutorial counts as seen. commit
     * writes synchronously.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        manual.overlayPanel.setVisibility(View.GONE);
        manual.prefsEditor.putBoolean("first_manual", false);
        manual.prefsEditor.commit();
    }
}
