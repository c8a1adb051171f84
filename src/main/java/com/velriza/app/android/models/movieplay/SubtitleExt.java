/*
 * Gson-mapped subtitle pair of the same shape as Subtitle: a VIE object from JSON key "VIE" and an
 * ENG object from key "ENG". Each is stored and returned unchanged and may be null.
 */
package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

public class SubtitleExt {
    private static final String FIELD_VIE = "VIE";
    @SerializedName(FIELD_VIE)
    private VIE mVIE;

    private static final String FIELD_ENG = "ENG";
    @SerializedName(FIELD_ENG)
    private ENG mENG;

    public void setVIE(VIE VIE) {
        mVIE = VIE;
    }

    public VIE getVIE() {
        return mVIE;
    }

    public void setENG(ENG ENG) {
        mENG = ENG;
    }

    public ENG getENG() {
        return mENG;
    }

}
