/*
 * Plain data holder for one activity/advert entry, with a getter and setter per field and no other
 * logic. Strings default to null and ints to 0 until set.
 */
package com.android.SYEvlaTix.Extend.Country.webBean;

public class MciActivityView {

	private String FUrl;// 广告图链接
	private int FTType;
	private String FContent;
	/**
	 * An instance whose setType is never called reports 0.
	 */
	private int type = 0; // 0-文章 1-活动 2-真言 3-短信息
	private String picUrl;
	private String Id;
	private String FAName;
	private boolean IsActivity;
	private String FCode;// 首页皮肤使用
	private String FPicUrl;// 首页皮肤使用 皮肤图片地址
	/**
	 * Stored as an int, not a boolean, and reads 0 until setIsForce is called.
	 */
	private int IsForce;
	
	public int getIsForce() {
		return IsForce;
	}

	public void setIsForce(int isForce) {
		IsForce = isForce;
	}

	public String getFUrl() {
		return FUrl;
	}

	public void setFUrl(String fUrl) {
		FUrl = fUrl;
	}

	public int getFTType() {
		return FTType;
	}

	public void setFTType(int fTType) {
		FTType = fTType;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFAName() {
		return FAName;
	}

	public void setFAName(String fAName) {
		FAName = fAName;
	}

	/**
	 * Boolean accessors use an is-prefix on top of the field name, giving isIsActivity.
	 */
	public boolean isIsActivity() {
		return IsActivity;
	}

	public void setIsActivity(boolean isActivity) {
		IsActivity = isActivity;
	}

	public String getFCode() {
		return FCode;
	}

	public void setFCode(String fCode) {
		FCode = fCode;
	}

	public String getFPicUrl() {
		return FPicUrl;
	}

	public void setFPicUrl(String fPicUrl) {
		FPicUrl = fPicUrl;
	}

}
