package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * One recommended scenery special of the banner: its tag id, tag name and picture.
 */
public class MciHvRecommendedSceneryList {
	private String FTID;
	private String ReTName;
	private String FTitleImg;

	public String getFTID() {
		return FTID;
	}

	public void setFTID(String value) {
		this.FTID = value;
	}

	public String getReTName() {
		return ReTName;
	}

	public void setReTName(String value) {
		this.ReTName = value;
	}

	public String getFTitleImg() {
		return FTitleImg;
	}

	public void setFTitleImg(String value) {
		this.FTitleImg = value;
	}
}
