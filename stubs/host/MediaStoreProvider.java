// Stand-in for the device's media store (the host's, which Robolectric lacks): a ContentProvider for
// the authority "media" that answers queries on MediaStore.Video.Media.EXTERNAL_CONTENT_URI and its
// item Uris from the video files found under external storage when asked, applying the query's own
// selection, arguments and sort order through SQLite, and gives a frame of a video as its thumbnail.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import scary.movie.maker.ffscmd;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] VIDEO_ENDINGS = {".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov"};
    // A file keeps its _id across queries, as in the device's media store.
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " duration INTEGER, date_added INTEGER, datetaken INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Every query empties the table and rescans all of external storage, and the duration is
        // filled only when the projection is null or names it; the device's store keeps indexed
        // rows with durations.
        db.delete("video", null, null);
        // ffprobe runs only for a query that asks for the duration.
        scan(Environment.getExternalStorageDirectory(), projection == null || Arrays.asList(projection).contains("duration"));
        if (isItem(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
        }
        Cursor cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        // Its rows are read now, before another query refills the table.
        cursor.getCount();
        return cursor;
    }

    private void scan(File dir, boolean withDuration) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, withDuration);
            } else if (isVideo(file.getName())) {
                Long id = ids.get(file.getPath());
                if (id == null) ids.put(file.getPath(), id = (long) ids.size() + 1);
                ContentValues row = new ContentValues();
                row.put("_id", id);
                row.put("_data", file.getAbsolutePath());
                row.put("_display_name", file.getName());
                row.put("_size", file.length());
                if (withDuration) row.put("duration", durationOf(file));
                row.put("date_added", file.lastModified() / 1000);
                row.put("datetaken", file.lastModified());
                db.insert("video", null, row);
            }
        }
    }

    private static boolean isVideo(String name) {
        for (String ending : VIDEO_ENDINGS) {
            if (name.toLowerCase().endsWith(ending)) return true;
        }
        return false;
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    // Milliseconds, as ffprobe reads them from the file; null where it reads none.
    private static Long durationOf(File file) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).start();
            String line = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
            probe.waitFor();
            return Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (IOException | InterruptedException | RuntimeException e) {
            return null;
        }
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[] {"_data"}, null, null, null);
        try {
            if (!isItem(uri) || !cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return new File(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return isItem(uri) ? "video/*" : "vnd.android.cursor.dir/video";
    }

    // A thumbnail: the video's first frame, as a PNG that ffmpeg writes to the cache folder.
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        if (!mimeType.startsWith("image/")) return super.openTypedAssetFile(uri, mimeType, opts);
        File thumb = new File(getContext().getCacheDir(), "thumb-" + ContentUris.parseId(uri) + ".png");
        ffscmd.ffmpeg("ffmpeg", "-y", "-i", fileOf(uri).getAbsolutePath(), "-frames:v", "1", thumb.getAbsolutePath());
        return new AssetFileDescriptor(ParcelFileDescriptor.open(thumb, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * All writes throw here, while the device's media store accepts inserts, deletes and updates.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the media store stand-in is read from, not written");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read from, not written");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read from, not written");
    }
}
