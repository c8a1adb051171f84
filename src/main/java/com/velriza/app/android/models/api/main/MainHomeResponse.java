/*
 * The top-level Gson model of the home response: a Banners array read into Banner objects and a
 * Ribbons array read into Ribbon objects, each Ribbon carrying its own list of main Item entries.
 */
package com.velriza.app.android.models.api.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainHomeResponse {

    private static final String FIELD_BANNERS = "Banners";
    private static final String FIELD_RIBBONS = "Ribbons";

    @SerializedName(FIELD_BANNERS)
    private List<Banner> mBanners;

    @SerializedName(FIELD_RIBBONS)
    private List<Ribbon> mRibbons;

    public void setBanners(List<Banner> banners) {
        this.mBanners = banners;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public void setRibbons(List<Ribbon> ribbons) {
        this.mRibbons = ribbons;
    }

    public List<Ribbon> getRibbons() {
        return mRibbons;
    }
}
