/*
 * Holds one followed media site as a serializable bean; every getter and setter passes its value
 * through unchanged, with no range or null checks.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.io.Serializable;

/**
 * A media site (organisation) the user follows, with its count of unread updates.
 */
public class MciMediaSite implements Serializable {
	private static final long serialVersionUID = 1L;
	private String FSCode;
	private String FName;
	private String FMemo;
	private String FHeadURL;
	private String FRegionName;
	/**
	 * The type and order values are plain ints, 0 until set, and are not checked against any
	 * range.
	 */
	private int FSiteType;
	private int FOrderType;
	/**
	 * Read through getFIsDeleted; false unless set.
	 */
	private boolean FIsDeleted;
	/**
	 * Starts at 0 and changes only through its setter; nothing here adds to it, so code tracking
	 * new updates must read the count, add to it and set it back.
	 */
	private int mediaHaveUpdateNum;

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public String getFMemo() {
		return FMemo;
	}

	public void setFMemo(String FMemo) {
		this.FMemo = FMemo;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public void setFHeadURL(String FHeadURL) {
		this.FHeadURL = FHeadURL;
	}

	public String getFRegionName() {
		return FRegionName;
	}

	public void setFRegionName(String FRegionName) {
		this.FRegionName = FRegionName;
	}

	public int getFSiteType() {
		return FSiteType;
	}

	public void setFSiteType(int FSiteType) {
		this.FSiteType = FSiteType;
	}

	public int getFOrderType() {
		return FOrderType;
	}

	public void setFOrderType(int FOrderType) {
		this.FOrderType = FOrderType;
	}

	public boolean getFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean FIsDeleted) {
		this.FIsDeleted = FIsDeleted;
	}

	public int getMediaHaveUpdateNum() {
		return mediaHaveUpdateNum;
	}

	public void setMediaHaveUpdateNum(int mediaHaveUpdateNum) {
		this.mediaHaveUpdateNum = mediaHaveUpdateNum;
	}
}
