package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * The number of new notices of a site since the last fetch.
 */
public class MciMediaSiteCount {
	private String FSCode;
	private int FCount;

	public String getFSCode() {
		return FSCode;
	}

	public int getFCount() {
		return FCount;
	}
}
