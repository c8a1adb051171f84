/*
 * Models one entry of the Banners array in MainHomeResponse. Gson fills the seven annotated fields
 * from their JSON keys, the accessors only copy values in and out, and any absent key leaves null
 * or 0.
 */
package com.velriza.app.android.models.api.main;

import com.google.gson.annotations.SerializedName;

public class Banner {

    private static final String FIELD_ITEM_LINK = "ItemLink";
    private static final String FIELD_ITEM_NAME = "ItemName";
    private static final String FIELD_CATEGORY_NAME = "CategoryName";
    private static final String FIELD_CATEGORY_ID = "CategoryID";
    private static final String FIELD_ITEM_IMAGE = "ItemImage";
    private static final String FIELD_ITEM_TYPE = "ItemType";
    private static final String FIELD_ITEM_ID = "ItemID";

    @SerializedName(FIELD_ITEM_LINK)
    private String mItemLink;

    @SerializedName(FIELD_ITEM_NAME)
    private String mItemName;

    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;

    /**
     * Typed int here, as in Ribbon, while main Item keeps its CategoryID as a String, so comparing
     * the two needs a conversion.
     */
    @SerializedName(FIELD_CATEGORY_ID)
    private int mCategoryID;

    @SerializedName(FIELD_ITEM_IMAGE)
    private String mItemImage;

    /**
     * ItemType is a raw int whose values this class does not interpret.
     */
    @SerializedName(FIELD_ITEM_TYPE)
    private int mItemType;

    /**
     * Has a getter but no setter, so in the code shown this ID is set only when Gson parses the
     * banner.
     */
    @SerializedName(FIELD_ITEM_ID)
    private int mItemID;

    public void setItemLink(String itemLink) {
        this.mItemLink = itemLink;
    }

    public String getItemLink() {
        return mItemLink;
    }

    public void setItemName(String itemName) {
        this.mItemName = itemName;
    }

    public String getItemName() {
        return mItemName;
    }

    public int getItemID() {
        return mItemID;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setItemImage(String itemImage) {
        this.mItemImage = itemImage;
    }

    public String getItemImage() {
        return mItemImage;
    }

    public void setCategoryID(int categoryID) {
        this.mCategoryID = categoryID;
    }

    public int getCategoryID() {
        return mCategoryID;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }
}
