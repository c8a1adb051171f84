package com.velriza.app.android.fragments.movie;

import android.os.Bundle;

import com.velriza.app.android.fragments.MFragment;

/**
 * The movie detail screen. extra carries the int "movieid". Loading and playing are still to be
 * written.
 */
public class MovieDetailsFragment extends MFragment {

    public static MovieDetailsFragment newInstance(Bundle extra) {
        MovieDetailsFragment fragment = new MovieDetailsFragment();
        fragment.extra = extra;
        return fragment;
    }

    public void getlinkPlay(int episode, int movieId) {
    }

    public void getDetails(int movieId) {
    }
}
