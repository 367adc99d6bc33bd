/*
 * Holds one image record: an integer id, a URL and a text description.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

public class HvImage {
	private int Id;
	private String Url;
	private String FDescribe;

	public int getId() {
		return Id;
	}

	public void setId(int value) {
		this.Id = value;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public String getFDescribe() {
		return FDescribe;
	}

	public void setFDescribe(String value) {
		this.FDescribe = value;
	}
}
