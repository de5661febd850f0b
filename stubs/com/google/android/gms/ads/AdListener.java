// Stand-in for the ad service's listener (not served by any registry here): the stand-in service
// never calls it, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
