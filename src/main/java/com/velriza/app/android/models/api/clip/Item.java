/*
 * Gson model for one clip entry, used both in a Ribbon's Items and in ClipDetail's related list.
 * Its six fields and JSON keys are the same as Banner's.
 */
package com.velriza.app.android.models.api.clip;

import com.google.gson.annotations.SerializedName;

public class Item {

	@SerializedName("KnownAs")
	private String mKnownAs;
	@SerializedName("VideoName")
	private String mVideoName;
	/**
	 * The int fields default to 0 when their key is missing, while absent strings stay null.
	 */
	@SerializedName("VideoID")
	private int mVideoID;
	@SerializedName("Poster")
	private String mPoster;
	@SerializedName("Visit")
	private int mVisit;
	@SerializedName("CategoryID")
	private int mCategoryID;

	public void setKnownAs(String knownAs){
		this.mKnownAs = knownAs;
	}

	public String getKnownAs(){
		return mKnownAs;
	}

	public void setVideoName(String videoName){
		this.mVideoName = videoName;
	}

	public String getVideoName(){
		return mVideoName;
	}

	public void setVideoID(int videoID){
		this.mVideoID = videoID;
	}

	public int getVideoID(){
		return mVideoID;
	}

	public void setPoster(String poster){
		this.mPoster = poster;
	}

	public String getPoster(){
		return mPoster;
	}

	public void setVisit(int visit){
		this.mVisit = visit;
	}

	public int getVisit(){
		return mVisit;
	}

	public void setCategoryID(int categoryID){
		this.mCategoryID = categoryID;
	}

	public int getCategoryID(){
		return mCategoryID;
	}

	/**
	 * These constants restate the JSON keys used in the annotations.
	 */
	private static final String FIELD_KNOWN_AS = "KnownAs";
	private static final String FIELD_VIDEO_NAME = "VideoName";
	private static final String FIELD_VIDEO_ID = "VideoID";
	private static final String FIELD_POSTER = "Poster";
	private static final String FIELD_VISIT = "Visit";
	private static final String FIELD_CATEGORY_ID = "CategoryID";
}
