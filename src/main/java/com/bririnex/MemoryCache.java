/*
 * Holds an access-ordered, synchronized bitmap map and a byte limit, which the constructor resets
 * to a quarter of the VM's maximum heap.
 */
package com.bririnex;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private static final String TAG = "MemoryCache";

    private Map<String, Bitmap> cache = Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(10, 1.5f, true));// access order (LRU)
    private long size = 0;// current allocated size

    private long limit = 1000000;// max memory in bytes

    public MemoryCache() {

        // For example, a 256 MB maximum heap gives a 64 MB limit, which replaces the
        // 1,000,000-byte default.
        setLimit(Runtime.getRuntime().maxMemory() / 4);
    }

    public void setLimit(long new_limit) {
        limit = new_limit;
        Log.i(TAG, "MemoryCache will use up to " + limit / 1024. / 1024.
                + "MB");
    }

}
