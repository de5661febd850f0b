/*
 * A Runnable that, when run, cancels every pending post of the activity's updateRunnable on the
 * activity's handler.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

class ClearProgressRunnable
    implements Runnable {

    final dev_VideoViewActivity activity;

    public void run() {
        activity.handler.removeCallbacks(activity.updateRunnable);
    }

    ClearProgressRunnable(dev_VideoViewActivity activity) {
        this.activity = activity;
    }
}
