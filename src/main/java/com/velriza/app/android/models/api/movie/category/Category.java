/*
 * Holds one page of movies for a category as Gson maps it: the movies under Data, the category
 * name, and a Total count. Total is read separately, and nothing here ties it to getData().size().
 */
package com.velriza.app.android.models.api.movie.category;

import com.google.gson.annotations.SerializedName;
import com.velriza.app.android.models.api.movie.Movie;

import java.util.List;

/**
 * This class shares its simple name with Category in the detail package, so code using both needs
 * a qualified name for one of them.
 */
public class Category {
    private static final String FIELD_DATA = "Data";
    private static final String FIELD_CATEGORY_NAME = "CategoryName";
    private static final String FIELD_TOTAL = "Total";

    @SerializedName(FIELD_DATA)
    private List<Movie> mData;

    @SerializedName(FIELD_CATEGORY_NAME)
    private String mCategoryName;

    /**
     * A missing Total key leaves the count at 0.
     */
    @SerializedName(FIELD_TOTAL)
    private int mTotal;

    public void setData(List<Movie> data) {
        mData = data;
    }

    public List<Movie> getData() {
        return mData;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }
}
