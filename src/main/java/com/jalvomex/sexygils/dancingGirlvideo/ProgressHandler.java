/*
 * Moves the play marker while the video plays. Each handled message updates the marker and shows
 * the ghost image only while the position lies strictly between leftProgress+imgStart and
 * leftProgress+imgEnd. It then reposts after 50 ms through ProgressTickRunnable. Reaching the
 * right thumb, or playback stopping, pauses the video and clears the marker.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class ProgressHandler extends Handler {

	ProgressHandler(dev_EditVideoActivity activity) {
		super();
		this.activity = activity;
	}

	final dev_EditVideoActivity activity;

	/**
	 * tickScheduled stops a second message from being queued until the pending one is handled.
	 */
	private boolean tickScheduled = false;

	/**
	 * Signals that the views should be updated as soon as possible.
	 */
	final void scheduleTick() {
		if (!tickScheduled) {
			tickScheduled = true;
			sendEmptyMessage(0);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		tickScheduled = false;

		int rtick = activity.sliceSeekBar.getRightProgress();
		activity.sliceSeekBar.setPlayProgress(activity.videoView.getCurrentPosition());

		if (activity.videoView.isPlaying() && activity.videoView.getCurrentPosition() < rtick) {
			// With leftProgress 4000, imgStart 2000 and imgEnd 6000, the ghost image shows only
			// between 6000 and 10000 ms.
			if (activity.videoView.getCurrentPosition() > (activity.leftProgress + activity.imgStart) && activity.videoView.getCurrentPosition() < (activity.leftProgress + activity.imgEnd)) {
				activity.ghostImageView.setVisibility(View.VISIBLE);

			} else {
				activity.ghostImageView.setVisibility(View.INVISIBLE);
			}
			postDelayed(tickRunnable, 50);
		} else {
			if (activity.videoView.isPlaying()) {
				activity.videoView.pause();
				activity.ghostAnimation.stop();

				activity.playButton.setVisibility(View.VISIBLE);
				activity.isPlaying = false;
			}
			activity.sliceSeekBar.setSliceBlocked(false);
			activity.sliceSeekBar.clearPlayProgress();
		}

	}

	private Runnable tickRunnable = new ProgressTickRunnable(this);

}
