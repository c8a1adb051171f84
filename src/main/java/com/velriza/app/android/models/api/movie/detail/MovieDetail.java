/*
 * Holds the full record of one movie as Gson builds it from a JSON object. Scalar fields cover
 * names, plots, ratings, credits and images, while nested lists of Relative, Season, Thumb and
 * Category objects are filled by element type. Each field is bound to a key through a static
 * constant, and Gson ignores the constants themselves. The accessors only store and return values,
 * with no conversion or checks, so any formatting of dates, ratings or runtimes is left to
 * callers.
 */
package com.velriza.app.android.models.api.movie.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieDetail {
    /**
     * Keys are matched exactly, including case; isFavorite is the only key here that starts in
     * lower case. Changing any constant changes which JSON key is read.
     */
    private static final String FIELD_POSTER124X184 = "Poster124x184";
    private static final String FIELD_RELEASE_DATE = "ReleaseDate";
    private static final String FIELD_RELATIVE = "Relative";
    private static final String FIELD_SEQUENCE = "Sequence";
    private static final String FIELD_MOVIE_ID = "MovieID";
    private static final String FIELD_POSTER155X230 = "Poster155x230";
    private static final String FIELD_CATEGORY = "Category";
    private static final String FIELD_IMDB_RATING = "ImdbRating";
    private static final String FIELD_HD = "HD";
    private static final String FIELD_CHILD = "Child";
    private static final String FIELD_POSTER214X321 = "Poster214x321";
    private static final String FIELD_POSTER = "Poster";
    private static final String FIELD_BACKDROP = "Backdrop";
    private static final String FIELD_SEASON = "Season";
    private static final String FIELD_BANNER = "Banner";
    private static final String FIELD_EPISODE = "Episode";
    private static final String FIELD_KNOWN_AS = "KnownAs";
    private static final String FIELD_MOVIE_NAME = "MovieName";
    private static final String FIELD_IS_FAVORITE = "isFavorite";
    private static final String FIELD_COUNTRY = "Country";
    private static final String FIELD_AUDIO_DUB = "AudioDub";
    private static final String FIELD_IMDB_VOTES = "ImdbVotes";
    private static final String FIELD_RUNTIME = "Runtime";
    private static final String FIELD_THUMBS = "Thumbs";
    private static final String FIELD_AUDIO = "Audio";
    private static final String FIELD_CREATOR = "Creator";
    private static final String FIELD_POSTER100X149 = "Poster100x149";
    private static final String FIELD_PLOT_EN = "PlotEN";
    private static final String FIELD_DIRECTOR = "Director";
    private static final String FIELD_BACKDROP945X530 = "Backdrop945x530";
    private static final String FIELD_PLOT_VI = "PlotVI";
    private static final String FIELD_CAST = "Cast";

    /**
     * Each poster size has its own field and key. A response may fill some sizes and not others,
     * and an absent one stays null rather than falling back to another size.
     */
    @SerializedName(FIELD_POSTER124X184)
    private String mPoster124x184;

    /**
     * The release date stays as raw text, and no parsing happens here.
     */
    @SerializedName(FIELD_RELEASE_DATE)
    private String mReleaseDate;

    /**
     * The key is singular but the field is a list, so Gson expects a JSON array here; a lone
     * object under this key makes parsing fail.
     */
    @SerializedName(FIELD_RELATIVE)
    private List<Relative> mRelatives;

    /**
     * Sequence, Episode and the other int fields keep 0 when their key is left out of the JSON or
     * sent as null.
     */
    @SerializedName(FIELD_SEQUENCE)
    private int mSequence;

    @SerializedName(FIELD_MOVIE_ID)
    private int mMovieID;

    @SerializedName(FIELD_POSTER155X230)
    private String mPoster155x230;

    /**
     * The elements are this package's Category type, and like the other lists this needs a JSON
     * array.
     */
    @SerializedName(FIELD_CATEGORY)
    private List<Category> mCategories;

    /**
     * A missing rating gives 0.0, which looks the same as a real zero rating.
     */
    @SerializedName(FIELD_IMDB_RATING)
    private double mImdbRating;

    /**
     * HD, Child, AudioDub and Audio are plain ints whose meaning is not set here. Any whole JSON
     * number binds, while a JSON boolean under these keys makes parsing fail.
     */
    @SerializedName(FIELD_HD)
    private int mHD;

    @SerializedName(FIELD_CHILD)
    private int mChild;

    @SerializedName(FIELD_POSTER214X321)
    private String mPoster214x321;

    /**
     * Poster, Backdrop, Backdrop945x530 and Banner are separate image values, each kept as
     * received and null when absent.
     */
    @SerializedName(FIELD_POSTER)
    private String mPoster;

    @SerializedName(FIELD_BACKDROP)
    private String mBackdrop;

    /**
     * The singular key holds an array of Season objects; the list stays null when the key is
     * missing.
     */
    @SerializedName(FIELD_SEASON)
    private List<Season> mSeasons;

    @SerializedName(FIELD_BANNER)
    private String mBanner;

    @SerializedName(FIELD_EPISODE)
    private int mEpisode;

    @SerializedName(FIELD_KNOWN_AS)
    private String mKnownAs;

    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;

    /**
     * The key is isFavorite with a lower-case first letter, and the value is an int; setIsFavorite
     * changes only the value stored in this object.
     */
    @SerializedName(FIELD_IS_FAVORITE)
    private int mIsFavorite;

    @SerializedName(FIELD_COUNTRY)
    private String mCountry;

    @SerializedName(FIELD_AUDIO_DUB)
    private int mAudioDub;

    /**
     * The key is plural (ImdbVotes) while the field and accessors are singular; renaming the
     * accessors does not change the key that is read.
     */
    @SerializedName(FIELD_IMDB_VOTES)
    private int mImdbVote;

    @SerializedName(FIELD_RUNTIME)
    private int mRuntime;

    /**
     * Each element becomes a Thumb; the getter returns this same list.
     */
    @SerializedName(FIELD_THUMBS)
    private List<Thumb> mThumbs;

    @SerializedName(FIELD_AUDIO)
    private int mAudio;

    @SerializedName(FIELD_CREATOR)
    private String mCreator;

    @SerializedName(FIELD_POSTER100X149)
    private String mPoster100x149;

    /**
     * PlotEN and PlotVI are separate texts, either of which may be null on its own, and nothing
     * here falls back from one to the other.
     */
    @SerializedName(FIELD_PLOT_EN)
    private String mPlotEN;

    @SerializedName(FIELD_DIRECTOR)
    private String mDirector;

    @SerializedName(FIELD_BACKDROP945X530)
    private String mBackdrop945x530;

    @SerializedName(FIELD_PLOT_VI)
    private String mPlotVI;

    /**
     * Cast, Director and Creator are each a single string, not a list, so any splitting into names
     * is up to the caller.
     */
    @SerializedName(FIELD_CAST)
    private String mCast;
    private String Facebook_Comment;

    public String getFacebook_Comment() {
        return Facebook_Comment;
    }

    public void setFacebook_Comment(String comment) {
        Facebook_Comment = comment;
    }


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

    public void setReleaseDate(String releaseDate) {
        mReleaseDate = releaseDate;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public void setRelatives(List<Relative> relatives) {
        mRelatives = relatives;
    }

    public List<Relative> getRelatives() {
        return mRelatives;
    }

    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    public int getSequence() {
        return mSequence;
    }

    public void setPoster155x230(String poster155x230) {
        mPoster155x230 = poster155x230;
    }

    public String getPoster155x230() {
        return mPoster155x230;
    }

    public void setCategories(List<Category> categories) {
        mCategories = categories;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public void setImdbRating(double imdbRating) {
        mImdbRating = imdbRating;
    }

    public double getImdbRating() {
        return mImdbRating;
    }

    public void setHD(int hD) {
        mHD = hD;
    }

    public int getHD() {
        return mHD;
    }

    public void setChild(int child) {
        mChild = child;
    }

    public int getChild() {
        return mChild;
    }

    public void setPoster(String poster) {
        mPoster = poster;
    }

    public String getPoster() {
        return mPoster;
    }

    public void setBackdrop(String backdrop) {
        mBackdrop = backdrop;
    }

    public String getBackdrop() {
        return mBackdrop;
    }

    public void setSeasons(List<Season> seasons) {
        mSeasons = seasons;
    }

    public List<Season> getSeasons() {
        return mSeasons;
    }

    public void setBanner(String banner) {
        mBanner = banner;
    }

    public String getBanner() {
        return mBanner;
    }

    public void setEpisode(int episode) {
        mEpisode = episode;
    }

    public int getEpisode() {
        return mEpisode;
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

    public void setThumbs(List<Thumb> thumbs) {
        mThumbs = thumbs;
    }

    public List<Thumb> getThumbs() {
        return mThumbs;
    }

    public void setPlotEN(String plotEN) {
        mPlotEN = plotEN;
    }

    public String getPlotEN() {
        return mPlotEN;
    }

    public void setImdbVote(int imdbVote) {
        mImdbVote = imdbVote;
    }

    public int getImdbVote() {
        return mImdbVote;
    }

    public void setIsFavorite(int isFavorite) {
        mIsFavorite = isFavorite;
    }

    public int getIsFavorite() {
        return mIsFavorite;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setAudioDub(int audioDub) {
        mAudioDub = audioDub;
    }

    public int getAudioDub() {
        return mAudioDub;
    }

    public void setRuntime(int runtime) {
        mRuntime = runtime;
    }

    public int getRuntime() {
        return mRuntime;
    }

    public void setAudio(int audio) {
        mAudio = audio;
    }

    public int getAudio() {
        return mAudio;
    }

    public void setCreator(String creator) {
        mCreator = creator;
    }

    public String getCreator() {
        return mCreator;
    }

    public void setPoster100x149(String poster100x149) {
        mPoster100x149 = poster100x149;
    }

    public String getPoster100x149() {
        return mPoster100x149;
    }

    public void setDirector(String director) {
        mDirector = director;
    }

    public String getDirector() {
        return mDirector;
    }

    public void setPlotVI(String plotVI) {
        mPlotVI = plotVI;
    }

    public String getPlotVI() {
        return mPlotVI;
    }

    public void setCast(String cast) {
        mCast = cast;
    }

    public String getCast() {
        return mCast;
    }

    public void setBackdrop945x530(String backdrop945x530) {
        mBackdrop945x530 = backdrop945x530;
    }

    public String getBackdrop945x530() {
        return mBackdrop945x530;
    }
}
