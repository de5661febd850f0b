package com.jalvomex.sexygils.dancingGirlvideo;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class DeleteTempFilesTask extends AsyncTask<Void, Void, Void> {

    final dev_VideoViewActivity activity;


   DeleteTempFilesTask(dev_VideoViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Deletes each direct entry of tmp_ghost under the app's external data folder. A failed
     * delete, such as a non-empty subfolder, is only logged, and the loop continues.
     */
    protected Void doInBackground(Void as[]) {
        File afile[] = (new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/Android/data/").append(activity.getPackageName()).append("/tmp_ghost").toString())).listFiles();
        if (afile == null)
            return null;
        int j = afile.length;
        for (int i = 0; i < j; i++) {
            File file = afile[i];
            if (file.delete()) {
                Log.e("main", "deleted");
            } else {
                Log.e("main", "Not deleted");
            }
        }

        return null;
    }

}
