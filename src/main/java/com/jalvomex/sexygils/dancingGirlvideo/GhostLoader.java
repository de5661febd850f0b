/*
 * Copies every image under the "ghost" asset folder into matching subfolders of the activity's
 * ghostDirPath on a background thread, while a non-cancelable progress dialog is shown, then
 * builds a looping frame animation from the first copied folder. onPreExecute shows the dialog,
 * doInBackground hands off to copyGhostAssets, and onPostExecute hands off to showGhostAnimation,
 * which dismisses that same dialog. The task writes directly into the activity's ghostImageView,
 * ghostAnimation and ghostFilePath fields, and it finishes by calling loadGhostList.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class GhostLoader extends AsyncTask<Void, Void, Void> {

    final dev_EditVideoActivity activity;
    ProgressDialog progressDialog;

    GhostLoader(dev_EditVideoActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. Each asset is decoded to a Bitmap and written back out as PNG at
     * quality 100, not copied byte for byte. An IOException from listing, opening or writing ends
     * the whole loop at that point, leaves the files already written in place, and still returns
     * null.
     */
    protected Void copyGhostAssets(Void... params) {
        Bitmap ghostBitmap;

        AssetManager assets = activity.getAssets();
        try {
            String[] ghostList = assets.list("ghost");

            for (int i = 0; i < ghostList.length; i++) {
                String ghostFolder = ghostList[i];

                // mkdir creates only this one level, so ghostDirPath itself must already exist;
                // the result is ignored, so an existing folder is reused and files with the same
                // names are overwritten.
                new File(activity.ghostDirPath + "/" + ghostFolder).mkdir();

                String[] ghostFrames = assets.list("ghost/" + ghostFolder);
                for (int j = 0; j < ghostFrames.length; j++) {

                    InputStream in = assets.open("ghost/" + ghostFolder + "/"
                            + ghostFrames[j]);
                    ghostBitmap = BitmapFactory.decodeStream(in);
                    in.close();

                    FileOutputStream out = new FileOutputStream(new File(activity.ghostDirPath + "/" + ghostFolder + "/"
                                    + ghostFrames[j]));
                    ghostBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread after the copy and needs at least one subfolder in ghostDirPath,
     * because it indexes [0] without a check.
     */
    protected void showGhostAnimation(Void result) {
        progressDialog.dismiss();
        activity.ghostImageView = (ImageView) activity.findViewById(R.id.dev_iv_ghost);
        activity.ghostAnimation = new AnimationDrawable();

        File ghostFolder = new File(activity.ghostDirPath);
        // The first folder in name order is used, as loadGhostList lists the folders.
        File first = dev_EditVideoActivity.listByName(ghostFolder)[0];
        File[] childFiles = dev_EditVideoActivity.listByName(first);
        activity.ghostFilePath = first.getAbsolutePath();
        // Frames are added in name order at 200 ms each; the bound length - 1 leaves out the
        // last file, images.png.
        for (int i = 0; i < childFiles.length - 1; i++) {
            activity.ghostAnimation.addFrame(new BitmapDrawable(activity.getResources(),
                    childFiles[i].getAbsolutePath()), 200);
        }
        // Looping is enabled but stop() keeps it idle until something starts it; for example, a
        // folder of 5 files gives 4 frames, an 800 ms loop.
        activity.ghostAnimation.setOneShot(false);
        activity.ghostAnimation.stop();
        activity.ghostImageView.setBackground(activity.ghostAnimation);
        activity.loadGhostList();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return copyGhostAssets(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showGhostAnimation(result);
    }

}
