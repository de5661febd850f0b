/*
 * Shows the interstitial ad created in PlayClickListener as soon as it finishes loading. Load
 * failures are ignored, and if the ad reports that it is not loaded, only a debug message is
 * logged.
 */
package com.bririnex;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
    final PlayClickListener parent;
    private final InterstitialAd mInterstitialAd;

    InterstitialAdListener(PlayClickListener parent, InterstitialAd interstitialAd) {
        this.parent = parent;
        this.mInterstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        } else Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
    }
}
