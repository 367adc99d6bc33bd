package com.android.SYEvlaTix.Extend.Hotel.bean;

import java.util.List;

/**
 * A special homestay venue (专场) with its homestays, one page at a time.
 */
public class MciHvExhibitionDetail extends MciHvExhibitionBase {
	private String FContent;	// 介绍
	private int FHotelCount;	// 民宿总数
	private String FVID;	// 所在村庄Id
	private String FVName;	// 所在村庄名称
	private List<MciHvHotelItem> LHotels;	// 民宿

	public String getFContent() {
		return FContent;
	}

	public int getFHotelCount() {
		return FHotelCount;
	}

	public String getFVID() {
		return FVID;
	}

	public String getFVName() {
		return FVName;
	}

	public List<MciHvHotelItem> getLHotels() {
		return LHotels;
	}
}
