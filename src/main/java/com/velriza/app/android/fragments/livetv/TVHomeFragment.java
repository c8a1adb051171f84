/*
 * Hosts three live TV tabs: events, channels and favorites, in a ViewPager with a sliding tab
 * strip. It builds the child fragments, links the channel tab to the favorites tab so additions
 * reach it, and opens on the page passed to newInstance. Lifecycle callbacks are logged, and on
 * detach the child fragment manager is cleared through reflection.
 */
package com.velriza.app.android.fragments.livetv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.livetv.MainLiveTVtAdapter;
import com.velriza.app.android.customview.SlidingTabLayout;
import com.velriza.app.android.fragments.MFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TVHomeFragment extends MFragment {
    private List<Fragment> listFragment;
    ViewPager viewPager;
    MainLiveTVtAdapter fragmentPagerAdapter;
    SlidingTabLayout slidingTabLayout;
    /**
     * Page indexes match the order in which fragments are added to listFragment: 0 events, 1
     * channels, 2 favorites.
     */
    public static final int PAGE_EVENT = 0;
    public static final int PAGE_CHANNEL = 1;
    private int page;

    public static TVHomeFragment newInstance(int page) {
        TVHomeFragment f = new TVHomeFragment();
        f.page = page;
        return f;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_tv_fragment, null);
        listFragment = new ArrayList<Fragment>();

        // Both tabs receive this fragment as parent, so detail screens they open are placed
        // relative to it.
        ChannelFragment channelFragment = ChannelFragment.newInstance(this);
        FavoriteFragment favoriteFragment = FavoriteFragment.newInstance(this);
        // Channel-tab "add to favorite" actions call favoriteFragment.onAddToFavorite directly.
        channelFragment.setOnAddToFavoriteListener(favoriteFragment);

        listFragment.add(EventFragment.newInstance(this));
        listFragment.add(channelFragment);
        listFragment.add(favoriteFragment);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        Log.e(this.toString(), getChildFragmentManager().toString());
        fragmentPagerAdapter = new MainLiveTVtAdapter(getChildFragmentManager(), listFragment);
        slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setCustomTabColorizer(null);
        try {
            viewPager.setAdapter(fragmentPagerAdapter);
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Every tab's indicator uses the action bar background color, whatever the position.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return activity.getResources().getColor(R.color.action_bar_bg);
            }
        });
        slidingTabLayout.setViewPager(viewPager);
        // With three pages, a limit of 2 keeps all of them alive from any selected page; for
        // example, from page 0 both pages 1 and 2 stay in memory.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentPagerAdapter);
        // page comes from newInstance; an index outside 0 to 2 is clamped by ViewPager.
        viewPager.setCurrentItem(page);
        slidingTabLayout.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.e("TV Home", "Saved");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        Log.e("TV Home", "Detach");
        super.onDetach();

        // Sets the support Fragment's private mChildFragmentManager field to null after detaching.
        // If the field does not exist, a RuntimeException is thrown; an access failure is only
        // printed.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Log.e("TV Home", "Destroyed");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.e("TV Home", "Destroyed View");
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Log.e("TV Home", "Stop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.e("TV Home", "Pause");
        super.onPause();
    }
}
