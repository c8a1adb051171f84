/*
 * Renders events in event_item rows and holds the static showTime helper, which MainRibbonAdapter
 * also calls for its event items, so both lists show the time area the same way. getView fills in
 * the event name and channel image and then passes the time fields to showTime.
 */
package com.velriza.app.android.adapters.livetv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.models.api.livetv.Event;

import java.util.List;

/**
 * Events in event_item, shown as the event banners of EventFragment are.
 */
public class EventRibbonAdapter extends ArrayAdapter<Event> {

    private LayoutInflater inflater;
    private MainActivity activity;

    public EventRibbonAdapter(MainActivity activity, List<Event> objects) {
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event event = getItem(position);
        // A new view is inflated on every call and convertView is ignored. Because showTime only
        // hides views and never makes them visible again, a fresh view always starts with both the
        // type label and the time block visible.
        View view = inflater.inflate(R.layout.event_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(event.getEventName());
        activity.displayImage(event.getChannelImage(), iv);
        // statusTime decides which of the two areas stays visible.
        showTime(activity, view, event.getStatusTime(), event.getShowTime(), event.getRemainTime());
        return view;
    }

    /**
     * For an event_item view: statusTime 0 shows the show time and the time left, any other value
     * the event-type label.
     */
    public static void showTime(MainActivity activity, View view, int statusTime, String showTime, int remainTime) {
        // When the status is 0, the type label is hidden, tv_time shows showTime followed by a
        // space, and time_remain is formatted with remainTime. For example, "20:00" and 15 give
        // "20:00 " and the time_remain text filled with 15.
        if (statusTime == 0) {
            view.findViewById(R.id.tv_event_type).setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.tv_time)).setText(showTime + " ");
            ((TextView) view.findViewById(R.id.tv_time_remain)).setText(String.format(activity.getString(R.string.time_remain), remainTime));
        } else {
            // Any nonzero status hides the whole time block and leaves the type label.
            view.findViewById(R.id.ll_event_time).setVisibility(View.INVISIBLE);
        }
    }
}
