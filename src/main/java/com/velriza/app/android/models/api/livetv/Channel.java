/*
 * Describes a single live TV channel as Gson maps it from JSON, using private key constants and
 * @SerializedName to tie each JSON key to an m-prefixed field. GroupChannel holds lists of these
 * under its SubChannel key. Only the ID and the free flag are ints; the display, image, play link,
 * name and description are strings.
 */
package com.velriza.app.android.models.api.livetv;

import com.google.gson.annotations.SerializedName;

public class Channel {
    /**
     * Unlike Banner and Event, Channel has no status or time keys, so a channel here carries only
     * its identity, description, image and play link.
     */
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_CHANNEL_ID = "ChannelID";
    private static final String FIELD_CHANNEL_DISPLAY = "ChannelDisplay";
    private static final String FIELD_CHANNEL_FREE = "ChannelFree";
    private static final String FIELD_CHANNEL_IMAGE = "ChannelImage";
    private static final String FIELD_CHANNEL_NAME = "ChannelName";
    private static final String FIELD_CHANNEL_DES = "ChannelDes";

    @SerializedName(FIELD_CHANNEL_ID)
    private int mChannelID;
    @SerializedName(FIELD_CHANNEL_DISPLAY)
    private String mChannelDisplay;
    @SerializedName(FIELD_CHANNEL_IMAGE)
    private String mChannelImage;
    @SerializedName(FIELD_LINK_PLAY)
    private String mLinkPlay;
    @SerializedName(FIELD_CHANNEL_NAME)
    private String mChannelName;
    /**
     * An int flag: a missing ChannelFree key leaves 0, which cannot be told apart from an explicit
     * 0.
     */
    @SerializedName(FIELD_CHANNEL_FREE)
    private int mChannelFree;
    @SerializedName(FIELD_CHANNEL_DES)
    private String mChannelDes;

    public void setChannelID(int channelID) {
        this.mChannelID = channelID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public void setLinkPlay(String linkPlay) {
        this.mLinkPlay = linkPlay;
    }

    public String getLinkPlay() {
        return mLinkPlay;
    }

    public void setChannelDisplay(String channelDisplay) {
        this.mChannelDisplay = channelDisplay;
    }

    public String getChannelDisplay() {
        return mChannelDisplay;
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

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelDes(String channelDes) {
        this.mChannelDes = channelDes;
    }

    public String getChannelDes() {
        return mChannelDes;
    }

}
