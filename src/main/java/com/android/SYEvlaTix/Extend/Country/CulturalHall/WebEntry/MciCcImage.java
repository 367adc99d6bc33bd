/*
 * Holds one image as an integer id and a URL, created either empty or with both values at once.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

public class MciCcImage {
	private int Id;
	private String Url;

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

	public MciCcImage(int id, String url) {
		Id = id;
		Url = url;
	}

	/**
	 * The empty constructor leaves the id at 0 and the URL null until the setters are called.
	 */
	public MciCcImage() {
		super();
	}

}
