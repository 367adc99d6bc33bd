/*
 * Carries a homestay's detail record: title, nightly price, house type, village, housekeeper
 * contact, whether the user collected it, and lists of images, remarks and two kinds of rules. It
 * offers only getters, and no shown code assigns the fields, so each keeps its default (null, 0 or
 * false) until the record is filled from outside.
 */
package com.android.SYEvlaTix.Extend.Hotel.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvRemarkItem;

import java.util.List;

/**
 * A homestay as its detail page shows it; the page script receives it as JSON.
 */
public class MciHvHotelDetail extends MciHvHotelBase {
	private String FTitle;	// 名称
	private String FTitleImgUrl;	// 标题图片
	private float FPrice;	// 价格/晚
	private String FHouseType;	// 房型
	private String FDescription;	// 介绍
	private String FVID;	// 所在村庄Id
	private String FVName;	// 所在村庄名称
	private String FCustodianName;	// 管家
	private String FCustodianPhone;	// 管家电话
	private String FCustodianUrl;	// 管家头像
	private boolean FIsCollect;	// 是否已收藏
	private List<MciHvImage> LImages;	// 图片
	private List<MciHvRemarkItem> LRemarkItems;	// 评论
	/**
	 * Room rights and homestay rules share the MciHotelRule type and differ only in the list that
	 * holds them.
	 */
	private List<MciHotelRule> LHotelRule;	// 房间权益
	private List<MciHotelRule> LHotelRuleAbout;	// 民宿规则

	public String getFTitle() {
		return FTitle;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public float getFPrice() {
		return FPrice;
	}

	public String getFHouseType() {
		return FHouseType;
	}

	public String getFDescription() {
		return FDescription;
	}

	public String getFVID() {
		return FVID;
	}

	public String getFVName() {
		return FVName;
	}

	public String getFCustodianName() {
		return FCustodianName;
	}

	public String getFCustodianPhone() {
		return FCustodianPhone;
	}

	public String getFCustodianUrl() {
		return FCustodianUrl;
	}

	public boolean isFIsCollect() {
		return FIsCollect;
	}

	public List<MciHvImage> getLImages() {
		return LImages;
	}

	public List<MciHvRemarkItem> getLRemarkItems() {
		return LRemarkItems;
	}

	public List<MciHotelRule> getLHotelRule() {
		return LHotelRule;
	}

	public List<MciHotelRule> getLHotelRuleAbout() {
		return LHotelRuleAbout;
	}
}
