/*
 * Top-level search result that Gson splits into two groups: the Movies key fills a Movie and the
 * Videos key fills a Video. Either getter returns null when its key is absent.
 */
package com.velriza.app.android.models.api.search;

import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    private final static String FIELD_VIDEOS = "Videos";
    private final static String FIELD_MOVIES = "Movies";

    @SerializedName(FIELD_MOVIES)
    private Movie mMovie;
    @SerializedName(FIELD_VIDEOS)
    private Video mVideo;

    public void setMovie(Movie movie) {
        mMovie = movie;
    }

    public Movie getMovie() {
        return mMovie;
    }

    public void setVideo(Video video) {
        mVideo = video;
    }

    public Video getVideo() {
        return mVideo;
    }
}
