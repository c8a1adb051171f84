package com.velriza.app.android.models.api.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponse {
    private static final String FIELD_BANNERS = "Banners";
    /**
     * The "Categories" key is exposed through getHomes and setHomes. Category here is this
     * package's class, not the clip history one.
     */
    private static final String FIELD_HOMES = "Categories";

    @SerializedName(FIELD_BANNERS)
    private List<Banner> mBanners;

    @SerializedName(FIELD_HOMES)
    private List<Category> mCategories;

    public void setBanners(List<Banner> banners) {
        this.mBanners = banners;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public void setHomes(List<Category> sections) {
        this.mCategories = sections;
    }

    public List<Category> getHomes() {
        return mCategories;
    }
}
