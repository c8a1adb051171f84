/*
 * Holds one season linked from a MovieDetail, filled by Gson from each element of the Season
 * array. Its keys are a subset of Relative's: the id, two names and five poster sizes, with no
 * country, rating or view count.
 */
package com.velriza.app.android.models.api.movie.detail;

import com.google.gson.annotations.SerializedName;

/**
 * This class has no number field of its own, so any ordering of seasons comes from the list that
 * holds them.
 */
public class Season {
    private static final String FIELD_POSTER124X184 = "Poster124x184";
    private static final String FIELD_POSTER100X149 = "Poster100x149";
    private static final String FIELD_MOVIE_NAME = "MovieName";
    private static final String FIELD_POSTER214X321 = "Poster214x321";
    private static final String FIELD_POSTER155X230 = "Poster155x230";
    private static final String FIELD_NAME = "Name";
    private static final String FIELD_POSTER = "Poster";
    private static final String FIELD_MOVIE_ID = "MovieID";

    /**
     * Each poster size is its own String, and if the JSON omits one, that getter returns null even
     * when another size is present. For example, with Poster set but Poster100x149 absent,
     * getPoster100x149() returns null.
     */
    @SerializedName(FIELD_POSTER124X184)
    private String mPoster124x184;

    @SerializedName(FIELD_POSTER100X149)
    private String mPoster100x149;

    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;

    @SerializedName(FIELD_POSTER214X321)
    private String mPoster214x321;

    @SerializedName(FIELD_POSTER155X230)
    private String mPoster155x230;

    /**
     * Name and MovieName are separate keys stored in separate fields, so a caller that wants one
     * label has to choose between them and handle null for each.
     */
    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_POSTER)
    private String mPoster;

    /**
     * A missing or null MovieID leaves 0.
     */
    @SerializedName(FIELD_MOVIE_ID)
    private int mMovieID;

    public void setPoster214x321(String poster214x321) {
        mPoster214x321 = poster214x321;
    }

    public String getPoster214x321() {
        return mPoster214x321;
    }

    public void setPoster124x184(String poster124x184) {
        mPoster124x184 = poster124x184;
    }

    public String getPoster124x184() {
        return mPoster124x184;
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

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPoster100x149(String poster100x149) {
        mPoster100x149 = poster100x149;
    }

    public String getPoster100x149() {
        return mPoster100x149;
    }

    public void setPoster155x230(String poster155x230) {
        mPoster155x230 = poster155x230;
    }

    public String getPoster155x230() {
        return mPoster155x230;
    }

    public void setPoster(String poster) {
        mPoster = poster;
    }

    public String getPoster() {
        return mPoster;
    }
}
