/*
 * Displays one tutorial image fitted to the screen, with a skip control that leaves the tutorial.
 * The drawable ID set by newInstance is decoded through Utilities at the screen's pixel size.
 * Tapping skip swaps in MainHomeFragment and then calls Utilities.saveTutorial.
 */
package com.velriza.app.android.fragments.tutorial;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.utils.Utilities;

public class TutorialSlideFragment extends MFragment {
    /**
     * Holds the drawable resource ID from newInstance, kept only in this field and not in the
     * arguments.
     */
    private int image;

    public static TutorialSlideFragment newInstance(int image) {
        TutorialSlideFragment fragment = new TutorialSlideFragment();
        fragment.image = image;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tutorial_slide_fragment, null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
        View btnSkip = rootView.findViewById(R.id.tv_skip);
        Point size = Utilities.getScreenSize(activity);
        // The screen width and height are passed as the requested size, so the decoded bitmap is
        // sized for the display.
        Bitmap bitmap = Utilities.decodeSampledBitmapFromResource(activity.getResources(), image, size.x, size.y);
        iv.setImageBitmap(bitmap);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainHomeFragment mainHomeFragment = new MainHomeFragment();
                activity.replaceFragment(mainHomeFragment, "main home fragment", null, false);
                Utilities.saveTutorial(activity);
            }
        });
        return rootView;
    }
}
