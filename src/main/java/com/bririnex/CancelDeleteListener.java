package com.bririnex;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the delete confirmation dialog without touching the file or the cursor.
 */
class CancelDeleteListener implements android.view.View.OnClickListener {
    final DeleteClickListener parent;
    private final Dialog dialog;

    CancelDeleteListener(DeleteClickListener paramDeleteClickListener, Dialog paramDialog) {
        this.parent = paramDeleteClickListener;
        this.dialog = paramDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
