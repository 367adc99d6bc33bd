package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A site of the subscription lists, with whether the user subscribed to it.
 */
public class MciNoticeSite {
	private String FSCode;
	private int FSiteType;
	private String FName;
	private String FMemo;
	private String FHeadURL;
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

	public boolean isFIsBook() {
		return FIsBook;
	}
}
