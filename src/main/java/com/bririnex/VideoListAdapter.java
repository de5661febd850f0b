/*
 * Binds each row of a MediaStore video cursor to a list item. It loads a thumbnail through
 * Universal Image Loader from the video's content URI, shows the display name, and tags the row
 * and its delete and share buttons with the cursor position. Clicks go to per-row listener objects
 * that keep this adapter, for its activity and getColumnValue, and the shared cursor, which they
 * move to the tagged position when clicked.
 */
package com.bririnex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalvomex.sexygils.dancingGirlvideo.R;

public final class VideoListAdapter extends ResourceCursorAdapter {
    ImageLoader imageLoader;
    Activity activity;

    public VideoListAdapter(Activity activity, int layout, Cursor c, ImageLoader imageLoader) {
        super(activity, layout, c);
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @SuppressLint("NewApi")
    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        ImageView tnimage = (ImageView) row.findViewById(R.id.dev_ivVideoThumb);
        String videoId = getVideoId(cursor);
        // For example, an _ID of 42 gives the external video content URI with /42 appended.
        Uri TEST_URI = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
        // The options are rebuilt on every bind: images are cached in memory and on disk,
        // downsampled by powers of two, and each load starts after a 100 ms delay.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.trans)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        imageLoader.displayImage(TEST_URI.toString(), tnimage, options);

        String name = getColumnValue(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
        TextView title = (TextView) row.findViewById(R.id.dev_tvVideoTitle);
        title.setText(name);

        // The position is stored as an Integer tag, and the listeners parse it back to move the
        // shared cursor to this row.
        row.setTag(cursor.getPosition());

        Button btnDelete = (Button) row.findViewById(R.id.dev_btnDelete);
        btnDelete.setTag(cursor.getPosition());
        btnDelete.setOnClickListener(new DeleteClickListener(this, cursor));
        Button btnShare = (Button) row.findViewById(R.id.dev_btnShare);
        btnShare.setTag(cursor.getPosition());
        btnShare.setOnClickListener(new ShareClickListener(this, cursor));
        // New listeners are attached on each bind, so a recycled row responds for its current
        // position, which is read from the tag at click time.
        row.setOnClickListener(new PlayClickListener(this, cursor));
    }

    private String getVideoId(Cursor cursor) {
        return "" + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an unknown column; the click
     * listeners use this method to read DATA as a file path.
     */
    final String getColumnValue(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
