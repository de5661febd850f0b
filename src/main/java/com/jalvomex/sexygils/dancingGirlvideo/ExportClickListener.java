/*
 * Each click starts a new ExportVideoTask for the activity, because an AsyncTask instance can be
 * executed only once.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.view.View;

class ExportClickListener implements View.OnClickListener {

	ExportClickListener(dev_EditVideoActivity activity) {
		this.activity = activity;
	}

	final dev_EditVideoActivity activity;

	@Override
	public void onClick(View v) {
		 new ExportVideoTask(activity).execute();

	}

}
