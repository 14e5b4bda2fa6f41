/*
 * Plays a tutorial video in the manual editor's overlay and hides the overlay again when the video
 * ends.
 */
package com.dalnenex.girlbodyshape;

import android.net.Uri;
import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
    final Edit_Manual manual;

    VideoPlayClickListener(Edit_Manual manual) {
        this.manual = manual;
    }

    public void onClick(View v) {
        manual.overlayPanel.setVisibility(View.VISIBLE);
        // Edit.editMode 0 selects the hip video; any other value selects the leg video.
        if (Edit.editMode == 0) {
            manual.videoUri = "android.resource://" + manual.getPackageName() + "/" + R.raw.hip1;
        } else {
            manual.videoUri = "android.resource://" + manual.getPackageName() + "/" + R.raw.leg1;
        }
        manual.tutorialVideo.setVideoURI(Uri.parse(manual.videoUri));
        manual.tutorialVideo.start();
        // The listener is attached after start; VideoEndListener reaches the overlay through this
        // listener's manual field.
        manual.tutorialVideo.setOnCompletionListener(new VideoEndListener(this));
    }
}
