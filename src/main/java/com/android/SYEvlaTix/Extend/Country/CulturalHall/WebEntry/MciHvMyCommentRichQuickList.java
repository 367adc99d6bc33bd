package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * One of the user's comments on a get-rich tip: the tip's id and title, the comment and its time.
 */
public class MciHvMyCommentRichQuickList {
	private String FBID;
	private String FTitle;
	private String FComment;
	private String FTime;

	public String getFBID() {
		return FBID;
	}

	public void setFBID(String value) {
		this.FBID = value;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String value) {
		this.FTitle = value;
	}

	public String getFComment() {
		return FComment;
	}

	public void setFComment(String value) {
		this.FComment = value;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String value) {
		this.FTime = value;
	}
}
