package com.android.SYEvlaTix.Extend.Country.BusySeason.bean;

import java.io.Serializable;

/**
 * One remark shown under a post: its text, time, and the user who wrote it. The feeds add the
 * user's own remark locally with an empty time until the list is fetched again.
 */
public class MciCcRemarkBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private String FContent;
	private String FPubTime;
	private int FUID;
	private String FUName;

	public MciCcRemarkBase(String content, String pubTime, int uid, String uName) {
		this.FContent = content;
		this.FPubTime = pubTime;
		this.FUID = uid;
		this.FUName = uName;
	}

	public String getFContent() {
		return FContent;
	}

	public String getFUName() {
		return FUName;
	}
}
