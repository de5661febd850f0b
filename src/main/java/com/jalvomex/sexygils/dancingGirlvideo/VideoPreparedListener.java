package com.jalvomex.sexygils.dancingGirlvideo;

import android.media.MediaPlayer;
import android.net.ParseException;

class VideoPreparedListener
    implements android.media.MediaPlayer.OnPreparedListener {

    final dev_VideoViewActivity activity;

    VideoPreparedListener(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mediaplayer) {
    	// The duration in ms sets the bar maximum and the end label, and ProgressUpdater treats
    	// reaching it as the end.
    	activity.videoDuration = activity.videoView.getDuration();
    	activity.seekBar.setMax(activity.videoDuration);
    	activity.startTimeText.setText("00:00");
        try {
        	activity.endTimeText.setText(dev_VideoViewActivity.formatTime(activity.videoDuration));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
