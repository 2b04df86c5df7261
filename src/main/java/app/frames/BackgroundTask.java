/*
 * Runs on the AsyncTask worker thread. It reads the whole response from the URL in the apps_url
 * string resource into memory and checks that it parses as a JSON array. It then commits the list
 * with today's date under the keys that PhotoStore.shouldDownload compares. Any failure is
 * reported through ErrorReportTask and yields false, and the preferences are left untouched.
 */
package app.frames;

import android.content.Context;
import android.os.AsyncTask;

import com.ixritro.news.paper.photo.frames.R;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the apps list (JSON) from the apps_url setting and keeps it, with the day, in the
 * preferences. A failed fetch keeps the old list. Result: whether a new list was kept.
 */
public final class BackgroundTask extends AsyncTask<String, Void, Boolean> {
    public final Context context;

    public BackgroundTask(Context context) {
        // Holding the application context keeps the task from holding on to an activity while the
        // request runs.
        this.context = context.getApplicationContext();
    }

    @Override
    public Boolean doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.apps_url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                PhotoStore.INSTANCE.copyStream(in, body);
            } finally {
                connection.disconnect();
            }
            // Parsing and re-serialising rejects a body that is not a JSON array before anything
            // is written.
            String apps = new JSONArray(body.toString("UTF-8")).toString();
            // Both keys go in one edit, so list and day change together; commit() writes
            // synchronously, which suits the worker thread, and its result becomes the task's
            // result.
            return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString(PhotoStore.APPS, apps).putString(PhotoStore.APPS_DAY, PhotoStore.today()).commit();
        } catch (Exception e) {
            new ErrorReportTask().execute("BackgroundTask", String.valueOf(e.getLocalizedMessage()));
            return Boolean.FALSE;
        }
    }
}
