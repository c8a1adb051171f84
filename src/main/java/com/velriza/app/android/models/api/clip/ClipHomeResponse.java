/*
 * Gson model for the clip home reply: a single Banner under "Banner" and a list of Ribbon rows
 * under "Ribbons", each ribbon holding its own Items.
 */
package com.velriza.app.android.models.api.clip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClipHomeResponse {

	@SerializedName("Banner")
	private Banner mBanner;
	@SerializedName("Ribbons")
	private List<Ribbon> mRibbons;

	public void setBanner(Banner Banner){
		this.mBanner = Banner;
	}

	public Banner getBanner(){
		return mBanner;
	}

	public void setRibbons(List<Ribbon> Ribbons){
		this.mRibbons = Ribbons;
	}

	public List<Ribbon> getRibbons(){
		return mRibbons;
	}

	private static final String FIELD_BANNER = "Banner";
	private static final String FIELD_RIBBONS = "Ribbons";
}
