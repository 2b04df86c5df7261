/*
 * Holds static state that several screens share: the preferences, the measured screen size that
 * AlbumAdapter and SecondActivity size their views by, and the photo paths that AlbumAdapter
 * lists. All of it is set elsewhere. The instance part holds the rule for refreshing the apps list
 * and the stream copy that BackgroundTask uses.
 */
package app.frames;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the screens share: the app's preferences, the screen size the splash measured, and the
 * saved photos AlbumActivity lists.
 */
public final class PhotoStore {
    public static final PhotoStore INSTANCE = new PhotoStore();
    /** The preferences key of the apps list (JSON) and the one of the day it was fetched. */
    public static final String APPS = "apps";
    public static final String APPS_DAY = "apps_day";

    public static SharedPreferences preferences;
    public static int screenWidth;
    public static int screenHeight;
    public static List<String> photoPaths = new ArrayList<>();

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static void setPreferences(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    /** The day as the apps list's fetch day is kept. */
    public static String today() {
        // A fixed pattern and Locale.US give the same digits on every device, so the string
        // comparison in shouldDownload is stable; a new SimpleDateFormat is made on each call
        // because the class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** True when no apps list is kept yet, or it was not fetched today. */
    public boolean shouldDownload(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The empty default makes a list without a stored day count as stale; a list saved on one
        // day reads as stale the first time this runs on any later day.
        return !prefs.contains(APPS) || !today().equals(prefs.getString(APPS_DAY, ""));
    }

    public void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream; n can be smaller than the buffer, so only
        // n bytes are written each time. The caller closes both streams.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
