/*
 * Builds the clip home screen: a banner clip on top and one horizontal ribbon per category below.
 * onCreateView sends a home-page request when isError is set, and otherwise redraws from the
 * banner and ribbons kept from the last answer. onSuccess stores both and calls renderData on the
 * UI thread, which fills the banner views and appends a RibbonView per ribbon with this fragment
 * as callback. Taps then lead to ClipCategoryFragment through a ribbon title, or to
 * ClipDetailFragment through a ribbon item or the banner image.
 */
package com.velriza.app.android.fragments.clip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.adapters.main.ClipRibbonAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.clip.Banner;
import com.velriza.app.android.models.api.clip.ClipHomeResponse;
import com.velriza.app.android.models.api.clip.Item;
import com.velriza.app.android.models.api.clip.Ribbon;

import java.util.HashMap;
import java.util.List;

public class ClipHomeFragment extends MFragment implements RibbonView.Callback, View.OnClickListener {

    private LinearLayout linearLayout;

    private ImageView bannerImage;

    private TextView bannerTitle;

    private TextView bannerVisit;

    /**
     * Banner and ribbons are set together by onSuccess and read by renderData, onTitleClick and
     * onClick.
     */
    private Banner banner;

    private List<Ribbon> ribbons;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.clip_home_fragment, null);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll);
        bannerImage = (ImageView) rootView.findViewById(R.id.iv_image);
        bannerTitle = (TextView) rootView.findViewById(R.id.tv_title);
        bannerVisit = (TextView) rootView.findViewById(R.id.tv_view_count);

        if (isError) {
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.videoapp.example/video/homepage");
            // The home page request sends an empty parameter map.
            requestBundle.putSerializable("request_params", new HashMap<String, String>());
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }

        return rootView;
    }

    /**
     * Every ribbon built in renderData uses a ClipRibbonAdapter that holds its Ribbon, so the cast
     * yields the category name and id for the category screen.
     */
    @Override
    public void onTitleClick(ArrayAdapter adapter) {
        ClipRibbonAdapter ribbonAdapter = (ClipRibbonAdapter) adapter;
        Ribbon ribbon = ribbonAdapter.getRibbon();
        ClipCategoryFragment categoryFragment = ClipCategoryFragment.newInstance(ribbon.getCategoryName(), ribbon.getCategoryID());
        categoryFragment.setTitle("Clips");
        activity.replaceFragment(categoryFragment, "clip category", this, true);
    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        Bundle bundle = new Bundle();
        // Ribbon items are clip Items, so the cast reads the video id directly.
        bundle.putInt("videoid", ((Item) adapter.getItem(position)).getVideoID());
        ClipDetailFragment detailFragment = ClipDetailFragment.newInstance(bundle);
        detailFragment.setTitle("Clips");
        activity.replaceFragment(detailFragment, "clip detail", this, true);
    }

    /**
     * Requires banner and ribbons from onSuccess; the banner and a new set of ribbons are filled
     * into the layout inflated by the latest onCreateView.
     */
    public void renderData() {
        activity.displayImage(banner.getPoster(), bannerImage);
        bannerTitle.setText(banner.getVideoName());
        // The label is followed by the visit value, e.g. a visit value of 1500 shows as the
        // view_count text then ": 1500".
        bannerVisit.setText(activity.getString(R.string.view_count) + ": " + banner.getVisit());

        for (Ribbon ribbon : ribbons) {
            // Each adapter is given its Ribbon so onTitleClick can later recover the category.
            ClipRibbonAdapter adapter = new ClipRibbonAdapter(activity, ribbon.getItems(), R.layout.clip_item, ribbon);
            RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_horizontal_2, ribbon.getCategoryName(), adapter, true);
            linearLayout.addView(ribbonView.getView());
            ribbonView.setCallback(this);
        }

        // The banner listener is attached after the banner data is in place, so onClick can read
        // its video id.
        bannerImage.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String result) {
        // Clearing isError lets a recreated view reuse banner and ribbons without a new request.
        isError = false;
        ClipHomeResponse response = gson.fromJson(result, ClipHomeResponse.class);
        banner = response.getBanner();
        ribbons = response.getRibbons();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the banner image registers this listener; any other id matches no case and nothing
        // happens.
        switch (v.getId()) {
            case R.id.iv_image:
                Bundle bundle = new Bundle();
                bundle.putInt("videoid", banner.getVideoID());
                ClipDetailFragment detailFragment = ClipDetailFragment.newInstance(bundle);
                detailFragment.setTitle("Clips");
                activity.replaceFragment(detailFragment, "clip detail", this, true);
                break;
        }
    }
}
