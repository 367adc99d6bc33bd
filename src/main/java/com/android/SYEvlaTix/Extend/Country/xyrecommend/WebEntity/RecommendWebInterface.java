/*
 * Holds string constants that name remote actions as relative paths, mostly in Controller/Action
 * form such as Tour/GetHvTourList. They cover fetching tour tags, lists, help text, details and
 * remarks, and posting attention, sign-ins and remarks. Because they are static final String
 * literals, the compiler copies their values into each class that reads them.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity;

public class RecommendWebInterface {
//	获取接口方法
//	获取乡游的标签集合
	public final static String METHOD_Get_Recomment_Tag = "Tour/GetHvTourTags";
//	获取乡游的数据集合
	public final static String METHOD_Get_Recomment_List = "Tour/GetHvTourList";
//	获取乡游的帮助描述
	public final static String METHOD_Get_Recomment_HelpInfo = "Tour/GetHvTourListInfo";
//	获取行政区域信息数据
	public final static String METHOD_GetSiteInfoByPhone = "Public/GetSiteInfoByPhone";
	public final static String METHOD_PostHvTourismAttention = "Tourism/PostHvTourismAttention";
//	登记签到
	public final static String METHOD_PostSign = "Tourism/PostSign";
//	获取旅行路线列表
	public final static String METHOD_GetTourismList = "Tourism/GetTourismList";
	public final static String METHOD_GetTourismInfo = "Tourism/GetTourismInfo";
//	获取数据的评论列表
	public final static String METHOD_Get_HvRemark_List = "Public/GetHvRemarkList";
//	获取旅游的评论列表
	public final static String METHOD_Get_HvRemark_List_tour = "Public/GetHvTourRemarkList";
//	向网站提交评论数据
	public final static String METHOD_Post_HvRemark = "PostHvRemark";
//	向网站提交旅游的评论数据
	public final static String METHOD_Post_HvRemark_tour = "Public/PostHvTourRemark";
	public final static String METHOD_PostHvSceneryRemark = "Public/PostHvSceneryRemark";
}
