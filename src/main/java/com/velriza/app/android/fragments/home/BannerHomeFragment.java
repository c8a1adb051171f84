/*
 * Shows one banner as an image with a title below it. newInstance turns the BannerItem into JSON
 * in the fragment arguments under "model". onCreateView reads it back with the inherited gson
 * instance and binds the image resource and title to the inflated layout.
 */
package com.velriza.app.android.fragments.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.ui.BannerItem;

public class BannerHomeFragment extends MFragment {
    private BannerItem model;

    /**
     * The model is kept in the arguments, so a recreated fragment still has it.
     */
    public static BannerHomeFragment newInstance(BannerItem model) {
        BannerHomeFragment result = new BannerHomeFragment();
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(model));
        result.setArguments(args);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_banner_item, null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_image);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_title);
        // The model is read back from the arguments every time the view is built. A fragment not
        // created through newInstance has no arguments, so getArguments returns null here.
        model = gson.fromJson(getArguments().getString("model"), BannerItem.class);

        // getImage is used as a drawable resource id, not as an image URL.
        iv.setImageResource(model.getImage());
        tv.setText(model.getTitle());

        return rootView;
    }
}
