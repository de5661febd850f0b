package com.jalvomex.sexygils.dancingGirlvideo;

import android.view.View;
import android.widget.Toast;

class PlayPauseClickListener implements View.OnClickListener {
	final PlayerPreparedListener parent;
	PlayPauseClickListener(PlayerPreparedListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(View v) {
		// isReady is set even when the click is refused while frames load.
		parent.activity.isReady = true;
		if (parent.activity.isLoadingFrames) {
			Toast.makeText(parent.activity, "Please play after Ghost Loading", Toast.LENGTH_SHORT).show();
		} else {
			// isPlaying tracks whether the ghost animation is running. The first click starts it and
			// hides the button, and the next click shows the button again. togglePlayback runs in
			// both cases.
			if (!parent.activity.isPlaying) {
				parent.activity.ghostAnimation.start();
				parent.activity.playButton.setVisibility(View.GONE);
				 parent.activity.isPlaying = true;
			} else {
				parent.activity.playButton.setVisibility(View.VISIBLE);
				 parent.activity.isPlaying = false;
			}
			
			parent.activity.togglePlayback();
			 
		}

		

	}

}
