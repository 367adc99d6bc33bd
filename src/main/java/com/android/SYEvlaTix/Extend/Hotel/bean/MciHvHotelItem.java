package com.android.SYEvlaTix.Extend.Hotel.bean;

/**
 * One homestay row of the search, special-venue and collection lists.
 */
public class MciHvHotelItem extends MciHvHotelBase {
	private String FName;	// 名称
	private String FTitleImgUrl;	// 标题图片
	private String FHType;	// 房型
	private int FRemarkCount;	// 评论数
	private float FPrice;	// 价格

	public String getFName() {
		return FName;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public String getFHType() {
		return FHType;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public float getFPrice() {
		return FPrice;
	}
}
