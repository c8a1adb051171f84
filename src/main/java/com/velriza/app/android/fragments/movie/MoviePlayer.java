/*
 * Shows an HLS stream in a fragment. play() stores the link and builds a fresh DemoPlayer from an
 * HlsRendererBuilder, and that player's state, error and size callbacks drive the progress bar,
 * the controller and the surface's aspect ratio. The position is saved in playerPosition whenever
 * the player is released, so onPause followed by onResume rebuilds the player at the same point,
 * while play() starts a new link from zero. The controller shares the player's MediaPlayerControl
 * and is toggled by taps on the root view.
 */
package com.velriza.app.android.fragments.movie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;
import com.velriza.app.android.R;
import com.velriza.app.android.player.DemoPlayer;
import com.velriza.app.android.player.DemoUtil;
import com.velriza.app.android.player.HlsRendererBuilder;
import com.velriza.app.android.player.PlayerControllerView;

/**
 * Plays an HLS link given to play(); until then it shows a black frame. It needs only a
 * FragmentActivity, so TestFragment can show it too. A tap shows the controls. It stops when
 * paused and starts again where it was when resumed.
 */
public class MoviePlayer extends Fragment implements SurfaceHolder.Callback, DemoPlayer.Listener {

    private VideoSurfaceView surfaceView;
    private ProgressBar progressBar;
    private PlayerControllerView mediaController;
    private DemoPlayer player;
    private String link;
    /**
     * Written by releasePlayer and read by preparePlayer's seek; play() resets it to 0 after
     * releasing, so a new link starts at the beginning.
     */
    private long playerPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.movie_player, null);
        surfaceView = (VideoSurfaceView) root.findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        mediaController = new PlayerControllerView(getActivity(), R.layout.tv_controller) {
            @Override
            protected void onFullScreen(boolean fullScreen) {
            }
        };
        // The movie screen keeps its details beside the player, so there is no full screen.
        mediaController.findViewById(R.id.ctrl_full_screen).setVisibility(View.GONE);
        mediaController.setAnchorView(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show(3000);
                }
            }
        });
        return root;
    }

    public void play(String link) {
        this.link = link;
        // Release must come first because it writes the old player's position into playerPosition;
        // the reset to 0 on the next line has to follow it.
        releasePlayer();
        playerPosition = 0;
        preparePlayer();
    }

    private void preparePlayer() {
        player = new DemoPlayer(new HlsRendererBuilder(DemoUtil.getUserAgent(getActivity()), link, null));
        // The listener is added before prepare(), which reports PREPARING, so that first state
        // reaches this fragment and shows the progress bar.
        player.addListener(this);
        player.seekTo(playerPosition);
        mediaController.setMediaPlayer(player.getPlayerControl());
        mediaController.setEnabled(true);
        player.prepare();
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(true);
    }

    private void releasePlayer() {
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // link is null until play() runs, so a resume before any play() builds nothing; a non-null
        // player means one is already running and must not be duplicated.
        if (link != null && player == null) {
            preparePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // DemoPlayer reports PREPARING for as long as the renderers are being built, so the bar
        // covers both that wait and later buffering.
        progressBar.setVisibility(playbackState == ExoPlayer.STATE_PREPARING
                || playbackState == ExoPlayer.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (playbackState == ExoPlayer.STATE_ENDED) {
            mediaController.show(0);
        }
    }

    @Override
    public void onErrorPlayer(Exception e) {
        mediaController.show(0);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        // Example: 1280x720 with a pixel ratio of 1 gives 1280/720 ≈ 1.78. A height of 0 would
        // make the float division infinite or NaN, so 1 is used instead.
        surfaceView.setVideoWidthHeightRatio(height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface may be created after preparePlayer already ran, so it is handed to the
        // running player here as well.
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.blockingClearSurface();
        }
    }
}
