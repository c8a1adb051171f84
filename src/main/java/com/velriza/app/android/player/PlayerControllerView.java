/*
 * Abstract controller that drives a MediaController.MediaPlayerControl. Subclasses supply
 * onFullScreen. The host sets the player with setMediaPlayer and an anchor with setAnchorView
 * before calling show. Two Runnables posted on the view itself do the timing: progressRunnable
 * refreshes and reposts itself every second while the controls are shown, and hideRunnable hides
 * them after show's timeout; hide cancels both. While attached to a MainActivity, the controller
 * also receives its orientation changes.
 */
package com.velriza.app.android.player;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;

/**
 * The bar of controls over a player: play/pause, the elapsed time, a seek bar with the length
 * (left out for live streams, whose length is unknown) and a full screen button. It lies at the
 * bottom of its anchor, shows only once it has one, and refreshes its time every second while
 * shown. Its buttons are disabled until setEnabled(true), which the screens call once a player is set.
 */
public abstract class PlayerControllerView extends LinearLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MainActivity.OrientationChangeListener {

    private MediaController.MediaPlayerControl player;
    private ImageButton btnPlay;
    private ImageButton btnFullScreen;
    private SeekBar seekBar;
    private TextView tvTime;
    private TextView tvDuration;
    private boolean fullScreen;
    /**
     * True while the user drags the seek bar; updateProgress then leaves the bar and the time
     * alone so the thumb does not jump back.
     */
    private boolean dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so the refresh keeps running until hide or a new show removes it.
            postDelayed(this, 1000);
        }
    };

    public PlayerControllerView(Context context, int layoutResId) {
        super(context);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts hidden; show makes it visible.
        setVisibility(GONE);
        inflate(context, layoutResId, this);
        btnPlay = (ImageButton) findViewById(R.id.ctrl_play);
        btnFullScreen = (ImageButton) findViewById(R.id.ctrl_full_screen);
        seekBar = (SeekBar) findViewById(R.id.ctrl_seek);
        tvTime = (TextView) findViewById(R.id.ctrl_time);
        tvDuration = (TextView) findViewById(R.id.ctrl_duration);
        btnPlay.setOnClickListener(this);
        btnFullScreen.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Disables every child until a player is available.
        setEnabled(false);
    }

    /** Called by the full screen button with the state asked for. */
    protected abstract void onFullScreen(boolean fullScreen);

    public void setAnchorView(FrameLayout anchor) {
        // A view can have only one parent, so it is detached from any earlier anchor first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    // While the controller is on screen, turning the device goes in and out of full screen.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).setOrientationChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).removeOrientationListener();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onOrientationChange(int orientation) {
        // ROTATION_90 counts as full screen and any other rotation as not; a request is made only
        // when that differs from the current state.
        if ((orientation == Surface.ROTATION_90) != fullScreen) {
            // fullScreen itself changes only through setZoomOutIn, so the host must report the new
            // state back or this check keeps firing.
            onFullScreen(!fullScreen);
        }
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reaches direct children only.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /** Hides the controls again after timeoutMs, unless it is 0. */
    public void show(int timeoutMs) {
        // Without an anchor there is nothing to show on.
        if (getParent() == null) {
            return;
        }
        setVisibility(VISIBLE);
        // Removing the callback before running it keeps a single progress loop when show is called
        // repeatedly.
        removeCallbacks(progressRunnable);
        progressRunnable.run();
        // Each show restarts the hide countdown; with 0 the controls stay until hide is called.
        removeCallbacks(hideRunnable);
        if (timeoutMs > 0) {
            postDelayed(hideRunnable, timeoutMs);
        }
    }

    public void hide() {
        setVisibility(GONE);
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** 1 when the player is full screen, 0 when it is not. */
    public void setZoomOutIn(int zoom) {
        fullScreen = zoom == 1;
        btnFullScreen.setImageResource(fullScreen ? R.drawable.ic_ctrl_fullscreen_exit
                : R.drawable.ic_ctrl_fullscreen);
    }

    @Override
    public void onClick(View v) {
        if (v == btnFullScreen) {
            onFullScreen(!fullScreen);
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // Refreshes the play/pause icon at once instead of up to a second later.
        updateProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags update the time, which shows the target position; progress is in
            // milliseconds, e.g. 125000 shows "02:05".
            tvTime.setText(DateUtils.formatElapsedTime(progress / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        // Keeps the controls up during the drag.
        removeCallbacks(hideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        // Seeks once, on release, and then restarts a 3-second hide timer.
        player.seekTo(seekBar.getProgress());
        show(3000);
    }

    private void updateProgress() {
        // Without a player nothing is read; during a drag the user's position is kept.
        if (player == null || dragging) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        btnPlay.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        tvTime.setText(DateUtils.formatElapsedTime(position / 1000));
        // A length of 0 or less hides the bar and the length label but keeps their space, because
        // INVISIBLE still takes part in layout.
        seekBar.setVisibility(duration > 0 ? VISIBLE : INVISIBLE);
        tvDuration.setVisibility(duration > 0 ? VISIBLE : INVISIBLE);
        if (duration > 0) {
            // The bar's range is in milliseconds, matching the seekTo call in onStopTrackingTouch.
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            tvDuration.setText(DateUtils.formatElapsedTime(duration / 1000));
        }
    }
}
