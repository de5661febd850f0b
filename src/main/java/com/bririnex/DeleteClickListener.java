/*
 * Opens a full-screen, translucent confirmation dialog when a row's delete button is clicked, and
 * wires its yes and no buttons to ConfirmDeleteListener and CancelDeleteListener. The clicked view
 * and the cursor are passed on, so the confirm handler reads the position tag and resolves the
 * file path only after the user answers.
 */
package com.bririnex;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvomex.sexygils.dancingGirlvideo.ImageSizeUtils;
import com.jalvomex.sexygils.dancingGirlvideo.R;

class DeleteClickListener implements android.view.View.OnClickListener {
    final VideoListAdapter adapter;
    private final Cursor cursor;

    DeleteClickListener(VideoListAdapter adapter, Cursor cursor) {
        this.adapter = adapter;
        this.cursor = cursor;
    }

    public void onClick(View view) {
        Dialog dialog = new Dialog(adapter.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.dev_delete_dialog, null);
        dialog.setContentView(dialogView);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.dev_tvTitle);
        tvTitle.setTypeface(ImageSizeUtils.typeface);

        Button yesBtn = (Button) dialogView.findViewById(R.id.dev_btnYes);
        Button noBtn = (Button) dialogView.findViewById(R.id.dev_btnNo);
        // The clicked button is handed over, not its position, so its tag is read when the user
        // confirms.
        yesBtn.setOnClickListener(new ConfirmDeleteListener(this, dialog, view, this.cursor));
        noBtn.setOnClickListener(new CancelDeleteListener(this, dialog));
        dialog.show();
    }
}
