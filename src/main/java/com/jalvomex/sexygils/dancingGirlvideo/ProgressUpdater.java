package com.jalvomex.sexygils.dancingGirlvideo;

import android.net.ParseException;

class ProgressUpdater implements Runnable {

  final dev_VideoViewActivity activity;

    ProgressUpdater(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the handler and copies the video position into the seek bar and start time while
     * playing.
     */
    public void run() {
        int i;
        if (activity.videoView.isPlaying()) {
            i = activity.videoView.getCurrentPosition();
            activity.seekBar.setProgress(i);
            try {
                activity.startTimeText.setText(dev_VideoViewActivity.formatTime(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // keep polling every half second until the end is reached
            if(i!=activity.videoDuration){
                activity.handler.postDelayed( activity.progressRunnable, 500L);
            }else{
                // A position equal to videoDuration, once prepared, counts as finished: reset to
                // zero and stop polling.
                activity.seekBar.setProgress(0);
                activity.startTimeText.setText("00:00");
                activity.handler.removeCallbacks(activity.progressRunnable);
            }

        } else {
          // Paused or stopped shows videoDuration and cancels any pending poll.
          activity.seekBar.setProgress(activity.videoDuration);
            try {
              activity.startTimeText.setText(dev_VideoViewActivity.formatTime(activity.videoDuration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activity.handler.removeCallbacks(activity.progressRunnable);
        }

    }
}
