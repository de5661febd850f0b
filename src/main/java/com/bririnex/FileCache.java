/*
 * Picks a cache directory at construction: a LazyList folder on external storage when storage is
 * mounted, otherwise the app's internal cache directory, which is created if missing.
 */
package com.bririnex;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) cacheDir = new File(
                Environment.getExternalStorageDirectory(), "LazyList");
        else cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }
}
