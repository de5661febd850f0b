package com.jalvomex.sexygils.dancingGirlvideo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    final dev_VideoViewActivity activity;

    public ThumbnailTask(dev_VideoViewActivity dev_VideoViewActivity) {
        this.activity=dev_VideoViewActivity;
    }

    /**
     * Ignores its arguments and reads videoPath; kind 1 asks for the mini thumbnail size.
     */
    protected Bitmap doInBackground(String as[]) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(activity.videoPath, 1);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.screenImage.setImageBitmap(bitmap);
    }

}
