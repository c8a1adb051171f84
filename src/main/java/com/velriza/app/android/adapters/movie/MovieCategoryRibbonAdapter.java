/*
 * Adds a MoviesByCate to MovieRibbonAdapter, so a handler that holds only the adapter can learn
 * which category a ribbon shows through getCategory. Rendering is unchanged.
 */
package com.velriza.app.android.adapters.movie;

import com.velriza.app.android.MainActivity;
import com.velriza.app.android.adapters.main.MovieRibbonAdapter;
import com.velriza.app.android.models.api.movie.Movie;
import com.velriza.app.android.models.api.movie.MoviesByCate;

import java.util.List;

/**
 * A movie ribbon that also carries its category.
 */
public class MovieCategoryRibbonAdapter extends MovieRibbonAdapter {
    /**
     * Stored as given at construction and never changed after that.
     */
    private MoviesByCate category;

    public MovieCategoryRibbonAdapter(MainActivity activity, List<Movie> objects, int layout, MoviesByCate category) {
        super(activity, objects, layout);
        this.category = category;
    }

    public MoviesByCate getCategory() {
        return category;
    }
}
