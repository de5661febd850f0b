/*
 * Opens the system picker for videos in external storage as a request for a result under code 56,
 * then dismisses the dialog that held the button.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {

    final dev_ListVideoActivity activity;
    private final Dialog helper;

    GalleryClickListener(dev_ListVideoActivity activity, Dialog helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Request code 56 tags this result when it comes back to the activity.
        activity.startActivityForResult(intent, 56);
        helper.dismiss();
    }
}
