/*
 * Describes one audio track entry bound by Gson: a label, a numeric index, and Default and Type
 * values kept as strings exactly as the JSON sends them.
 */
package com.velriza.app.android.models.api.movie.detail;

import com.google.gson.annotations.SerializedName;

public class AudioExt {
    private static final String FIELD_LABEL = "Label";
    private static final String FIELD_INDEX = "Index";
    private static final String FIELD_DEFAULT = "Default";
    private static final String FIELD_TYPE = "Type";

    @SerializedName(FIELD_LABEL)
    private String mLabel;

    /**
     * A missing Index leaves 0, the same value as a real index of 0.
     */
    @SerializedName(FIELD_INDEX)
    private int mIndex;

    /**
     * Default is a String, so a JSON boolean under this key is stored by Gson as the text "true"
     * or "false".
     */
    @SerializedName(FIELD_DEFAULT)
    private String mDefault;

    @SerializedName(FIELD_TYPE)
    private String mType;

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * The parameter reuses the field's name, so this. is what makes the assignment reach the
     * field; without it the parameter would only be assigned to itself.
     */
    public void setDefault(String mDefault) {
        this.mDefault = mDefault;
    }

    public String getDefault() {
        return mDefault;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
