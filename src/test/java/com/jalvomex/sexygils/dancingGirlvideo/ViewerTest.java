/*
 * Drives the video viewer on a three-second ffmpeg clip, with Robolectric shadows in place of the
 * video view's preparation, the metadata retriever, looper time and toasts. setUp also plants a
 * file in the tmp_ghost folder, so a test can see the viewer remove it. open() builds the activity
 * with the clip's path and fires the prepared callback with a duration of 3000 ms. Tests then
 * click the play button, move the seek bar or advance the main looper by half a second to let the
 * progress updater tick.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.jalvomex.sexygils.dancingGirlvideo.dev_VideoViewActivity.formatTime;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * tmp is an empty file that the viewer is expected to remove on open.
     */
    private File video, tmp;
    private dev_VideoViewActivity a;

    @Before
    public void setUp() throws Exception {
        video = TestMedia.video(TestMedia.appFolder(), "clip.mp4", 3);
        tmp = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.jalvomex.sexygils.dancingGirlvideo/tmp_ghost/f.png");
        tmp.getParentFile().mkdirs();
        assertTrue(tmp.createNewFile());
    }

    /** Opens the viewer on the video and reports it prepared with 3 s. */
    private void open() {
        a = Robolectric.buildActivity(dev_VideoViewActivity.class,
                new Intent().putExtra("videopath", video.getPath())).setup().get();
        // The duration is set before the prepared callback, so the viewer reads 3000 ms there for
        // the end time and the seek range.
        shadowOf(a.videoView).setDuration(3000);
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the fake clock by one 500 ms polling period, which lets the progress updater run
     * once if it is scheduled.
     */
    private void halfSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void job14_openShowsNameThumbnailTimeDeletesTempAndScans() throws Exception {
        String p = video.getPath();
        // createVideoThumbnail reads width, height, duration, then the frame at duration/2 (us)
        ShadowMediaMetadataRetriever.addMetadata(p, 18, "32");
        ShadowMediaMetadataRetriever.addMetadata(p, 19, "24");
        ShadowMediaMetadataRetriever.addMetadata(p, 9, "3000");
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF00FF00);
        // The frame time is half the 3000 ms duration, in microseconds: 3000 / 2 = 1500 ms =
        // 1,500,000 us.
        ShadowMediaMetadataRetriever.addFrame(p, 1_500_000, frame);
        open();
        // Waits for both the background thumbnail and the removal of tmp, since neither is done
        // when setup returns.
        TestMedia.waitFor(() -> a.screenImage.getDrawable() != null && !tmp.exists());
        assertEquals("clip.mp4", text(R.id.dev_tvVideoNAme));
        assertTrue(frame.sameAs(((BitmapDrawable) a.screenImage.getDrawable()).getBitmap()));
        assertEquals("00:03", text(R.id.dev_tvEndVideo));
        assertFalse(tmp.exists());
        // The scan request is for the app folder, not for the clip itself.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(TestMedia.appFolder().getPath()));
    }

    @Test
    public void job15_playFollowsPlaybackEveryHalfSecondAndPauses() {
        open();
        click(R.id.dev_btnPlayVideo);
        assertTrue(a.videoView.isPlaying());
        assertEquals(GONE, a.screenImage.getVisibility());
        assertEquals(VISIBLE, a.videoView.getVisibility());
        assertEquals(GONE, a.playButton.getVisibility());
        // Seeking the shadow moves the position at once, so the next tick reads 1500 ms, shown
        // truncated as 00:01.
        a.videoView.seekTo(1500);
        halfSecond();
        assertEquals(1500, a.seekBar.getProgress());
        assertEquals("00:01", text(R.id.dev_tvStartVideo));
        a.videoView.seekTo(2500);
        halfSecond();
        assertEquals(2500, a.seekBar.getProgress());
        assertEquals("00:02", text(R.id.dev_tvStartVideo));
        click(R.id.dev_btnPlayVideo);
        assertFalse(a.videoView.isPlaying());
        assertEquals(VISIBLE, a.playButton.getVisibility());
        // After pausing, polling must have stopped: a seek to 500 leaves progress at 2500.
        a.videoView.seekTo(500);
        halfSecond();
        assertEquals(2500, a.seekBar.getProgress());
    }

    @Test
    public void job15_dragSeeksEndResetsAndErrorToasts() {
        open();
        // Dragging while paused seeks to the bar's value but must not start playback.
        a.seekBar.setProgress(2000);
        a.onStopTrackingTouch(a.seekBar);
        assertEquals(2000, a.videoView.getCurrentPosition());
        assertEquals("00:02", text(R.id.dev_tvStartVideo));
        assertFalse(a.videoView.isPlaying());
        // Playback is started before the second drag to show that seeking keeps it running.
        click(R.id.dev_btnPlayVideo);
        a.seekBar.setProgress(1000);
        a.onStopTrackingTouch(a.seekBar);
        assertEquals(1000, a.videoView.getCurrentPosition());
        assertTrue(a.videoView.isPlaying());
        // Completion must go back to the still image at 00:00 with the play button shown.
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(0, a.seekBar.getProgress());
        assertEquals("00:00", text(R.id.dev_tvStartVideo));
        assertEquals(VISIBLE, a.screenImage.getVisibility());
        assertEquals(GONE, a.videoView.getVisibility());
        assertEquals(VISIBLE, a.playButton.getVisibility());
        // onError must return true, which marks the error as handled, and show the toast.
        assertTrue(shadowOf(a.videoView).getOnErrorListener().onError(null, 1, 0));
        assertEquals("Video Player Not Supproting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job16_shareOffersTheVideo() {
        open();
        click(R.id.dev_btnShareAll);
        TestMedia.assertShares(shadowOf(a).getNextStartedActivity(), video);
    }

    @Test
    public void job17_backPausesPlayback() {
        open();
        click(R.id.dev_btnPlayVideo);
        // Back must pause the playing video as well as finish the activity.
        a.onBackPressed();
        assertFalse(a.videoView.isPlaying());
        assertTrue(a.isFinishing());
    }

    @Test
    public void progressUpdaterEndsAtDurationAndShowsDurationWhenPaused() {
        open();
        click(R.id.dev_btnPlayVideo);
        // At 3000 ms, equal to the duration, the updater resets progress to 0 and stops reposting,
        // which the later seek to 1000 confirms by changing nothing.
        a.videoView.seekTo(3000);
        halfSecond();
        assertEquals(0, a.seekBar.getProgress());
        assertEquals("00:00", text(R.id.dev_tvStartVideo));
        a.videoView.seekTo(1000);
        halfSecond(); // polling has stopped
        assertEquals(0, a.seekBar.getProgress());
        // Run by hand while paused, the updater shows the full duration: 3000 ms as 00:03.
        a.videoView.pause();
        a.updateRunnable.run();
        assertEquals(3000, a.seekBar.getProgress());
        assertEquals("00:03", text(R.id.dev_tvStartVideo));
    }

    @Test
    public void formatTimeShowsMinutesAndSeconds() {
        // 75000 ms is 75 s, that is 1 min 15 s, or 01:15; minutes are not folded into hours, so
        // 3,600,000 ms shows as 60:00.
        assertEquals("01:15", formatTime(75000));
        assertEquals("60:00", formatTime(3600000));
    }
}
