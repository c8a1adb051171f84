/*
 * Binds Channel items into a layout chosen by the caller, reusing recycled views. It fills each
 * row's channel image and name and passes taps on the row's plus view to
 * Callback.onPlusButtonClick with the adapter, the view and the position. The layout must hold
 * iv_image, tv_title and iv_plus, since getView looks up all three.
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
import com.velriza.app.android.models.api.livetv.Channel;

import java.util.List;

/**
 * Channels in the given item layout. A tap on the plus view of an item goes to the callback.
 */
public class ChannelRibbonAdapter extends ArrayAdapter<Channel> {

    private LayoutInflater inflater;
    private MainActivity activity;
    private Callback callback;
    /**
     * A layout resource id. Every view inflated from it needs the three ids that getView looks up.
     */
    private int layout;

    public ChannelRibbonAdapter(MainActivity activity, List<Channel> objects, Callback callback, int layout) {
        // The -1 resource id is never used, because getView inflates the layout it was given.
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.callback = callback;
        this.layout = layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Channel channel = getItem(position);
        if (convertView == null)
            convertView = inflater.inflate(layout, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
        activity.displayImage(channel.getChannelImage(), iv);
        tv.setText(channel.getChannelName());
        // The listener is replaced on every bind, so a recycled row reports its current position,
        // not an earlier one.
        convertView.findViewById(R.id.iv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlusButtonClick(ChannelRibbonAdapter.this, v, position);
            }
        });
        return convertView;
    }

    public interface Callback {
        void onPlusButtonClick(ChannelRibbonAdapter adapter, View v, int position);
    }
}
