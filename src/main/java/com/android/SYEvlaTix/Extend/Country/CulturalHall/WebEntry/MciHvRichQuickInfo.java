/*
 * Holds the detail of one get-rich tip as plain fields with getters and setters and no checks, so
 * strings and the image list stay null and ints stay 0 until set.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

/**
 * Detail of a get-rich tip (GetHvRichQuickInfo); handed as JSON to the detail page.
 */
public class MciHvRichQuickInfo {
	private String Id;
	private String FTitle;
	private String FContent;
	private String FFrom;
	/**
	 * The publish time is kept as text; nothing here parses or checks its format.
	 */
	private String FPubTime;
	/**
	 * Both ints default to 0 when never set, so a 0 here cannot be told apart from a missing
	 * value.
	 */
	private int FRemarkCount;
	private int IsAttented;
	/**
	 * The setter keeps the given list itself, so changes to it later show through getFImages.
	 */
	private List<MciHvImage> FImages;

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

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String value) {
		this.FContent = value;
	}

	public String getFFrom() {
		return FFrom;
	}

	public void setFFrom(String value) {
		this.FFrom = value;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String value) {
		this.FPubTime = value;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int value) {
		this.FRemarkCount = value;
	}

	public int getIsAttented() {
		return IsAttented;
	}

	public void setIsAttented(int value) {
		this.IsAttented = value;
	}

	public List<MciHvImage> getFImages() {
		return FImages;
	}

	public void setFImages(List<MciHvImage> value) {
		this.FImages = value;
	}
}
