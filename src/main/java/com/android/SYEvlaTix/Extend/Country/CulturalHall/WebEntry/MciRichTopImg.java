package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * One banner of the get-rich tips (GetHvRichImages): the tip it opens, its title and picture.
 */
public class MciRichTopImg {
	private String Id;
	private String FTitle;
	private HvImage HvImage;

	public String getId() {
		return Id;
	}

	public void setId(String value) {
		this.Id = value;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String value) {
		this.FTitle = value;
	}

	public HvImage getHvImage() {
		return HvImage;
	}

	public void setHvImage(HvImage value) {
		this.HvImage = value;
	}
}
