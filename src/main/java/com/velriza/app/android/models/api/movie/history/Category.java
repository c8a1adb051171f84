/*
 * Holds one category record attached to a watch-history item, read as an array from
 * MovieHistoryItem; every value, the ID and order included, is a String.
 */
package com.velriza.app.android.models.api.movie.history;

public class Category {
    /**
     * There are no serialization annotations, so a name-based mapper such as Gson would match
     * these capitalized field names to keys exactly, and renaming a field changes the key it
     * reads.
     */
    private String CategoryName;
    private String CategoryID;
    private String CategoryMap;
    private String WrapLink;
    /**
     * Kept as text, so ordering by it compares characters: "10" sorts before "9" unless the value
     * is parsed to a number first.
     */
    private String CategoryOrder;
    private String CategoryStatus;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        this.CategoryID = categoryID;
    }

    public String getCategoryMap() {
        return CategoryMap;
    }

    public void setCategoryMap(String categoryMap) {
        this.CategoryMap = categoryMap;
    }

    public String getWrapLink() {
        return WrapLink;
    }

    public void setWrapLink(String wrapLink) {
        this.WrapLink = wrapLink;
    }

    public String getCategoryOrder() {
        return CategoryOrder;
    }

    public void setCategoryOrder(String categoryOrder) {
        this.CategoryOrder = categoryOrder;
    }

    public String getCategoryStatus() {
        return CategoryStatus;
    }

    public void setCategoryStatus(String categoryStatus) {
        this.CategoryStatus = categoryStatus;
    }
}
