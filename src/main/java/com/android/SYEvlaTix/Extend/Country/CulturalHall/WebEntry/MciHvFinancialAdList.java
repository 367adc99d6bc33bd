package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * One finance advert of the carousel: its id opens the finance detail.
 */
public class MciHvFinancialAdList {
	private String Id;
	private String FImageUrl;
	private String FSummary;

	public String getId() {
		return Id;
	}

	public void setId(String value) {
		this.Id = value;
	}

	public String getFImageUrl() {
		return FImageUrl;
	}

	public void setFImageUrl(String value) {
		this.FImageUrl = value;
	}

	public String getFSummary() {
		return FSummary;
	}

	public void setFSummary(String value) {
		this.FSummary = value;
	}
}
