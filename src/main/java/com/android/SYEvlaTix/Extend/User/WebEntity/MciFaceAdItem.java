package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * The cover ad that GetCoverPopularize returns: its image URL and the notice it opens.
 */
public class MciFaceAdItem {
	private String FImgUrl;
	private String FNID;

	public String getFImgUrl() {
		return FImgUrl;
	}
	public void setFImgUrl(String fImgUrl) {
		FImgUrl = fImgUrl;
	}
	public String getFNID() {
		return FNID;
	}
	public void setFNID(String fNID) {
		FNID = fNID;
	}
}
