/*
 * Adds an ad type, a body type, a last remark time, an outside URL and two codes to the notice
 * base record.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A headline or banner ad of a column, as the server sends it and tbMediaNoticeAd keeps it.
 */
public class MciMediaNoticeAd extends MciMediaNoticeBase {
	/**
	 * Both types are plain ints, and nothing here fixes their meaning.
	 */
	private int FAdType;
	private int FBodyType;
	private String FLastRemarkTime;
	private String FOutUrl;
	private String FSCID;
	private String FSCode;

	/**
	 * Every field has both a getter and a setter, so an ad can be built field by field as well as
	 * read back.
	 */
	public int getFAdType() {
		return FAdType;
	}

	public void setFAdType(int fAdType) {
		FAdType = fAdType;
	}

	public int getFBodyType() {
		return FBodyType;
	}

	public void setFBodyType(int fBodyType) {
		FBodyType = fBodyType;
	}

	public String getFLastRemarkTime() {
		return FLastRemarkTime;
	}

	public void setFLastRemarkTime(String fLastRemarkTime) {
		FLastRemarkTime = fLastRemarkTime;
	}

	public String getFOutUrl() {
		return FOutUrl;
	}

	public void setFOutUrl(String fOutUrl) {
		FOutUrl = fOutUrl;
	}

	public String getFSCID() {
		return FSCID;
	}

	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
}
