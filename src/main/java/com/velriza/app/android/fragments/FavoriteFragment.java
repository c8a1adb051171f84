/*
 * Shows the user's movie and clip lists as two ribbons. When isError is set it fetches them;
 * otherwise it rebuilds the view from the responses it already holds. onCreateView sends two
 * requests to one URL, chosen by type. The type "1" request is answered through this fragment's
 * onSuccess into historyResponse, and the type "2" request through clipCallback into
 * clipHistoryResponse. Each answer is parsed in its callback and then drawn on the UI thread by
 * renderMovie or renderClip, which append a ribbon to ll. Taps on either ribbon come back to
 * onItemClick, which opens the matching detail fragment.
 */
package com.velriza.app.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.clip.ClipHistoryRibbonAdapter;
import com.velriza.app.android.adapters.movie.MovieHistoryRibbonAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.clip.ClipDetailFragment;
import com.velriza.app.android.fragments.movie.MovieDetailsFragment;
import com.velriza.app.android.models.api.clip.history.ClipHistoryItem;
import com.velriza.app.android.models.api.clip.history.ClipHistoryResponse;
import com.velriza.app.android.models.api.movie.history.HistoryResponse;
import com.velriza.app.android.models.api.movie.history.MovieHistoryItem;
import com.velriza.app.android.services.ApiService;
import com.velriza.app.android.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;

public class FavoriteFragment extends MFragment {

    /**
     * Values for type, given to newInstance; only HISTORY changes behaviour, by switching the
     * request URL, and any other value keeps the first URL.
     */
    public static final int FAVORITE = 0;
    public static final int HISTORY = 1;

    private int type;

    /**
     * Last parsed movie answer, kept across view recreation so renderMovie can rebuild the ribbon
     * without a new request.
     */
    private HistoryResponse historyResponse;

    /**
     * Last parsed clip answer, filled only by clipCallback.
     */
    private ClipHistoryResponse clipHistoryResponse;

    private LinearLayout ll;

    private TextView tvNoData;

    /**
     * type is set as a plain field rather than through the fragment arguments.
     */
    public static FavoriteFragment newInstance(int type) {
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favorite_fragment, null);
        ll = (LinearLayout) rootView.findViewById(R.id.ll);
        tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        // Without a profile no request is made and only a login alert is shown, but the inflated
        // view is still returned.
        if (userProfile != null) {
            // isError decides between fetching and re-rendering: onSuccess clears it, so a view
            // recreated after a movie answer reuses both cached responses instead of requesting
            // again.
            if (isError) { // movie
                String url = "https://api.videoapp.example/favorite/getlist";
                if (type == HISTORY) {
                    url = "https://api.videoapp.example/itemhistory/getlist";
                }
                // The movie request goes through this fragment's own callback methods, so its
                // answer arrives in onSuccess below.
                requestBundle = new Bundle();
                requestBundle.putInt("request_method", 0);
                requestBundle.putString("request_url", url);
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstokenkey", userProfile.getAccessToken());
                // type "1" asks for movies and type "2" below asks for clips; both send limit 10
                // and offset 0 to the same URL.
                params.put("type", "1");
                params.put("limit", "10");
                params.put("offset", "0");
                requestBundle.putSerializable("request_params", params);
                futures.add(apiService.requestAPI(requestBundle, this));

                // clip
                Bundle clipBundle = new Bundle();
                // The clip request has its own bundle and the separate clipCallback, so its answer
                // fills clipHistoryResponse instead of passing through onSuccess.
                clipBundle.putInt("request_method", 0);
                clipBundle.putString("request_url", url);
                HashMap<String, String> clipParams = new HashMap<>();
                clipParams.put("accesstokenkey", userProfile.getAccessToken());
                clipParams.put("type", "2");
                clipParams.put("limit", "10");
                clipParams.put("offset", "0");
                clipBundle.putSerializable("request_params", clipParams);
                futures.add(apiService.requestAPI(clipBundle, clipCallback));
            } else {
                // Both render calls do nothing while their response is null or has no items.
                renderMovie();
                renderClip();
            }
        } else {
            DialogUtils.createLoginAlert(activity, null).show();
        }

        return rootView;
    }

    @Override
    public void onSuccess(String result) {
        // Clearing isError here makes later onCreateView calls re-render from the cached
        // responses.
        isError = false;
        historyResponse = gson.fromJson(result, HistoryResponse.class);
        // Parsing happens in the callback, while the ribbon is added through runOnUiThread so the
        // view change runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderMovie();
            }
        });
    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        // The adapter type tells which ribbon was tapped; any adapter other than the movie one is
        // treated as the clip ribbon and its item is cast to ClipHistoryItem.
        if (adapter instanceof MovieHistoryRibbonAdapter) {
            MovieHistoryItem item = ((MovieHistoryRibbonAdapter) adapter).getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("movieid", item.getMovieID());
            MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(bundle);
            activity.replaceFragment(movieDetailsFragment, "movie detail fragment", this, true);
        } else {
            ClipHistoryItem item = (ClipHistoryItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("videoid", item.getVideoID());
            ClipDetailFragment detailFragment = ClipDetailFragment.newInstance(bundle);
            detailFragment.setTitle("Clips");
            // The tag carries the video id, e.g. "clip detail42" for video 42.
            activity.replaceFragment(detailFragment, "clip detail" + item.getVideoID(), this, true);
        }
        super.onItemClick(adapter, position);
    }

    /**
     * Serves only the clip request; its error and lifecycle hooks are empty, so a failed clip
     * request leaves clipHistoryResponse unchanged and no clip ribbon appears.
     */
    private ApiService.ServiceCallback clipCallback = new ApiService.ServiceCallback() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(String result) {
            clipHistoryResponse = gson.fromJson(result, ClipHistoryResponse.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderClip();
                }
            });
        }

        @Override
        public void onError(int statusCode, String message) {

        }

        @Override
        public void onNetworkError() {

        }

        @Override
        public void onPostExecute() {

        }
    };

    /**
     * Adds a clip ribbon only for a non-empty item list; nothing removes earlier ribbons, so each
     * call appends another one to ll.
     */
    public void renderClip() {
        if (clipHistoryResponse != null) {
            List<ClipHistoryItem> items = clipHistoryResponse.getItems();
            if (items != null && items.size() > 0) {
                ClipHistoryRibbonAdapter adapter = new ClipHistoryRibbonAdapter(activity, clipHistoryResponse.getItems());
                RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_grid_view_2, activity.getString(R.string.clip), adapter, true);
                ll.addView(ribbonView.getView());
                ribbonView.setCallback(this);
                // Hidden as soon as either ribbon has items; if both lists are empty the no-data
                // text keeps the visibility the layout gives it.
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as renderClip, for the movie list with the movie grid layouts.
     */
    public void renderMovie() {
        if (historyResponse != null) {
            List<MovieHistoryItem> items = historyResponse.getItems();
            if (items != null && items.size() > 0) {
                MovieHistoryRibbonAdapter adapter = new MovieHistoryRibbonAdapter(activity, items, R.layout.movie_grid_view_item);
                RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_grid_view, activity.getString(R.string.movie), adapter, true);
                ll.addView(ribbonView.getView());
                ribbonView.setCallback(this);
                tvNoData.setVisibility(View.GONE);
            }
        }
    }
}
