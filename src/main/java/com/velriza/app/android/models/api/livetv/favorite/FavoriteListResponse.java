/*
 * Wraps the favorite-channel list: Gson reads the Items array into favorite Item objects and reads
 * Total into a separate int.
 */
package com.velriza.app.android.models.api.livetv.favorite;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteListResponse {

    private static final String FIELD_DATA = "Items";
    private static final String FIELD_TOTAL = "Total";

    @SerializedName(FIELD_DATA)
    private List<Item> mData;

    /**
     * Nothing ties this to getData().size(); it is whatever number the JSON sent, or 0 if the key
     * is absent.
     */
    @SerializedName(FIELD_TOTAL)
    private int mTotal;

    public void setData(List<Item> data) {
        this.mData = data;
    }

    public List<Item> getData() {
        return mData;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }
}
