/*
 * Groups movies under one category: Gson reads the category id and name, plus a Movies array that
 * becomes a list of Movie objects, and MovieHomeResponse holds a list of these groups.
 */
package com.velriza.app.android.models.api.movie;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoviesByCate {
    private static final String FIELD_CATEGORY_ID = "CategoryID";
    private static final String FIELD_CATEGORY_NAME = "CategoryName";
    private static final String FIELD_MOVIES = "Movies";

    /**
     * This is bound as an int, so a JSON string id that is not a whole number makes parsing fail,
     * and an absent id leaves 0.
     */
    @SerializedName(FIELD_CATEGORY_ID)
    private int mCategoryID;

    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;

    /**
     * This list is null when the key is missing, and the getter returns this same list.
     */
    @SerializedName(FIELD_MOVIES)
    private List<Movie> mMovies;

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setMovies(List<Movie> movies) {
        mMovies = movies;
    }

    public List<Movie> getMovies() {
        return mMovies;
    }

    public void setCategoryID(int categoryID) {
        mCategoryID = categoryID;
    }

    public int getCategoryID() {
        return mCategoryID;
    }
}
