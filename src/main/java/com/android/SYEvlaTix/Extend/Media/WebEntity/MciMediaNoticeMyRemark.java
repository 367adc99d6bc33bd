/*
 * A read-only record: no setter or constructor assigns these fields, so they stay null or false
 * unless something fills them by reflection, as a JSON library does.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A comment the user wrote, with the article it belongs to.
 */
public class MciMediaNoticeMyRemark {
	private String FNID;
	private String FTitle;
	private String FHeadURL;
	private String FOUName;
	private String FRemarkTime;
	private String FRemarkContent;
	/**
	 * Read through isFIsClose; false when unset.
	 */
	private boolean FIsClose;

	public String getFNID() {
		return FNID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public String getFOUName() {
		return FOUName;
	}

	public String getFRemarkTime() {
		return FRemarkTime;
	}

	public String getFRemarkContent() {
		return FRemarkContent;
	}

	public boolean isFIsClose() {
		return FIsClose;
	}
}
