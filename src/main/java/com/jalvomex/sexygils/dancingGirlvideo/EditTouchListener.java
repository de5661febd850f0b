/*
 * Pauses playback on touch: while isPlaying is set, it pauses the video, stops the ghost
 * animation, clears the flag and shows the play button. Returning true consumes every touch event.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
	
	final dev_EditVideoActivity activity;
	EditTouchListener(dev_EditVideoActivity parent) {
		activity = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (activity.isPlaying) {
			activity.videoView.pause();
			activity.ghostAnimation.stop();

			activity.isPlaying = false;
			activity.playButton.setVisibility(View.VISIBLE);

			
			
			
		} 

		return true;

	}

}
