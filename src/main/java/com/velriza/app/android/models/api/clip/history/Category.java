/*
 * Holds one category record that Gson fills from JSON. Under Gson's default naming, each field
 * reads the key that matches its own name. The exception is mDisplay, which reads the "Display"
 * key. Every value is kept as a String, including IDs, dates and order, and the getters and
 * setters pass values through with no checks or conversion.
 */
package com.velriza.app.android.models.api.clip.history;

import com.google.gson.annotations.SerializedName;

public class Category {
    private String CategoryName;
    private String Updated_Date;
    private String CategoryID;
    private String Created_Date;
    private String Backdrop;
    /**
     * Without this annotation Gson would look for an "mDisplay" key. Renaming the Java field is
     * harmless, but changing the string changes which JSON key is read.
     */
    @SerializedName("Display")
    private String mDisplay;
    private String WrapLink;
    /**
     * Order is text, so a direct sort compares characters: "10" comes before "9" unless the caller
     * parses it to a number first.
     */
    private String CategoryOrder;
    /**
     * Also text; Gson leaves it null when the key is absent.
     */
    private String ParentID;
    private String CategoryStatus;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getUpdated_Date() {
        return Updated_Date;
    }

    public void setUpdated_Date(String updated_Date) {
        this.Updated_Date = updated_Date;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        this.CategoryID = categoryID;
    }

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        this.Created_Date = created_Date;
    }

    public String getBackdrop() {
        return Backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.Backdrop = backdrop;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String display) {
        this.mDisplay = display;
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

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        this.ParentID = parentID;
    }

    public String getCategoryStatus() {
        return CategoryStatus;
    }

    public void setCategoryStatus(String categoryStatus) {
        this.CategoryStatus = categoryStatus;
    }
}
