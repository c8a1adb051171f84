/*
 * Pairs a thumbnail link with its numeric id, as Gson reads each element of MovieDetail's Thumbs
 * array.
 */
package com.velriza.app.android.models.api.movie.detail;

import com.google.gson.annotations.SerializedName;

public class Thumb {
    private static final String FIELD_THUMB_LINK = "ThumbLink";
    private static final String FIELD_THUMB_ID = "ThumbID";

    @SerializedName(FIELD_THUMB_LINK)
    private String mThumbLink;

    /**
     * A missing ThumbID leaves 0, and an absent link stays null.
     */
    @SerializedName(FIELD_THUMB_ID)
    private int mThumbID;

    public void setThumbLink(String thumbLink) {
        mThumbLink = thumbLink;
    }

    public String getThumbLink() {
        return mThumbLink;
    }

    public void setThumbID(int thumbID) {
        mThumbID = thumbID;
    }

    public int getThumbID() {
        return mThumbID;
    }
}
