package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.io.Serializable;

/**
 * An image of a village item: its URL and style (0 a plain image).
 */
public class MciHvImage implements Serializable {
	private String Url;
	private int FStyle;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String Url) {
		this.Url = Url;
	}

	public int getFStyle() {
		return FStyle;
	}

	public void setFStyle(int FStyle) {
		this.FStyle = FStyle;
	}
}
