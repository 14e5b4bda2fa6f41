/*
 * When the leg tutorial video ends, it hides the overlay and stores "first_leg" as false, so the
 * preference shows it has been seen.
 */
package com.dalnenex.girlbodyshape;

import android.media.MediaPlayer;
import android.view.View;

class FirstLegVideoListener implements MediaPlayer.OnCompletionListener {
    final Edit_Manual manual;

    FirstLegVideoListener(Edit_Manual manual) {
        this.manual = manual;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        manual.overlayPanel.setVisibility(View.GONE);
        manual.prefsEditor.putBoolean("first_leg", false);
        // commit writes the preference synchronously before returning.
        manual.prefsEditor.commit();
    }
}
