/*
 * Builds the home screen: a horizontal strip of banners above a vertical list of ribbons, each
 * ribbon holding a row of items. The first view build requests the homepage JSON through
 * apiService. onSuccess parses that JSON into banners and ribbons and posts renderData to the UI
 * thread. If the data is already held, onCreateView renders it at once. Taps on banners, ribbon
 * titles and ribbon items each open a section or detail fragment through activity.replaceFragment,
 * chosen by a numeric type or id.
 */
package com.velriza.app.android.fragments.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.main.MainRibbonAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.fragments.clip.ClipDetailFragment;
import com.velriza.app.android.fragments.clip.ClipHomeFragment;
import com.velriza.app.android.fragments.livetv.TVDetailsFragment;
import com.velriza.app.android.fragments.livetv.TVHomeFragment;
import com.velriza.app.android.fragments.movie.MovieCategoryFragment;
import com.velriza.app.android.fragments.movie.MovieDetailsFragment;
import com.velriza.app.android.models.api.main.Banner;
import com.velriza.app.android.models.api.main.Item;
import com.velriza.app.android.models.api.main.MainHomeResponse;
import com.velriza.app.android.models.api.main.Ribbon;

import java.util.HashMap;
import java.util.List;

public class MainHomeFragment extends MFragment {
    /**
     * Kept from onCreateView so that renderData can inflate banner views later, including from the
     * runnable posted after the request returns.
     */
    private LayoutInflater inflater;
    private LinearLayout linearLayout;
    private LinearLayout horizontalView;
    /**
     * Both lists stay null until onSuccess fills them, and renderData skips whichever one is null.
     */
    private List<Banner> banners;
    private List<Ribbon> ribbons;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;

