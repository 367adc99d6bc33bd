/*
 * Holds one address record: its id, region id, address text, a default flag and a region name.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

public class MciHvAddress {
	private String FAID;
	private String FRID;
	private String FAddress;
	/**
	 * Marks this address as the default; this is the flag the set-default request changes.
	 */
	private boolean FIsDefault;
	/**
	 * Uses the same region name field as in HvBasic.
	 */
	private String ReRName;

	public String getFAID() {
		return FAID;
	}

	public void setFAID(String value) {
		this.FAID = value;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String value) {
		this.FRID = value;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String value) {
		this.FAddress = value;
	}

	public boolean isFIsDefault() {
		return FIsDefault;
	}

	public void setFIsDefault(boolean value) {
		this.FIsDefault = value;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String value) {
		this.ReRName = value;
	}
}
