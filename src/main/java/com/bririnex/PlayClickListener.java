/*
 * Handles a tap on a video row. It starts loading an interstitial ad, which its listener shows
 * once loaded. Without waiting for the ad, it resolves the tapped row's file path from the cursor
 * and launches the video player activity with that path.
 */
package com.bririnex;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalvomex.sexygils.dancingGirlvideo.R;
import com.jalvomex.sexygils.dancingGirlvideo.dev_VideoViewActivity;

class PlayClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    private final Cursor cursor;

    PlayClickListener(VideoListAdapter videoListAdapter, Cursor cursor) {
        this.adapter = videoListAdapter;
        this.cursor = cursor;
    }

    public void onClick(View view) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(adapter.activity);
        mInterstitialAd.setAdUnitId(adapter.activity.getString(R.string.dev_full));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new InterstitialAdListener(this, mInterstitialAd));
        String str = "" + view.getTag();
        // The tag is the cursor position set in bindView; an absent or non-numeric tag makes
        // parsing throw.
        Integer position = Integer.parseInt(str);
        this.cursor.moveToPosition(position);
        str = adapter.getColumnValue(this.cursor, MediaStore.Video.Media.DATA);

        Intent intent = new Intent(adapter.activity, dev_VideoViewActivity.class);
        // The file path goes under "videopath", and "fromList" is set to true for the player
        // activity.
        intent.putExtra("videopath", str);
        intent.putExtra("fromList", true);
        adapter.activity.startActivity(intent);
    }
}
