/*
 * Sits between the player screens and ExoPlayer. prepare() marks the player as building and hands
 * it to a RendererBuilder, which answers through onRenderers or onRenderersError. Both answers are
 * posted to the main looper and take effect only while building is still true. reportState
 * combines ExoPlayer's state with the building flag, passes changed (playWhenReady, state) pairs
 * to the listeners, and sends the stored video size once per prepare at the first READY. release()
 * clears every listener and the building flag, so late builder answers and state changes reach no
 * one.
 */
package com.velriza.app.android.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps the ExoPlayer for the player screens. A RendererBuilder learns the stream's duration and
 * video size (from any thread); the player is then prepared with them. Every callback comes on
 * the UI thread. A state is reported only when the pair (playWhenReady, state) changes, and while
 * the renderers are being built the state is PREPARING, never IDLE.
 */
public class DemoPlayer implements ExoPlayer.Listener {

    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onErrorPlayer(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio);
    }

    public interface TextListener {
        void onText(String text);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(Map<String, Object> metadata);
    }

    public interface InfoListener {
        void onLoadCompleted(String url, long bytes, long elapsedMs);
    }

    public interface InternalErrorListener {
        void onLoadError(Exception e);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player = new ExoPlayer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may be added while callbacks are being delivered without
     * breaking the loop over the list.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;
    /**
     * True from prepare() until the builder answers or release() runs; it turns a second or late
     * builder answer into a no-op.
     */
    private boolean building;
    private boolean lastReportedPlayWhenReady;
    /**
     * Last pair sent to listeners. They start as false and 0, so the first report is sent only if
     * the pair differs from that.
     */
    private int lastReportedState;
    private int videoWidth;
    private int videoHeight;
    /**
     * Reset by each prepare(), so the size is announced again for a new preparation.
     */
    private boolean videoSizeReported;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player.addListener(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    // Text and ID3 metadata would come from the media segments, which are never read.
    public void setTextListener(TextListener listener) {
    }

    public void setMetadataListener(Id3MetadataListener listener) {
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        // Returns a new adapter on each call; every adapter reads the same ExoPlayer.
        return new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                setPlayWhenReady(true);
            }

            @Override
            public void pause() {
                setPlayWhenReady(false);
            }

            @Override
            public int getDuration() {
                return (int) player.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return (int) player.getCurrentPosition();
            }

            @Override
            public void seekTo(int timeMillis) {
                player.seekTo(timeMillis);
            }

            @Override
            public boolean isPlaying() {
                // Returns the wish to play, not actual playback, so it is true while buffering or
                // before preparation ends.
                return player.getPlayWhenReady();
            }

            @Override
            public int getBufferPercentage() {
                return player.getBufferedPercentage();
            }

            @Override
            public boolean canPause() {
                // Pause and both seek directions are offered only when the duration is above zero.
                return player.getDuration() > 0;
            }

            @Override
            public boolean canSeekBackward() {
                return player.getDuration() > 0;
            }

            @Override
            public boolean canSeekForward() {
                return player.getDuration() > 0;
            }

            @Override
            public int getAudioSessionId() {
                return 0;
            }
        };
    }

    // No frames are decoded, so there is nothing to draw on the surface and no video renderer to
    // switch off in the background.
    public void setSurface(Surface surface) {
    }

    public void blockingClearSurface() {
    }

    public void setBackgrounded(boolean backgrounded) {
    }

    /** No alternative tracks are known. */
    public int[] getTracks(int type) {
        return null;
    }

    public void selectTrack(int type, int index) {
    }

    public void prepare() {
        building = true;
        videoSizeReported = false;
        // Reported before the builder runs, so listeners see PREPARING first; the builder's
        // answers are posted and handled later.
        reportState();
        rendererBuilder.buildRenderers(this);
    }

    /** Called by the builder with the stream's duration (or ExoPlayer.UNKNOWN_TIME) and video size. */
    void onRenderers(final long durationMs, final int width, final int height) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the result if release() or an earlier answer has already ended building.
                if (building) {
                    building = false;
                    videoWidth = width;
                    videoHeight = height;
                    // The size is stored now but sent only by reportState, once the player reaches
                    // READY.
                    player.prepare(durationMs);
                }
            }
        });
    }

    void onRenderersError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (building) {
                    // building is cleared before reportState, so the reported state is the
                    // player's own and no longer PREPARING.
                    building = false;
                    reportState();
                    for (Listener listener : listeners) {
                        listener.onErrorPlayer(e);
                    }
                    if (internalErrorListener != null) {
                        internalErrorListener.onLoadError(e);
                    }
                }
            }
        });
    }

    void onLoadCompleted(final String url, final long bytes, final long elapsedMs) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    infoListener.onLoadCompleted(url, bytes, elapsedMs);
                }
            }
        });
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        building = false;
        // With the listeners cleared, no callback reaches a screen after it has released the
        // player, even from a post that is already queued.
        listeners.clear();
        infoListener = null;
        internalErrorListener = null;
        player.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        reportState();
    }

    private void reportState() {
        boolean playWhenReady = player.getPlayWhenReady();
        // While building, the player's own state is hidden behind PREPARING.
        int state = building ? ExoPlayer.STATE_PREPARING : player.getPlaybackState();
        // Example: if setPlayWhenReady(true) leads to (true, READY) twice in a row, listeners get
        // it only once, because the second pair equals the last reported one.
        if (playWhenReady != lastReportedPlayWhenReady || state != lastReportedState) {
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedState = state;
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, state);
            }
        }
        // Sent once per prepare(), at the first READY with both sizes positive. The pixel aspect
        // ratio passed is always 1, so a 1280x720 stream reaches MoviePlayer as the ratio
        // 1280/720.
        if (state == ExoPlayer.STATE_READY && !videoSizeReported && videoWidth > 0 && videoHeight > 0) {
            videoSizeReported = true;
            for (Listener listener : listeners) {
                listener.onVideoSizeChanged(videoWidth, videoHeight, 1f);
            }
        }
    }
}
