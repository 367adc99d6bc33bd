/*
 * A plain bean for one column of a site, with a pass-through getter and setter per field; it does
 * not implement Serializable, so it cannot travel as a Serializable extra as the notice classes
 * can.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A column (board) of a media site, as GetNoticeSiteList sends it and TBMediaSiteColumn keeps it.
 */
public class MciMediaSiteColumn {
	private String FSCode;
	private boolean FIsOpenMobi;
	private String FName;
	/**
	 * Stored as given; this class does not sort columns by it.
	 */
	private int FOrderNo;
	private String FSCID;
	private int FType;

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public boolean getFIsOpenMobi() {
		return FIsOpenMobi;
	}

	public void setFIsOpenMobi(boolean fIsOpenMobi) {
		FIsOpenMobi = fIsOpenMobi;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public String getFSCID() {
		return FSCID;
	}

	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}
}
