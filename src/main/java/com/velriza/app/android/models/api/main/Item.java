/*
 * Models one entry in a Ribbon's Items list on the home response. Gson maps fourteen JSON keys
 * onto the annotated fields, and each field has a plain getter and setter with no checks or
 * conversions. The declared types matter: a value the field's type cannot take makes Gson throw
 * and fails the parse of the whole MainHomeResponse, while an absent key only leaves null or 0.
 */
package com.velriza.app.android.models.api.main;

import com.google.gson.annotations.SerializedName;

public class Item {

    /**
     * The key strings are static, so Gson does not serialize them. The fields below are declared
     * in a different order from this list, which has no effect because Gson binds by name.
     */
    private static final String FIELD_ITEM_STATUS = "ItemStatus";
    private static final String FIELD_ITEM_EVENT = "ItemEvent";
    private static final String FIELD_ITEM_IMAGE = "ItemImage";
    private static final String FIELD_VISIT = "Visit";
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_ITEM_KNOWN_AS = "ItemKnownAs";
    private static final String FIELD_ITEM_POSTER = "ItemPoster";
    private static final String FIELD_STATUS_TIME = "StatusTime";
    private static final String FIELD_ITEM_NAME = "ItemName";
    private static final String FIELD_ITEM_ID = "ItemID";
    private static final String FIELD_CATEGORY_ID = "CategoryID";
    private static final String FIELD_ITEM_TYPE = "ItemType";
    private static final String FIELD_ITEM_TIME = "ItemTime";
    /**
     * The constant and the field speak of a remaining time, but the JSON key that is read is
     * RealHour, so search for RealHour when tracing this value in responses.
     */
    private static final String FIELD_CHANNEL_REMAIN_TIME = "RealHour";

    @SerializedName(FIELD_ITEM_STATUS)
    private int mItemStatus;

    @SerializedName(FIELD_ITEM_EVENT)
    private String mItemEvent;

    @SerializedName(FIELD_ITEM_IMAGE)
    private String mItemImage;

    /**
     * ItemTime arrives as a String and StatusTime as an int; neither is parsed or checked here, so
     * any handling of the time format is left to the caller.
     */
    @SerializedName(FIELD_ITEM_TIME)
    private String mItemTime;

    @SerializedName(FIELD_VISIT)
    private int mVisit;

    @SerializedName(FIELD_LINK_PLAY)
    private String mLinkPlay;

    @SerializedName(FIELD_ITEM_KNOWN_AS)
    private String mItemKnownAs;

    @SerializedName(FIELD_ITEM_POSTER)
    private String mItemPoster;

    @SerializedName(FIELD_STATUS_TIME)
    private int mStatusTime;

    @SerializedName(FIELD_ITEM_NAME)
    private String mItemName;

    @SerializedName(FIELD_ITEM_ID)
    private int mItemID;

    /**
     * Ribbon and Banner hold CategoryID as an int, but this one is a String. Gson's string reader
     * also accepts a JSON number, so 12 arrives as "12", and code that matches it to a Ribbon's
     * category must convert it, for example with Integer.parseInt("12") giving 12.
     */
    @SerializedName(FIELD_CATEGORY_ID)
    private String mCategoryID;

    @SerializedName(FIELD_ITEM_TYPE)
    private int mItemType;

    /**
     * Writing value = explicitly means the same as the single-argument form used on the other
     * fields.
     */
    @SerializedName(value = FIELD_CHANNEL_REMAIN_TIME)
    private int mRemainTime;

    public void setItemEvent(String itemEvent) {
        this.mItemEvent = itemEvent;
    }

    public String getItemEvent() {
        return mItemEvent;
    }

    public void setItemTime(String itemTime) {
        this.mItemTime = itemTime;
    }

    public String getItemTime() {
        return mItemTime;
    }

    public void setLinkPlay(String linkPlay) {
        this.mLinkPlay = linkPlay;
    }

    public String getLinkPlay() {
        return mLinkPlay;
    }

    public void setItemName(String itemName) {
        this.mItemName = itemName;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemPoster(String itemPoster) {
        this.mItemPoster = itemPoster;
    }

    public String getItemPoster() {
        return mItemPoster;
    }

    public void setItemStatus(int itemStatus) {
        this.mItemStatus = itemStatus;
    }

    public int getItemStatus() {
        return mItemStatus;
    }

    public void setItemImage(String itemImage) {
        this.mItemImage = itemImage;
    }

    public String getItemImage() {
        return mItemImage;
    }

    public void setItemID(int itemID) {
        this.mItemID = itemID;
    }

    public int getItemID() {
        return mItemID;
    }

    public void setVisit(int visit) {
        this.mVisit = visit;
    }

    public int getVisit() {
        return mVisit;
    }

    public void setItemKnownAs(String itemKnownAs) {
        this.mItemKnownAs = itemKnownAs;
    }

    public String getItemKnownAs() {
        return mItemKnownAs;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setCategoryID(String categoryID) {
        this.mCategoryID = categoryID;
    }

    public String getCategoryID() {
        return mCategoryID;
    }

    public int getRemainTime() {
        return mRemainTime;
    }

    public void setRemainTime(int remainTime) {
        this.mRemainTime = remainTime;
    }

    public int getStatusTime() {
        return mStatusTime;
    }

    public void setStatusTime(int statusTime) {
        this.mStatusTime = statusTime;
    }
}
