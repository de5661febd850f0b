/*
 * Queries MediaStore on a background thread for external videos whose file path contains the app
 * folder name, newest first by DATE_TAKEN, and binds them to the activity's listView through a
 * VideoListAdapter. onPreExecute shows a non-cancelable progress dialog, doInBackground fills the
 * shared cursor field through queryVideos, and onPostExecute passes that cursor to the adapter in
 * showVideoList. Because AsyncTask runs these steps in order, the cursor is set before the adapter
 * reads it.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bririnex.VideoListAdapter;

class VideoListLoader extends AsyncTask<Void, Void, Boolean> {
    final dev_ListVideoActivity activity;
    /**
     * Written on the background thread and read on the UI thread after the query finishes.
     */
    Cursor cursor = null;
    ProgressDialog progressDialog = null;

    VideoListLoader(dev_ListVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The pattern wraps the folder name in % on both sides, so it matches anywhere in the path: a
     * folder name X matches "/storage/X/clip.mp4" and also any other path that merely contains X.
     * managedQuery leaves the cursor's lifecycle to the activity.
     */
    protected Boolean queryVideos(Void... params) {
        String app_folder_name = activity.getResources().getString(R.string.dev_app_folder_name);
        String selection = MediaStore.Video.Media.DATA + " like ? ";
        String likeParam = "%" + app_folder_name + "%";
        String[] selectionArgs = {likeParam};
        cursor = activity.managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DATE_ADDED},
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // On an empty result moveToFirst returns false, which is ignored, so the adapter just gets
        // an empty cursor. The method returns true in every case.
        cursor.moveToFirst();
        return true;
    }

    protected void showVideoList(Boolean result) {
        // Dismisses the dialog only if it was created and is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        VideoListAdapter videoListAdapter = new VideoListAdapter(activity, R.layout.dev_row_videolist_adapter, cursor, ImageLoader.getInstance());
        activity.listView.setAdapter(videoListAdapter);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return queryVideos(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showVideoList(result);
    }
}
