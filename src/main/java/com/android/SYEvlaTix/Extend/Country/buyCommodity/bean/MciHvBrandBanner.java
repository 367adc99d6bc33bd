/*
 * Extends MciHvBrandBase, so it also has Id, FName and FTitleImgUrl, and adds the string
 * UrlOrTXId, the int FRType and the string FMoudelFun. The class stores these values but does not
 * read or act on any of them.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

/**
 * 
 * @describe 功能模块
 *
 */
public class MciHvBrandBanner extends MciHvBrandBase {
	private String UrlOrTXId;
	private int FRType;
	private String FMoudelFun;
	
	public String getFMoudelFun() {
		return FMoudelFun;
	}

	public void setFMoudelFun(String fMoudelFun) {
		FMoudelFun = fMoudelFun;
	}

	public int getFRType() {
		return FRType;
	}

	public void setFRType(int fRType) {
		FRType = fRType;
	}

	public String getUrlOrTXId() {
		return UrlOrTXId;
	}

	public void setUrlOrTXId(String urlOrTXId) {
		UrlOrTXId = urlOrTXId;
	}
	
	
	
}
