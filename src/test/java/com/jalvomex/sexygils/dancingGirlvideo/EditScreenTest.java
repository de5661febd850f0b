/*
 * Robolectric tests for the edit screen and its slice bar. open builds a video file of the
 * requested length with the TestMedia helpers, starts dev_EditVideoActivity on it, waits for the
 * two ghost rows, fires the video's prepared callback by hand and lays the bar out 1000 px wide;
 * the touch, drag, tick and marker helpers then act on that laid-out screen. The tests cover art
 * copying and selection, slice dragging and typed lengths, playback of the slice and its figure
 * window, export, back, and unit checks of the bar, sample sizes and time format.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import static android.view.MotionEvent.*;
import static android.view.View.*;
import static com.jalvomex.sexygils.dancingGirlvideo.TestMedia.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {
    File video;

    private dev_EditVideoActivity start() {
        return Robolectric.buildActivity(dev_EditVideoActivity.class,
                new Intent().putExtra("videopath", video.getPath())).setup().get();
    }

    /** The edit screen on a new video of ms length, its ghost list loaded and the video prepared. */
    private dev_EditVideoActivity open(int ms) throws Exception {
        // ms / 1000 is whole seconds, so 8000 gives an 8-second video.
        video = video(appFolder(), "in.mp4", ms / 1000);
        dev_EditVideoActivity a = start();
        waitFor(() -> a.ghostListLayout.getChildCount() == 2);
        // The prepared callback is taken from the shadow and called with a player built for the
        // same file and length.
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(preparedPlayer(video, ms));
        // Layout must come before any touch or marker check, since positions depend on width: here
        // value v lands at 8 + v * 984 / max.
        a.sliceSeekBar.layout(0, 0, 1000, 40);
        return a;
    }

    private static void touch(View v, int action, int x) {
        // y 20 is the vertical centre of the 40 px tall bar.
        v.dispatchTouchEvent(obtain(0, 0, action, x, 20, 0));
    }

    private static void drag(dev_VideoSliceSeekBar b, int from, int to) {
        // Converting values to pixels puts the down event on the thumb drawn at from; a from away
        // from both thumbs selects none, and the drag then moves nothing.
        touch(b, ACTION_DOWN, b.progressToPosition(from));
        touch(b, ACTION_MOVE, b.progressToPosition(to));
        touch(b, ACTION_UP, b.progressToPosition(to));
    }

    private static int bg(dev_EditVideoActivity a, int i) {
        // getCreatedFromResId tells which drawable resource the row's background came from, which
        // is how selection is read.
        return shadowOf(a.ghostListLayout.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    /** Plays on at pos; the figure's visibility then. */
    private static int tick(dev_EditVideoActivity a, int pos) {
        a.videoView.seekTo(pos);
        // Lets 50 ms of main-looper time pass, so delayed callbacks due in that time run with the
        // new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a.ghostImageView.getVisibility();
    }

    /** Whether the bar draws the red play marker at value v. */
    private static boolean marker(dev_VideoSliceSeekBar b, int v) {
        Bitmap m = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        b.draw(new Canvas(m));
        // 6 px above centre lies outside the 4 px track stroke but inside the marker's span of one
        // thumb radius each way, and the marker is drawn over the thumbs.
        return m.getPixel(b.progressToPosition(v), b.getHeight() / 2 - 6) == Color.RED;
    }

    private static String text(android.widget.TextView t) {
        return t.getText().toString();
    }

    /** The figure's frames are that folder's 00.png to 03.png, in that order. */
    private static void assertFrames(dev_EditVideoActivity a, String folder) {
        assertEquals(4, a.ghostAnimation.getNumberOfFrames());
        for (int i = 0; i < 4; i++)
            assertTrue(((BitmapDrawable) a.ghostAnimation.getFrame(i)).getBitmap()
                    .sameAs(BitmapFactory.decodeFile(a.ghostDirPath + "/" + folder + "/0" + i + ".png")));
    }

    /** The length in seconds of a video that ffprobe reads as one. */
    private static double seconds(String video) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=codec_type:format=duration", "-of", "csv=p=0", video).start();
        // Output of video then 8.000000 on separate lines splits into two tokens; ffprobe must be
        // on the PATH.
        String[] probe = new String(p.getInputStream().readAllBytes()).trim().split("\\s+");
        assertEquals("video", probe[0]);
        return Double.parseDouble(probe[1]);
    }

    @Test
    public void job08_openCopiesGhostArtListsItAndSetsSliceWhenPrepared() throws Exception {
        dev_EditVideoActivity a = open(8000);
        // Each ghost folder holds frames 00 to 03 plus images.png, which job09 shows as the row
        // thumbnail.
        for (String g : new String[] {"/ghost1/", "/ghost2/"})
            for (String f : new String[] {"00", "01", "02", "03", "images"})
                assertNotNull(BitmapFactory.decodeFile(a.ghostDirPath + g + f + ".png"));
        assertEquals(R.drawable.dev_ghost_frame_bg_selected, bg(a, 0));
        assertEquals(R.drawable.dev_ghost_frame_bg, bg(a, 1));
        assertFrames(a, "ghost1");
        assertSame(a.ghostAnimation, a.ghostImageView.getBackground());
        dev_VideoSliceSeekBar b = a.sliceSeekBar;
        assertEquals(0, b.getLeftProgress());
        assertEquals(8000, b.getRightProgress());
        assertEquals(992, b.progressToPosition(8000)); // max 8000: the bar's end
        assertEquals("8", a.endSecText);
        assertEquals("8", a.lengthText);
        // the fields are set at once, and Play without a drag runs the slice and stops at its end
        assertEquals("0", text(a.startSecEdit));
        assertEquals("0", text(a.leftPointer));
        assertEquals("8", text(a.rightPointer));
        assertEquals("8", text(a.endSecEdit));
        a.playButton.performClick();
        assertEquals(0, a.videoView.getCurrentPosition());
        // 7900 is still inside the slice; 8000 is its right end, where playback stops.
        tick(a, 7900);
        assertTrue(a.videoView.isPlaying());
        tick(a, 8000);
        assertFalse(a.videoView.isPlaying());
        // a second opening reads the art from disk at once
        a = start();
        assertEquals(2, a.ghostListLayout.getChildCount());
        assertEquals(R.drawable.dev_ghost_frame_bg_selected, bg(a, 0));
        assertFrames(a, "ghost1");
        // a ghost folder left empty, as by an interrupted first copy, is filled again
        for (File d : new File(a.ghostDirPath).listFiles()) {
            for (File f : d.listFiles())
                f.delete();
            d.delete();
        }
        dev_EditVideoActivity again = start();
        waitFor(() -> again.ghostListLayout.getChildCount() == 2);
        assertFrames(again, "ghost1");
    }

    @Test
    public void job09_tappingSecondThumbnailLoadsItsFramesAndSelectsIt() throws Exception {
        dev_EditVideoActivity a = open(8000);
        ViewGroup second = (ViewGroup) a.ghostListLayout.getChildAt(1);
        assertTrue(((BitmapDrawable) ((ImageView) second.getChildAt(0)).getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeFile(a.ghostDirPath + "/ghost2/images.png")));
        List<Runnable> loads = new ArrayList<>();
        // Captured AsyncTask work does not run until the test runs it, so Play can be tried while
        // the frames are still loading.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        second.getChildAt(0).performClick();
        // Play waits while the frames load
        a.playButton.performClick();
        assertFalse(a.videoView.isPlaying());
        assertEquals("Please play after Ghost Loading", ShadowToast.getTextOfLatestToast());
        loads.forEach(Runnable::run);
        // Idling delivers the finished tasks' results on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.dev_ghost_frame_bg_selected, bg(a, 1));
        assertEquals(new File(a.ghostDirPath, "ghost2").getAbsolutePath(), a.ghostFilePath);
        assertFrames(a, "ghost2");
        assertSame(a.ghostAnimation, a.ghostImageView.getBackground());
        assertEquals(R.drawable.dev_ghost_frame_bg, bg(a, 0));
        assertEquals(1, second.getChildCount()); // the spinner is gone
    }

    @Test
    public void job10_draggingLeftThumbMovesStartAndTypedLengthSetsDuration() throws Exception {
        dev_EditVideoActivity a = open(8000);
        drag(a.sliceSeekBar, 0, 3000);
        assertEquals(3000, a.sliceSeekBar.getLeftProgress());
        assertEquals("3", text(a.leftPointer));
        assertEquals("3", text(a.startSecEdit));
        assertEquals("8", text(a.rightPointer));
        assertEquals(3000, a.videoView.getCurrentPosition());
        // before the first Play a drag sets the length to 15
        assertEquals(18000, a.sliceSeekBar.getRightProgress());
        assertEquals("15", text(a.endSecEdit));
        a.endSecEdit.setText("5");
        // exportDuration follows the typed seconds.
        assertEquals(5, a.exportDuration);
    }

    @Test
    public void job11_playRunsSliceShowsFigureInItsWindowStopsAtEndAndTouchPauses() throws Exception {
        dev_EditVideoActivity a = open(8000);
        dev_VideoSliceSeekBar b = a.sliceSeekBar;
        drag(b, 0, 1000);
        a.endSecEdit.setText("6");
        a.findViewById(R.id.dev_buttonply).performClick();
        assertTrue(a.videoView.isPlaying());
        assertEquals(1000, a.videoView.getCurrentPosition());
        assertEquals(GONE, a.playButton.getVisibility());
        // The right end is left plus typed length: 1000 + 6 * 1000 = 7000.
        assertEquals(7000, b.getRightProgress());
        // the figure's window is (1000 + 2000, 1000 + 2000 + 6 / 2 * 1000)
        assertEquals(INVISIBLE, tick(a, 2500));
        assertTrue(marker(b, 2500));
        // Positions are ticked out of order; visibility follows the position alone, not the path
        // to it.
        assertEquals(INVISIBLE, tick(a, 6500));
        assertEquals(VISIBLE, tick(a, 4000));
        assertEquals(VISIBLE, a.findViewById(R.id.dev_iv_ghost).getVisibility());
        assertTrue(marker(b, 4000));
        assertFalse(marker(b, 2500));
        assertEquals(INVISIBLE, tick(a, 6500)); // hidden again after its window
        // 7000 is the slice's right end, so playback and the figure stop and Play shows again.
        tick(a, 7000);
        assertFalse(a.videoView.isPlaying());
        assertFalse(a.ghostAnimation.isRunning());
        assertEquals(VISIBLE, a.playButton.getVisibility());
        assertFalse(marker(b, 4000));
        a.playButton.performClick();
        assertTrue(a.videoView.isPlaying());
        // A single ACTION_DOWN on the video is enough to pause.
        touch(a.videoView, ACTION_DOWN, 5);
        assertFalse(a.videoView.isPlaying());
        assertEquals(VISIBLE, a.playButton.getVisibility());
        // with the length field empty, Play keeps the typed length
        a.endSecEdit.setText("");
        a.playButton.performClick();
        assertTrue(a.videoView.isPlaying());
        assertEquals(7000, b.getRightProgress());
    }

    @Test
    public void job12_doneExportsSliceWithFigureAndOpensViewer() throws Exception {
        dev_EditVideoActivity a = open(8000);
        // Gives the metadata retriever a 320 x 240 frame at time 1 for this video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.dev_btnDone).performClick();
        // The run counts as finished once the process has asked to kill itself.
        waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        for (String f : new String[] {"00", "01", "02", "03", "images"}) {
            Bitmap t = BitmapFactory.decodeFile(a.tmpDirPath + "/" + f + ".png");
            // The figure frames and thumbnail in the temp folder are all 640 x 360.
            assertEquals(640, t.getWidth());
            assertEquals(360, t.getHeight());
        }
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(dev_VideoViewActivity.class.getName(), i.getComponent().getClassName());
        String out = i.getStringExtra("videopath");
        assertTrue(out, out.matches(".*/Dancing Girl/Scary-\\d{4}(_\\d\\d){5}\\.mkv"));
        assertTrue(new File(out).length() > 0);
        // With no drag the slice is 0 to 8000 ms, so the output is 8 s to within half a second.
        assertEquals(8, seconds(out), 0.5);
        assertTrue(a.isFinishing());
        // with the length field empty, Done exports the slice as it stands
        a.endSecEdit.setText("");
        a.findViewById(R.id.dev_btnDone).performClick();
        // peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(8, seconds(shadowOf(a).getNextStartedActivity().getStringExtra("videopath")), 0.5);
    }

    @Test
    public void job13_backPausesAndCancels() throws Exception {
        dev_EditVideoActivity a = open(8000);
        a.endSecEdit.setText("4");
        a.playButton.performClick();
        assertTrue(a.videoView.isPlaying());
        a.onBackPressed();
        assertFalse(a.videoView.isPlaying());
        assertFalse(a.ghostAnimation.isRunning());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void durationTextWatcherBounds() throws Exception {
        dev_EditVideoActivity a = open(20000);
        EditText e = a.endSecEdit;
        e.setText("15");
        assertEquals(15, a.exportDuration);
        e.setText("18");
        assertEquals(20, a.exportDuration);
        e.setText("15");
        e.setText("25");
        // 25 exceeds the 20-second video, so the earlier 15 is kept and a toast names the limit.
        assertEquals(15, a.exportDuration);
        assertEquals("Max duration 20 allowed", ShadowToast.getTextOfLatestToast());
        e.setText("x");
        // Text that is not a number leaves the value as it was.
        assertEquals(15, a.exportDuration);
    }

    @Test
    public void rangeChangeHandlerPlacesEndByTypedLength() throws Exception {
        dev_EditVideoActivity a = open(8000);
        dev_VideoSliceSeekBar b = a.sliceSeekBar;
        // before the first Play a drag resets a typed length to 15
        a.endSecEdit.setText("5");
        drag(b, 0, 1000);
        assertEquals("15", text(a.endSecEdit));
        assertEquals(15, a.exportDuration);
        // 1000 + 15 * 1000 = 16000.
        assertEquals(16000, b.getRightProgress());
        // after Play (paused by a touch) the typed length is kept
        a.endSecEdit.setText("5");
        a.playButton.performClick();
        touch(a.videoView, ACTION_DOWN, 5);
        // Idle so whatever the pause posted has run before the next drag.
        shadowOf(Looper.getMainLooper()).idle();
        drag(b, 1000, 2000);
        assertEquals(2000, b.getLeftProgress());
        // The right end follows the new left: 2000 + 5 * 1000 = 7000.
        assertEquals(7000, b.getRightProgress());
        assertEquals("5", text(a.endSecEdit));
    }

    @Test
    public void sliceBarBoundsAndBlocking() {
        dev_VideoSliceSeekBar b = new dev_VideoSliceSeekBar(RuntimeEnvironment.getApplication());
        b.layout(0, 0, 1000, 40);
        b.setMaxValue(8000);
        b.setRightProgress(5000);
        int[] n = {0};
        b.setSeekBarChangeListener((l, r) -> n[0]++);
        // With width 1000 the left thumb sits at x 8, the right at 623 and value 2500 at 315, so
        // both thumbs are over 16 px away.
        touch(b, ACTION_DOWN, b.progressToPosition(2500)); // far from both thumbs
        assertEquals(0, b.getSelectedThumb());
        touch(b, ACTION_DOWN, 8);
        assertEquals(1, b.getSelectedThumb());
        // x -50 is left of the bar and clamps to value 0.
        touch(b, ACTION_MOVE, -50);
        assertEquals(0, b.getLeftProgress());
        // x 990 maps to about 7983, which the left thumb may not pass.
        touch(b, ACTION_MOVE, 990);
        assertEquals(5000, b.getLeftProgress()); // never past right
        touch(b, ACTION_UP, 990);
        assertEquals(0, b.getSelectedThumb());
        // Two moves give two listener calls; down and up events do not report.
        assertEquals(2, n[0]);
        // length within 1 and 3 s
        b.setRange(1, 3);
        // Both thumbs sit at 5000, so the tie rule picks the left; the 3-second maximum stops it
        // at 2000.
        drag(b, 5000, 0);
        assertEquals(2000, b.getLeftProgress());
        // The 1-second minimum stops 4500 at 4000.
        drag(b, 2000, 4500);
        assertEquals(4000, b.getLeftProgress());
        b.preparePlayback();
        // While blocked, the drag changes nothing and the listener count stays 4.
        drag(b, 4000, 3000);
        assertEquals(4000, b.getLeftProgress());
        assertEquals(4, n[0]);
        b.setSliceBlocked(false);
        drag(b, 4000, 3000);
        assertEquals(3000, b.getLeftProgress());
    }

    @Test
    public void sampleSizeAndTimeFormat() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.outWidth = 4000;
        o.outHeight = 3000;
        // 4000 x 3000 fitted to 500 x 500 gives 4; the exact size gives 1.
        assertEquals(4, ImageSizeUtils.calculateInSampleSize(o, 500, 500));
        assertEquals(1, ImageSizeUtils.calculateInSampleSize(o, 4000, 3000));
        // 4500 ms shows as 4: part seconds are dropped.
        assertEquals("4", dev_EditVideoActivity.formatTime(4500, true));
    }
}
