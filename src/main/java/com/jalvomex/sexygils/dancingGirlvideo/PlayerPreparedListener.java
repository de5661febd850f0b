/*
 * Sets up the slice bar once the player is prepared. It installs a RangeChangeHandler that holds
 * the player, stores the formatted length in both endSecText and lengthText, and makes both thumbs
 * span the whole clip in milliseconds. It then sets the range bound from the parsed endSecText and
 * attaches the play button handler.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	PlayerPreparedListener(dev_EditVideoActivity activity) {
		super();
		this.activity = activity;
	}

	final dev_EditVideoActivity activity;

	@Override
	public void onPrepared(final MediaPlayer player) {
		activity.sliceSeekBar.setSeekBarChangeListener(new RangeChangeHandler(this, player));

		activity.endSecText = activity.lengthText = dev_EditVideoActivity.formatTime(player.getDuration(), true);
		activity.sliceSeekBar.setMaxValue(player.getDuration());
		activity.sliceSeekBar.setLeftProgress(0);
		activity.sliceSeekBar.setRightProgress(player.getDuration());
		activity.sliceSeekBar.setRange(0, Integer.parseInt(activity.endSecText));
		activity.videoView.seekTo(100);
		activity.playButton.setOnClickListener(new PlayPauseClickListener(this));
		
		
	}

}