        View rootView = inflater.inflate(R.layout.main_fragment, null);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll);
        horizontalView = (LinearLayout) rootView.findViewById(R.id.horizontal_banner);

        // isError is inherited and is cleared by onSuccess. While it is set the data has not
        // arrived, so a request is queued instead of rendering. A view rebuilt after a successful
        // load renders the held lists without making a new request.
        if (isError) {
            requestBundle = new Bundle();
            // Method 0 with an empty parameter map. The returned future is kept in futures, and
            // the result comes back through this fragment's onSuccess.
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.videoapp.example/homepage");
            requestBundle.putSerializable("request_params", new HashMap<String, Object>());
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }

        return rootView;
    }

    @Override
    public void onTitleClick(ArrayAdapter adapter) {
        // The cast holds because renderData registers this fragment only on ribbon views whose
        // adapter is a MainRibbonAdapter.
        MainRibbonAdapter ribbonAdapter = (MainRibbonAdapter) adapter;
        Ribbon ribbon = ribbonAdapter.getRibbon();
        MFragment homeFragment;
        Bundle bundle;

        // Ribbon ids pick the section. 2 and 4 both open TVHomeFragment, on its event and channel pages. 3
        // opens clips. 1 opens the movie category for the ribbon's category id. Any other id
        // ignores the tap.
        switch (ribbon.getRibbonID()) {
            case 2:
                homeFragment = TVHomeFragment.newInstance(TVHomeFragment.PAGE_EVENT);
                homeFragment.setTitle(getString(R.string.tv));
                activity.replaceFragment(homeFragment, "tv home fragment", null, false);

                break;
            case 4:
                homeFragment = TVHomeFragment.newInstance(TVHomeFragment.PAGE_CHANNEL);
                homeFragment.setTitle(getString(R.string.tv));
                activity.replaceFragment(homeFragment, "tv channel fragment", null, false);

                break;
            case 3:
                homeFragment = new ClipHomeFragment();
                homeFragment.setTitle(getString(R.string.clips));
                activity.replaceFragment(homeFragment, "clip home fragment", null, false);

                break;
            // Only the movie-category case passes this fragment and true to replaceFragment; the
            // TV and clip cases pass null and false.
            case 1:
                bundle = new Bundle();
                // The category id comes from the ribbon itself, not from any of its items.
                bundle.putInt("categoryid", ribbon.getCategoryID());
                bundle.putInt("sequence", 0);
                MovieCategoryFragment fragment = MovieCategoryFragment.newInstance(bundle);
                fragment.setTitle(ribbon.getRibbonName());
                activity.replaceFragment(fragment, "movie category", this, true);

                break;
        }
    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        // Item types map to screens: 2 and 4 both open TV details by channel id, 1 opens movie
        // details, and 3 opens a clip detail titled "Clips". Any other type ignores the tap.
        Item item = (Item) adapter.getItem(position);
        Bundle bundle;

        switch (item.getItemType()) {
            case 2:
                bundle = new Bundle();
                bundle.putInt("channelid", item.getItemID());
                TVDetailsFragment tvDetailsFragment = TVDetailsFragment.newInstance(bundle);
                tvDetailsFragment.setTitle(item.getItemName());
                activity.replaceFragment(tvDetailsFragment, "tv detail fragment", this, true);

                break;
            case 4:
                bundle = new Bundle();
                bundle.putInt("channelid", item.getItemID());
                tvDetailsFragment = TVDetailsFragment.newInstance(bundle);
                tvDetailsFragment.setTitle(item.getItemName());
                activity.replaceFragment(tvDetailsFragment, "tv detail fragment", this, true);

                break;
            case 1:
                bundle = new Bundle();
                bundle.putInt("movieid", item.getItemID());
                MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(bundle);
                // Unlike the TV and clip screens, movie details get no title here.
                activity.replaceFragment(movieDetailsFragment, "movie detail fragment", this, true);

                break;
            case 3:
                bundle = new Bundle();
                bundle.putInt("videoid", item.getItemID());
                ClipDetailFragment detailFragment = ClipDetailFragment.newInstance(bundle);
                detailFragment.setTitle("Clips");
                activity.replaceFragment(detailFragment, "clip detail", this, true);

                break;
        }
    }

    public void renderData() {
        // renderData only appends views; it does not remove views already in horizontalView or
        // linearLayout.
        if (banners != null) {
            for (final Banner banner : banners) {
                View itemView;

                // type 5 is an advertising banner without a title
                if (banner.getItemType() == 5) {
                    itemView = inflater.inflate(R.layout.main_banner_ads_item, null);
                } else {
                    itemView = inflater.inflate(R.layout.main_banner_item, null);

                    TextView tv = (TextView) itemView.findViewById(R.id.tv_title);
                    tv.setText(banner.getItemName());
                }

                // Both banner layouts contain iv_image, so the image is bound after either branch.
                ImageView iv = (ImageView) itemView.findViewById(R.id.iv_image);
                activity.displayImage(banner.getItemImage(), iv);
                horizontalView.addView(itemView);

                // Banner types do not map the same way as item types. Here 1 opens movie details
                // and 2 opens a clip by videoid. Type 5 ads and every other type do nothing on
                // tap. MainHomeFragment.this is passed because a plain this would refer to the
                // listener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle;

                        switch (banner.getItemType()) {
                            case 1:
                                bundle = new Bundle();
                                bundle.putInt("movieid", banner.getItemID());
                                MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(bundle);
                                activity.replaceFragment(movieDetailsFragment, "movie detail fragment", MainHomeFragment.this, true);

                                break;
                            case 2:
                                bundle = new Bundle();
                                bundle.putInt("videoid", banner.getItemID());
                                ClipDetailFragment detailFragment = ClipDetailFragment.newInstance(bundle);
                                detailFragment.setTitle("Clips");
                                activity.replaceFragment(detailFragment, "clip detail", MainHomeFragment.this, true);

                                break;
                        }
                    }
                });
            }
        }

        if (ribbons != null) {
            for (Ribbon ribbon : ribbons) {
                MainRibbonAdapter adapter = new MainRibbonAdapter(activity, ribbon.getItems(), ribbon);
                RibbonView ribbonView;

                // Ribbon id 4 uses the second horizontal layout; every other id uses the first.
                if (ribbon.getRibbonID() != 4) {
                    ribbonView = new RibbonView(activity, R.layout.ribbon_horizontal_1, ribbon.getRibbonName(), adapter, true);
                } else {
                    ribbonView = new RibbonView(activity, R.layout.ribbon_horizontal_2, ribbon.getRibbonName(), adapter, true);
                }

                // Sends the ribbon's title and item taps back to onTitleClick and onItemClick in
                // this fragment.
                ribbonView.setCallback(this);
                linearLayout.addView(ribbonView.getView());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("HOME FRAGMENT", "DESTROYED");
    }

    @Override
    public void onSuccess(String result) {
        Log.e("result", result);
        // Cleared before parsing, so a view built after this call renders the data instead of
        // requesting it again.
        isError = false;

        // Parsing runs on whatever thread delivers the result. Only renderData, which touches
        // views, is posted to the UI thread.
        MainHomeResponse data = gson.fromJson(result, MainHomeResponse.class);
        banners = data.getBanners();
        ribbons = data.getRibbons();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }
}
