/*
 * Extends the user's order row with what the detail and payment screens add: the booker, the
 * housekeeper's confirmation, payment, stay times and the guests. Like its parents it has only
 * getters, so its values come from whatever fills the object.
 */
package com.android.SYEvlaTix.Extend.Hotel.bean;

import java.util.List;

/**
 * A homestay order as its detail and payment screens show it.
 */
public class MciHvHotelOrderDetail extends MciHvHotelOrderItemModel {
	/**
	 * A separate total, kept alongside the FAmount inherited from MciHvHotelOrderItemModel.
	 */
	private float FTotal;	// 预定金额
	private String FBookName;	// 预定者
	private String FBookPhone;	// 预定者手机
	private String FBookTime;	// 预定时间
	private String FRemark;	// 预定备注
	private String FContent;	// 民宿介绍
	private int FRemarkCount;	// 评论数
	/**
	 * Only the village id and address are here; the village name comes from the parent's FVName.
	 */
	private String FVID;	// 村庄Id
	private String FVAddress;	// 村庄地址
	private String FCustodian;	// 确认人
	private String FCustodianPhone;	// 确认人电话
	private String FMFixTime;	// 确认时间
	private String FMRemark;	// 确认留言
	private String RePayType;	// 支付方式
	private String RePayTime;	// 支付时间
	/**
	 * Times are plain strings, and nothing here parses them.
	 */
	private String FInTime;	// 入住时间
	private String FOutTime;	// 离店时间
	/**
	 * Guests use MciHvTenantInfo here, while a new booking sends MciHvTenantList.
	 */
	private List<MciHvTenantInfo> LFTenantInfo;	// 入住人

	public float getFTotal() {
		return FTotal;
	}

	public String getFBookName() {
		return FBookName;
	}

	public String getFBookPhone() {
		return FBookPhone;
	}

	public String getFBookTime() {
		return FBookTime;
	}

	public String getFRemark() {
		return FRemark;
	}

	public String getFContent() {
		return FContent;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public String getFVID() {
		return FVID;
	}

	public String getFVAddress() {
		return FVAddress;
	}

	public String getFCustodian() {
		return FCustodian;
	}

	public String getFCustodianPhone() {
		return FCustodianPhone;
	}

	public String getFMFixTime() {
		return FMFixTime;
	}

	public String getFMRemark() {
		return FMRemark;
	}

	public String getRePayType() {
		return RePayType;
	}

	public String getRePayTime() {
		return RePayTime;
	}

	public String getFInTime() {
		return FInTime;
	}

	public String getFOutTime() {
		return FOutTime;
	}

	public List<MciHvTenantInfo> getLFTenantInfo() {
		return LFTenantInfo;
	}
}
