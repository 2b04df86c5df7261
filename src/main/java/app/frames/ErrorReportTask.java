package app.frames;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Posts an error report with the app name, version and device details.
 * Params: [0] class name, [1] error message. Result: whether the report went out.
 */
public final class ErrorReportTask
        extends AsyncTask {
    @Override
    public Object doInBackground(Object[] params) {
        // execute is mostly given an Object[] of strings: copied into the String[] the cast needs.
        params = Arrays.copyOf(params, params.length, String[].class);
        // The cast requires execute to be given a String[]; with fewer than two entries the index
        // throws, the catch runs and the result is FALSE.
        String[] strings = (String[]) params;
        Boolean result;
        try {
            // Each key and value is URL-encoded on its own, so an '&' or '=' inside a message
            // cannot split the form body.
            String dataLine = URLEncoder.encode("appname", "UTF-8") + '=' + URLEncoder.encode(PhotoStore.getPreferences().getString("appname", "") + " (" + PhotoStore.getPreferences().getString("version", "") + ')', "UTF-8");
            dataLine = dataLine + '&' + URLEncoder.encode("classname", "UTF-8") + '=' + URLEncoder.encode(strings[0], "UTF-8");
            // URLEncoder.encode throws on null, and getLocalizedMessage may return null; that case
            // also ends in the catch with FALSE.
            dataLine = dataLine + '&' + URLEncoder.encode("error", "UTF-8") + '=' + URLEncoder.encode(strings[1], "UTF-8");
            dataLine = dataLine + '&' + URLEncoder.encode("brand", "UTF-8") + '=' + URLEncoder.encode(Build.BRAND, "UTF-8");
            dataLine = dataLine + '&' + URLEncoder.encode("model", "UTF-8") + '=' + URLEncoder.encode(Build.MODEL, "UTF-8");

            URL url = new URL("https://reports.example/rkr/error.php");
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(25000);
            conn.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(dataLine);
            wr.flush();
            wr.close();

            // Opening the input stream sends the request; the response is not read.
            new BufferedReader(new InputStreamReader(conn.getInputStream())).close();
            result = Boolean.TRUE;
        } catch (Exception e) {
            // Any failure, whether network, encoding or a bad cast, comes back as FALSE and is
            // never thrown.
            result = Boolean.FALSE;
        }
        return result;
    }
}
