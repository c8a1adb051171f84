/*
 * Gson model for a reply that holds only a playable link under the "LinkPlay" key.
 */
package com.velriza.app.android.models.api.clip;

import com.google.gson.annotations.SerializedName;

public class LinkPlay{

	@SerializedName("LinkPlay")
	private String linkPlay;

	public void setLinkPlay(String linkPlay){
		this.linkPlay = linkPlay;
	}

	public String getLinkPlay(){
		return linkPlay;
	}
}
