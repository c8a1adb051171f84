/*
 * Groups live TV channels under a named, numbered heading: Gson reads GroupName and GroupID and
 * turns the SubChannel array into Channel objects.
 */
package com.velriza.app.android.models.api.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupChannel {
    private static final String FIELD_GROUP_NAME = "GroupName";
    private static final String FIELD_SUB_CHANNEL = "SubChannel";
    private static final String FIELD_GROUP_ID = "GroupID";

    @SerializedName(FIELD_GROUP_NAME)
    private String mGroupName;
    /**
     * The JSON key is SubChannel, the field is mChannels and the accessors say SubChannels, but
     * all three name the same list, which is null when the key is absent.
     */
    @SerializedName(FIELD_SUB_CHANNEL)
    private List<Channel> mChannels;
    @SerializedName(FIELD_GROUP_ID)
    private int mGroupID;

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupID(int groupID) {
        this.mGroupID = groupID;
    }

    public int getGroupID() {
        return mGroupID;
    }

    public void setSubChannels(List<Channel> subChannels) {
        this.mChannels = subChannels;
    }

    public List<Channel> getSubChannels() {
        return mChannels;
    }
}
