/*
 * Starts the video flow. onCreate loads a banner ad and an interstitial, sets up the image loader
 * and the shared font, and runs VideoListLoader to fill listView. The add button runs a shake
 * animation and hands clicks to ListInterstitialClickListener. showSourceDialog offers gallery or
 * camera through two listeners that share the dialog. onActivityResult turns a returned content
 * Uri into a file path through MediaStore and starts dev_EditVideoActivity with it as the
 * "videopath" extra.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bririnex.LazyImageLoader;

import java.io.File;
import java.util.ArrayList;

public class dev_ListVideoActivity extends Activity {

	File dcDir;
	Typeface font;
	String imgPath;
	LazyImageLoader imgloaderHelper;
	ListView listView;
	ArrayList videoItems;
	InterstitialAd interstitialAd;

	public dev_ListVideoActivity() {
		videoItems = new ArrayList();
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Sets up the global ImageLoader singleton. Images are cached in memory and on disk and
	 * decoded as RGB_565, two bytes per pixel instead of four. They fade in over 400 ms, and the
	 * memory cache holds weak references. It must run before anything loads images, which is why
	 * onCreate calls it before VideoListLoader starts.
	 */
	private void initImageLoader() {
		DisplayImageOptions opt = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder())
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = (new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				getApplicationContext())).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(opt).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				config);
	}

	public String getPathFromUri(Uri uri) {
		// Reads the DATA column of the first row, which holds the file path; with no rows the
		// result stays null.
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		String filePath = null;
		if (cursor.moveToFirst())
			filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		cursor.close();
		return filePath;
	}

	void showSourceDialog() {
		LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutinflater.inflate(
				R.layout.dev_dialog_media_select, null);
		Button btnGallery = (Button) view.findViewById(R.id.dev_btnGallery);
		Button btnCam = (Button) view.findViewById(R.id.dev_btnCamera);
		AlertDialog alert = (new AlertDialog.Builder(this)).setTitle("Video Source")
				.setView(view).create();
		// Both listeners receive the same dialog instance that is shown below.
		btnGallery.setOnClickListener(new GalleryClickListener(this, alert));
		btnCam.setOnClickListener(new VideoCaptureClickListener(this, alert));
		alert.show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is handled, so a cancelled pick or capture does nothing. Request code 3
		// passes the resolved path on as it is. Code 56 checks the intent, its Uri and the path in
		// turn and shows a toast at the first null.
		if (resultCode == RESULT_OK)
			if (requestCode == 3) {
				String dataSource = getPathFromUri(intent.getData());
				Intent intent2 = new Intent(this,
						dev_EditVideoActivity.class);
				intent2.putExtra("videopath", dataSource);
				startActivity(intent2);
			} else if (requestCode == 56 && intent != null) {
				Uri uri = intent.getData();
				if (uri != null) {
					String s = getPathFromUri(uri);
					if (s != null) {
						Intent intent1 = new Intent(this,
								dev_EditVideoActivity.class);
						intent1.putExtra("videopath", s);
						startActivity(intent1);
					} else {
						showToast("Video Path from uri got null");
					}
				} else {
					showToast("Video Uri null");
				}
			}
	}

	public void onBackPressed() {
		// Clearing the listener first means ListAdListener gets no further ad callbacks once the
		// activity leaves.
		if (interstitialAd != null)
			interstitialAd.setAdListener(null);
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_activity_list_video);
		((com.google.android.gms.ads.AdView) findViewById(R.id.dev_adView))
				.loadAd((new AdRequest.Builder()).build());
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.dev_full));
		AdRequest a = (new AdRequest.Builder()).build();
		interstitialAd.loadAd(a);
		interstitialAd
				.setAdListener(new ListAdListener(this));
		dcDir = new File(Environment.getExternalStorageDirectory() + "/Dancing Girl");
		initImageLoader();
		imgPath = dcDir.getAbsolutePath();
		imgloaderHelper = new LazyImageLoader(this);
		// The chained assignment also stores the font in ImageSizeUtils.typeface.
		// dev_EditVideoActivity's constructor reads it, so this must run before that screen is
		// created.
		font = ImageSizeUtils.typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Ballet.ttf");
		((TextView) findViewById(R.id.dev_tvTitle)).setTypeface(font);
		listView = (ListView) findViewById(R.id.dev_lvVideos);
		// listView is found before the loader starts, and the list is loaded off the UI thread.
		new VideoListLoader(this).execute();
		com.getbase.floatingactionbutton.FloatingActionButton addVideoButton = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.fab);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.dev_shake_btn);
		addVideoButton.startAnimation(animation);
		addVideoButton
				.setOnClickListener(new ListInterstitialClickListener(this));
	}

	protected void onPause() {
		super.onPause();
	}
}
