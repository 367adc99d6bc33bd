/*
 * Serializable base holding the media fields shared by list rows: ids, column type, title, source,
 * title image URL, remark count and an outside URL. MciMcMediaListRow extends it.
 */
package com.android.SYEvlaTix.Extend.Country.webBean;

import java.io.Serializable;

public class MciMcMediaBase implements Serializable{
	
	/**
	 * Fixed at 1. Objects serialized under this value stop deserializing with
	 * InvalidClassException if it is changed.
	 */
	private static final long serialVersionUID = 1L;
	
	private String FIID;
	private String FSCID;
	/**
	 * The int fields FColType and FRemarkCount read 0 until set.
	 */
	private int FColType;
	private String FTitle;
	private String FContentFrom;
	private String FTitleImgUrl;
	private int FRemarkCount;
	private String FOutUrl;
	
	public String getFIID() {
		return FIID;
	}
	public void setFIID(String fIID) {
		FIID = fIID;
	}
	public String getFSCID() {
		return FSCID;
	}
	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}
	public int getFColType() {
		return FColType;
	}
	public void setFColType(int fColType) {
		FColType = fColType;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFContentFrom() {
		return FContentFrom;
	}
	public void setFContentFrom(String fContentFrom) {
		FContentFrom = fContentFrom;
	}
	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}
	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}
	public int getFRemarkCount() {
		return FRemarkCount;
	}
	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}
	public String getFOutUrl() {
		return FOutUrl;
	}
	public void setFOutUrl(String fOutUrl) {
		FOutUrl = fOutUrl;
	}
	
	

}
