/*
 * Holds one row of a notice or album list. On top of MciMediaNoticeBase it adds the site code and
 * id, album title, notice and body types, a deleted flag, flags for video and image content, and
 * the last remark time. Every added field except FSCode is public, so callers can skip the
 * accessors. The boolean getters use the is prefix.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeBase;

/**
 * 媒体信息专辑和通知列表信息
 *
 */
public class MciMediaNoticeAndSpecialRow extends MciMediaNoticeBase {

	/**
	 * Only matters if rows go through Java serialization; changing the value then makes rows
	 * serialized earlier incompatible.
	 */
	private static final long serialVersionUID = 6735154168045199304L;
	private String FSCode;  //微区编号
  	public String FSpecialTitle;  //所属专辑名
  	public int FNoticeType;//	新闻内容类型	RptText = 1,RptImage = 2,RptNet = 3,RptAppend = 4   	1,2,3,4 	
  	/**
  	 * Primitive booleans default to false, so a row with none of these set reads as not deleted
  	 * and with no video or image.
  	 */
  	public boolean FIsDeleted;	
  	public boolean FContentHasVideo; 
    public boolean FContentHasImage; 
  	/**
  	 * Kept as the raw string supplied to it; nothing here parses it as a time.
  	 */
  	public String  FLastRemarkTime;//最后评论时间 	
  	public int  FBodyType; //文章类型	Normal = 1,Vote = 2,Investigation = 3	1,2,3 	
    public String FSCID;//所属微区	
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public String getFSCID() {
		return FSCID;
	}
	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}
	public int getFBodyType() {
		return FBodyType;
	}
	public void setFBodyType(int fBodyType) {
		FBodyType = fBodyType;
	}
	public String getFLastRemarkTime() {
		return FLastRemarkTime;
	}
	public void setFLastRemarkTime(String fLastRemarkTime) {
		FLastRemarkTime = fLastRemarkTime;
	}
	public boolean isFContentHasImage() {
		return FContentHasImage;
	}
	public void setFContentHasImage(boolean fContentHasImage) {
		FContentHasImage = fContentHasImage;
	}
	public boolean isFContentHasVideo() {
		return FContentHasVideo;
	}
	public void setFContentHasVideo(boolean fContentHasVideo) {
		FContentHasVideo = fContentHasVideo;
	}
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}
	public int getFNoticeType() {
		return FNoticeType;
	}
	public void setFNoticeType(int fNoticeType) {
		FNoticeType = fNoticeType;
	}
	public String getFSpecialTitle() {
		return FSpecialTitle;
	}
	public void setFSpecialTitle(String fSpecialTitle) {
		FSpecialTitle = fSpecialTitle;
	}   	
	 
	 
	
	
}
