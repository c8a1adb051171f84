/*
 * Fills the shared controller with the tv_controller layout and passes each full-screen request to
 * the TVDetailsFragment given to the constructor.
 */
package com.velriza.app.android.player;

import android.content.Context;

import com.velriza.app.android.R;
import com.velriza.app.android.fragments.livetv.TVDetailsFragment;

/** The controls of the live TV player. */
public class TVControllerView extends PlayerControllerView {

    private final TVDetailsFragment fragment;

    public TVControllerView(Context context, TVDetailsFragment fragment) {
        super(context, R.layout.tv_controller);
        this.fragment = fragment;
    }

    @Override
    protected void onFullScreen(boolean fullScreen) {
        // The fragment performs the switch; the button's icon changes only when setZoomOutIn is
        // called.
        fragment.toggleFullScreen(fullScreen);
    }
}
