/*
 * Hides the manual editor's overlay when a tutorial video ends, without changing any preference.
 */
package com.dalnenex.girlbodyshape;

import android.media.MediaPlayer;
import android.view.View;

class VideoEndListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayClickListener clickListener;

    VideoEndListener(VideoPlayClickListener videoPlayClickListener) {
        clickListener = videoPlayClickListener;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        clickListener.manual.overlayPanel.setVisibility(View.GONE);
    }
}
