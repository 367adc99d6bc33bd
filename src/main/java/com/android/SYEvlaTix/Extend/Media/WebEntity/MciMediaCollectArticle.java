/*
 * Read-only record of a collected article: its notice id, title, site name, status code and a
 * Collections count, exposed through getters only.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * An article the user collected.
 */
public class MciMediaCollectArticle {
	private String FNID;
	private String FTitle;
	private String FSiteName;
	private int FStatusCode;
	private int Collections;

	public String getFNID() {
		return FNID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public String getFSiteName() {
		return FSiteName;
	}

	public int getFStatusCode() {
		return FStatusCode;
	}

	public int getCollections() {
		return Collections;
	}
}
