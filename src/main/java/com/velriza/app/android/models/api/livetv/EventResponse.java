/*
 * The top-level livetv response that Gson fills from two JSON arrays: "Banners" becomes a Banner
 * list and "Categories" becomes a Category list. Either list is null when its key is absent, so
 * callers check before iterating.
 */
package com.velriza.app.android.models.api.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponse {
    private static final String FIELD_BANNERS = "Banners";
    /**
     * Category here is this package's class, not the clip history one.
     */
    private static final String FIELD_CATEGORIES = "Categories";

    /**
     * Gson takes the element type from the generic List<Banner> declaration, so each array item
     * becomes a Banner.
     */
    @SerializedName(FIELD_BANNERS)
    private List<Banner> mBanners;

    @SerializedName(FIELD_CATEGORIES)
    private List<Category> mCategories;

    public void setBanners(List<Banner> banners) {
        this.mBanners = banners;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public void setCategories(List<Category> categories) {
        this.mCategories = categories;
    }

    public List<Category> getCategories() {
        return mCategories;
    }
}
