/*
 * Holds the small set of shared fields for a record: string id, title, attention and remark
 * counts, and an attention flag.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

public class MciHvBasic {

	/**
	 * The id is a String here, while the image records use int ids.
	 */
	private String Id;
	private String FTitle;
	private int FAttentionCount;
	private int FRemarkCount;
	/**
	 * Stored as an int, as in HvBasic.
	 */
	private int IsAttented;

	public int getIsAttented() {
		return IsAttented;
	}

	public void setIsAttented(int value) {
		this.IsAttented = value;
	}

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
