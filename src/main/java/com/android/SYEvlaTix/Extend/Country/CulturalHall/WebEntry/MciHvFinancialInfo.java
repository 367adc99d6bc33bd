/*
 * Holds the detail of one financial product as plain fields, each with a getter and setter and no
 * checks, so any field that is never set stays null. Images is the only nested value, a list of
 * MciHvImage.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

/**
 * Detail of a financial product (GetHvFinanceInfo); handed as JSON to the detail page.
 */
public class MciHvFinancialInfo {
	private String Id;
	private String FTitle;
	private String FSummary;
	private String FContent;
	private String FTel;
	private String ReRName;
	/**
	 * The setter keeps the list it is given rather than a copy, so later changes to that list show
	 * through getImages.
	 */
	private List<MciHvImage> Images;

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

	public String getFSummary() {
		return FSummary;
	}

	public void setFSummary(String value) {
		this.FSummary = value;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String value) {
		this.FContent = value;
	}

	public String getFTel() {
		return FTel;
	}

	public void setFTel(String value) {
		this.FTel = value;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String value) {
		this.ReRName = value;
	}

	public List<MciHvImage> getImages() {
		return Images;
	}

	public void setImages(List<MciHvImage> value) {
		this.Images = value;
	}
}
