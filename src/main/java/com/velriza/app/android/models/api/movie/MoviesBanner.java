/*
 * Holds one banner item bound by Gson from a JSON object. It shares the MovieName, MovieID and
 * KnownAs keys with Movie, but carries a Cover value and a category name in place of a poster and
 * a category id. The accessors only copy values in and out.
 */
package com.velriza.app.android.models.api.movie;

import com.google.gson.annotations.SerializedName;

public class MoviesBanner {
    private static final String FIELD_MOVIE_NAME = "MovieName";
    private static final String FIELD_MOVIE_ID = "MovieID";
    private static final String FIELD_CATEGORY_NAME = "CategoryName";
    private static final String FIELD_KNOWN_AS = "KnownAs";
    private static final String FIELD_COVER = "Cover";

    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;

    /**
     * An absent or null MovieID leaves 0, so 0 cannot be told apart from a missing id.
     */
    @SerializedName(FIELD_MOVIE_ID)
    private int mMovieID;

    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;

    @SerializedName(FIELD_KNOWN_AS)
    private String mKnownAs;

    /**
     * Cover is kept exactly as received; nothing here checks or builds it.
     */
    @SerializedName(FIELD_COVER)
    private String mCover;

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getCover() {
        return mCover;
    }

    public void setKnownAs(String knownAs) {
        mKnownAs = knownAs;
    }

    public String getKnownAs() {
        return mKnownAs;
    }

    public void setMovieName(String movieName) {
        mMovieName = movieName;
    }

    public String getMovieName() {
        return mMovieName;
    }

    public void setMovieID(int movieID) {
        mMovieID = movieID;
    }

    public int getMovieID() {
        return mMovieID;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }
}
