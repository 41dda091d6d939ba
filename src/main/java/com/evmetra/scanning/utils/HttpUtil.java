/*
 * Sends one form-encoded POST with the access token in the query string and returns the reply body
 * decoded as UTF-8.
 */
package com.evmetra.scanning.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    /** Posts the form params to url?access_token=accessToken and returns the answer's body. */
    public static String post(String url, String accessToken, String params) throws Exception {
        // accessToken is appended without URL encoding, and params is sent as given, so both must
        // already be encoded for a query and a form.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException when the status is 400 or above, so the caller gets an
        // exception, not the error body. disconnect still runs in finally.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
