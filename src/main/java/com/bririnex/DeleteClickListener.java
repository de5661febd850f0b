package com.bririnex;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvomex.sexygils.dancingGirlvideo.ImageSizeUtils;
import com.jalvomex.sexygils.dancingGirlvideo.R;

/**
 * Opens a full-screen translucent confirmation dialog before a video file is deleted.
 */
class DeleteClickListener implements android.view.View.OnClickListener {
    final VideoListAdapter adapter;
    private final Cursor cursor;

    DeleteClickListener(VideoListAdapter paramVideoListAdapter, Cursor paramCursor) {
        this.adapter = paramVideoListAdapter;
        this.cursor = paramCursor;
    }

    public void onClick(View paramView) {
    	View localView;
        Dialog localDialog = new Dialog(adapter.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Inflated with no parent view; setContentView supplies the container.
        localView = adapter.activity.getLayoutInflater().inflate(R.layout.dev_delete_dialog, null);
        localDialog.setContentView(localView);
        TextView tvTitle = (TextView) localView.findViewById(R.id.dev_tvTitle);
        tvTitle.setTypeface(ImageSizeUtils.typeface);

        Button yesBtn = (Button) localView.findViewById(R.id.dev_btnYes);
        Button noBtn = (Button) localView.findViewById(R.id.dev_btnNo);
        // The clicked button is passed on so the confirm step can read the row position stored in
        // its tag.
        yesBtn.setOnClickListener(new ConfirmDeleteListener(this, localDialog, paramView, this.cursor));
        noBtn.setOnClickListener(new CancelDeleteListener(this, localDialog));
        localDialog.show();
    }
}
