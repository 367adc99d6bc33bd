package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * Body of a cultural activity sent by PostHvAddActive and PostHvModifyActive: the post fields of
 * MciHvBasicPost with the activity's address id, type, times, state and show type.
 */
public class MciHvCulturalHallBody extends MciHvBasicPost {
	private String FAID;
	private int FActiveType;
	private String FStartTime;
	private String FEndTime;
	private int FActiveState;
	private int FShowType;

	public String getFAID() {
		return FAID;
	}

	public void setFAID(String value) {
		this.FAID = value;
	}

	public int getFActiveType() {
		return FActiveType;
	}

	public void setFActiveType(int value) {
		this.FActiveType = value;
	}

	public String getFStartTime() {
		return FStartTime;
	}

	public void setFStartTime(String value) {
		this.FStartTime = value;
	}

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String value) {
		this.FEndTime = value;
	}

	public int getFActiveState() {
		return FActiveState;
	}

	public void setFActiveState(int value) {
		this.FActiveState = value;
	}

	public int getFShowType() {
		return FShowType;
	}

	public void setFShowType(int value) {
		this.FShowType = value;
	}
}
