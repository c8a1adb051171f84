/*
 * Hands a fixed list of MFragment pages to a ViewPager. getCount, getItem and getPageTitle all
 * read the same list, so position i is page i for the page, its content and its tab label.
 */
package com.velriza.app.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velriza.app.android.fragments.MFragment;

import java.util.List;

/**
 * Pages of the search results; each tab is titled with its fragment's title.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page order is the list order. Positions run from 0 to size-1.
     */
    private List<MFragment> fragments;

    public SearchPagerAdapter(FragmentManager fm, List<MFragment> fragments) {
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
        // A page whose MFragment title is null gives a null tab label.
        return fragments.get(position).getTitle();
    }
}
