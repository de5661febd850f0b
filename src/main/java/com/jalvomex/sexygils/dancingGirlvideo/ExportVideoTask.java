/*
 * Renders the edited clip with ffmpeg off the UI thread. onPreExecute runs on the UI thread: it
 * shows a progress dialog the user cannot cancel, pauses playback and captures start and duration
 * from the activity. doInBackground then draws every image in ghostFilePath onto a transparent
 * 640x360 PNG in tmpDirPath and runs a single ffmpeg command that overlays those PNGs on the cut
 * source. onPostExecute dismisses the dialog and opens dev_VideoViewActivity with outputPath,
 * which only the background step sets.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import scary.movie.maker.ffscmd;

class ExportVideoTask extends
AsyncTask<Void, Integer, Boolean> {
	final dev_EditVideoActivity activity;
	
	ExportVideoTask(dev_EditVideoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * outputPath is written by exportVideo and read by finishExport; start and duration are filled
	 * in by onPreExecute before the background step reads them.
	 */
	String outputPath;
	int start = 0, duration = 0;

	/**
	 * Decodes only the bounds first, so a sample size can be picked before the full decode. It
	 * then scales each image to 180x320, draws it on a transparent 640x360 ARGB_4444 bitmap and
	 * saves the result as a PNG with the same file name in tmpDirPath.
	 */
	private void writeFrameImages(int VideoWidth, int VideoHeight) {
		File sourceDir = new File(activity.ghostFilePath);
		File[] files = sourceDir.listFiles();

		for (File f : files) {

			BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
			sizeOptions.inJustDecodeBounds = true;

			String filePath = f.getAbsolutePath();
			
			BitmapFactory.decodeFile(filePath, sizeOptions);

			// set bitmap options to scale the image decode target
			sizeOptions.inSampleSize = ImageSizeUtils.calculateInSampleSize(sizeOptions, 640, 360);
			sizeOptions.inJustDecodeBounds = false;

			Bitmap scaledBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeFile(filePath, sizeOptions), 180, 320, false);
			Bitmap temp = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_4444);
			// The frame is drawn onto a fixed 640x360 canvas.
			Canvas cnvs = new Canvas(temp);

			// make a transparent background.
			cnvs.drawARGB(0, 0, 0, 0);
			// At (80,30), the 180x320 image covers x 80 to 260 and y 30 to 350 of the 640x360
			// frame; the rest stays transparent.
			cnvs.drawBitmap(scaledBitmap, 80, 30, null);

			try {
				FileOutputStream out = new FileOutputStream(
						new File(activity.tmpDirPath, f.getName()));
				// PNG is lossless, so the quality value 100 does not change the output.
				temp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				// A failed write is only logged. The loop goes on to the next file, so that frame
				// is missing from the sequence ffmpeg reads.
				Log.d("main", "File Not Found " + e);
			}

		}
	}

	/**
	 * Names the output Scary- followed by the local time as year_month_day_hour_minute_second and
	 * .mkv, inside a folder on external storage that it creates if needed. A frame of the source
	 * is read only for its width and height.
	 */
	protected Boolean exportVideo(Void... params) {

		Log.e("main", "start: " + start + "  duration : " + duration);

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String formattedDate = df.format(c.getTime());
		String fileName = "Scary-" + formattedDate + ".mkv";
		File videoFolder = new File(Environment.getExternalStorageDirectory() + "/Dancing Girl");
		if (!videoFolder.exists()) {
			videoFolder.mkdirs();
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(activity.videoPath);
		outputPath = videoFolder.getAbsolutePath() + "/" + fileName;

		Bitmap bitimg = retriever.getFrameAtTime();
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int VideoWidth = bitimg.getWidth();
		int VideoHeight = bitimg.getHeight();
		Log.e("main", "Wi: " + VideoWidth + "    Hei: " + VideoHeight);
		writeFrameImages(VideoWidth, VideoHeight);
		Log.e("main", "COPIED");
		// Only for paths containing "camera", a landscape frame (width greater than height) is
		// rotated 90 degrees clockwise by transpose=1 before the overlay. Portrait frames and all
		// other paths go through unrotated.
		if (activity.videoPath.contains("camera")) {
			if (VideoWidth > VideoHeight) {

				
				// -ss start and -t duration before the first -i cut the source. The numbered PNGs
				// (%02d.png, such as 01.png) are looped at 1/0.2, five images a second, trimmed to
				// duration and overlaid at 0:0 only from second 2 to duration. Audio is copied
				// from the source, and -shortest with the final -t caps the output length.
				ffscmd.ffmpeg("ffmpeg", "-y", "-ss", "" + start, "-t", "" + duration, "-i", activity.videoPath, "-r", "1/0.2", "-loop", "1", "-i",
						activity.tmpDirPath + "/%02d.png", "-filter_complex", "[0:v] transpose=1 [v2];[1:v]trim=duration=" + duration + "[v];[v2][v]overlay=0:0:enable='between(t,2," + duration + ")' [v1]",
						"-map", "0:a", "-map", "[v1]", "-c:a", "copy", "-shortest", "-strict", "experimental","-ss","0","-t","" + duration, outputPath);

			} else {
				ffscmd.ffmpeg("ffmpeg", "-y", "-ss", "" + start, "-t", "" + duration, "-i", activity.videoPath, "-r", "1/0.2", "-loop", "1", "-i",
						activity.tmpDirPath + "/%02d.png", "-filter_complex", "[1:v]trim=duration=" + duration + "[v];[0:v][v]overlay=0:0:enable='between(t,2," + duration + ")' [v1]",
						"-map", "0:a", "-map", "[v1]", "-c:a", "copy", "-shortest", "-strict", "experimental","-ss","0","-t","" + duration, outputPath);
			}
		}
		else{

			ffscmd.ffmpeg("ffmpeg", "-y", "-ss", "" + start, "-t", "" + duration, "-i", activity.videoPath, "-r", "1/0.2", "-loop", "1", "-i",
					activity.tmpDirPath + "/%02d.png", "-filter_complex", "[1:v]trim=duration=" + duration + "[v];[0:v][v]overlay=0:0:enable='between(t,2," + duration + ")' [v1]",
					"-map", "0:a", "-map", "[v1]", "-c:a", "copy", "-shortest", "-strict", "experimental","-ss","0","-t","" + duration, outputPath);
		}
		
		// The result is true in every case, and finishExport does not read it.
		return true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return exportVideo(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		finishExport(result);
	}

	/**
	 * Dismisses the dialog if it is showing, starts the viewer with outputPath as the "videopath"
	 * extra, then kills the current process before finish() is called.
	 */
	protected void finishExport(Boolean result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Intent intent = new Intent(activity, dev_VideoViewActivity.class);
		intent.putExtra("videopath", outputPath);
		activity.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
		activity.finish();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.show();
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("Creating Dancing Girl for you..");

		// Pausing here stops the ghost animation together with the video while the export runs.
		if (activity.videoView != null && activity.videoView.isPlaying()) {
			activity.videoView.pause();
			activity.ghostAnimation.stop();
		}
		// The left thumb is converted from milliseconds to whole seconds, so 4700 becomes 4.
		start = activity.sliceSeekBar.getLeftProgress() / 1000;
		// duration goes unchanged into ffmpeg's -t, trim and between() expressions, which read it
		// as seconds.
		duration = activity.endSeconds(); 

	}
}
