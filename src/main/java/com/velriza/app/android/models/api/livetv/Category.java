package com.velriza.app.android.models.api.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An event category of the getallevent reply ("Categories"), shown as one ribbon.
 */
public class Category {
    private static final String FIELD_CATEGORY_NAME = "CategoryName";
    private static final String FIELD_EVENTS = "Events";

    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;

    @SerializedName(FIELD_EVENTS)
    private List<Event> mEvents;

    public String getCategoryName() {
        return mCategoryName;
    }

    public List<Event> getEvents() {
        return mEvents;
    }
}
