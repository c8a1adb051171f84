package com.velriza.app.android.models.api.user;

import com.google.gson.annotations.SerializedName;

/**
 * One package of the user, an element of UserProfile's "Item" list and of the getuseritem reply.
 * Every key is sent as text.
 */
public class Item {
    private static final String FIELD_ID = "ID";
    private static final String FIELD_ITEM_NAME = "ItemName";
    private static final String FIELD_STATUS = "Status";
    private static final String FIELD_VIP_DAYS = "VipDays";
    private static final String FIELD_EXPIRED_DATE = "ExpiredDate";

    @SerializedName(FIELD_ID)
    private String mId;

    @SerializedName(FIELD_ITEM_NAME)
    private String mItemName;

    /**
     * "3" does not count as VIP (UserProfile.isVip).
     */
    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_VIP_DAYS)
    private String mVipDays;

    @SerializedName(FIELD_EXPIRED_DATE)
    private String mExpiredDate;

    public String getStatus() {
        return mStatus;
    }

    public String getVipDays() {
        return mVipDays;
    }
}
