/*
 * Builds the parts of an image loader when it is constructed: an in-memory bitmap cache, a file
 * cache directory, a fixed pool of five threads and a Handler.
 */
package com.bririnex;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LazyImageLoader {
    Context context;
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    final int type = 0;
    /**
     * Keys are held weakly, so entries can disappear once their key objects are collected, and the
     * synchronized wrapper serialises access across threads.
     */
    private Map imageViews = Collections
            .synchronizedMap(new WeakHashMap());
    ExecutorService executor;
    /**
     * Handler() binds to the Looper of the constructing thread, so the loader must be built on a
     * thread that has one.
     */
    Handler handler = new Handler();

    public LazyImageLoader(Context context) {
        fileCache = new FileCache(context);
        executor = Executors.newFixedThreadPool(5);
        this.context = context;
    }

}
