/*
 * Lists request parameter names as string arrays, one per request, identified only by the field
 * name and its comment. Several requests take a single name, such as address, orderModel or model.
 * The arrays are public and static but not final, so both their contents and the references can be
 * changed at run time.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity;

public class BuyCommodityWebParam {
	
	
	/**
	 * post请求
	 * *****************************************************************************************************
	 */	
	
	///	添加地址
	public static String[] paraPostHvAddAddress ={"address"};
	
	//	提交订单
	public static String[] paraPostHvOrder ={"orderModel"};
	
	//	获取品牌订单列表
	public static String[] paraGetHvBrandsOrderList = {"type","page", "pageSize"};
	
	//	获取我的品牌收藏列表
	public static String[] paraGetHvMyBrandList = {"type","lastGetTime", "pageSize"};
	
	//	获取我的订单详情
	public static String[] paraGetHvOrderDetail = {"id"};
	
	//	删除地址
	public static String[] paraPostHvDeleteAddress = {"id"};
	
	//	从商品提交订单
	public static String[] paraPostGetCharge={"orderId", "payType","FIpAddress", "PCode", "CCode"};
	
	//	提交支付
	public static String[] paraPostHvPayment ={"model"};
	
	//	获取地址列表
	public static String[] paraGetHvAddressList={"type"};
	
	//	发表评论
	public static String[] paraPostHvComment ={"remarkData"};
}
