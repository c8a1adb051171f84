/*
 * Holds one related movie listed in a MovieDetail, bound by Gson from each element of the Relative
 * array. It repeats the detail's id, name, country and rating keys, adds a view count, and carries
 * the same five poster sizes, each as a separate string. The accessors only read and write fields.
 */
package com.velriza.app.android.models.api.movie.detail;

import com.google.gson.annotations.SerializedName;

public class Relative {
    private static final String FIELD_POSTER124X184 = "Poster124x184";
    private static final String FIELD_POSTER100X149 = "Poster100x149";
    private static final String FIELD_MOVIE_NAME = "MovieName";
    private static final String FIELD_POSTER214X321 = "Poster214x321";
    private static final String FIELD_POSTER155X230 = "Poster155x230";
    private static final String FIELD_NUMBER_OF_VIEW = "NumberOfView";
    private static final String FIELD_COUNTRY = "Country";
    private static final String FIELD_IMDB_RATING = "ImdbRating";
    private static final String FIELD_NAME = "Name";
    private static final String FIELD_POSTER = "Poster";
    private static final String FIELD_MOVIE_ID = "MovieID";

    /**
     * The poster keys mirror MovieDetail's, so the same size names apply; any size the JSON omits
     * stays null, with no fallback to another size.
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
     * NumberOfView is an int, so a count above 2147483647 makes parsing fail instead of wrapping
     * around, and a missing count gives 0.
     */
    @SerializedName(FIELD_NUMBER_OF_VIEW)
    private int mNumberOfView;

    @SerializedName(FIELD_COUNTRY)
    private String mCountry;

    /**
     * A missing rating gives 0.0, the same as a real zero.
     */
    @SerializedName(FIELD_IMDB_RATING)
    private double mImdbRating;

    /**
     * Name and MovieName come from two different keys and are stored apart; either can be null
     * while the other is set, and nothing here picks one.
     */
    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_POSTER)
    private String mPoster;

    /**
     * A missing MovieID gives 0, the same value a new Relative() holds before setMovieID is
     * called.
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

    public void setImdbRating(double imdbRating) {
        mImdbRating = imdbRating;
    }

    public double getImdbRating() {
        return mImdbRating;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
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

    public void setNumberOfView(int numberOfView) {
        mNumberOfView = numberOfView;
    }

    public int getNumberOfView() {
        return mNumberOfView;
    }
}
