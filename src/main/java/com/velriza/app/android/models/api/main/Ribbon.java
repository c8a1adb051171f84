/*
 * Models one named group of home items: a name, an ID, an int category ID and the Items array,
 * which Gson reads into main Item objects from this same package.
 */
package com.velriza.app.android.models.api.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ribbon {

    private static final String FIELD_RIBBON_NAME = "RibbonName";
    private static final String FIELD_CATEGORY_ID = "CategoryID";
    private static final String FIELD_ITEMS = "Items";
    private static final String FIELD_RIBBON_ID = "RibbonID";

    @SerializedName(FIELD_RIBBON_NAME)
    private String mRibbonName;

    @SerializedName(FIELD_CATEGORY_ID)
    private int mCategoryID;

    /**
     * Gson binds this field by the annotation and not by the field name, so renaming it keeps the
     * JSON key Items. The field is null when that key is absent, and getItems returns it as is.
     */
    @SerializedName(FIELD_ITEMS)
    private List<Item> items;

    @SerializedName(FIELD_RIBBON_ID)
    private int mRibbonID;

    public void setRibbonID(int ribbonID) {
        this.mRibbonID = ribbonID;
    }

    public int getRibbonID() {
        return mRibbonID;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setRibbonName(String ribbonName) {
        this.mRibbonName = ribbonName;
    }

    public String getRibbonName() {
        return mRibbonName;
    }

    public int getCategoryID() {
        return mCategoryID;
    }

    public void setCategoryID(int categoryID) {
        this.mCategoryID = categoryID;
    }
}
