package com.android.SYEvlaTix.Extend.Hotel.bean;

import java.util.List;

/**
 * The user's homestay orders of one page, with the count of collected homestays.
 */
public class MciHvHotelOrderScanItems {
	private int FHotelCount;	// 收藏的民宿数量
	private List<MciHvHotelOrderItemModel> LHotelOrders;	// 订单

	public int getFHotelCount() {
		return FHotelCount;
	}

	public List<MciHvHotelOrderItemModel> getLHotelOrders() {
		return LHotelOrders;
	}
}
