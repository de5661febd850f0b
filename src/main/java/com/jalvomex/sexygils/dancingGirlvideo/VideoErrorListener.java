/*
 * Shows one short toast for any playback error, whatever its codes.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoErrorListener
    implements android.media.MediaPlayer.OnErrorListener {

    final dev_VideoViewActivity activity;

    VideoErrorListener(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
        Toast.makeText(activity.getApplicationContext(), "Video Player Not Supproting", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
