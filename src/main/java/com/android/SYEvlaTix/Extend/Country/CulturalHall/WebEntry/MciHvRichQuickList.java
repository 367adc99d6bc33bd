/*
 * Holds one row of the get-rich tip list: id, title, picture, tag name and two counts, each with a
 * plain getter and setter.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * One get-rich tip of the list.
 */
public class MciHvRichQuickList {
	private String Id;
	private String FTitle;
	private String FTitleImg;
	private String FTagName;
	/**
	 * The counts are ints that default to 0 when unset; nothing here keeps FRemarkCount in step
	 * with the one in MciHvRichQuickInfo.
	 */
	private int FAttentionCount;
	private int FRemarkCount;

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

	public String getFTitleImg() {
		return FTitleImg;
	}

	public void setFTitleImg(String value) {
		this.FTitleImg = value;
	}

	public String getFTagName() {
		return FTagName;
	}

	public void setFTagName(String value) {
		this.FTagName = value;
	}

	public int getFAttentionCount() {
		return FAttentionCount;
	}

	public void setFAttentionCount(int value) {
		this.FAttentionCount = value;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int value) {
		this.FRemarkCount = value;
	}
}
