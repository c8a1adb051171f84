/*
 * Binds MovieHistoryItem entries into a layout chosen by the caller, reusing recycled views. Each
 * row gets the item's poster and movie name. It follows the same steps as MovieRibbonAdapter but
 * works on the history item type.
 */
package com.velriza.app.android.adapters.movie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.models.api.movie.history.MovieHistoryItem;

import java.util.List;

public class MovieHistoryRibbonAdapter extends ArrayAdapter<MovieHistoryItem> {

    private LayoutInflater inflater;
    private MainActivity activity;
    /**
     * A layout resource id. Views inflated from it need iv_image and tv_title.
     */
    private int layout;

    public MovieHistoryRibbonAdapter(MainActivity activity, List<MovieHistoryItem> objects, int layout) {
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieHistoryItem item = getItem(position);
        // Only a null view is inflated. A recycled view is rebound to the current item.
        if (convertView == null)
            convertView = inflater.inflate(layout, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        activity.displayImage(item.getPoster(), iv);
        tvTitle.setText(item.getMovieName());
        return convertView;
    }
}
