package com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity;

/**
 * 传递的参数
 */
public class IndustryWebParam {
	//获取特色村列表的参数
	public static String[] paraGetHvVillageSpecialList = {    
		   "pageSize","chanCode","Frid"
		};
	
	//获取特色商品列表的参数
	public static String[] paraGetHvSpecialList = {    
		   "rid","tid","type","keyword","page","pageSize","chanCode"
		};
	//获取特产分类的参数
	public static String[] paraGetHvSpecialTypes = {    
		   "lastGetTime"
		};
	
	//特产详情的参数
	public static String[] paraGetHvSpecialDetail = {   
		   "id"
		};
	//品牌详情的参数
	public static String[] paraGetHvBrandDetail = {   
		   "id"
		};
	
	//点赞的参数
	public static String[] paraPostHvCollect = {   
		   "id","op","type"
		};
	
	//品牌列表的参数
	public static String[] paraGetHvBrandList = {   
		   "id","type","lastGetTime","pageSize"
		};
	//品牌评论的列表
	public static String[] paraGetHvCommentList = {   
		   "id","type","pageIndex","pageSize"
		};
}
