/*
 * Adapts clip history entries to rows in the clip_relative_item layout, showing poster image,
 * video name and a localized view count label. Poster loading is handed to
 * MainActivity.displayImage. The -1 resource id given to ArrayAdapter is not used by getView,
 * which inflates its own layout.
 */
package com.velriza.app.android.adapters.clip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.models.api.clip.history.ClipHistoryItem;

import java.util.List;

public class ClipHistoryRibbonAdapter extends ArrayAdapter<ClipHistoryItem> {

    private LayoutInflater inflater;
    private List<ClipHistoryItem> clipItems;
    private MainActivity activity;

    /**
     * Takes MainActivity rather than any Context because rows need its displayImage method and its
     * layout inflater.
     */
    public ClipHistoryRibbonAdapter(MainActivity context, List<ClipHistoryItem> objects) {
        super(context, -1, objects);
        clipItems = objects;
        inflater = context.getLayoutInflater();
        activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClipHistoryItem clipItem = clipItems.get(position);
        // Inflates a new row on every call, ignoring convertView, with a null parent so root
        // layout params are not applied.
        View view = this.inflater.inflate(R.layout.clip_relative_item, null);
        TextView tvViewCount = (TextView) view.findViewById(R.id.tv_view_count);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        activity.displayImage(clipItem.getPoster(), iv);
        tv.setText(clipItem.getVideoName());
        // The label joins the localized view_count text and the visit count; with text "Views" and
        // getVisit 12 it reads "Views: 12".
        tvViewCount.setText(activity.getString(R.string.view_count) + ": " + clipItem.getVisit());
        return view;
    }
}
