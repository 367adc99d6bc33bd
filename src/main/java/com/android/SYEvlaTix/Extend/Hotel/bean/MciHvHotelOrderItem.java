package com.android.SYEvlaTix.Extend.Hotel.bean;

/**
 * One order row of the merchant's homestay order list.
 */
public class MciHvHotelOrderItem {
	private String FOID;	// 订单Id
	private String FOrderNO;	// 订单号
	private int FState;	// 状态 1预订 2确认 3支付 4入住 5完成 6取消 7取消中
	private String FStart;	// 入住时间
	private String FEnd;	// 离开时间
	private int FCount;	// 房间数
	private String ReCName;	// 民宿名称

	public String getFOID() {
		return FOID;
	}

	public String getFOrderNO() {
		return FOrderNO;
	}

	public int getFState() {
		return FState;
	}

	public String getFStart() {
		return FStart;
	}

	public String getFEnd() {
		return FEnd;
	}

	public int getFCount() {
		return FCount;
	}

	public String getReCName() {
		return ReCName;
	}
}
