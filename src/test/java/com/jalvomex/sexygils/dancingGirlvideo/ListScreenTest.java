/*
 * Drives the video list screen under Robolectric, with real clips made by ffmpeg in the app folder
 * and a media store provider registered for each test. The tests check listing order, thumbnails,
 * the row buttons and the add-video flow. setUp registers the provider and makes a.mp4 before
 * every test. Most tests go through open(), which builds the activity and lays it out until rows
 * and thumbnails appear. They then click views and read the started intents, the latest dialog or
 * the latest toast that the activity's shadow recorded.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    /**
     * The one-second clip in the app folder that every test starts with; next() expects its
     * absolute path as the "videopath" extra.
     */
    File a;
    /**
     * Set by open() or by job05 itself; the helpers read started intents and results through this
     * activity's shadow.
     */
    dev_ListVideoActivity act;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen is built, because the list screen's media queries go to this
        // provider.
        TestMedia.registerMediaStore();
        a = TestMedia.video(TestMedia.appFolder(), "a.mp4", 1);
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy(); // a singleton: drop this test's context
    }

    /** Starts the list screen; lays it out until it shows that many rows, thumbnails loaded. */
    private ListView open(int rows) throws Exception {
        // setup() runs create through visible, but the rows and their thumbnails still come from
        // background work, which the polling below waits for.
        act = Robolectric.buildActivity(dev_ListVideoActivity.class).setup().get();
        ListView lv = act.listView;
        // The list has no real window size, so each poll measures it at exactly 800 in both
        // directions and lays it out at 480 by 800 by hand; without this no row views are created.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        TestMedia.waitFor(() -> {
            lv.measure(spec, spec);
            lv.layout(0, 0, 480, 800);
            // A row counts only once its view exists and its thumbnail has a drawable, because the
            // thumbnail arrives later than the row.
            for (int i = 0; i < rows; i++)
                if (lv.getChildAt(i) == null || thumb(lv, i).getDrawable() == null) return false;
            return true;
        });
        // Fails when more rows show than were asked for, for example open(1) with two videos in
        // the folder.
        assertEquals(rows, lv.getChildCount());
        return lv;
    }

    private ImageView thumb(ListView lv, int i) {
        return lv.getChildAt(i).findViewById(R.id.dev_ivVideoThumb);
    }

    private String name(ListView lv, int i) {
        return ((TextView) lv.getChildAt(i).findViewById(R.id.dev_tvVideoTitle)).getText().toString();
    }

    /**
     * Each call takes the next started intent, so two calls in a row see two different starts; if
     * nothing was started, getComponent() throws on null.
     */
    private Intent next(Class<?> screen) {
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), i.getStringExtra("videopath"));
        return i;
    }

    /** Opens the source dialog, clicks that button, checks the request and answers it with the video. */
    private void pick(int button, int code, String action) throws Exception {
        open(1);
        act.findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        assertEquals(action, r.intent.getAction());
        // Choosing a source must close the dialog by itself.
        assertFalse(d.isShowing());
        // Answers with a content Uri that the provider resolves to a.mp4, so the screen has to
        // turn it into a path and pass that path to the editor.
        shadowOf(act).receiveResult(r.intent, RESULT_OK, new Intent().setData(uriOf(a)));
        next(dev_EditVideoActivity.class);
    }

    /**
     * Looks up a's _id through the same resolver the app uses; the provider keeps ids stable
     * across queries, so this Uri still names a.mp4 when the app queries it again.
     */
    private Uri uriOf(File f) {
        try (Cursor c = act.getContentResolver().query(EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data=?",
                new String[] {f.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            return ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, c.getLong(0));
        }
    }

    @Test
    public void job01_openShowsTitleBannerAndFolderVideosNewestFirst() throws Exception {
        // b gets the later modification time, so newest-first order puts b in row 0 even though a
        // was created first.
        File b = TestMedia.video(TestMedia.appFolder(), "b.mp4", 1);
        // A video in a sibling folder that the list must leave out, which is why only two rows are
        // expected.
        TestMedia.video(new File(TestMedia.appFolder().getParentFile(), "Other"), "o.mp4", 1);
        a.setLastModified(1_500_000_000_000L);
        b.setLastModified(1_600_000_000_000L);
        ListView lv = open(2);
        Typeface font = ((TextView) act.findViewById(R.id.dev_tvTitle)).getTypeface();
        assertSame(ImageSizeUtils.typeface, font);
        assertNotEquals(Typeface.DEFAULT, font);
        assertTrue(act.findViewById(R.id.dev_adView) instanceof AdView);
        assertEquals(2, lv.getCount());
        assertEquals("b.mp4", name(lv, 0));
        assertEquals("a.mp4", name(lv, 1));
        // Each thumbnail must be a decoded bitmap with a positive width, made from the provider's
        // frame of that clip.
        for (int i = 0; i < 2; i++)
            assertTrue(((BitmapDrawable) thumb(lv, i).getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void job02_tapRowOpensViewerOnFreshInstall() throws Exception {
        open(1).getChildAt(0).performClick();
        Intent i = next(dev_VideoViewActivity.class);
        // no tmp_ghost folder yet; the viewer's tasks run at once, so that a failing one throws here
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/" + act.getPackageName() + "/tmp_ghost").exists());
        // From here on, Robolectric's paused AsyncTask shadow runs every task on the calling
        // thread for the rest of this test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dev_VideoViewActivity v = Robolectric.buildActivity(dev_VideoViewActivity.class, i).setup().get();
        assertEquals("a.mp4", ((TextView) v.findViewById(R.id.dev_tvVideoNAme)).getText().toString());
    }

    @Test
    public void job03_deleteAsksNoKeepsYesDeletesAndRescans() throws Exception {
        // The same delete button is clicked twice: No must keep the file, then Yes must remove it
        // and send its path to the media scanner.
        View del = open(1).getChildAt(0).findViewById(R.id.dev_btnDelete);
        del.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.dev_btnNo).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.exists());
        del.performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dev_btnYes).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(a.getAbsolutePath()));
    }

    @Test
    public void job04_shareOffersVideoInChooser() throws Exception {
        open(1).getChildAt(0).findViewById(R.id.dev_btnShare).performClick();
        TestMedia.assertShares(shadowOf(act).getNextStartedActivity(), a);
    }

    @Test
    public void job05_shakingAddButtonOpensVideoSourceDialog() throws Exception {
        // Only created here, so the fab's animation can be checked before the later lifecycle
        // steps run.
        ActivityController<dev_ListVideoActivity> c = Robolectric.buildActivity(dev_ListVideoActivity.class).create();
        View fab = c.get().findViewById(R.id.fab);
        assertTrue(fab.getAnimation() instanceof RotateAnimation); // it runs out in visible()'s frames
        act = c.start().postCreate(null).resume().visible().get();
        // Waits until the list is loaded, so the click lands on a finished screen.
        TestMedia.waitFor(() -> act.listView.getAdapter() != null);
        fab.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Video Source", shadowOf(d).getTitle());
        assertNotNull(d.findViewById(R.id.dev_btnGallery));
        assertNotNull(d.findViewById(R.id.dev_btnCamera));
    }

    @Test
    public void job06_galleryPickOpensEditor() throws Exception {
        pick(R.id.dev_btnGallery, 56, Intent.ACTION_PICK);
    }

    @Test
    public void job06_galleryResultWithoutUriOrPathOnlyToasts() throws Exception {
        open(1);
        // A cancelled result must be ignored without a toast, even when it carries a valid Uri.
        act.onActivityResult(56, RESULT_CANCELED, new Intent().setData(uriOf(a)));
        assertNull(ShadowToast.getTextOfLatestToast());
        // OK with no data Uri gives the first toast and nothing else.
        act.onActivityResult(56, RESULT_OK, new Intent());
        assertEquals("Video Uri null", ShadowToast.getTextOfLatestToast());
        // No video has id 99, because the provider numbers files from 1 in scan order, so the path
        // lookup fails and the second toast shows; neither case starts an activity.
        act.onActivityResult(56, RESULT_OK, new Intent().setData(ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, 99)));
        assertEquals("Video Path from uri got null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void job07_cameraCaptureOpensEditor() throws Exception {
        pick(R.id.dev_btnCamera, 3, MediaStore.ACTION_VIDEO_CAPTURE);
    }
}
