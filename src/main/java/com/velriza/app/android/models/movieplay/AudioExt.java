/*
 * Describes one audio track entry, binding the Type, Default, Index and Label JSON keys to fields
 * through Gson annotations; setters and getters pass values through unchanged.
 */
package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

public class AudioExt {

    private static final String FIELD_TYPE = "Type";
    private static final String FIELD_DEFAULT = "Default";
    private static final String FIELD_INDEX = "Index";
    private static final String FIELD_LABEL = "Label";

    @SerializedName(FIELD_TYPE)
    private String mType;

    /**
     * Default is read as a string, so its value is not converted to a boolean here.
     */
    @SerializedName(FIELD_DEFAULT)
    private String mDefault;

    /**
     * Index falls back to 0 when the JSON omits it, the same as a real index 0.
     */
    @SerializedName(FIELD_INDEX)
    private int mIndex;

    @SerializedName(FIELD_LABEL)
    private String mLabel;


    public AudioExt() {
    }


    public void setType(String Type) {
        this.mType = Type;
    }

    public String getType() {
        return mType;
    }

    public void setDefault(String Default) {
        this.mDefault = Default;
    }

    public String getDefault() {
        return mDefault;
    }

    public void setIndex(int Index) {
        this.mIndex = Index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setLabel(String Label) {
        this.mLabel = Label;
    }

    public String getLabel() {
        return mLabel;
    }


}
