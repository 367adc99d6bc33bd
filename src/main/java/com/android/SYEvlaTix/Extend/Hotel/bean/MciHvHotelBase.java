package com.android.SYEvlaTix.Extend.Hotel.bean;

/**
 * The part of a homestay that every homestay record carries.
 */
public class MciHvHotelBase {
	private String Id;	// 民宿Id

	public String getId() {
		return Id;
	}
}
