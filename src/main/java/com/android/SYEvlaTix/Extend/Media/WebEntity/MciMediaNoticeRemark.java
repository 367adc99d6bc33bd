package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A comment on a notice; FTime pages the comment list. The comment page shows the others: who
 * wrote it, the text, and the comment and user a reply names.
 */
public class MciMediaNoticeRemark {
	private String FTime;
	private String FNRID;
	private String FNID;
	private String FUID;
	private String FUName;
	private String FRemark;

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String FTime) {
		this.FTime = FTime;
	}
}
