/*
 * When playback ends, puts the screen back in its idle state. The play button and still image are
 * shown and the video view is removed from layout. The seek bar and start label go back to zero,
 * progress polling is cancelled, and the activity's playing and ready flags are updated.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener {

    final dev_VideoViewActivity activity;

    VideoCompletionListener(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
    	activity.playButton.setVisibility(View.VISIBLE);
    	activity.seekBar.setProgress(0);
    	activity.startTimeText.setText("00:00");
    	activity.handler.removeCallbacks(activity.progressRunnable);
    	activity.playing = false;
    	activity.screenImage.setVisibility(View.VISIBLE);
    	activity.videoView.setVisibility(View.GONE);
    	activity.ready = true;
    }
}
