/*
 * Receives player, info and internal-error callbacks and writes each to the Android log.
 * startSession must run first: the state, load and error lines are stamped relative to it, and
 * before it runs the start field is 0.
 */
package com.velriza.app.android.player;

import android.os.SystemClock;
import android.util.Log;

/** Logs the player's events with the time since the session started. */
public class EventLogger implements DemoPlayer.Listener, DemoPlayer.InfoListener,
        DemoPlayer.InternalErrorListener {

    private static final String TAG = "EventLogger";

    /**
     * Read from elapsedRealtime, a monotonic clock, so changes to the wall clock do not shift
     * logged times.
     */
    private long sessionStartTimeMs;

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    public void endSession() {
        Log.d(TAG, "end [" + time() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + time() + ", " + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onErrorPlayer(Exception e) {
        Log.e(TAG, "playerFailed [" + time() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        // This line carries no timestamp, unlike the others.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + ", " + pixelWidthAspectRatio + "]");
    }

    @Override
    public void onLoadCompleted(String url, long bytes, long elapsedMs) {
        Log.d(TAG, "loadEnd [" + time() + ", " + url + ", " + bytes + " bytes, " + elapsedMs + " ms]");
    }

    @Override
    public void onLoadError(Exception e) {
        Log.e(TAG, "loadError [" + time() + "]", e);
    }

    private String time() {
        // Milliseconds since startSession, e.g. a start at 5000 and a current time of 7250 give
        // "2250".
        return String.valueOf(SystemClock.elapsedRealtime() - sessionStartTimeMs);
    }
}
