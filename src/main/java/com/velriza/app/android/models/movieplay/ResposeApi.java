package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

public class ResposeApi {

    private static final String FIELD_E = "e";
    @SerializedName(FIELD_E)
    private int mE;

    private static final String FIELD_R = "r";
    @SerializedName(FIELD_R)
    private boolean mR;

    public void setE(int E) {
        mE = E;
    }

    public int getE() {
        return mE;
    }

    public void setR(boolean R) {
        mR = R;
    }

    public boolean isR() {
        return mR;
    }
}
