/*
 * Fixes MovieRibbonAdapter's layout to movie_grid_view_item, so a category grid gets grid cells
 * with the same poster and name binding. Nothing else changes.
 */
package com.velriza.app.android.adapters.movie;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.R;
import com.velriza.app.android.adapters.main.MovieRibbonAdapter;
import com.velriza.app.android.models.api.movie.Movie;

import java.util.List;

/**
 * Movies of one category for a grid, in movie_grid_view_item.
 */
public class MovieCategoryAdapter extends MovieRibbonAdapter {

    public MovieCategoryAdapter(MainActivity activity, List<Movie> objects) {
        super(activity, objects, R.layout.movie_grid_view_item);
    }
}
