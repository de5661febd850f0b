/*
 * Receives the media scanner's completion callback and only logs that a scan finished, ignoring
 * the path and Uri it gets.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.net.Uri;
import android.util.Log;

class MediaScanListener
    implements android.media.MediaScannerConnection.OnScanCompletedListener {

    final dev_VideoViewActivity activity;


    MediaScanListener(dev_VideoViewActivity activity) {
    	this.activity = activity;
    }

    public void onScanCompleted(String s, Uri uri) {
        Log.e("main", "scan completed");
    }
}
