package com.velriza.app.android.fragments.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriza.app.android.R;
import com.velriza.app.android.fragments.MFragment;
import com.velriza.app.android.models.ui.BannerItem;

/**
 * Shows one banner: the model's image resource and title in main_banner_item.
 */
public class BannerHomeFragment extends MFragment {
    private BannerItem model;

    /**
     * The model lives in a plain field, not in the arguments Bundle, and onCreateView uses it
     * without a null check, so build instances only through this method.
     */
    public static BannerHomeFragment newInstance(BannerItem model) {
        BannerHomeFragment result = new BannerHomeFragment();
        result.model = model;
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_banner_item, null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_image);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_title);

        // getImage is used as a drawable resource id, not a URL.
        iv.setImageResource(model.getImage());
        tv.setText(model.getTitle());

        return rootView;
    }
}
