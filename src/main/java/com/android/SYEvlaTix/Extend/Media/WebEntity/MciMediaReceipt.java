package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A user who returned the read receipt of a notice.
 */
public class MciMediaReceipt {
	private String FName;
	private String FHeadURL;
	private String FTime;

	public String getFName() {
		return FName;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public String getFTime() {
		return FTime;
	}
}
