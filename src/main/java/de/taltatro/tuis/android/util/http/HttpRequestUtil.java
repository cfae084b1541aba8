/*
 * Fetches a URL off the main thread and hands the body, or JSON parsed from it, to a callback.
 * doRequest reads the whole body as text and reports either the exception or the text. The two
 * JSON methods wrap that callback, parse the text and pass a parse failure on as an error. Every
 * callback runs on the worker thread, since all calls come from doInBackground.
 */
package de.taltatro.tuis.android.util.http;

import android.os.AsyncTask;

import de.taltatro.tuis.android.util.Callback;
import de.taltatro.tuis.android.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {
    private static Logger log = Logger.get(HttpRequestUtil.class);

    public static void getJsonObject(final String url, final Callback<JSONObject> callback) {
        doRequest(url, new Callback<String>() {
            @Override
            public void onFinish(Exception ex, String data) {
                if (ex != null) {
                    callback.onFinish(ex, null);
                } else {
                    // A body that is not a JSON object, such as "[1,2]", makes the constructor
                    // throw and is reported as an error.
                    try {
                        callback.onFinish(null, new JSONObject(data));
                    } catch (JSONException e) {
                        callback.onFinish(e, null);
                    }
                }
            }
        });
    }

    public static void getJsonArray(final String url, final Callback<JSONArray> callback) {
        doRequest(url, new Callback<String>() {
            @Override
            public void onFinish(Exception ex, String data) {
                if (ex != null) {
                    callback.onFinish(ex, null);
                } else {
                    try {
                        callback.onFinish(null, new JSONArray(data));
                    } catch (JSONException e) {
                        callback.onFinish(e, null);
                    }
                }
            }
        });
    }

    private static void doRequest(final String url, final Callback<String> callback) {
        // The thread pool lets several requests run at once instead of queueing on AsyncTask's
        // serial default.
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                String result;

                try {
                    log.debug("Sending request to %s", url);
                    URL requestUrl = new URL(url);
                    urlConnection = (HttpURLConnection) requestUrl.openConnection();
                    // An HTTP error status makes getInputStream throw, so it reaches the callback
                    // as an exception.
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine drops line endings, so each line gets "\n" back; "a\r\nb"
                        // becomes "a\nb\n".
                        sb.append(line + "\n");
                    }

                    result = sb.toString();
                    log.debug("Received response from %s, data: %s", url, result);
                } catch (Exception e) {
                    // Returning here skips the success call below; the finally block still
                    // disconnects.
                    callback.onFinish(e, null);
                    return null;
                } finally  {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // Outside the try, so a failing callback is not called a second time as an error.
                callback.onFinish(null, result);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
