/*
 * Checks the daily refresh of the app list kept in the app's private preferences.
 * PhotoStore.shouldDownload decides from the stored list and its day stamp. BackgroundTask must
 * report false, and leave both stored values as they were, when a fetch fails.
 */
package app.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import server.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened under the package name with MODE_PRIVATE, the same store that PhotoStore reads
     * through the context, so edits made here are what it sees.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    @Test
    public void shouldDownloadWhenNoListOrNotFetchedToday() {
        // With nothing stored yet, a download is wanted.
        assertTrue(new PhotoStore().shouldDownload(context));
        // commit() rather than apply(), so the write has finished before shouldDownload reads it.
        prefs.edit().putString(PhotoStore.APPS, "[]").putString(PhotoStore.APPS_DAY, PhotoStore.today()).commit();
        assertFalse(new PhotoStore().shouldDownload(context));
        // Only the day stamp goes stale while the "[]" list stays, so a true here comes from the
        // date alone.
        prefs.edit().putString(PhotoStore.APPS_DAY, "2000-01-01").commit();
        assertTrue(new PhotoStore().shouldDownload(context));
    }

    @Test
    public void failedFetchKeepsTheOldList() throws Exception {
        String old = "[{\"name\":\"Old\",\"url\":\"https://play.google.com/store/apps/details?id=com.example.old\"}]";
        prefs.edit().putString(PhotoStore.APPS, old).putString(PhotoStore.APPS_DAY, "2000-01-01").commit();
        Path file = Files.createTempFile("apps", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, "<html>not a list</html>");
        // The server gets a file holding HTML rather than a JSON list; get() blocks until the
        // task's boolean result is ready.
        HttpServer server = AppsServer.start(8765, file);
        try {
            assertFalse(new BackgroundTask(context).execute("").get());
        } finally {
            server.stop(0);
        }
        // Run again after the server has stopped, so an unreachable source must also give false.
        assertFalse(new BackgroundTask(context).execute("").get());
        // Both failures keep the old list and its old day, so a failed fetch neither clears the
        // list nor marks it as fetched today.
        assertEquals(old, prefs.getString(PhotoStore.APPS, ""));
        assertEquals("2000-01-01", prefs.getString(PhotoStore.APPS_DAY, ""));
    }
}
