/*
 * Shares the video behind a list row: onClick moves the shared cursor to the row position kept in
 * the clicked view's tag, reads that row's file path through the adapter, and offers it to other
 * apps in an ACTION_SEND chooser started from the adapter's activity.
 */
package com.bririnex;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Offers the row's video file to other apps through a chooser.
 */
class ShareClickListener implements android.view.View.OnClickListener {
    final VideoListAdapter adapter;
    private final Cursor cursor;

    ShareClickListener(VideoListAdapter adapter, Cursor cursor) {
        this.adapter = adapter;
        this.cursor = cursor;
    }

    public void onClick(View v) {
        // The tag holds the row position set in bindView.
        this.cursor.moveToPosition(Integer.parseInt("" + v.getTag()));
        // Reads after the move above, so the tag must read as a decimal integer for parseInt and
        // the cursor stays on this row afterwards.
        File videoFile = new File(this.adapter.getColumnValue(this.cursor, MediaStore.Video.Media.DATA));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
        this.adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share video"));
    }
}
