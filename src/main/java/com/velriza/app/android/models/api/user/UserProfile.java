/*
 * Gson-mapped account record: each private field is bound to a JSON key through a constant name,
 * and the accessors read and write fields with no checks. Identity rests on the id alone, which
 * both equals and hashCode use. isVip scans the item list for the first entry whose Status is not
 * "3" and whose VIP days are non-empty.
 */
package com.velriza.app.android.models.api.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {
    /**
     * Key strings are case-sensitive; id is lowercase while the rest start with a capital, so each
     * must match the server JSON exactly.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_TYPE = "Type";
    private static final String FIELD_EXPIRED_DATE = "ExpiredDate";
    private static final String FIELD_STATE = "State";
    private static final String FIELD_CREATED_DATE = "CreatedDate";
    private static final String FIELD_SOURCE = "Source";
    private static final String FIELD_ITEM = "Item";
    private static final String FIELD_STATUS = "Status";
    private static final String FIELD_MSISDN = "Msisdn";
    private static final String FIELD_PASSWORD = "Password";
    private static final String FIELD_UPDATED_DATE = "UpdatedDate";
    private static final String FIELD_ACCESS_TOKEN = "AccessToken";
    private static final String FIELD_ENVIRONMENT = "Environment";


    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_TYPE)
    private int mType;

    /**
     * ExpiredDate is read as raw text, while CreatedDate and UpdatedDate below are numeric longs.
     */
    @SerializedName(FIELD_EXPIRED_DATE)
    private String mExpiredDate;

    @SerializedName(FIELD_STATE)
    private int mState;

    @SerializedName(FIELD_CREATED_DATE)
    private long mCreatedDate;

    @SerializedName(FIELD_SOURCE)
    private int mSource;

    /**
     * Stays null when the JSON lacks the Item key, since no default list is set.
     */
    @SerializedName(FIELD_ITEM)
    private List<Item> mItems;

    @SerializedName(FIELD_STATUS)
    private int mStatus;

    @SerializedName(FIELD_MSISDN)
    private long mMsisdn;

    @SerializedName(FIELD_PASSWORD)
    private String mPassword;

    @SerializedName(FIELD_UPDATED_DATE)
    private long mUpdatedDate;

    @SerializedName(FIELD_ACCESS_TOKEN)
    private String mAccessToken;

    @SerializedName(FIELD_ENVIRONMENT)
    private int mEnvironment;

    /**
     * Gson can build instances through this constructor; keys absent from the JSON leave fields at
     * 0 or null.
     */
    public UserProfile() {
    }

    public void setType(int Type) {
        this.mType = Type;
    }

    public int getType() {
        return mType;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setStatus(int Status) {
        this.mStatus = Status;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setState(int State) {
        this.mState = State;
    }

    public int getState() {
        return mState;
    }

    public void setExpiredDate(String ExpiredDate) {
        this.mExpiredDate = ExpiredDate;
    }

    public String getExpiredDate() {
        return mExpiredDate;
    }

    public void setCreatedDate(long CreatedDate) {
        this.mCreatedDate = CreatedDate;
    }

    public long getCreatedDate() {
        return mCreatedDate;
    }

    public void setSource(int Source) {
        this.mSource = Source;
    }

    public int getSource() {
        return mSource;
    }

    public void setItems(List<Item> Item) {
        this.mItems = Item;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setUpdatedDate(long UpdatedDate) {
        this.mUpdatedDate = UpdatedDate;
    }

    public long getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setPassword(String Password) {
        this.mPassword = Password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setMsisdn(long Msisdn) {
        this.mMsisdn = Msisdn;
    }

    public long getMsisdn() {
        return mMsisdn;
    }

    public void setAccessToken(String AccessToken) {
        this.mAccessToken = AccessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setEnvironment(int Environment) {
        this.mEnvironment = Environment;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean equals(final Object object) {
        // A null or non-UserProfile argument fails the instanceof test and yields false; two
        // profiles with id 7 compare equal even when every other field differs.
        if (object instanceof UserProfile) {
            return ((UserProfile) object).getId() == mId;
        }

        return false;
    }

    // Returns the first item that is not in status "3" and has VIP days set, or null.
    public Item isVip(){
        Item item = null;
        for (Item items: mItems) {
            // Example: items (Status "3", VipDays "30") then (Status "1", VipDays "30") return the
            // second, while (Status "1", VipDays "") is skipped.
            if (!items.getStatus().equals("3") && !items.getVipDays().equals("")){
                return items;
            }
        }
        // item is never assigned, so reaching here returns null, including for an empty list.
        return item;
    }

    /**
     * Long.hashCode folds the 64-bit id into an int by XOR of its high and low halves.
     */
    @Override
    public int hashCode() {
        // The hash uses only mId, so it stays consistent with equals.
        return Long.valueOf(mId).hashCode();
    }

}
