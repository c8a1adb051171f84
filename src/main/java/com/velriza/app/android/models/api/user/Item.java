package com.velriza.app.android.models.api.user;

import com.google.gson.annotations.SerializedName;

/**
 * One package of the user, an element of UserProfile's "Item" list and of the getuseritem reply.
 * Every key is sent as text.
 */
public class Item {
    private static final String FIELD_STATUS = "Status";
    private static final String FIELD_VIP_DAYS = "VipDays";

    /**
     * "3" does not count as VIP (UserProfile.isVip).
     */
    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_VIP_DAYS)
    private String mVipDays;

    public String getStatus() {
        return mStatus;
    }

    public String getVipDays() {
        return mVipDays;
    }
}
