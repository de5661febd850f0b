/*
 * Handles the confirm button of the dialog built by DeleteClickListener. It closes the dialog,
 * then moves the adapter's cursor to the position stored in the clicked delete button's tag. It
 * deletes the file that the row's DATA column points to and asks the media scanner to rescan that
 * path.
 */
package com.bririnex;

import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class ConfirmDeleteListener implements android.view.View.OnClickListener {
    final DeleteClickListener parent;
    private final Dialog dialog;
    private final View view;
    private final Cursor cursor;

    ConfirmDeleteListener(DeleteClickListener parent, Dialog dialog, View view, Cursor cursor) {
        this.parent = parent;
        this.dialog = dialog;
        this.view = view;
        this.cursor = cursor;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // The tag is turned into a string and parsed back, so a view without a numeric tag makes
        // parseInt throw NumberFormatException.
        String tag = "" + this.view.getTag();
        int position = Integer.parseInt(tag);
        // This repositions the cursor that the adapter and its row listeners share.
        this.cursor.moveToPosition(position);
        File videoFile = new File(this.parent.adapter.getColumnValue(this.cursor, MediaStore.Video.Media.DATA));
        if (videoFile.exists()) {
            videoFile.delete();
            // Runs only when the file existed, and the rescan is requested whatever delete()
            // returned.
            MediaScannerConnection.scanFile(this.parent.adapter.activity, new String[]{videoFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
    }
}
