package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * An article the user submitted, with its review state.
 */
public class MciMediaMyArticle {
	private String FNID;
	private String FTitle;
	private String FCreateTime;
	private int FStatusCode;

	public String getFNID() {
		return FNID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public String getFCreateTime() {
		return FCreateTime;
	}

	public int getFStatusCode() {
		return FStatusCode;
	}
}
