/*
 * Binds movies into a layout chosen by the caller, reusing recycled views. Each row gets the
 * 100x149 poster and the movie name. MovieCategoryAdapter fixes the layout to a grid cell, and
 * MovieCategoryRibbonAdapter adds a category, while both keep this binding.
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
import com.velriza.app.android.models.api.movie.Movie;

import java.util.List;

/**
 * Movies in the given item layout (small poster and name).
 */
public class MovieRibbonAdapter extends ArrayAdapter<Movie> {

    private LayoutInflater inflater;
    private MainActivity activity;
    /**
     * A layout resource id. Views inflated from it need iv_image and tv_title.
     */
    private int layout;

    public MovieRibbonAdapter(MainActivity activity, List<Movie> objects, int layout) {
        super(activity, -1, objects);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Movie movie = getItem(position);
        if (convertView == null)
            convertView = inflater.inflate(layout, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        activity.displayImage(movie.getPoster100x149(), iv);
        tvTitle.setText(movie.getMovieName());
        return convertView;
    }
}
