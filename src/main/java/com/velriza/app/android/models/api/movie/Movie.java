/*
 * Holds one movie entry as Gson maps it from a JSON object, with each private field bound to a key
 * through its @SerializedName constant. MoviesByCate and the category listing carry lists of
 * these, and the getters and setters only read and write the fields.
 */
package com.velriza.app.android.models.api.movie;

import com.google.gson.annotations.SerializedName;

public class Movie {
    /**
     * Gson skips static fields, so these constants are never serialized themselves; they only
     * supply the annotation values, and a JSON key must match one exactly, including case.
     */
    private static final String FIELD_KNOWN_AS = "KnownAs";
    private static final String FIELD_MOVIE_NAME = "MovieName";
    private static final String FIELD_MOVIE_ID = "MovieID";
    private static final String FIELD_POSTER100X149 = "Poster100x149";
    private static final String FIELD_CATEGORY_ID = "CategoryID";

    @SerializedName(FIELD_KNOWN_AS)
    private String mKnownAs;

    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;

    /**
     * A missing or null MovieID leaves the int at 0, which looks the same as a real id of 0.
     */
    @SerializedName(FIELD_MOVIE_ID)
    private int mMovieID;

    @SerializedName(FIELD_POSTER100X149)
    private String mPoster100x149;

    /**
     * CategoryID is held as text here, while MoviesByCate keeps it as an int; Gson's String
     * adapter also accepts a JSON number and stores it as its text.
     */
    @SerializedName(FIELD_CATEGORY_ID)
    private String mCategoryID;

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

    public void setPoster100x149(String poster100x149) {
        mPoster100x149 = poster100x149;
    }

    public String getPoster100x149() {
        return mPoster100x149;
    }

    public void setCategoryID(String categoryID) {
        mCategoryID = categoryID;
    }

    public String getCategoryID() {
        return mCategoryID;
    }
}
