package com.android.SYEvlaTix.Extend.Hotel.bean;

/**
 * One order row of the user's homestay order list.
 */
public class MciHvHotelOrderItemModel extends MciHvHotelOrderItem {
	private float FAmount;	// 金额
	private String FHID;	// 民宿Id
	private int FRState;	// 评价状态 0未评价
	private String FTName;	// 房型
	private String FVName;	// 村庄名称
	private String ReCImg;	// 民宿图片

	public float getFAmount() {
		return FAmount;
	}

	public String getFHID() {
		return FHID;
	}

	public int getFRState() {
		return FRState;
	}

	public String getFTName() {
		return FTName;
	}

	public String getFVName() {
		return FVName;
	}

	public String getReCImg() {
		return ReCImg;
	}
}
