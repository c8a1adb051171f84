/*
 * Holds the video group of a search response, with the same shape as Movie: a Total read from the
 * input and a List of Data, where the shared Data type also carries video keys.
 */
package com.velriza.app.android.models.api.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Video {

    private final static String FIELD_TOTAL = "Total";
    private final static String FIELD_DATA = "Data";

    @SerializedName(FIELD_TOTAL)
    private int mTotal;
    @SerializedName(FIELD_DATA)
    private List<Data> mData;

    public void setTotal(int Total) {
        mTotal = Total;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setData(List<Data> Data) {
        mData = Data;
    }

    public List<Data> getData() {
        return mData;
    }

}
