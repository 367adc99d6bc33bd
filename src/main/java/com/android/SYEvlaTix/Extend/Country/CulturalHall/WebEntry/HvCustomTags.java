/*
 * Holds one tag record with its ids, site code, name, type and sort order, plus a local selection
 * flag that is not one of the record's server fields.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

public class HvCustomTags {
	private String FTID;
	private String FUID;
	private String FSCode;
	private String FName;
	private int FType;
	private int FOrder;

	/**
	 * Starts as false for each new instance and is changed only through setSelect.
	 */
	private boolean isSelect=false;
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getFTID() {
		return FTID;
	}

	public void setFTID(String value) {
		this.FTID = value;
	}

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String value) {
		this.FUID = value;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String value) {
		this.FSCode = value;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String value) {
		this.FName = value;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int value) {
		this.FType = value;
	}

	public int getFOrder() {
		return FOrder;
	}

	public void setFOrder(int value) {
		this.FOrder = value;
	}
}
