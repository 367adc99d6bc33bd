/*
 * Describes a site by code, type, name, memo, head image, region and first letter, plus the
 * FIsBook flag.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A site offered for subscription (local, recommended or by interest).
 */
public class MciMediaLeftSite {
	private String FSCode;
	private int FSiteType;
	private String FName;
	private String FMemo;
	private String FHeadURL;
	private String FRegionName;
	private String FFirstChar;
	private boolean FIsBook;

	public String getFSCode() {
		return FSCode;
	}

	public int getFSiteType() {
		return FSiteType;
	}

	public String getFName() {
		return FName;
	}

	public String getFMemo() {
		return FMemo;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public String getFRegionName() {
		return FRegionName;
	}

	public String getFFirstChar() {
		return FFirstChar;
	}

	/**
	 * FFirstChar and FIsBook are the only fields with setters, so they are the only ones other
	 * code can change after the record is filled.
	 */
	public void setFFirstChar(String fFirstChar) {
		FFirstChar = fFirstChar;
	}

	public boolean isFIsBook() {
		return FIsBook;
	}

	public void setFIsBook(boolean fIsBook) {
		FIsBook = fIsBook;
	}
}
