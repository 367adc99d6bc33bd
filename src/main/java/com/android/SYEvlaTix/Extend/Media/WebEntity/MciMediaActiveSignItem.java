/*
 * Read-only record of a person's name, mobile number, chosen items and status code, with getters
 * only.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * One sign-up of an event notice.
 */
public class MciMediaActiveSignItem {
	private String FName;
	private String FMobiCode;
	private String FAddItems;
	private int FStatusCode;

	public String getFName() {
		return FName;
	}

	public String getFMobiCode() {
		return FMobiCode;
	}

	public String getFAddItems() {
		return FAddItems;
	}

	public int getFStatusCode() {
		return FStatusCode;
	}
}
