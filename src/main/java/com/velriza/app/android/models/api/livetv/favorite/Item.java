/*
 * Models one entry of the list that FavoriteListResponse returns, with Gson writing each annotated
 * field straight from its JSON key. Its Group key holds a list of Group objects, so one favorite
 * can carry several groups, and the accessors pass values through without checks.
 */
package com.velriza.app.android.models.api.livetv.favorite;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one favorite channel. It shares its simple name with
 * com.velriza.app.android.models.api.main.Item, so a file using both must qualify one of them.
 */
public class Item {

    private static final String FIELD_POSTER = "Poster";
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_CHANNEL_ID = "ChannelID";
    private static final String FIELD_GROUP = "Group";
    private static final String FIELD_CHANNEL_NAME = "ChannelName";

    @SerializedName(FIELD_POSTER)
    private String mPoster;

    @SerializedName(FIELD_LINK_PLAY)
    private String mLinkPlay;

    @SerializedName(FIELD_CHANNEL_ID)
    private int mChannelID;

    /**
     * The key is singular but Gson reads it into a List, so the JSON value must be an array. An
     * object in its place fails the whole parse, and a missing key leaves this field null.
     */
    @SerializedName(FIELD_GROUP)
    private List<Group> mGroups;

    @SerializedName(FIELD_CHANNEL_NAME)
    private String mChannelName;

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

    public void setGroups(List<Group> groups) {
        this.mGroups = groups;
    }

    public List<Group> getGroups() {
        return mGroups;
    }

    public void setPoster(String poster) {
        this.mPoster = poster;
    }

    public String getPoster() {
        return mPoster;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }
}
