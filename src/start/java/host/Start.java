// The start: opens the app's launcher, dev_ListVideoActivity, under Robolectric (the host here) with
// the media store stand-in, after putting the video files named on the command line into external
// storage's "Dancing Girl" folder, and prints what the list screen shows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvomex.sexygils.dancingGirlvideo.R;
import com.jalvomex.sexygils.dancingGirlvideo.dev_ListVideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric from a plain main method by handing the Run test class to JUnit.
 */
public class Start {

    public static void main(String[] args) {
        // JUnit passes no arguments to tests, so the video paths travel in a system property,
        // joined with the platform path separator.
        System.setProperty("start.videos", String.join(File.pathSeparator, args));
        Result result = JUnitCore.runClasses(Run.class);
        // 0 when the test passed, 1 when it failed or threw.
        int status = result.wasSuccessful() ? 0 : 1;
        for (Failure failure : result.getFailures())
            System.err.println("Start failed: " + failure.getException());
        // Stops at once: a shutdown racing the image loader's native decoding threads aborts the JVM.
        System.out.flush();
        System.err.flush();
        // halt skips shutdown hooks and exits with the status directly; the flushes above keep the
        // printed output.
        Runtime.getRuntime().halt(status);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void openApp() throws Exception {
            // Registers MediaStoreProvider under the media authority, so media content queries
            // made by the app reach it.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            File folder = new File(Environment.getExternalStorageDirectory(), "Dancing Girl");
            folder.mkdirs();
            for (String path : System.getProperty("start.videos").split(File.pathSeparator)) {
                // With no arguments the property is empty and split gives a single empty string,
                // which is skipped here.
                if (path.isEmpty()) continue;
                File video = new File(path);
                // No REPLACE_EXISTING option, so two arguments with the same file name make the
                // second copy throw.
                Files.copy(video.toPath(), new File(folder, video.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
            }
            // setup() takes the activity through create, start and resume.
            dev_ListVideoActivity activity = Robolectric.buildActivity(dev_ListVideoActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.dev_lvVideos);
            // Polls up to 400 times at 50 ms, about 20 seconds, idling the main looper each round
            // so posted work runs, until the list has an adapter.
            for (int wait = 0; list.getAdapter() == null && wait < 400; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Title: " + ((TextView) activity.findViewById(R.id.dev_tvTitle)).getText());
            ListAdapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            System.out.println("Videos: " + count);
            for (int i = 0; i < count; i++) {
                // Rows are inflated fresh, since convertView is null.
                TextView name = adapter.getView(i, null, list).findViewById(R.id.dev_tvVideoTitle);
                System.out.println("  " + name.getText());
            }
        }
    }
}
