/*
 * Renders one mixed home ribbon. For each item it picks one of four layouts by item type and fills
 * the fields that layout has, and event items reuse EventRibbonAdapter.showTime for their time
 * area. After the switch, every layout gets its image from getItemImage, so each of the four
 * layouts must hold iv_image and tv_title. getRibbon lets a click handler find the ribbon behind
 * the adapter.
 */
package com.velriza.app.android.adapters.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.livetv.EventRibbonAdapter;
import com.velriza.app.android.models.api.main.Item;
import com.velriza.app.android.models.api.main.Ribbon;

import java.util.List;

/**
 * One home ribbon. Each item takes the layout of its type: 1 movie, 2 event, 3 clip, other
 * types channel.
 */
public class MainRibbonAdapter extends ArrayAdapter<Item> {

    private LayoutInflater inflater;
    private MainActivity activity;
    private Ribbon ribbon;

    public MainRibbonAdapter(MainActivity activity, List<Item> objects, Ribbon ribbon) {
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.ribbon = ribbon;
    }

    public Ribbon getRibbon() {
        return ribbon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        // convertView is never reused. ArrayAdapter reports a single view type, so a recycled view
        // could come from another type's layout, and inflating on every call keeps each row's
        // layout matched to its item.
        View view;
        TextView tvTitle;
        switch (item.getItemType()) {
            case 1:
                view = inflater.inflate(R.layout.movie_horizontal_list_item, null);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(item.getItemName());
                break;
            case 2:
                view = inflater.inflate(R.layout.event_item, null);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                // Event items take their title from getItemEvent, not getItemName.
                tvTitle.setText(item.getItemEvent());
                // Passes the status, time and remaining time to showTime. A status of 0 shows the
                // time block, and any other value shows the type label.
                EventRibbonAdapter.showTime(activity, view, item.getStatusTime(), item.getItemTime(), item.getRemainTime());
                break;
            case 3:
                view = inflater.inflate(R.layout.clip_item, null);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(item.getItemName());
                TextView tvViewCount = (TextView) view.findViewById(R.id.tv_view_count);
                tvViewCount.setText(activity.getString(R.string.view_count) + ": " + item.getVisit());
                break;
            default:
                view = inflater.inflate(R.layout.channel_grid_item, null);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(item.getItemName());
                // GONE hides the plus view and takes up no space, so home channel rows have no
                // plus action.
                view.findViewById(R.id.iv_plus).setVisibility(View.GONE);
                break;
        }
        // This is done after the switch because all four layouts share iv_image.
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        activity.displayImage(item.getItemImage(), iv);
        return view;
    }
}
