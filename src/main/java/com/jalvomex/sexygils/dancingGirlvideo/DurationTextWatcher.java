/*
 * Turns each edit of the duration field into the activity's exportDuration, parsing the text as
 * whole seconds. Values up to 15 are stored as typed. A larger value is refused with a toast when
 * it exceeds endSecText parsed as an integer, and is otherwise replaced by that end value. Text
 * that does not parse, empty text included, only logs a stack trace.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

class DurationTextWatcher implements TextWatcher {
	final dev_EditVideoActivity activity;
	DurationTextWatcher(dev_EditVideoActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			Integer enteredduration = Integer.parseInt(s + "");
			Log.e("Inside onTextChanged......Value of text", enteredduration + "");
			if (enteredduration > 15) {
				if (enteredduration > Integer.parseInt(activity.endSecText)) {
					Toast.makeText(activity, "Max duration " + activity.endSecText + " allowed", Toast.LENGTH_SHORT).show();
				} else {
					// Entering 20 while endSecText is "30" stores 30, not 20.
					activity.exportDuration = Integer.parseInt(activity.endSecText);
				}
			} else {
				activity.exportDuration = enteredduration;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
