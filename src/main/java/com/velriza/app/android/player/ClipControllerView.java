/*
 * Extends the shared player controls with a favourite button tied to a ClipDetailFragment. The
 * star reflects the fragment's clipDetail, and taps call the fragment's add or remove methods. The
 * full-screen button is forwarded to the fragment.
 */
package com.velriza.app.android.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.velriza.app.android.R;
import com.velriza.app.android.fragments.clip.ClipDetailFragment;

/** The controls of the clip player, with a favourite toggle for the clip. */
public class ClipControllerView extends PlayerControllerView {

    private final ClipDetailFragment fragment;
    private final ImageButton btnFavorite;

    public ClipControllerView(Context context, ClipDetailFragment fragment) {
        super(context, R.layout.clip_controller);
        this.fragment = fragment;
        btnFavorite = (ImageButton) findViewById(R.id.ctrl_favorite);
        // Clicks on the star come to this class's onClick, which hands every other view to the
        // parent's handler.
        btnFavorite.setOnClickListener(this);
    }

    @Override
    protected void onFullScreen(boolean fullScreen) {
        fragment.toggleFullScreen(fullScreen);
    }

    /** Shows whether the clip is a favourite; the clip's details may not be loaded yet. */
    public void setData() {
        btnFavorite.setImageResource(isFavorite() ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
    }

    @Override
    public void onClick(View v) {
        if (v != btnFavorite) {
            super.onClick(v);
        } else if (isFavorite()) {
            fragment.removeFavorite();
        } else if (fragment.clipDetail != null) {
            fragment.addFavorite();
        }
    }

    private boolean isFavorite() {
        // Only the value 1 counts as favourite. A value of 0 or any other value, or details that
        // are not loaded, shows the empty star.
        return fragment.clipDetail != null && fragment.clipDetail.getIsFavorite() == 1;
    }
}
