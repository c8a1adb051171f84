/*
 * Pairs a Source string with a Label, each bound by Gson to the JSON key of the same name; the
 * accessors just copy values in and out.
 */
package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

public class ENG {

    private static final String FIELD_SOURCE = "Source";
    private static final String FIELD_LABEL = "Label";

    @SerializedName(FIELD_SOURCE)
    private String mSource;

    @SerializedName(FIELD_LABEL)
    private String mLabel;


    public ENG() {
    }


    public void setSource(String Source) {
        this.mSource = Source;
    }

    public String getSource() {
        return mSource;
    }

    public void setLabel(String Label) {
        this.mLabel = Label;
    }

    public String getLabel() {
        return mLabel;
    }

}
