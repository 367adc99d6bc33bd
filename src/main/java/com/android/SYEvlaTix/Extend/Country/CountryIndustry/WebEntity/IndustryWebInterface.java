/*
 * Holds the relative endpoint paths of the village specialty service as constants. A caller passes
 * one to RequestHelper.appendNewApiUrl to build the request URL and also sets it as the request's
 * action name. Its success and failure callbacks then compare against the same constant to tell
 * the responses apart.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity;

/**
 * 乡村里面的接口
 */
public class IndustryWebInterface {
	public static final String METHOD_Get_HvSpecial_List = "Product/GetHvSpecialList";//获取特产列表
	public static final String METHOD_Get_HvSpecial_Types = "Public/GetHvSpecialTypes";//特产分类接口
	
	public static final String METHOD_Get_HvVillageSpecial_List = "Product/GetHvVillageSpecialList";//特色村列表
	
	public static final String METHOD_Get_HvSpecial_Detail = "Product/GetHvSpecialDetail";//特产详情
	
	public static final String METHOD_POST_HV_COLLECT="Public/PostHvCollect";//点赞
	public static final String METHOD_GET_HV_BRAND_LIST="Product/GetHvBrandList";//品牌列表
	public static final String METHOD_GET_HV_BRAND_DETAIL="Product/GetHvBrandDetail";//品牌详情
	
	public static final String METHOD_GET_HV_COMMENT_LIST="Public/GetHvCommentList";//评论列表
}
