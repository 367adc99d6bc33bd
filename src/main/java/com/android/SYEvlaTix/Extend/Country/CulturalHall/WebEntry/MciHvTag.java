/*
 * Holds a tag's FTID and FName with plain getters and setters; it implements Serializable and has
 * only String fields, so Java serialization can write it as is.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.io.Serializable;

/**
 * A tag: its id and name.
 */
public class MciHvTag implements Serializable {
	private String FTID;
	private String FName;

	public String getFTID() {
		return FTID;
	}

	public void setFTID(String FTID) {
		this.FTID = FTID;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}
}
