/*
 * Builds rows for the slide menu from a list of SlideMenuItem. Divider items get the divider
 * layout; the others get a row showing their icon and title. Each call inflates a fresh view and
 * never reuses convertView.
 */
package com.velriza.app.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.models.ui.SlideMenuItem;

import java.util.List;

public class SlideMenuAdapter extends ArrayAdapter<SlideMenuItem> {

    private LayoutInflater inflater;
    /**
     * Same list handed to ArrayAdapter; getView reads through this reference, so both see changes
     * made to it.
     */
    private List<SlideMenuItem> items;

    public SlideMenuAdapter(Context context, int textViewResourceId, List<SlideMenuItem> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlideMenuItem item = items.get(position);
        if (item.isDivider()) {
            return inflater.inflate(R.layout.menu_divider, null);
        }
        else {
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied.
            View view = inflater.inflate(R.layout.menu_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
            TextView textTitle = (TextView) view.findViewById(R.id.tv_title);
            imageView.setImageResource(item.getIcon());
            // Stores the row's index on the item each time it is drawn; divider items never get a
            // position set here.
            item.setPosition(position);
            textTitle.setText(item.getTitle());
            return view;
        }
    }
}
