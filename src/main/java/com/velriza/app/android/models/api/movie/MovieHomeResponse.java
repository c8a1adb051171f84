/*
 * The top-level result that Gson fills from a response holding two arrays: banner entries, and
 * movie groups per category, where each group has its own Movie list.
 */
package com.velriza.app.android.models.api.movie;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieHomeResponse {
    private static final String FIELD_MOVIES_BANNERS = "Movies_Banners";
    private static final String FIELD_MOVIES_BY_CATES = "MoviesByCates";

    /**
     * Either list stays null when its key is absent, so callers check before iterating; the
     * getters hand back the stored list itself, not a copy.
     */
    @SerializedName(FIELD_MOVIES_BY_CATES)
    private List<MoviesByCate> mMoviesByCates;

    @SerializedName(FIELD_MOVIES_BANNERS)
    private List<MoviesBanner> mMoviesBanners;

    public void setMoviesByCates(List<MoviesByCate> moviesByCates) {
        mMoviesByCates = moviesByCates;
    }

    public List<MoviesByCate> getMoviesByCates() {
        return mMoviesByCates;
    }

    public void setMoviesBanners(List<MoviesBanner> moviesBanners) {
        mMoviesBanners = moviesBanners;
    }

    public List<MoviesBanner> getMoviesBanners() {
        return mMoviesBanners;
    }
}
