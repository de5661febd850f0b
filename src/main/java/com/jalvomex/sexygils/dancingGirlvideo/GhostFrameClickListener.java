package com.jalvomex.sexygils.dancingGirlvideo;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

class GhostFrameClickListener implements android.view.View.OnClickListener {

	final dev_EditVideoActivity activity;
    
    File ghostDir;
    int frameWidth;
    GhostFrameClickListener(dev_EditVideoActivity activity) {
    	 this.activity=activity;
    }

    /**
     * The tag index is the folder's place in name order, as loadGhostList lists the folders.
     */
    public void onClick(View view) {
    	// the tag holds the index of the clicked ghost folder
    	int curPos = (Integer) view.getTag();
    	ghostDir = new File(activity.ghostDirPath);
    	activity.ghostFilePath = dev_EditVideoActivity.listByName(ghostDir)[curPos].getAbsolutePath();
    	// A fresh, empty AnimationDrawable replaces the current one until LoadGhostFramesTask has
    	// filled its own in the background.
    	activity.ghostAnimation = new AnimationDrawable();
    	frameWidth = (int)activity.getResources().getDimension(R.dimen.cut_video_width);
        ImageView imageView = new ImageView(activity.getApplicationContext());
        // The spinner is half a thumbnail square, centred in its parent.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(activity.thumbSize/2, activity.thumbSize/2);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutparams);
        imageView.setImageResource(R.drawable.dev_loading_drawable);
        new LoadGhostFramesTask(this,curPos,imageView).execute();
    }
}
