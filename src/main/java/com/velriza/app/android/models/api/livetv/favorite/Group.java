/*
 * Describes one group that a favorite channel belongs to, read by Gson from each entry of the
 * Group array inside a favorite Item. All four values are plain fields with unchecked getters and
 * setters.
 */
package com.velriza.app.android.models.api.livetv.favorite;

import com.google.gson.annotations.SerializedName;

public class Group {

    private static final String FIELD_GROUP_NAME = "GroupName";
    private static final String FIELD_GROUP_STATUS = "GroupStatus";
    private static final String FIELD_IS_FOREIGN = "IsForeign";
    private static final String FIELD_GROUP_ID = "GroupID";

    @SerializedName(FIELD_GROUP_NAME)
    private String mGroupName;

    @SerializedName(FIELD_GROUP_STATUS)
    private int mGroupStatus;

    /**
     * Kept as an int rather than a boolean, so the JSON must carry a number here; a true or false
     * literal would not parse into this field.
     */
    @SerializedName(FIELD_IS_FOREIGN)
    private int mIsForeign;

    @SerializedName(FIELD_GROUP_ID)
    private int mGroupID;

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupStatus(int groupStatus) {
        this.mGroupStatus = groupStatus;
    }

    public int getGroupStatus() {
        return mGroupStatus;
    }

    public void setIsForeign(int isForeign) {
        this.mIsForeign = isForeign;
    }

    public int getIsForeign() {
        return mIsForeign;
    }

    public void setGroupID(int groupID) {
        this.mGroupID = groupID;
    }

    public int getGroupID() {
        return mGroupID;
    }
}
