/*
 * Models one live TV banner that Gson reads from JSON. Each JSON key is kept in a private constant
 * and tied to an m-prefixed field through @SerializedName, with one key per field. The accessors
 * pass values through unchanged. Channel ID, free flag, status, remaining time and status time are
 * ints, so an absent key leaves 0; the name, image, event, show time and play link are strings and
 * stay null.
 */
package com.velriza.app.android.models.api.livetv;

import com.google.gson.annotations.SerializedName;

public class Banner {
    /**
     * These constants are the names used on the wire. Editing one changes which JSON key the
     * matching field reads, while the Java field names can change freely.
     */
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_CHANNEL_STATUS = "ChannelStatus";
    private static final String FIELD_CHANNEL_FREE = "ChannelFree";
    private static final String FIELD_CHANNEL_IMAGE = "ChannelImage";
    private static final String FIELD_CHANNEL_ID = "ChannelID";
    private static final String FIELD_EVENT_NAME = "EventName";
    private static final String FIELD_SHOW_TIME = "ShowTime";
    /**
     * The JSON key "RealHour" feeds mRemainTime and the RemainTime accessors. When tracing this
     * value, search for RealHour, not RemainTime.
     */
    private static final String FIELD_CHANNEL_REMAIN_TIME = "RealHour";
    private static final String FIELD_STATUS_TIME = "StatusTime";
    private static final String FIELD_CHANNEL_NAME = "ChannelName";

    @SerializedName(FIELD_CHANNEL_ID)
    private int mChannelID;
    @SerializedName(FIELD_SHOW_TIME)
    private String mShowTime;
    @SerializedName(FIELD_EVENT_NAME)
    private String mEventName;
    @SerializedName(FIELD_LINK_PLAY)
    private String mLinkPlay;
    @SerializedName(FIELD_CHANNEL_IMAGE)
    private String mChannelImage;
    @SerializedName(FIELD_CHANNEL_NAME)
    private String mChannelName;
    @SerializedName(FIELD_CHANNEL_FREE)
    private int mChannelFree;
    @SerializedName(FIELD_CHANNEL_STATUS)
    private int mChannelStatus;
    @SerializedName(FIELD_CHANNEL_REMAIN_TIME)
    private int mRemainTime;
    @SerializedName(FIELD_STATUS_TIME)
    private int mStatusTime;

    public void setChannelID(int channelID) {
        this.mChannelID = channelID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public void setEventName(String eventName) {
        this.mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setLinkPlay(String linkPlay) {
        this.mLinkPlay = linkPlay;
    }

    public String getLinkPlay() {
        return mLinkPlay;
    }

    public void setChannelImage(String ChannelImage) {
        this.mChannelImage = ChannelImage;
    }

    public String getChannelImage() {
        return mChannelImage;
    }

    public void setChannelFree(int channelFree) {
        this.mChannelFree = channelFree;
    }

    public int getChannelFree() {
        return mChannelFree;
    }

    public void setShowTime(String showTime) {
        this.mShowTime = showTime;
    }

    public String getShowTime() {
        return mShowTime;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelStatus(int status) {
        this.mChannelStatus = status;
    }

    public int getChannelStatus() {
        return mChannelStatus;
    }

    public int getRemainTime() {
        return mRemainTime;
    }

    public void setRemainTime(int mRemainTime) {
        this.mRemainTime = mRemainTime;
    }

    public int getStatusTime() {
        return mStatusTime;
    }

    public void setStatusTime(int mStatusTime) {
        this.mStatusTime = mStatusTime;
    }
}
