/* Stand-in for the app framework's request wrapper (com.viterbi.common, not served). */
package com.viterbi.common.api;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Observable;

public class ApiWrapper {
    /** GETs url when subscribed and yields its JSON body parsed into maps, lists and values. */
    public Observable<Object> commonRequest_get_object(String url) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Object.class);
            } finally {
                connection.disconnect();
            }
        });
    }
}
