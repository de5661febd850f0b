/*
 * Reacts to thumb moves on the slice bar. It stores the player on the activity and seeks the video
 * when thumb 1 is selected. It updates the labels and the start text, and hands dataHolder the
 * positions for the left value and for the left value plus 15000. It then sets endSecText to the
 * clip length and moves the right thumb after the left one.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.media.MediaPlayer;

class RangeChangeHandler implements ValueChangeListener {
	final PlayerPreparedListener parent;
	RangeChangeHandler(final PlayerPreparedListener parent, final MediaPlayer player) {
		super();
		this.parent = parent;
		this.player = player;
		
	}

	private final MediaPlayer player;

	@Override
	public void onValueChanged(int minThumbValue, int maxThumbValue) {
		parent.activity.mediaPlayer = this.player;
		if (parent.activity.sliceSeekBar.getSelectedThumb() == 1) {
			parent.activity.videoView.seekTo(parent.activity.sliceSeekBar.getLeftProgress());
		}
		parent.activity.leftPointer.setText(dev_EditVideoActivity.formatTime(minThumbValue, true));
		parent.activity.rightPointer.setText(parent.activity.lengthText);
		parent.activity.startSecText = dev_EditVideoActivity.formatTime(minThumbValue, true);
		
		parent.activity.dataHolder.setStart(parent.activity.sliceSeekBar.progressToPosition(minThumbValue));
	
		// Adding 15000 to the millisecond value marks a point 15 seconds after the start.
		parent.activity.endSecText = dev_EditVideoActivity.formatTime(minThumbValue+15000, true);
		parent.activity.dataHolder.setEnd(parent.activity.sliceSeekBar.progressToPosition(minThumbValue+15000));
		parent.activity.startSecEdit.setText(parent.activity.startSecText);
		
		Integer lengthSeconds = Integer.parseInt(parent.activity.lengthText);
		Integer.parseInt(parent.activity.endSecText);
		
		// endSecText ends up as the full clip length from lengthText, not the 15-second end.
		parent.activity.endSecText = lengthSeconds + "";
		if (parent.activity.exportDuration != -1){

			if (!parent.activity.isReady){
				parent.activity.endSecEdit.setText("15");
				parent.activity.isReady = false;
			}
			
				
			// With the left thumb at 4000 and exportDuration 15, the right thumb goes to 19000.
			parent.activity.sliceSeekBar.setRightProgress((int) (minThumbValue + parent.activity.exportDuration * 1000));
			}
		else{
			parent.activity.endSecEdit.setText(parent.activity.endSecText);
			// When exportDuration is -1, the right thumb moves the full length in seconds (times
			// 1000) past the left thumb, so a 30-second length with the left thumb at 4000 gives
			// 34000.
			parent.activity.sliceSeekBar.setRightProgress((int) (minThumbValue + (Integer.parseInt(parent.activity.endSecText) * 1000)));
		}	
		
		
		
	}

}
