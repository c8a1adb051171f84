/*
 * Gson model for one clip's detail reply: its names, play link, poster, visit count, category, a
 * favourite value, a comment field and a list of related clips. The annotated fields take the
 * service's capitalised keys. The related clips under "Relative" are parsed as Item objects, not
 * as the Relative class.
 */
package com.velriza.app.android.models.api.clip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClipDetail {

    @SerializedName("KnownAs")
    private String mKnownAs;
    /**
     * The same "LinkPlay" key is the only field of the LinkPlay model.
     */
    @SerializedName("LinkPlay")
    private String mLinkPlay;
    @SerializedName("VideoName")
    private String mVideoName;
    @SerializedName("VideoID")
    private int mVideoID;
    /**
     * If the "Relative" key is absent, this list stays null rather than empty, so it must be
     * checked before iterating.
     */
    @SerializedName("Relative")
    private List<Item> mRelatives;
    @SerializedName("Poster")
    private String mPoster;
    @SerializedName("Visit")
    private int mVisit;
    @SerializedName("CategoryID")
    private int mCategoryID;
    private int isFavorite;
    private String Facebook_Comment;

    public String getFacebook_Comment() {
        return Facebook_Comment;
    }

    public void setFacebook_Comment(String facebook_Comment) {
        Facebook_Comment = facebook_Comment;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setKnownAs(String knownAs) {
        this.mKnownAs = knownAs;
    }

    public String getKnownAs() {
        return mKnownAs;
    }

    public void setLinkPlay(String linkPlay) {
        this.mLinkPlay = linkPlay;
    }

    public String getLinkPlay() {
        return mLinkPlay;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoID(int videoID) {
        this.mVideoID = videoID;
    }

    public int getVideoID() {
        return mVideoID;
    }

    public void setRelatives(List<Item> Relative) {
        this.mRelatives = Relative;
    }

    public List<Item> getRelatives() {
        return mRelatives;
    }

    public void setPoster(String poster) {
        this.mPoster = poster;
    }

    public String getPoster() {
        return mPoster;
    }

    public void setVisit(int visit) {
        this.mVisit = visit;
    }

    public int getVisit() {
        return mVisit;
    }

    public void setCategoryID(int categoryID) {
        this.mCategoryID = categoryID;
    }

    public int getCategoryID() {
        return mCategoryID;
    }

    /**
     * These constants restate the annotation keys; isFavorite and Facebook_Comment have no
     * constant.
     */
    private static final String FIELD_KNOWN_AS = "KnownAs";
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_VIDEO_NAME = "VideoName";
    private static final String FIELD_VIDEO_ID = "VideoID";
    private static final String FIELD_RELATIVE = "Relative";
    private static final String FIELD_POSTER = "Poster";
    private static final String FIELD_VISIT = "Visit";
    private static final String FIELD_CATEGORY_ID = "CategoryID";
}
