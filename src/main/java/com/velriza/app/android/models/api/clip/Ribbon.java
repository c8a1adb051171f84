/*
 * Gson model for one row of the clip home screen: a category's name and ID with the Items listed
 * under it.
 */
package com.velriza.app.android.models.api.clip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ribbon {

	/**
	 * Stays null, not empty, if the reply has no "Items" key.
	 */
	@SerializedName("Items")
	private List<Item> mItems;
	@SerializedName("CategoryName")
	private String mCategoryName;
	@SerializedName("CategoryID")
	private int mCategoryID;

	public void setItems(List<Item> Items){
		this.mItems = Items;
	}

	public List<Item> getItems(){
		return mItems;
	}

	public void setCategoryName(String categoryName){
		this.mCategoryName = categoryName;
	}

	public String getCategoryName(){
		return mCategoryName;
	}

	public void setCategoryID(int categoryID){
		this.mCategoryID = categoryID;
	}

	public int getCategoryID(){
		return mCategoryID;
	}

	/**
	 * These constants restate the annotation keys.
	 */
	private static final String FIELD_ITEMS = "Items";
	private static final String FIELD_CATEGORY_NAME = "CategoryName";
	private static final String FIELD_CATEGORY_ID = "CategoryID";
}
