package com.android.SYEvlaTix.Extend.Media.WebEntity;

/**
 * A comment on a notice; FTime pages the comment list.
 */
public class MciMediaNoticeRemark {
	private String FTime;

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String FTime) {
		this.FTime = FTime;
	}
}
