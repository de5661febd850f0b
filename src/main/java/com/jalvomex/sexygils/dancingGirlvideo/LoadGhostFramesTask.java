/*
 * The folder to load is picked by re-listing the ghost directory in name order and taking the
 * entry at position. On a background thread, every entry of that folder but its last is decoded
 * into a 200 ms frame. onPreExecute raises isLoadingFrames and adds the spinner to that
 * thumbnail's container. onPostExecute then removes the spinner, swaps in the finished animation
 * as a loop and starts it if the video is playing. It also highlights this thumbnail alone and
 * clears the flag. position must index the same name-ordered list from which loadGhostList built
 * its child views.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

/**
 * Fills an animation of its own with one folder's frames and shows a spinner on that thumbnail
 * meanwhile; once done, the animation becomes the activity's ghostAnimation.
 */
class LoadGhostFramesTask extends AsyncTask<Void, Void, Void> {
	final GhostFrameClickListener parent;
	private final int position;
	private final ImageView loadingView;
	private final AnimationDrawable frames = new AnimationDrawable();

	LoadGhostFramesTask(GhostFrameClickListener parent, final int position, final ImageView loadingView) {
		this.parent = parent;
		this.position = position;
		this.loadingView = loadingView;
	}

	protected Void doInBackground(Void... params) {
		File file = new File(parent.activity.ghostDirPath);
		// The same index picks the folder here and the child view in onPreExecute and
		// onPostExecute, so the folders must not change while the task runs.
		File file1 = dev_EditVideoActivity.listByName(file)[position];
		File afile[] = dev_EditVideoActivity.listByName(file1);
		// the last file of the folder is not an animation frame
		for (int i = 0; i < afile.length - 1; i++) {
			// The path-based BitmapDrawable constructor decodes the file now, off the UI thread;
			// 11 entries give 10 frames and a 2 s loop.
			frames.addFrame(
					new BitmapDrawable(parent.activity.getResources(), afile[i]
							.getAbsolutePath()), 200);
		}

		return null;
	}

	protected void onPostExecute(Void v) {
		super.onPostExecute(v);
		((RelativeLayout) parent.activity.ghostListLayout.getChildAt(position)).removeView(loadingView);
		parent.activity.ghostAnimation = frames;
		parent.activity.ghostAnimation.setOneShot(false);
		parent.activity.ghostImageView.setBackground(parent.activity.ghostAnimation);
		// When paused, the new animation is installed but not started; togglePlayback starts it
		// together with the video.
		if (parent.activity.videoView.isPlaying()) {
			parent.activity.ghostAnimation.start();
		}
		int count = parent.activity.ghostListLayout.getChildCount();
		// Every other thumbnail is reset to the plain background, so exactly one stays
		// highlighted.
		for (int i = 0; i < count; i++) {
			if (i == position) {
				((RelativeLayout) parent.activity.ghostListLayout.getChildAt(i)).setBackgroundResource(R.drawable.dev_ghost_frame_bg_selected);
			} else {
				((RelativeLayout) parent.activity.ghostListLayout.getChildAt(i)).setBackgroundResource(R.drawable.dev_ghost_frame_bg);
			}
		}

		// Cleared only after the swap and highlight are done.
		parent.activity.isLoadingFrames = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The flag is raised before the spinner appears, on the UI thread.
		parent.activity.isLoadingFrames = true;
		((RelativeLayout) parent.activity.ghostListLayout.getChildAt(position)).addView(loadingView);
	}

}
