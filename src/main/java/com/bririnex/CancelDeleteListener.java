/*
 * Handles the cancel button of the delete confirmation dialog: a click only dismisses the dialog,
 * and the video file and list stay as they are.
 */
package com.bririnex;

import android.app.Dialog;
import android.view.View;

class CancelDeleteListener implements android.view.View.OnClickListener {
    final DeleteClickListener parent;
    private final Dialog dialog;

    CancelDeleteListener(DeleteClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
