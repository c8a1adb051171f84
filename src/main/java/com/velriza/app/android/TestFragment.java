/*
 * Test screen that switches the window to full screen, keeps the display on and places a new
 * MoviePlayer fragment into frag_main_layout. The window flags are set before setContentView
 * inflates the layout.
 */
package com.velriza.app.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.velriza.app.android.fragments.movie.MoviePlayer;

public class TestFragment extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Full screen
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Activity always on
        setContentView(R.layout.test_activity);

        // replace instead of add, so on recreation the restored player in frag_main_layout is
        // swapped out rather than stacked under a second one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MoviePlayer moviePlayer = new MoviePlayer();
        ft.replace(R.id.frag_main_layout, moviePlayer);
        ft.commit();
    }
}
