/*
 * On click, starts loading a new interstitial, launches the system video capture screen and
 * dismisses the helper dialog. The recording comes back through the activity's onActivityResult
 * under request code 3, and the ad is shown over whatever screen is in front once it finishes
 * loading.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class VideoCaptureClickListener implements View.OnClickListener {

    final dev_ListVideoActivity activity;
    private final Dialog helper;

    VideoCaptureClickListener(dev_ListVideoActivity activity, Dialog helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        final InterstitialAd interstitial1 = new InterstitialAd(activity);
        interstitial1.setAdUnitId(activity.getString(R.string.dev_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial1.loadAd(adRequest);
        interstitial1.setAdListener(new VideoCaptureAdListener(this, interstitial1));
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Request code 3 is what the activity's result handler sees for this capture, so both
        // places must use the same value.
        activity.startActivityForResult(intent, 3);
        // The dialog is dismissed after launching, so it is gone when the user returns from the
        // camera.
        helper.dismiss();
    }
}
