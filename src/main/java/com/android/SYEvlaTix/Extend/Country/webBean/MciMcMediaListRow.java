/*
 * Extends MciMcMediaBase with a content text, time, status and has-image flag, and is serializable
 * through the base class.
 */
package com.android.SYEvlaTix.Extend.Country.webBean;

public class MciMcMediaListRow extends MciMcMediaBase{
	
	/**
	 * Declares its own serialVersionUID, separate from the base class's.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean FHasImage;
	private String FContent;
	private String FTime;
	private int FStatus;
	
	
	public boolean isFHasImage() {
		return FHasImage;
	}
	public void setFHasImage(boolean hasImage) {
		FHasImage = hasImage;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		FTime = fTime;
	}
	public int getFStatus() {
		return FStatus;
	}
	public void setFStatus(int fStatus) {
		FStatus = fStatus;
	}
	
	

}
