package com.android.SYEvlaTix.Extend.Hotel.bean;

import java.util.List;

/**
 * The booking that PostHvHotelOrder sends (orderModel): who books, the homestay, rooms, the stay
 * and the ids of the guests.
 */
public class MciHvHotelOrder {
	private String FHID;		// 民宿Id
	private int FType;			// 订单类型
	private String FBookName;	// 预订人
	private String FBookPhone;	// 预订人手机
	private int FCount;			// 房间数
	private String FStartTime;	// 入住时间
	private String FEndTime;	// 退住时间
	private int FDays;			// 住宿天数
	private int FPeoples;		// 入住人数
	private float FAmount;		// 总价
	private String FRemark;		// 备注
	private List<MciHvTenantList> LFTenantInfo;	// 入住人

	public void setFHID(String FHID) {
		this.FHID = FHID;
	}

	public void setFType(int FType) {
		this.FType = FType;
	}

	public void setFBookName(String FBookName) {
		this.FBookName = FBookName;
	}

	public void setFBookPhone(String FBookPhone) {
		this.FBookPhone = FBookPhone;
	}

	public void setFCount(int FCount) {
		this.FCount = FCount;
	}

	public void setFStartTime(String FStartTime) {
		this.FStartTime = FStartTime;
	}

	public void setFEndTime(String FEndTime) {
		this.FEndTime = FEndTime;
	}

	public void setFDays(int FDays) {
		this.FDays = FDays;
	}

	public void setFPeoples(int FPeoples) {
		this.FPeoples = FPeoples;
	}

	public void setFAmount(float FAmount) {
		this.FAmount = FAmount;
	}

	public void setFRmark(String FRemark) {
		this.FRemark = FRemark;
	}

	public void setLFTenantInfo(List<MciHvTenantList> LFTenantInfo) {
		this.LFTenantInfo = LFTenantInfo;
	}
}
