/*
 * Maps a JSON object with movie, season and episode keys onto m-prefixed fields through Gson
 * @SerializedName, with each key held in a FIELD_ constant next to the field it names. The numeric
 * keys are ints, so a key missing from the input leaves 0 rather than null.
 */
package com.velriza.app.android.models.api.movie.season;

import com.google.gson.annotations.SerializedName;

public class Season {

    /**
     * Keys are case-sensitive and must match the input spelling; changing a constant changes which
     * key the annotated field reads and writes.
     */
    private final static String FIELD_MOVIE_ID = "MovieID";
    private final static String FIELD_HD = "HD";
    private final static String FIELD_EPISODE = "Episode";
    private final static String FIELD_MOVIE_NAME = "MovieName";
    private final static String FIELD_SEASON = "Season";
    private final static String FIELD_CHILD = "Child";
    private final static String FIELD_BACKDROP = "Backdrop";
    private final static String FIELD_POSTER = "Poster";
    private final static String FIELD_SEQUENCE = "Sequence";

    @SerializedName(FIELD_MOVIE_ID)
    private int mMovieID;
    @SerializedName(FIELD_HD)
    private int mHD;
    /**
     * An int here but a String in MovieHistoryItem, so comparing the two needs a parse such as
     * Integer.parseInt.
     */
    @SerializedName(FIELD_EPISODE)
    private int mEpisode;
    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;
    @SerializedName(FIELD_SEASON)
    private int mSeason;
    /**
     * Read as whole numbers; a fractional or text value under this key makes Gson fail to parse
     * the object.
     */
    @SerializedName(FIELD_CHILD)
    private int mChild;
    @SerializedName(FIELD_BACKDROP)
    private String mBackdrop;
    @SerializedName(FIELD_POSTER)
    private String mPoster;
    @SerializedName(FIELD_SEQUENCE)
    private int mSequence;

    public void setHD(int HD) {
        mHD = HD;
    }

    public int getHD() {
        return mHD;
    }

    public void setEpisode(int Episode) {
        mEpisode = Episode;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public void setMovieName(String MovieName) {
        mMovieName = MovieName;
    }

    public String getMovieName() {
        return mMovieName;
    }

    public void setMovieID(int MovieID) {
        mMovieID = MovieID;
    }

    public int getMovieID() {
        return mMovieID;
    }

    public void setSeason(int Season) {
        mSeason = Season;
    }

    public int getSeason() {
        return mSeason;
    }

    public void setChild(int Child) {
        mChild = Child;
    }

    public int getChild() {
        return mChild;
    }

    public void setSequence(int Sequence) {
        mSequence = Sequence;
    }

    public int getSequence() {
        return mSequence;
    }

    public void setBackdrop(String Backdrop) {
        mBackdrop = Backdrop;
    }

    public String getBackdrop() {
        return mBackdrop;
    }

    public void setPoster(String Poster) {
        mPoster = Poster;
    }

    public String getPoster() {
        return mPoster;
    }

}
