/*
 * Shows the activity's interstitialAd once it reports loaded; no failure callback is overridden.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import com.google.android.gms.ads.AdListener;

class ListAdListener extends AdListener {
    final dev_ListVideoActivity activity;

    ListAdListener(dev_ListVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
