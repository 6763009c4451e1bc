/*
 * Sends one ad-view report per call as a URL-encoded form POST on a new thread, so the caller
 * never blocks on the network; the server's answer, or the IOException, only reaches the log, and
 * nothing is returned or retried.
 */
package com.android.boot;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reports ad views to the game's server.
 */
public class PostRequestUtil {

    private static final String TAG = "PostRequestUtil";

    /** The server's ad-count address; MainActivity sets it from R.string.ad_count_url. */
    public static String url;

    /**
     * POSTs one view (type 1 rewarded, 2 interstitial) on a new thread and logs the answer or the
     * failure.
     */
    public static void getAdCount(String token, String user_id, int type, String imei) {
        // Read once at call time, so a later change to url does not redirect a report that has
        // already started.
        final String address = url;
        new Thread(() -> {
            try {
                // Example: token null, user_id "u 1", type 2 and imei "abc" give
                // token=null&user_id=u+1&type=2&imei=abc.
                String body = "token=" + encode(token) + "&user_id=" + encode(user_id)
                        + "&type=" + type + "&imei=" + encode(imei);
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Connecting and reading each give up after 5 s and land in the catch below.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                // For an HTTP error status getInputStream throws, so such an answer is logged as a
                // failure and not read.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        answer.write(buffer, 0, n);
                    }
                }
                Log.i(TAG, "getAdCount answer: " + answer.toString("UTF-8"));
            } catch (IOException e) {
                Log.e(TAG, "getAdCount failed", e);
            }
        }).start();
    }

    private static String encode(String value) throws IOException {
        // String.valueOf makes a null argument the text "null" instead of throwing.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
