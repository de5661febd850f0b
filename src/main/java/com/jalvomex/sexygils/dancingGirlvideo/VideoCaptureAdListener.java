/*
 * Shows the interstitial used by the video capture click as soon as the ad SDK reports it loaded,
 * and does nothing when loading fails.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class VideoCaptureAdListener extends AdListener {
    final VideoCaptureClickListener clickListener;
    private final InterstitialAd interstitial;

    VideoCaptureAdListener(VideoCaptureClickListener clickListener, InterstitialAd interstitial) {
        this.clickListener = clickListener;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        // isLoaded is checked again before show; if it is false, only a debug line is logged.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
        }
    }

    /**
     * A failed load is ignored, so capture goes on with no ad and no retry.
     */
    @Override
    public void onAdFailedToLoad(int error) {
    }

}
