/*
 * Checks that the TestFragment activity puts a MoviePlayer in frag_main_layout and that the player
 * is resumed, with its view and surface_view on screen.
 */
package com.velriza.app.android;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.velriza.app.android.fragments.movie.MoviePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest {

    @Test
    public void playerTestScreenShowsMoviePlayer() {
        // TestFragment is set up as an activity here, so its support fragment manager holds the
        // player.
        TestFragment activity = Robolectric.setupActivity(TestFragment.class);
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.frag_main_layout);
        assertTrue(player instanceof MoviePlayer);
        assertTrue(player.isResumed() && player.getView().isShown());
        assertTrue(player.getView().findViewById(R.id.surface_view).isShown());
    }
}
