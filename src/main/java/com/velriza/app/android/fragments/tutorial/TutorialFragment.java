/*
 * Shows the app tutorial as a pager of full-screen slides, one per drawable listed in the
 * tutorial_drawable array resource. While it is on screen, onResume turns off the left menu and
 * the action bar, and onDestroy turns both back on.
 */
package com.velriza.app.android.fragments.tutorial;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.tutorial.TutorialPagerAdapter;
import com.velriza.app.android.fragments.MFragment;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragment extends MFragment {
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tutorial_fragment, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();
        // An array of three drawables yields three slides, in array order; an entry that is not a
        // resource gives -1 as the image.
        TypedArray tutorialDrawables = getResources().obtainTypedArray(R.array.tutorial_drawable);
        for (int i = 0; i < tutorialDrawables.length(); i++) {
            fragments.add(TutorialSlideFragment.newInstance(tutorialDrawables.getResourceId(i, -1)));
        }
        // A TypedArray must be recycled once read; the loop above has already copied every ID out
        // of it.
        tutorialDrawables.recycle();
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        activity.setEnableLeftMenu(false);
        activity.setShowActionBar(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        activity.setEnableLeftMenu(true);
        activity.setShowActionBar(true);
        super.onDestroy();
    }
}
