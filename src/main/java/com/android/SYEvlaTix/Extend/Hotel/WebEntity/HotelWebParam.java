/*
 * Lists the parameter key names for endpoints named in HotelWebInterface, one array per endpoint,
 * in the order they are declared. The arrays are public static but not final, so any code can
 * replace or change them.
 */
package com.android.SYEvlaTix.Extend.Hotel.WebEntity;

public class HotelWebParam
{
	// 租屋
	public static String[] paraGetHvHotelTypes 			    	= {"lastGetTime"};
	/**
	 * Eight keys: the price bounds, the rid and tid filters, type, keyword, then paging through
	 * page and pageSize.
	 */
	public static String[] paraSearchHvHotel 			        = {"minPrice","maxPrice","rid","tid","type","keyword","page","pageSize"};
	public static String[] paraGetHvMyHotelOrders				= {"keyword","page","pageSize"};
	public static String[] paraGetHvTenantList          		= {"type"};
	public static String[] paraPostAddHvTenant          		= {"tenant"};
	public static String[] paraPostDelHvTenant          		= {"id"};
	public static String[] paraPostHvOrder          			= {"orderModel"};
	public static String[] paraGetHvHotelOrderList 			    = {"type","page","pageSize"};
	public static String[] paraPostHvCancelHotelOrder 			= {"id","type"};
	public static String[] paraGetHvHotelOrderDetail            = {"id"};
	public static String[] paraPostHvConfirmHotelOrder          = {"id", "price", "remark", "type", "fixTime"};

	//Hv公告/村广播接口参数
	public static String[] paraGetHvExhibitionList = {"Frid", "page", "pageSize"};		// hv公告接口参数
	public static String[] paraGetHvVillageExhibitionList = {"Frid", "pageSize", "chanCode"};	// hv村广播接口参数
	public static String[] paraGetHvExhibitionDetail = {"id","lastGetTime","pageSize"};		// hv公告详情接口参数
	public static String[] paraGetHvMyHotelList = {"lastGetTime","pageSize"};		// HV我的租屋接口参数
}
