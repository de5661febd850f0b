/*
 * Each click builds and starts loading a new interstitial with the dev_full ad unit, then opens
 * the activity's source dialog at once. The ad is shown later over that dialog by
 * InterstitialAdListener when loading completes.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class ListInterstitialClickListener implements View.OnClickListener {
    final dev_ListVideoActivity activity;

    ListInterstitialClickListener(dev_ListVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final InterstitialAd interstitial1 = new InterstitialAd(activity);
        interstitial1.setAdUnitId(activity.getString(R.string.dev_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial1.loadAd(adRequest);
        interstitial1.setAdListener(new InterstitialAdListener(this, interstitial1));

        activity.showSourceDialog();
    }
}
