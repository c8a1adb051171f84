/*
 * Binds clip items into a layout chosen by the caller, reusing recycled views. Each row gets a
 * poster, the video name and a view-count line. The adapter also keeps the Ribbon it was built
 * for, so a click handler holding only the adapter can read it back with getRibbon. The layout
 * must hold tv_view_count, iv_image and tv_title.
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
import com.velriza.app.android.models.api.clip.Item;
import com.velriza.app.android.models.api.clip.Ribbon;

import java.util.List;

/**
 * Clips in the given item layout (poster, name and view count). ribbon may be null.
 */
public class ClipRibbonAdapter extends ArrayAdapter<Item> {

    private LayoutInflater inflater;
    private MainActivity activity;
    private int layout;
    private Ribbon ribbon;

    public ClipRibbonAdapter(MainActivity activity, List<Item> objects, int layout, Ribbon ribbon) {
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.layout = layout;
        this.ribbon = ribbon;
    }

    public Ribbon getRibbon() {
        return ribbon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item clipItem = getItem(position);
        // Only a null view is inflated. A recycled one has its three views bound again.
        if (convertView == null)
            convertView = inflater.inflate(layout, null);
        TextView tvViewCount = (TextView) convertView.findViewById(R.id.tv_view_count);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
        activity.displayImage(clipItem.getPoster(), iv);
        tv.setText(clipItem.getVideoName());
        // The count line is the view_count string, then ": ", then the visit value. A visit of
        // 1200 gives "<label>: 1200".
        tvViewCount.setText(activity.getString(R.string.view_count) + ": " + clipItem.getVisit());
        return convertView;
    }
}
