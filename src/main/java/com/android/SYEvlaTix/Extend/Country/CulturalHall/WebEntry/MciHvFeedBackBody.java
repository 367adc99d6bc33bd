package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * Body of a feedback post (PostHvFeedback): its text and the kind of feedback chosen.
 */
public class MciHvFeedBackBody {
	private String FContent;
	private int FTypeCode;

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String value) {
		this.FContent = value;
	}

	public int getFTypeCode() {
		return FTypeCode;
	}

	public void setFTypeCode(int value) {
		this.FTypeCode = value;
	}
}
