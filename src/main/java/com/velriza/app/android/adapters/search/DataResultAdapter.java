/*
 * Builds list or grid cells for search results, choosing the cell layout and the fields it shows
 * from the layout id given at construction. getView reads the item at a position from the same
 * list handed to the ArrayAdapter superclass. It inflates the layout only when no recycled view is
 * offered, and asks the activity to load poster images into the cell's image view.
 */
package com.velriza.app.android.adapters.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.models.api.search.Data;

import java.util.List;

public class DataResultAdapter extends ArrayAdapter<Data> {
    private List<Data> items;
    private LayoutInflater inflater;
    private MainActivity activity;
    private int layout;

    public DataResultAdapter(MainActivity activity, List<Data> objects, int layout) {
        // -1 is passed as the row resource because getView is overridden, so the superclass never
        // inflates rows itself.
        super(activity, -1, objects);
        this.items = objects;
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Data item = items.get(position);
        // Only these two layout ids are handled; with any other id the view passed in is returned
        // untouched.
        switch (layout) {
            case R.layout.movie_grid_view_item: {
                // A recycled view is reused as is, because each case sets every field it shows
                // again; all views here come from the one layout id fixed at construction.
                if (convertView == null)
                    convertView = inflater.inflate(layout, null);
                ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                activity.displayImage(item.getPoster100x149(), iv);
                tvTitle.setText(item.getMovieName());
                break;
            }

            case R.layout.clip_relative_item: {
                if (convertView == null)
                    convertView = inflater.inflate(layout, null);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tvViewCount = (TextView) convertView.findViewById(R.id.tv_view_count);
                ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
                tvTitle.setText(item.getVideoName());
                // Example: with a visit count of 120, the cell shows the view-count string
                // followed by ": 120".
                tvViewCount.setText(activity.getString(R.string.view_count) + ": " + item.getVisit());
                activity.displayImage(item.getPoster(), ivImage);
                break;
            }
        }

        return convertView;
    }
}
