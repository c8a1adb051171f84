/*
 * Runs a search for the text given at creation and shows the results as two swipeable tabs, movies
 * first and clips second. onCreateView either queues an API request, with the text as the key
 * parameter, or, when a response is already held, builds the tabs at once. onSuccess parses the
 * reply into searchResponse, clears isError and posts renderData to the UI thread. renderData then
 * creates both result fragments from the response, passes itself to them and wires the pager and
 * the sliding tab strip. searchResponse must be set before renderData runs, since it reads both
 * parts of it.
 */
package com.velriza.app.android.fragments.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.SearchPagerAdapter;
import com.velriza.app.android.customview.SlidingTabLayout;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.search.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends MFragment {
    private View rootView;
    private String searchText;
    private SearchResponse searchResponse;
    ViewPager viewPager;
    SearchPagerAdapter searchPagerAdapter;
    SlidingTabLayout slidingTabLayout;
    private List<MFragment> listFragment;

    /**
     * The search text travels in the arguments so that every onCreateView can read it again
     * through getArguments.
     */
    public static SearchFragment newInstance(String searchText) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("searchText", searchText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_fragment, null);
        searchText = getArguments().getString("searchText");
        // Request the search results until a response has been loaded, otherwise reuse it
        if (isError) {
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.video-service.example/search");
            HashMap<String, String> params = new HashMap<>();
            params.put("key", searchText);
            params.put("option", "0");
            requestBundle.putSerializable("request_params", params);
            // The pending request is kept in the inherited futures list, and this fragment is
            // passed as the callback.
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void renderData() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        listFragment = new ArrayList<>();
        // Each result tab gets this fragment so that its item taps can name it to
        // activity.replaceFragment.
        MovieResultFragment movieResultFragment = MovieResultFragment.newInstance(searchResponse.getMovie(), this);
        ClipResultFragment clipResultFragment = ClipResultFragment.newInstance(searchResponse.getVideo(), this);
        movieResultFragment.setTitle(activity.getString(R.string.movie));
        clipResultFragment.setTitle(activity.getString(R.string.clip));
        listFragment.add(movieResultFragment);
        listFragment.add(clipResultFragment);
        // Uses the child fragment manager because the tabs live inside this fragment rather than
        // directly in the activity.
        searchPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), listFragment);
        slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setCustomTabColorizer(null);
        viewPager.setAdapter(searchPagerAdapter);
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Returns the same colour for every tab position.
                return getActivity().getResources().getColor(R.color.action_bar_bg);
            }
        });
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onSuccess(String result) {
        // Cleared before anything else so that a later onCreateView reuses searchResponse instead
        // of requesting it again.
        isError = false;
        searchResponse = gson.fromJson(result, SearchResponse.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }
}
