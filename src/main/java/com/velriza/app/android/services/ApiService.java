/*
 * Runs each request on a cached thread pool that is created in onCreate and shut down with
 * interrupts in onDestroy. The service publishes itself through the static instance, so callers
 * use requestAPI without binding. execute is the whole pipeline: it builds the URL or form body,
 * connects, reads a 2xx body, then parses the JSON envelope and chooses the callbacks. After
 * onPreExecute, at most one outcome follows: onNetworkError, onError, or onSuccess plus
 * onPostExecute. An interrupted thread gets none of them.
 */
package com.velriza.app.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends the app's requests. A request Bundle holds "request_method" (0 GET with the params in the
 * query, 1 POST form), "request_url" and "request_params" (a Map); other keys are ignored.
 * Replies are {"e": code, "r": payload}: e == 0 gives onSuccess(JSON text of r) then
 * onPostExecute, any other e gives onError(e, message). Callbacks run on the worker thread.
 */
public class ApiService extends Service {
    /**
     * In milliseconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Set in onCreate and cleared in onDestroy; SplashActivity waits for it.
     */
    public static ApiService instance;

    private ExecutorService executor;

    public interface ServiceCallback {
        void onPreExecute();

        void onSuccess(String result);

        void onError(int code, String message);

        void onNetworkError();

        void onPostExecute();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newCachedThreadPool();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        // shutdownNow interrupts running requests, which then skip their remaining callbacks.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; callers reach the service through instance.
        return null;
    }

    /**
     * The returned Future completes after the last callback has run; cancelling it while the
     * request is under way drops the callbacks that remain.
     */
    public Future<?> requestAPI(final Bundle request, final ServiceCallback callback) {
        // Cancelling the Future with interruption sets the worker's interrupt flag, which execute
        // checks.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                execute(request, callback);
            }
        });
    }

    private void execute(Bundle request, ServiceCallback callback) {
        callback.onPreExecute();
        int code;
        String body = null;
        String message;
        HttpURLConnection connection = null;
        try {
            // A missing key reads as 0, so a request defaults to GET.
            boolean post = request.getInt("request_method") == 1;
            String url = request.getString("request_url");
            String query = encode((Map<String, ?>) request.getSerializable("request_params"));
            if (!post && query.length() > 0) {
                // Joins with & when the URL already has a query, e.g. "/list?page=2" plus "q=a"
                // gives "/list?page=2&q=a".
                url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            // Only 2xx bodies are read; for any other code body stays null, and the HTTP code and
            // reason go to onError.
            if (code / 100 == 2) {
                body = read(connection.getInputStream());
            }
        } catch (IOException e) {
            // When the thread was interrupted, the failure is treated as a cancellation and no
            // callback runs.
            if (!Thread.currentThread().isInterrupted()) {
                callback.onNetworkError();
            }
            return;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return in the catch.
                connection.disconnect();
            }
        }

        // A cancel that arrives after the response was read still suppresses all later callbacks.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (body == null) {
            callback.onError(code, message);
            return;
        }

        JsonObject json = null;
        try {
            // Malformed JSON or a reply that is not an object leaves json null and ends as
            // onError(-1, "invalid response").
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
        }
        JsonElement e = json == null ? null : json.get("e");
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            callback.onError(-1, "invalid response");
            return;
        }

        JsonElement r = json.get("r");
        if (e.getAsInt() != 0) {
            // The error text is r when it is a string, else the "m" field, else "", e.g.
            // {"e":3,"r":"expired"} gives onError(3, "expired").
            JsonElement m = r != null && r.isJsonPrimitive() && r.getAsJsonPrimitive().isString() ? r : json.get("m");
            callback.onError(e.getAsInt(), m == null || m.isJsonNull() ? "" : m.getAsString());
            return;
        }
        // r is passed as JSON text: a string payload keeps its quotes, and a missing r becomes
        // "null".
        callback.onSuccess(String.valueOf(r));
        callback.onPostExecute();
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with &, e.g. {q: "a b"} gives "q=a+b".
     * Values go through String.valueOf, so null becomes "null", and an empty map gives "".
     */
    private static String encode(Map<String, ?> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Reads to the end and decodes the bytes as UTF-8, whatever charset the response declares.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
