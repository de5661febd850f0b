/*
 * Empties the app's tmp_ghost folder under Android/data on external storage, on a background
 * thread. It deletes each direct entry and logs whether each deletion succeeded. A missing or
 * unlistable folder gives a null listing, so the task returns without doing anything.
 */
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

    protected Void doInBackground(Void... params) {
        File[] tmpFiles = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/tmp_ghost").listFiles();
        if (tmpFiles == null)
            return null;
        for (File file : tmpFiles) {
            if (file.delete()) {
                Log.e("main", "deleted");
            } else {
                Log.e("main", "Not deleted");
            }
        }

        return null;
    }

}
