/*
 * Root of the brand classes, with three private strings: Id, FName and FTitleImgUrl.
 * MciHvBrandItem and MciHvBrandBanner extend it, and MciHvBrandList and then MciHvBrandDetail
 * build on MciHvBrandItem.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

/**
 * 
 * @describe 品牌基本实体
 *
 */
public class MciHvBrandBase {
	private String Id;
	private String FName;
	private String FTitleImgUrl;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}
	
	
	
}
