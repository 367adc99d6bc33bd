/*
 * Holds an album's title, memo and title image URL as public strings with matching getters and
 * setters; all three stay null until assigned.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

public class MciMediaSpecialBase {
     public String  	FTitle  ;
     public String FMemo ;
     public String FTitleImgUrl ;
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFMemo() {
		return FMemo;
	}
	public void setFMemo(String fMemo) {
		FMemo = fMemo;
	}
	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}
	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}
     

 
	

}
