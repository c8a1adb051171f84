// Stand-in for ExoPlayer r1's com.google.android.exoplayer.ExoPlayer (interface + Factory in the
// real library). No media is read or decoded: it keeps the player's state machine and a position
// that advances with SystemClock.uptimeMillis() while playing, on a Handler of the main looper.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    public static final long UNKNOWN_TIME = -1;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = UNKNOWN_TIME;
    private long position;
    private long anchorTime;

    // PREPARING -> BUFFERING -> READY, one message per step.
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PREPARING) {
                setState(STATE_BUFFERING);
                handler.post(step);
            } else if (state == STATE_BUFFERING) {
                anchorTime = SystemClock.uptimeMillis();
                setState(STATE_READY);
                scheduleEnd();
            }
        }
    };

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration;
            setState(STATE_ENDED);
        }
    };

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** durationMs, or UNKNOWN_TIME for a live stream, which never ends. */
    public void prepare(long durationMs) {
        duration = durationMs;
        setState(STATE_PREPARING);
        handler.post(step);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            position = getCurrentPosition();
            anchorTime = SystemClock.uptimeMillis();
            this.playWhenReady = playWhenReady;
            scheduleEnd();
            notifyListeners();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            handler.removeCallbacks(end);
            setState(STATE_BUFFERING);
            handler.post(step);
        }
    }

    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) {
            return position;
        }
        long pos = position + SystemClock.uptimeMillis() - anchorTime;
        return duration == UNKNOWN_TIME ? pos : Math.min(pos, duration);
    }

    public long getDuration() {
        return duration;
    }

    /** Nothing is read ahead, so what is buffered is what has been played. */
    public int getBufferedPercentage() {
        return duration <= 0 ? 0 : (int) (getCurrentPosition() * 100 / duration);
    }

    public int getPlaybackState() {
        return state;
    }

    /** Goes back to IDLE silently: listeners are dropped first. */
    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        position = getCurrentPosition();
        setState(STATE_IDLE);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady && duration != UNKNOWN_TIME) {
            handler.postDelayed(end, duration - getCurrentPosition());
        }
    }

    private void setState(int state) {
        this.state = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
