/*
 * Shows live TV events: a horizontal strip of featured event banners above one ribbon per event
 * category. The first view build requests all events, and onSuccess parses banners and categories
 * and posts renderData to the UI thread. Each banner shows either its show time and remaining time
 * or an event-type label, chosen by its status time. Any tap, on a banner or a ribbon item, opens
 * TV details for the event's channel.
 */
package com.velriza.app.android.fragments.livetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.livetv.EventRibbonAdapter;
import com.velriza.app.android.customview.RibbonView;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.api.livetv.Banner;
import com.velriza.app.android.models.api.livetv.Category;
import com.velriza.app.android.models.api.livetv.Event;
import com.velriza.app.android.models.api.livetv.EventResponse;

import java.util.HashMap;
import java.util.List;

public class EventFragment extends MFragment implements RibbonView.Callback {
    /**
     * Package-private and null until onSuccess. renderData skips null banners but iterates
     * categories directly.
     */
    List<Banner> banners;
    List<Category> categories;

    private LayoutInflater inflater;
    private LinearLayout linearLayout;
    private LinearLayout horizontalBanner;
    /**
     * Set by newInstance; banner taps pass it to replaceFragment.
     */
    private MFragment parent;

    public static EventFragment newInstance(MFragment parent) {
        EventFragment result = new EventFragment();
        result.parent = parent;

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();

        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.live_tv_event_fragment, null);
        horizontalBanner = (LinearLayout) rootView.findViewById(R.id.horizontal_top);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.ll);

        if (isError) {
            requestBundle = new Bundle();
            requestBundle.putInt("request_method", 0);
            requestBundle.putString("request_url", "https://api.videoapp.example/channel/getallevent");
            requestBundle.putSerializable("request_params", new HashMap<String, Object>());
            futures.add(apiService.requestAPI(requestBundle, this));
        } else {
            renderData();
        }

        return rootView;
    }

    @Override
    public void onTitleClick(ArrayAdapter adapter) {

    }

    @Override
    public void onItemClick(ArrayAdapter adapter, int position) {
        // Unlike banner taps, ribbon taps pass a newly created TVHomeFragment, titled from the tv
        // string, as the third argument to replaceFragment instead of parent.
        Event event = (Event) adapter.getItem(position);
        Bundle extra = new Bundle();
        extra.putInt("channelid", event.getChannelID());
        TVDetailsFragment tvDetailsFragment = TVDetailsFragment.newInstance(extra);
        tvDetailsFragment.setTitle(event.getChannelName());

        TVHomeFragment tvHomeFragment = new TVHomeFragment();
        tvHomeFragment.setTitle(activity.getString(R.string.tv));
        activity.replaceFragment(tvDetailsFragment, "tv detail fragment", tvHomeFragment, true);
    }

    public void renderData() {
        if (banners != null) {
            for (final Banner banner : banners) {
                // Each banner inflates its own event_item, so no view is shared between banners.
                View v = inflater.inflate(R.layout.event_item, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_title);
                ImageView iv = (ImageView) v.findViewById(R.id.iv_image);
                tv.setText(banner.getEventName());

                TextView tvEventType = (TextView) v.findViewById(R.id.tv_event_type);
                TextView tvTimeRemain = (TextView) v.findViewById(R.id.tv_time_remain);

                TextView tvTime = (TextView) v.findViewById(R.id.tv_time);
                View ll = v.findViewById(R.id.ll_event_time);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extra = new Bundle();
                        extra.putInt("channelid", banner.getChannelID());
                        TVDetailsFragment tvDetailsFragment = TVDetailsFragment.newInstance(extra);
                        tvDetailsFragment.setTitle(banner.getChannelName());
                        activity.replaceFragment(tvDetailsFragment, "tv detail fragment", parent, true);
                    }
                });

                // A statusTime of 0 shows the time row and hides the event-type label; any other
                // value does the reverse. INVISIBLE keeps each hidden view's space, so the banner
                // keeps the same size in both states.
                if (banner.getStatusTime() == 0) {
                    tvEventType.setVisibility(View.INVISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    // The trailing space separates the show time from the remaining-time text,
                    // which fills the time_remain format string with getRemainTime.
                    tvTime.setText(banner.getShowTime() + " ");
                    tvTimeRemain.setText(String.format(activity.getString(R.string.time_remain), banner.getRemainTime()));
                } else {
                    ll.setVisibility(View.INVISIBLE);
                    tvEventType.setVisibility(View.VISIBLE);
                }

                activity.displayImage(banner.getChannelImage(), iv);
                horizontalBanner.addView(v);
            }
        }

        // categories has no null check, so it must be set before this runs. A category whose
        // events are null gets no ribbon.
        for (Category category : categories) {
            final List<Event> events = category.getEvents();

            if (events != null) {
                EventRibbonAdapter adapter = new EventRibbonAdapter(activity, category.getEvents());
                RibbonView ribbonView = new RibbonView(activity, R.layout.ribbon_horizontal_1, category.getCategoryName(), adapter, false);
                linearLayout.addView(ribbonView.getView());
                // Sends event taps to onItemClick; title taps do nothing.
                ribbonView.setCallback(this);
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        isError = false;
        // Parsing runs on the delivering thread. Only renderData is posted to the UI thread,
        // because it changes views.
        EventResponse eventResponse = gson.fromJson(result, EventResponse.class);
        banners = eventResponse.getBanners();
        categories = eventResponse.getCategories();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderData();
            }
        });
    }
}
