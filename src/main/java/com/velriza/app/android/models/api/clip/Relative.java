/*
 * Gson model for a related-clip entry with the same six JSON keys as Item, although ClipDetail
 * parses its related list as Item instead.
 */
package com.velriza.app.android.models.api.clip;

import com.google.gson.annotations.SerializedName;

public class Relative{

	@SerializedName("VideoID")
	private int mVideoID;
	@SerializedName("VideoName")
	private String mVideoName;
	@SerializedName("KnownAs")
	private String mKnownAs;
	/**
	 * CategoryID is held as a String here, whereas Item, Banner and Ribbon hold it as an int.
	 */
	@SerializedName("CategoryID")
	private String mCategoryID;
	@SerializedName("Poster")
	private String mPoster;
	@SerializedName("Visit")
	private int mVisit;

	/**
	 * These key constants are public instance fields, not static ones, so each object holds its
	 * own copies.
	 */
	public final String VIDEO_ID = "VideoID";
	public final String VIDEO_NAME = "VideoName";
	public final String KNOWN_AS = "KnownAs";
	public final String CATEGORY_ID = "CategoryID";
	public final String POSTER = "Poster";
	public final String VISIT = "Visit";
	public int getVideoID() {
		return mVideoID;
	}

	public void setVideoID(int mVideoID) {
		this.mVideoID = mVideoID;
	}

	public String getVideoName() {
		return mVideoName;
	}

	public void setVideoName(String mVideoName) {
		this.mVideoName = mVideoName;
	}

	public String getKnownAs() {
		return mKnownAs;
	}

	public void setKnownAs(String mKnownAs) {
		this.mKnownAs = mKnownAs;
	}

	public String getCategoryID() {
		return mCategoryID;
	}

	public void setCategoryID(String mCategoryID) {
		this.mCategoryID = mCategoryID;
	}

	public String getPoster() {
		return mPoster;
	}

	public void setPoster(String mPoster) {
		this.mPoster = mPoster;
	}

	public int getVisit() {
		return mVisit;
	}

	public void setVisit(int mVisit) {
		this.mVisit = mVisit;
	}



}
