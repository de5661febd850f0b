/*
 * Toggles playback on the viewer activity by reading and writing its shared ready and playing
 * flags and driving its video view, seek bar, play button, handler and progress runnable. Each
 * click either resumes from the seek bar position and hides the play button, or pauses and shows
 * it again.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.view.View;

class VideoPlayPauseClickListener implements View.OnClickListener {
    final dev_VideoViewActivity activity;

    VideoPlayPauseClickListener(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        // On the first press after ready, the still image is swapped for the video view.
        if (activity.ready) {
            activity.screenImage.setVisibility(View.GONE);
            activity.videoView.setVisibility(View.VISIBLE);
            // Cleared so the image swap happens only once each time ready is set.
            activity.ready = false;
        }
        // When paused, play from the seek bar position and poll the progress after 500 ms.
        // Otherwise pause and cancel the pending poll.
        if (!activity.playing) {
            activity.videoView.seekTo(activity.seekBar.getProgress());
            activity.videoView.start();
            activity.handler.postDelayed(activity.progressRunnable, 500);
            activity.playButton.setVisibility(View.GONE);
        } else {
            activity.videoView.pause();
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.playButton.setVisibility(View.VISIBLE);
        }
        // Flipped on every click, so the next press does the opposite.
        activity.playing = !activity.playing;
    }
}
