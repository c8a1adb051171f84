/*
 * Holds one category attached to a search result, mapped from JSON through Gson @SerializedName
 * onto m-prefixed fields. It reads the same keys as the history Category class but stores
 * CategoryID as an int, so the two types are not interchangeable, and code using both must qualify
 * one by package.
 */
package com.velriza.app.android.models.api.search;

import com.google.gson.annotations.SerializedName;

public class Category {

    private final static String FIELD_CATEGORY_MAP = "CategoryMap";
    private final static String FIELD_CATEGORY_ID = "CategoryID";
    private final static String FIELD_CATEGORY_STATUS = "CategoryStatus";
    private final static String FIELD_CATEGORY_NAME = "CategoryName";
    private final static String FIELD_WRAP_LINK = "WrapLink";
    private final static String FIELD_CATEGORY_ORDER = "CategoryOrder";

    @SerializedName(FIELD_CATEGORY_MAP)
    private String mCategoryMap;
    /**
     * Parsed as a number; an absent key leaves 0, which callers cannot tell apart from a real ID
     * of 0.
     */
    @SerializedName(FIELD_CATEGORY_ID)
    private int mCategoryID;
    @SerializedName(FIELD_CATEGORY_STATUS)
    private String mCategoryStatus;
    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;
    @SerializedName(FIELD_WRAP_LINK)
    private String mWrapLink;
    /**
     * Kept as a String, so ordering by it compares text, where "10" comes before "2".
     */
    @SerializedName(FIELD_CATEGORY_ORDER)
    private String mCategoryOrder;

    public void setCategoryMap(String CategoryMap) {
        mCategoryMap = CategoryMap;
    }

    public String getCategoryMap() {
        return mCategoryMap;
    }

    public void setCategoryStatus(String CategoryStatus) {
        mCategoryStatus = CategoryStatus;
    }

    public String getCategoryStatus() {
        return mCategoryStatus;
    }

    public void setCategoryName(String CategoryName) {
        mCategoryName = CategoryName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setWrapLink(String WrapLink) {
        mWrapLink = WrapLink;
    }

    public String getWrapLink() {
        return mWrapLink;
    }

    public void setCategoryOrder(String CategoryOrder) {
        mCategoryOrder = CategoryOrder;
    }

    public String getCategoryOrder() {
        return mCategoryOrder;
    }

    public void setCategoryID(int CategoryID) {
        mCategoryID = CategoryID;
    }

    public int getCategoryID() {
        return mCategoryID;
    }
}
