/*
 * Holds one scenery post's detail: FBID, the author's FUID, the text and its image list, with
 * plain getters and setters.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

/**
 * Detail of a scenery post (GetHvSceneryInfo): its author and pictures.
 */
public class MciHvSceneryInfo {
	private String FBID;
	/**
	 * FUID is a String here, while MciHvSceneryList keeps FUID as an int.
	 */
	private String FUID;
	private String FContent;
	private List<MciHvImage> FImgData;

	public String getFBID() {
		return FBID;
	}

	public void setFBID(String value) {
		this.FBID = value;
	}

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String value) {
		this.FUID = value;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String value) {
		this.FContent = value;
	}

	public List<MciHvImage> getFImgData() {
		return FImgData;
	}

	public void setFImgData(List<MciHvImage> value) {
		this.FImgData = value;
	}
}
