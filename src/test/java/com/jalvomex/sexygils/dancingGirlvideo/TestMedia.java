/*
 * Shared fixtures for the video-app tests: clips generated by running ffmpeg, registration of the
 * media store provider, a prepared MediaPlayer through Robolectric's shadow, a check of share
 * intents and a looper pump for waiting on background work. Tests call registerMediaStore before
 * any screen queries media, and video before opening screens that list files.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.MediaStoreProvider;

/** Test input: small videos made with ffmpeg, the media store stand-in, and the host's answers. */
final class TestMedia {

    /** The folder that the app lists and exports into. */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Dancing Girl");
    }

    /** A video of a test picture and a tone, with the given length. */
    static File video(File dir, String name, int seconds) throws Exception {
        // mkdirs lets callers pass folders that don't exist yet, such as the sibling "Other"
        // folder.
        dir.mkdirs();
        File file = new File(dir, name);
        // Needs ffmpeg on the PATH; lavfi generates a 320x240 test picture at 10 fps and a sine
        // tone, both cut to the given seconds, and the tool's output is discarded.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine", "-t", "" + seconds,
                "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A player prepared on that file, as the device's would be, with that duration in ms. */
    static MediaPlayer preparedPlayer(File video, int durationMs) throws Exception {
        // The media info must be registered before setDataSource, since the shadow looks the
        // source up to know the duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        return player;
    }

    /** The started intent is a chooser that offers that video file to other apps. */
    static void assertShares(Intent chooser, File video) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Runs the main looper, while the app's background tasks work, until done (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Never fails on timeout; callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs whatever the final check let through.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
