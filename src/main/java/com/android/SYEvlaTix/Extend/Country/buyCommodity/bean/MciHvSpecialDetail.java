/*
 * Holds the detail of one brand-promotion zone. It extends the list record in MciHvSpecialList
 * with intro text, two video identifier strings, a collected flag, and lists of images and brand
 * items. Every field is public and also has a plain getter and setter, so both access paths read
 * and write the same value.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

/**
 * 品牌推广-品牌详情
 * 
 */
public class MciHvSpecialDetail extends MciHvSpecialList {

	// 专区视频ID
	public String FVID;
	// 专区介绍
	public String FContent;
	// 视频
	public String FVideoID;
	// 是否已收藏
	public boolean FIsCollect;
	// 专区图片
	public List<MciHvImage> LImages;
	// 品牌介绍
	public List<MciHvBrandItem> LBrands;

	public String getFVID() {
		return FVID;
	}

	public void setFVID(String fVID) {
		FVID = fVID;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFVideoID() {
		return FVideoID;
	}

	public void setFVideoID(String fVideoID) {
		FVideoID = fVideoID;
	}

	/**
	 * The bean-style getter for a boolean takes the is prefix, which gives this doubled name; the
	 * flag is false until it is set.
	 */
	public boolean isFIsCollect() {
		return FIsCollect;
	}

	public void setFIsCollect(boolean fIsCollect) {
		FIsCollect = fIsCollect;
	}

	/**
	 * LImages and LBrands stay null until they are assigned, so callers must check them before
	 * iterating.
	 */
	public List<MciHvImage> getLImages() {
		return LImages;
	}

	public void setLImages(List<MciHvImage> lImages) {
		LImages = lImages;
	}

	public List<MciHvBrandItem> getLBrands() {
		return LBrands;
	}

	public void setLBrands(List<MciHvBrandItem> lBrands) {
		LBrands = lBrands;
	}

}
