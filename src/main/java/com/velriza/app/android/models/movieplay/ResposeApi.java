/*
 * Gson-mapped API reply carrying an integer error code from JSON key "e" and a boolean result from
 * key "r". When a key is missing, the field keeps its Java default of 0 or false.
 */
package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

public class ResposeApi {

    private static final String FIELD_E = "e";
    @SerializedName(FIELD_E)
    private int mErrorCode;

    private static final String FIELD_R = "r";
    @SerializedName(FIELD_R)
    private boolean mResult;

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setResult(boolean result) {
        mResult = result;
    }

    public boolean isResult() {
        return mResult;
    }
}
