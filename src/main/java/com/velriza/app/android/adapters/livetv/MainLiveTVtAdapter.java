/*
 * Hands the TV home pages to a ViewPager from a list, with position i as page i. Each tab label is
 * picked from the page fragment's class, not read from the page.
 */
package com.velriza.app.android.adapters.livetv;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velriza.app.android.fragments.livetv.ChannelFragment;
import com.velriza.app.android.fragments.livetv.EventFragment;

import java.util.List;

/**
 * Pages of the TV home. The pages carry no titles, so each tab is named after the kind of page.
 */
public class MainLiveTVtAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainLiveTVtAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // The checks run in order: EventFragment first, then ChannelFragment. Every other entry,
        // including a null one, gets the third label.
        if (fragment instanceof EventFragment)
            return "Sự kiện";
        if (fragment instanceof ChannelFragment)
            return "Kênh";
        return "Yêu thích";
    }
}
