/*
 * Selectable tag that pairs an int id and a name with an isSelect flag defaulting to false. The
 * no-arg constructor leaves the id at 0 and the name null, while the three-argument one sets all
 * three fields.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class TagInfo {
	private int FTID;

	private String FName;

	private boolean isSelect = false;

	public TagInfo() {
		
	}
	
	public TagInfo(int fTID, String fName, boolean isSelect) {
		FTID = fTID;
		FName = fName;
		this.isSelect = isSelect;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getFTID() {
		return FTID;
	}

	public void setFTID(int fTID) {
		FTID = fTID;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}
}
