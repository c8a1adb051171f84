/*
 * Builds and queues the streaming log request. The track's fields become a POST form sent to the
 * logging URL from the in-memory Config. The returned Future is added to the caller's list, where
 * the caller can cancel it.
 */
package com.velriza.app.android.utils;

import android.os.Bundle;

import com.velriza.app.android.models.movieplay.TrackStreaming;
import com.velriza.app.android.services.ApiService;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

public final class RequestUtils {

    /**
     * The streaming log ignores its reply.
     */
    private static final ApiService.ServiceCallback IGNORE = new ApiService.ServiceCallback() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onNetworkError() {
        }

        @Override
        public void onPostExecute() {
        }
    };

    private RequestUtils() {
    }

    /**
     * POSTs the record's fields, under their own names, to the Config's LogLink.
     */
    public static void sendTrackStreaming(ApiService apiService, List<Future<?>> futures, TrackStreaming track) {
        // A getter that returns null becomes the text "null" when ApiService encodes the form.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", track.getContent());
        params.put("contenttype", track.getContenttype());
        params.put("itemid", track.getItemid());
        params.put("model", track.getModel());
        params.put("os", track.getOs());
        params.put("msisdn", track.getMsisdn());
        params.put("type", track.getType());
        params.put("itemtype", track.getItemtype());

        Bundle bundle = new Bundle();
        bundle.putInt("request_method", 1);
        // Needs the Config to be set in Utilities; without it this line throws a
        // NullPointerException.
        bundle.putString("request_url", Utilities.getConfig().getLogLink());
        bundle.putSerializable("request_params", params);
        // With IGNORE, no result or failure reaches the caller; only the Future tracks the
        // request.
        futures.add(apiService.requestAPI(bundle, IGNORE));
    }
}
