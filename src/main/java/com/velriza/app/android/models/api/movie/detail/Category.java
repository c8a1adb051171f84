/*
 * Describes one category attached to a movie detail, bound by Gson from each element of
 * MovieDetail's Category array. Besides the id and name it carries map, status, link and order
 * values, all kept as strings as received. Nothing here parses, checks or sorts them.
 */
package com.velriza.app.android.models.api.movie.detail;

import com.google.gson.annotations.SerializedName;

/**
 * MovieDetail's List<Category> resolves to this class because the two share a package, not to the
 * category-listing class of the same name.
 */
public class Category {
    private static final String FIELD_CATEGORY_MAP = "CategoryMap";
    private static final String FIELD_CATEGORY_STATUS = "CategoryStatus";
    private static final String FIELD_CATEGORY_NAME = "CategoryName";
    private static final String FIELD_WRAP_LINK = "WrapLink";
    private static final String FIELD_CATEGORY_ORDER = "CategoryOrder";
    private static final String FIELD_CATEGORY_ID = "CategoryID";

    @SerializedName(FIELD_CATEGORY_MAP)
    private String mCategoryMap;

    /**
     * Status is a String, and Gson also accepts a JSON number or boolean here, storing it as its
     * text.
     */
    @SerializedName(FIELD_CATEGORY_STATUS)
    private String mCategoryStatus;

    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;

    @SerializedName(FIELD_WRAP_LINK)
    private String mWrapLink;

    /**
     * CategoryOrder is text, so sorting on it compares strings: "10" comes before "9" unless the
     * values are converted to numbers first.
     */
    @SerializedName(FIELD_CATEGORY_ORDER)
    private String mCategoryOrder;

    /**
     * The id is an int here but text in Movie, so comparing the two needs a conversion, for
     * example Integer.toString(getCategoryID()).equals(movie.getCategoryID()).
     */
    @SerializedName(FIELD_CATEGORY_ID)
    private int mCategoryID;

    public void setCategoryMap(String categoryMap) {
        mCategoryMap = categoryMap;
    }

    public String getCategoryMap() {
        return mCategoryMap;
    }

    public void setCategoryStatus(String categoryStatus) {
        mCategoryStatus = categoryStatus;
    }

    public String getCategoryStatus() {
        return mCategoryStatus;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setWrapLink(String wrapLink) {
        mWrapLink = wrapLink;
    }

    public String getWrapLink() {
        return mWrapLink;
    }

    public void setCategoryOrder(String categoryOrder) {
        mCategoryOrder = categoryOrder;
    }

    public String getCategoryOrder() {
        return mCategoryOrder;
    }

    public void setCategoryID(int categoryID) {
        mCategoryID = categoryID;
    }

    public int getCategoryID() {
        return mCategoryID;
    }
}
