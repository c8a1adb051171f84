/*
 * Gson-mapped subtitle entry with a label string from JSON key "Label" and a source string from
 * key "Source". It only stores and returns values that are set or deserialized, and each may be
 * null.
 */
package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

public class VIE {
    private static final String FIELD_Label = "Label";
    @SerializedName(FIELD_Label)
    private String mLabel;

    private static final String FIELD_Source = "Source";
    @SerializedName(FIELD_Source)
    private String mSource;

    public void setSource(String Source) {
        mSource = Source;
    }

    public String getSource() {
        return mSource;
    }

    public void setLabel(String Label) {
        mLabel = Label;
    }

    public String getLabel() {
        return mLabel;
    }

}
