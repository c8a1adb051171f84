/*
 * Holds one channel's detail record as Gson parses it: each private field is bound to a JSON key
 * through @SerializedName, and the getters and setters only read or write those fields without
 * checks. Gson fills the fields directly by reflection, so the setters serve code that builds or
 * edits an instance itself. Any key missing from the JSON leaves its field at the Java default,
 * which is null for the strings and the list and 0 for the ints.
 */
package com.velriza.app.android.models.api.livetv.detail;

import com.google.gson.annotations.SerializedName;
import com.velriza.app.android.models.api.livetv.Channel;

import java.util.List;

public class ChannelDetail {

    /**
     * The key names are static constants, which Gson leaves out of serialization by default, so
     * they never appear as JSON output. Renaming a field is harmless, but changing one of these
     * strings changes which JSON key is read.
     */
    private static final String FIELD_CHANNEL_ID = "ChannelID";
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_CHANNEL_DISPLAY = "ChannelDisplay";
    private static final String FIELD_LINK_PLAY_OTHER = "LinkPlayOther";
    private static final String FIELD_CHANNEL_IMAGE = "ChannelImage";
    private static final String FIELD_CHANNEL_FREE = "ChannelFree";
    private static final String FIELD_RELATIVE = "Relative";
    private static final String FIELD_CHANNEL_NAME = "ChannelName";
    private static final String FIELD_SERVER_IP = "ServerIP";
    private static final String FIELD_CHANNEL_STATUS = "ChannelStatus";

    @SerializedName(FIELD_CHANNEL_ID)
    private int mChannelID;

    @SerializedName(FIELD_LINK_PLAY)
    private String mLinkPlay;

    @SerializedName(FIELD_CHANNEL_DISPLAY)
    private int mChannelDisplay;

    @SerializedName(FIELD_LINK_PLAY_OTHER)
    private String mLinkPlayOther;

    @SerializedName(FIELD_CHANNEL_IMAGE)
    private String mChannelImage;

    @SerializedName(FIELD_CHANNEL_FREE)
    private int mChannelFree;

    /**
     * The JSON key is Relative while the field and accessors say Channels. Its value must be a
     * JSON array of Channel objects, or Gson fails the parse.
     */
    @SerializedName(FIELD_RELATIVE)
    private List<Channel> mChannels;

    @SerializedName(FIELD_CHANNEL_NAME)
    private String mChannelName;

    @SerializedName(FIELD_SERVER_IP)
    private String mServerIP;

    @SerializedName(FIELD_CHANNEL_STATUS)
    private int mChannelStatus;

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

    public void setChannelDisplay(int channelDisplay) {
        this.mChannelDisplay = channelDisplay;
    }

    public int getChannelDisplay() {
        return mChannelDisplay;
    }

    public void setLinkPlayOther(String linkPlayOther) {
        this.mLinkPlayOther = linkPlayOther;
    }

    public String getLinkPlayOther() {
        return mLinkPlayOther;
    }

    public void setChannelImage(String channelImage) {
        this.mChannelImage = channelImage;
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

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getChannels.
     */
    public void setChannels(List<Channel> relatives) {
        this.mChannels = relatives;
    }

    /**
     * Returns null, not an empty list, when the response had no Relative key.
     */
    public List<Channel> getChannels() {
        return mChannels;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setServerIP(String serverIP) {
        this.mServerIP = serverIP;
    }

    public String getServerIP() {
        return mServerIP;
    }

    public void setChannelStatus(int channelStatus) {
        this.mChannelStatus = channelStatus;
    }

    public int getChannelStatus() {
        return mChannelStatus;
    }
}
