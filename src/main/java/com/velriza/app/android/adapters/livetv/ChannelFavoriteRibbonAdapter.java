/*
 * Binds favourite-channel items to channel_grid_item views, reusing recycled views. It fills in
 * each item's poster and channel name and passes taps on a row's plus view to the Callback, with
 * the adapter, the tapped view and the row's position. The callback decides what the delete does,
 * and the adapter holds no state of its own beyond the inflater, activity and callback.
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
import com.velriza.app.android.models.api.livetv.favorite.Item;

import java.util.List;

/**
 * Favourite channels in channel_grid_item. Its plus view serves as the delete button here.
 */
public class ChannelFavoriteRibbonAdapter extends ArrayAdapter<Item> {

    private LayoutInflater inflater;
    private MainActivity activity;
    private Callback callback;

    public ChannelFavoriteRibbonAdapter(MainActivity activity, List<Item> objects, Callback callback) {
        // The -1 resource id is never read, because getView inflates and fills its own layout.
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        // A recycled view already has the layout, so only a null one is inflated. Image, title and
        // listener are bound again on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.channel_grid_item, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
        activity.displayImage(item.getPoster(), iv);
        tv.setText(item.getChannelName());
        // The listener is set again on every bind, so a recycled view reports the position it
        // shows now, not the one it was first built for.
        convertView.findViewById(R.id.iv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteButtonClick(ChannelFavoriteRibbonAdapter.this, v, position);
            }
        });
        return convertView;
    }

    /**
     * The adapter is passed along, so one callback can serve several ribbons and still tell them
     * apart.
     */
    public interface Callback {
        void onDeleteButtonClick(ChannelFavoriteRibbonAdapter adapter, View v, int position);
    }
}
