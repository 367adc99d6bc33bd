package com.android.SYEvlaTix.Extend.Hotel.bean;

/**
 * One room-rights rule (乡村服务/权益说明) of a homestay; HRID identifies it.
 */
public class MciHotelRule {
	private String HRID;	// 规则Id
	private String FTitle;	// 标题
	private String FMInformation;	// 说明

	public String getHRID() {
		return HRID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public String getFMInformation() {
		return FMInformation;
	}
}
