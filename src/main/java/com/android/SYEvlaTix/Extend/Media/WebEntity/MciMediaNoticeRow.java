/*
 * Adds the body type, content media flags, last comment time and site and column keys to the
 * shared base fields; the accessors pass values through unchanged.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A notice of a column list, a search result or an album, as the server sends it and tbMediaNotice keeps it.
 */
public class MciMediaNoticeRow extends MciMediaNoticeBase {
	private int FBodyType;
	private boolean FContentHasImage;
	private boolean FContentHasVideo;
	private String FLastRemarkTime;
	private String FSCID;
	private String FSCode;
	/**
	 * Has a getter but no setter, so a row built by hand through setters leaves it null; only
	 * reflection-based filling sets it.
	 */
	private String FSiteName;

	public int getFBodyType() {
		return FBodyType;
	}

	public void setFBodyType(int fBodyType) {
		FBodyType = fBodyType;
	}

	/**
	 * The boolean flags use get-prefixed getters; both are false until set.
	 */
	public boolean getFContentHasImage() {
		return FContentHasImage;
	}

	public void setFContentHasImage(boolean fContentHasImage) {
		FContentHasImage = fContentHasImage;
	}

	public boolean getFContentHasVideo() {
		return FContentHasVideo;
	}

	public void setFContentHasVideo(boolean fContentHasVideo) {
		FContentHasVideo = fContentHasVideo;
	}

	public String getFLastRemarkTime() {
		return FLastRemarkTime;
	}

	public void setFLastRemarkTime(String fLastRemarkTime) {
		FLastRemarkTime = fLastRemarkTime;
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

	public String getFSiteName() {
		return FSiteName;
	}
}
