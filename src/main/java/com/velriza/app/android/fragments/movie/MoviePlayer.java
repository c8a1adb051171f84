package com.velriza.app.android.fragments.movie;

import android.support.v4.app.Fragment;

/**
 * The movie player screen, shown by TestFragment. Its content is still to be written.
 */
public class MoviePlayer extends Fragment {
}
