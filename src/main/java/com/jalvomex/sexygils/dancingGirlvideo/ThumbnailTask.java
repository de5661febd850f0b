/*
 * Builds a MINI_KIND thumbnail of the activity's videoPath in the background and shows it in
 * screenImage on the UI thread.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    final dev_VideoViewActivity activity;

    public ThumbnailTask(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores its arguments and reads videoPath.
     */
    protected Bitmap doInBackground(String... params) {
        // createVideoThumbnail returns null when no frame can be taken, and that null reaches
        // setImageBitmap unchanged.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(activity.videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.screenImage.setImageBitmap(bitmap);
    }

}
