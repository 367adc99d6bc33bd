/*
 * Defines relative request path strings for orders, addresses, collections, payment and comments.
 * Every constant is a final static String made of two slash-separated segments, under Order,
 * Product, Html5xxApply or Public, and the class holds no other state or logic. The string values,
 * not the constant names, are the paths. So Post_HvAddAddress holds a path ending in
 * PostHvAddAddres exactly as written, and Get_HvMyBrand_List holds Product/GetMyCollectionList.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity;

public class BuyCommodityWebInterface {
	
	
	//	获取品牌订单列表
	public final static String Get_HvBrandsOrder_List ="Order/GetHvBrandsOrderList";
	
	//	获取我的品牌收藏列表
	public final static String Get_HvMyBrand_List ="Product/GetMyCollectionList";
	
	//	获取我的订单详情
	public final static String Get_HvOrderDetail ="Order/GetHvOrderDetail";
	
	/**
	 * post请求
	 * *****************************************************************************************************
	 */	
	
	//	获取地址列表
	public final static String Get_HvAddress_List ="Order/GetHvAddressList";
	
	//	添加地址
	public final static String Post_HvAddAddress ="Order/PostHvAddAddres";
	
	//	提交订单
	public final static String Post_HvOrder ="Order/PostHvOrder";
	
	//	删除地址
	public final static String Post_HvDeleteAddress ="Order/PostHvDeleteAddress";
	
	//	从商品提交订单
	public final static String Post_GetCharge = "Html5xxApply/GetCharge";
	
	
	//	从景点提交订单
	public final static String Post_PaymentOrderNews = "Html5xxApply/PaymentOrderNews";
	
	//	提交支付
	public final static String Post_HvPayment = "Order/PostHvPayment";
	
	//  获得库米返回结果 并确认订单
	public final static String Post_HvPaymentResultcConfirmed = "Order/PostHvPaymentResultcConfirmed";
	
	//	设置默认地址
	public final static String Post_HvSetDefaultAddrs = "Order/PostHvSetDefaultAddrs";
	
	//	确认订单
	public final static String Post_HvConfirmOrder = "Order/PostHvConfirmOrder";
	
	//	取消订单
	public final static String Post_HvCancelOrder = "Order/PostHvCancelOrder";
	
	//	合并支付
	public final static String Post_HvMergePayment="Order/PostHvMergePayment";
	
//	发表评论
	public final static  String Post_PostHvComment="Public/PostHvComment"; 
}
