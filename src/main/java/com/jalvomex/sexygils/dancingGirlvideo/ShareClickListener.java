/*
 * Handles a tap by building a send intent for the activity's video and opening a chooser from that
 * activity, so the user picks the receiving app.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Offers the shown video file to other apps through a chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final dev_VideoViewActivity activity;

    ShareClickListener(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        // The path is read at tap time, so videoPath must already be set; a null path makes the
        // File constructor throw.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.videoPath)));
        activity.startActivity(Intent.createChooser(shareIntent, "Share video"));
    }
}
