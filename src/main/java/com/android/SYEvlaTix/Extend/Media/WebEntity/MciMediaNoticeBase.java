/*
 * A plain serializable bean for the fields shared by notice list entries; each getter returns its
 * field and each setter stores the given value unchanged, with no checks, so null strings and zero
 * counts pass straight through.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.io.Serializable;

/**
 * The fields every notice row, ad and album row share: id, title, title image, counts and publish time.
 */
public class MciMediaNoticeBase implements Serializable {
	/**
	 * Fixed at 1L so serialized instances stay readable while the class's fields remain
	 * compatible; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private int FColType;
	private String FNID;
	private int FShowType;
	private String FTitle;
	private int FPartCount;
	/**
	 * Kept as the text received; nothing here parses or checks its format.
	 */
	private String FPubTime;
	private int FRemarkCount;
	private String FTitleImgUrl;

	public int getFColType() {
		return FColType;
	}

	public void setFColType(int fColType) {
		FColType = fColType;
	}

	public String getFNID() {
		return FNID;
	}

	public void setFNID(String fNID) {
		FNID = fNID;
	}

	public int getFShowType() {
		return FShowType;
	}

	public void setFShowType(int fShowType) {
		FShowType = fShowType;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public int getFPartCount() {
		return FPartCount;
	}

	public void setFPartCount(int fPartCount) {
		FPartCount = fPartCount;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String fPubTime) {
		FPubTime = fPubTime;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}
}
