/*
 * Plays back an exported video named by the "videopath" intent extra. onCreate lays out the screen
 * and starts DeleteTempFilesTask and ThumbnailTask. It asks the media scanner about the file: a
 * single-file scan from API 17, and a mount broadcast for all of external storage before that. It
 * then gives the path to the VideoView with error, prepared and completion listeners and scans the
 * app folder. Releasing the SeekBar seeks the video, and the playing flag decides whether playback
 * restarts. onDestroy clears the keep-screen-on flag and suspends the video.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class dev_VideoViewActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	VideoView videoView;
	ImageView screenImage;
	TextView startTimeText, endTimeText, videoNameText;

	int videoDuration = 0;
	Button shareButton;
	SeekBar seekBar;
	RelativeLayout videoFrame;
	Handler handler = new Handler();
	/**
	 * playing is read after each seek to decide whether to restart the video.
	 */
	boolean ready = true, playing = false;

	String videoPath = "";

	Button playButton;

	/**
	 * Formats milliseconds as mm:ss, with whole minutes first and the remaining seconds second, so
	 * 125000 gives 02:05. Minutes are not capped at 59, so 3725000 gives 62:05.
	 */
	@SuppressLint({ "NewApi", "DefaultLocale" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String formatTime(long milliSeconds) {
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliSeconds), TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
	}

	View.OnClickListener shareClickListener = new ShareClickListener(this);

	View.OnClickListener playClickListener = new VideoPlayPauseClickListener(this);

	Runnable updateRunnable = new ProgressUpdater(this);

	Runnable progressRunnable = new ProgressUpdater(this);

	/**
	 * Binds the views, attaches the share and play listeners, and applies the fonts/Ballet.ttf
	 * typeface to the time labels and the title. The file name is shown only when videoPath
	 * exists. This must run after setContentView and after videoPath is read from the intent.
	 */
	private void initViews() {
		videoView = (VideoView) findViewById(R.id.dev_vvScreen);
		screenImage = (ImageView) findViewById(R.id.dev_ivScreen);
		shareButton = (Button) findViewById(R.id.dev_btnShareAll);
		shareButton.setOnClickListener(shareClickListener);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Ballet.ttf");

		seekBar = (SeekBar) findViewById(R.id.dev_sbVideo);
		seekBar.setOnSeekBarChangeListener(this);

		startTimeText = (TextView) findViewById(R.id.dev_tvStartVideo);
		endTimeText = (TextView) findViewById(R.id.dev_tvEndVideo);

		startTimeText.setTypeface(tf);
		endTimeText.setTypeface(tf);

		videoFrame = (RelativeLayout) findViewById(R.id.dev_flVideoView);
		videoFrame.setOnClickListener(playClickListener);

		playButton = (Button) findViewById(R.id.dev_btnPlayVideo);
		playButton.setOnClickListener(playClickListener);
		videoNameText = (TextView) findViewById(R.id.dev_tvVideoNAme);

		((TextView)findViewById(R.id.dev_tvTitle)).setTypeface(tf);
		File videoFile = new File(videoPath);
		if (videoFile.exists()) {
			videoNameText.setText(videoFile.getName());

		} 
		else {
			videoNameText.setText("");
		}

	}

	/**
	 * From KitKat on, the folder path is passed to MediaScannerConnection with a listener; earlier
	 * versions broadcast ACTION_MEDIA_MOUNTED for that folder instead.
	 */
	private void scanMediaFolder() {
		String mediaFolderPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.dev_app_folder_name);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			MediaScanListener listener = new MediaScanListener(dev_VideoViewActivity.this);
			MediaScannerConnection.scanFile(dev_VideoViewActivity.this, new String[] { mediaFolderPath }, null, listener);
		} 
		else {
			Uri uri = Uri.parse("file://" + mediaFolderPath);
			Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
			sendBroadcast(scanFileIntent);
		}
	}

	@Override
	public void onBackPressed() {
		// The video is paused before leaving so it stops before the activity finishes.
		if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.dev_video_view_layout);

		// A missing extra leaves videoPath null, and new File(videoPath) below then throws
		// NullPointerException.
		videoPath = getIntent().getStringExtra("videopath");
		new DeleteTempFilesTask(dev_VideoViewActivity.this).execute();
		// JELLY_BEAN_MR1 is API 17; from there the broadcast names just the exported file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File smallFile = new File(videoPath);
			Uri contentUri = Uri.fromFile(smallFile);
			scanIntent.setData(contentUri);
			dev_VideoViewActivity.this.sendBroadcast(scanIntent);

		} 
		else {
			Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
			sendBroadcast(intent);
		}

		initViews();
		ready = true;
		// The thumbnail task starts before the VideoView receives the path.
		new ThumbnailTask(dev_VideoViewActivity.this).execute();
		videoView.setVideoPath(videoPath);
		seekBar.setProgress(0);

		videoView.setOnErrorListener(new VideoErrorListener(dev_VideoViewActivity.this));

		videoView.setOnPreparedListener(new VideoPreparedListener(dev_VideoViewActivity.this));

		videoView.setOnCompletionListener(new VideoCompletionListener(dev_VideoViewActivity.this));

		scanMediaFolder();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		// The keep-screen-on flag set in onCreate is cleared here, and suspend releases the player
		// held by the VideoView.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (videoView != null) {
			videoView.suspend();
			videoView.destroyDrawingCache();
		}
		super.onDestroy();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The SeekBar progress is used directly as a position in milliseconds, both for seekTo and
		// for formatTime.
		int currentPosition = seekBar.getProgress();
		videoView.seekTo(currentPosition);
		try {
			startTimeText.setText(formatTime(currentPosition));
		} 
		catch (ParseException e) {
			e.printStackTrace();
		}
		// Playback resumes after a seek only when it was playing.
		if (playing) {

			videoView.start();
		}
	}

}
