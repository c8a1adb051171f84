/*
 * Describes one search hit and serves both result groups, since Movie and Video each hold a List
 * of this type. One object therefore carries movie keys (MovieID, MovieName, KnownAs) and video
 * keys (VideoID, VideoName) side by side; Gson fills only the keys present in an entry, leaving
 * the rest null for Strings and 0 for ints. Each poster key maps to its own field, and no getter
 * falls back to another when one is missing.
 */
package com.velriza.app.android.models.api.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Gson matches these key constants case-sensitively; the poster keys differ only in their
     * suffix, so a typo there silently leaves a field null rather than failing.
     */
    private final static String FIELD_POSTER214X321 = "Poster214x321";
    private final static String FIELD_POSTER100X149 = "Poster100x149";
    private final static String FIELD_VIDEO_ID = "VideoID";
    private final static String FIELD_POSTER155X230 = "Poster155x230";
    private final static String FIELD_POSTER = "Poster";
    private final static String FIELD_VISIT = "Visit";
    private final static String FIELD_CATEGORY = "Category";
    private final static String FIELD_CAST = "Cast";
    private final static String FIELD_CATEGORY_ID = "CategoryID";
    private final static String FIELD_VIDEO_NAME = "VideoName";
    private final static String FIELD_KNOWN_AS = "KnownAs";
    private final static String FIELD_MOVIE_NAME = "MovieName";
    private final static String FIELD_MOVIE_ID = "MovieID";
    private final static String FIELD_POSTER124X184 = "Poster124x184";

    @SerializedName(FIELD_POSTER214X321)
    private String mPoster214x321;
    @SerializedName(FIELD_POSTER100X149)
    private String mPoster100x149;
    /**
     * Like MovieID below, this is 0 when the entry lacks the key; telling entries apart by which
     * ID is non-zero only works if 0 is never sent as a real ID.
     */
    @SerializedName(FIELD_VIDEO_ID)
    private int mVideoID;
    @SerializedName(FIELD_POSTER155X230)
    private String mPoster155x230;
    @SerializedName(FIELD_POSTER)
    private String mPoster;
    @SerializedName(FIELD_VISIT)
    private int mVisit;
    /**
     * The Category key holds an array of search Category objects, while the scalar CategoryID key
     * is stored separately in mCategoryID; this class does not keep the two in step.
     */
    @SerializedName(FIELD_CATEGORY)
    private List<Category> mCategories;
    @SerializedName(FIELD_CAST)
    private String mCast;
    @SerializedName(FIELD_CATEGORY_ID)
    private int mCategoryID;
    @SerializedName(FIELD_VIDEO_NAME)
    private String mVideoName;
    @SerializedName(FIELD_KNOWN_AS)
    private String mKnownAs;
    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;
    @SerializedName(FIELD_MOVIE_ID)
    private int mMovieID;
    @SerializedName(FIELD_POSTER124X184)
    private String mPoster124x184;

    public void setPoster214x321(String Poster214x321) {
        mPoster214x321 = Poster214x321;
    }

    public String getPoster214x321() {
        return mPoster214x321;
    }

    public void setPoster124x184(String Poster124x184) {
        mPoster124x184 = Poster124x184;
    }

    public String getPoster124x184() {
        return mPoster124x184;
    }

    public void setKnownAs(String knownAs) {
        mKnownAs = knownAs;
    }

    public String getKnownAs() {
        return mKnownAs;
    }

    public void setMovieName(String MovieName) {
        mMovieName = MovieName;
    }

    public String getMovieName() {
        return mMovieName;
    }

    public void setVideoName(String VideoName) {
        mVideoName = VideoName;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setMovieID(int MovieID) {
        mMovieID = MovieID;
    }

    public int getMovieID() {
        return mMovieID;
    }

    public void setVideoID(int VideoID) {
        mVideoID = VideoID;
    }

    public int getVideoID() {
        return mVideoID;
    }

    public void setPoster100x149(String Poster100x149) {
        mPoster100x149 = Poster100x149;
    }

    public String getPoster100x149() {
        return mPoster100x149;
    }

    public void setPoster155x230(String Poster155x230) {
        mPoster155x230 = Poster155x230;
    }

    public String getPoster155x230() {
        return mPoster155x230;
    }

    public void setPoster(String Poster) {
        mPoster = Poster;
    }

    public String getPoster() {
        return mPoster;
    }

    public void setVisit(int Visit) {
        mVisit = Visit;
    }

    public int getVisit() {
        return mVisit;
    }

    /**
     * Stores the given list reference as-is, so later changes to that list show through
     * getCategories.
     */
    public void setCategories(List<Category> Category) {
        mCategories = Category;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public void setCast(String Cast) {
        mCast = Cast;
    }

    public String getCast() {
        return mCast;
    }

    public void setCategoryID(int CategoryID) {
        mCategoryID = CategoryID;
    }

    public int getCategoryID() {
        return mCategoryID;
    }

}
