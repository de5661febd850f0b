/*
 * Lets the user pick a looping frame animation, shown in ghostImageView, and a slice of a video.
 * onCreate builds the storage paths and loads the first ghost folder's frames and the thumbnail
 * strip, or starts GhostLoader when there are none. It then wires the views and points the
 * VideoView at the path held in dataHolder. Thumbnail clicks go through the shared
 * GhostFrameClickListener and LoadGhostFramesTask, which swap ghostAnimation and the highlight.
 * togglePlayback starts or pauses the video and the animation together over the slice set on
 * sliceSeekBar. Folder indices everywhere rest on listByName's order, so folders must not change
 * between building the list and clicking it.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.Arrays;

@SuppressLint("HandlerLeak")
public class dev_EditVideoActivity extends Activity {

	/**
	 * ghostFilePath is the absolute path of the chosen ghost folder, set for folder 0 in onCreate
	 * and again on each thumbnail click.
	 */
	String ghostFilePath, videoPath, endSecText, lengthText, startSecText,
			ghostDirPath, tmpDirPath;
	VideoView videoView;
	LinearLayout ghostListLayout;
	ImageView ghostImageView;
	dev_VideoSliceSeekBar sliceSeekBar;
	TextView leftPointer, rightPointer;
	EditText startSecEdit, endSecEdit;
	Button doneButton;
	MediaPlayer mediaPlayer;
	View playButton;
	Context context;
	VideoItem dataHolder;
	/**
	 * Replaced with a new instance, not refilled, when another folder is chosen; togglePlayback
	 * and onBackPressed act on whichever instance is current.
	 */
	AnimationDrawable ghostAnimation;
	/**
	 * isLoadingFrames is true from LoadGhostFramesTask's onPreExecute until its onPostExecute
	 * finishes.
	 */
	boolean isLoadingFrames, isReady;
	private String ghostDirName = "ghost_images";
	ProgressDialog progressDialog = null;
	private String tmpDirName = "tmp_ghost";
	Typeface font;
	/**
	 * thumbSize stays zero until loadGhostList runs, and the click spinner is sized at half of it.
	 */
	int leftProgress, rightProgress, thumbSize;
	int imgStart, imgEnd;
	/**
	 * -1 means no length is fixed, and togglePlayback then reads the seconds typed in endSecEdit.
	 */
	int exportDuration;
	TextWatcher endTextWatcher;
	View.OnClickListener doneClickListener;

	/**
	 * Runs before onCreate, so font copies whatever ImageSizeUtils.typeface holds at that moment;
	 * dev_ListVideoActivity.onCreate assigns it from the Ballet font asset.
	 */
	public dev_EditVideoActivity() {
		this.videoPath = "";
		this.startSecText = "00";
		this.dataHolder = new VideoItem();
		this.font = ImageSizeUtils.typeface;
		this.endSecText = "";
		this.lengthText = "";
		this.doneClickListener = new ExportClickListener(this);
		this.isPlaying = false;
		this.progressHandler = new ProgressHandler(this);
		this.progressDialog = null;
		this.exportDuration = -1;
		this.endTextWatcher = new DurationTextWatcher(this);
	}

	/**
	 * The entries of dir in name order. The thumbnails' indices rest on it, and in a ghost folder
	 * the last entry, images.png, is the preview, not an animation frame.
	 */
	static File[] listByName(File dir) {
		// dir must be an existing, listable directory, as listFiles returns null otherwise; File
		// order compares path strings by character, so "10" sorts before "9".
		File[] files = dir.listFiles();
		Arrays.sort(files);
		return files;
	}

	// builds one selectable thumbnail per ghost folder
	final void loadGhostList() {

		File ghostFolder = new File(ghostDirPath);
		File afile[] = listByName(ghostFolder);
		Bitmap bitmap;
		File file;
		ImageView imageView;
		RelativeLayout relativelayout;
		RelativeLayout.LayoutParams relativelayoutparams;
		int padding;
		int length;
		int selMargin;
		int k;
		int i1;
		// Kept in a field rather than a local because GhostFrameClickListener sizes its spinner
		// from it.
		thumbSize = (int) getResources().getDimension(R.dimen.hsSize);
		padding = (int) getResources().getDimension(R.dimen.hs_padding);
		selMargin = (int) getResources().getDimension(
				R.dimen.reverse_selmusic_margintop);
		length = afile.length;
		i1 = 0;
		for (k = 0; k < length; k++) {
			file = afile[k];
			// decodeFile gives null when a folder has no readable images.png, which leaves that
			// thumbnail empty.
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath() + "/images.png");
			relativelayout = new RelativeLayout(getApplicationContext());
			relativelayout.setPadding(padding, padding, padding, padding);
			relativelayout.setBackgroundResource(R.drawable.dev_ghost_frame_bg);
			relativelayoutparams = new RelativeLayout.LayoutParams(thumbSize,
					thumbSize);
			// Horizontal margins are selMargin and vertical ones half of it; for example, 10 px
			// gives 10 left and right and 5 top and bottom.
			relativelayoutparams.setMargins(selMargin, selMargin / 2,
					selMargin, selMargin / 2);
			relativelayout.setLayoutParams(relativelayoutparams);
			relativelayout.setGravity(Gravity.CENTER);
			imageView = new ImageView(getApplicationContext());
			imageView.setImageBitmap(bitmap);
			// The tag equals the name-order index k, which GhostFrameClickListener parses back.
			imageView.setTag(Integer.valueOf(i1));
			imageView.setOnClickListener(frameClickListener);
			relativelayout.addView(imageView);
			ghostListLayout.addView(relativelayout);
			i1++;

		}
		((RelativeLayout) ghostListLayout.getChildAt(0))
				.setBackgroundResource(R.drawable.dev_ghost_frame_bg_selected);
	}

	public static String formatTime(int i, boolean flag) {
		i /= 1000;
		return "" + i;
	}

	/**
	 * The seconds typed in endSecEdit; an empty or non-numeric field counts as the slice's length.
	 */
	final int endSeconds() {
		try {
			return Integer.parseInt(endSecEdit.getText().toString());
		} catch (NumberFormatException e) {
			// Example: a slice from 3,000 to 13,500 ms gives 10,500 / 1000 = 10 seconds,
			// truncated.
			return (sliceSeekBar.getRightProgress() - sliceSeekBar.getLeftProgress()) / 1000;
		}
	}

	private void setupVideo() {
		// The path comes from dataHolder rather than videoPath, so a dataHolder restored after a
		// configuration change keeps the same video.
		videoView.setVideoPath(dataHolder.getTitle());
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
	}

	/**
	 * A single listener instance serves every thumbnail and reads the clicked view's tag on each
	 * click.
	 */
	private View.OnClickListener frameClickListener = new GhostFrameClickListener(this);

	final void togglePlayback() {

		// The animation is stopped together with the video, mirroring the paired start in the
		// other branch.
		if (videoView.isPlaying()) {
			videoView.pause();
			ghostAnimation.stop();
			sliceSeekBar.setSliceBlocked(false);
			sliceSeekBar.removeProgressIndicator();
		} else {
			leftProgress = sliceSeekBar.getLeftProgress();

			endSecText = endSecEdit.getText().toString();
			// The right end is the left end plus whole seconds, from exportDuration when set and
			// otherwise from endSecEdit; left 4,000 with 6 seconds gives 10,000.
			if (exportDuration != -1) {
				sliceSeekBar.setRightProgress(leftProgress
						+ exportDuration * 1000);
			} else {
				sliceSeekBar.setRightProgress((leftProgress + Integer
						.parseInt(endSecText) * 1000));
			}

			rightProgress = sliceSeekBar.getRightProgress();
			// endSeconds' fallback sees the right end set just above; integer halving turns 7
			// seconds into imgEnd = 2,000 + 3 × 1,000 = 5,000.
			imgStart = 2 * 1000;
			imgEnd = imgStart
					+ (endSeconds() / 2)
					* 1000;

			Log.e("main", "imgStart: " + imgStart + "    IMgEnd: " + imgEnd
					+ "   ExportDur: " + exportDuration);
			sliceSeekBar.preparePlayback();

			// The video seeks to the slice's left end before it starts; then the animation starts
			// and progressHandler schedules its tick.
			videoView.seekTo(sliceSeekBar.getLeftProgress());
			videoView.start();
			ghostAnimation.start();
			sliceSeekBar.updateProgressIndicator(sliceSeekBar.getLeftProgress());
			progressHandler.scheduleTick();
		}
	}

	public void onBackPressed() {

		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			ghostAnimation.stop();
		}
		// Leaves with RESULT_CANCELED and no data whatever was edited.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.dev_edit_video_layout);
		((com.google.android.gms.ads.AdView) findViewById(R.id.dev_adView))
				.loadAd((new AdRequest.Builder()).build());

		// Both folders sit under the app's Android/data folder on external storage; tmp_ghost is
		// the one DeleteTempFilesTask empties.
		ghostDirPath = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getPackageName() + "/" + ghostDirName;
		tmpDirPath = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getPackageName() + "/" + tmpDirName;
		File file = new File(ghostDirPath);
		File file1 = new File(tmpDirPath);
		ghostListLayout = (LinearLayout) findViewById(R.id.dev_llGhostlist);
		if (!file1.exists())
			file1.mkdirs();
		// When ghost folders exist, folder 0's frames and the thumbnail list are built now;
		// otherwise, or when the folder is empty, the folder is created and GhostLoader runs.
		if (file.exists() && file.list().length > 0) {
			ghostImageView = (ImageView) findViewById(R.id.dev_iv_ghost);
			ghostAnimation = new AnimationDrawable();
			// Folder 0 in name order is the one whose thumbnail loadGhostList highlights first.
			File file2 = listByName(file)[0];
			File afile[] = listByName(file2);
			ghostFilePath = file2.getAbsolutePath();

			// the last file of the folder is not an animation frame
			for (int i = 0; i < afile.length - 1; i++) {
				// Each frame lasts 200 ms, and every entry but the last becomes a frame.
				ghostAnimation.addFrame(
						new BitmapDrawable(getResources(), afile[i]
								.getAbsolutePath()), 200);
			}

			ghostAnimation.setOneShot(false);
			// Built stopped; it only runs while togglePlayback has the video playing.
			ghostAnimation.stop();
			ghostImageView.setBackground(ghostAnimation);
			loadGhostList();

		} else {
			file.mkdirs();
			new GhostLoader(this).execute();

		}

		context = this;
		startSecEdit = (EditText) findViewById(R.id.dev_et_start_sec);
		endSecEdit = (EditText) findViewById(R.id.dev_et_end_sec);
		endSecEdit.addTextChangedListener(endTextWatcher);
		doneButton = (Button) findViewById(R.id.dev_btnDone);
		doneButton.setOnClickListener(doneClickListener);
		leftPointer = (TextView) findViewById(R.id.dev_left_pointer);
		rightPointer = (TextView) findViewById(R.id.dev_right_pointer);
		TextView mainText = (TextView) findViewById(R.id.dev_tvTitle);
		TextView startText = (TextView) findViewById(R.id.dev_textView1);
		TextView endText = (TextView) findViewById(R.id.dev_textView2);
		startSecEdit.setTypeface(font);
		endSecEdit.setTypeface(font);
		startText.setTypeface(font);
		endText.setTypeface(font);
		mainText.setTypeface(font);
		leftPointer.setTypeface(font);
		rightPointer.setTypeface(font);
		playButton = findViewById(R.id.dev_buttonply);
		sliceSeekBar = (dev_VideoSliceSeekBar) findViewById(R.id.dev_seek_bar);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// A non-null value is the dataHolder returned by onRetainNonConfigurationInstance before a
		// configuration change, so the path survives without the intent extra.
		if (getLastNonConfigurationInstance() != null) {
			dataHolder = (VideoItem) getLastNonConfigurationInstance();
		} else {
			// The "videopath" extra is the one dev_ListVideoActivity puts in its launch intent.
			videoPath = getIntent().getExtras().getString("videopath");
			dataHolder.setTitle(videoPath);
		}
		videoView = (VideoView) findViewById(R.id.dev_videoView1);
		videoView.setOnTouchListener(new EditTouchListener(this));
		// Must follow the dataHolder branch above, since it reads the video path from dataHolder.
		setupVideo();

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return dataHolder;
	}

	/**
	 * Set false in the constructor; togglePlayback checks videoView.isPlaying() instead of this
	 * field.
	 */
	Boolean isPlaying;
	private ProgressHandler progressHandler;

}
