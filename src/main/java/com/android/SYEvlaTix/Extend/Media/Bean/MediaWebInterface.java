/*
 * Names the server methods that the media feature calls, as string constants. Most are bare method
 * names. Two carry a VillageInfo/ path prefix. The parameter names each call expects are listed in
 * MediaWebParam under the matching para field. Two list requests come in pairs, where the second
 * name ends in Up.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

public class MediaWebInterface { 
 
	
	
	//获取相关信息微区列表
	public static final  String METHOD_GET_MEDIA_SITE_LIST  =  "GetNoticeSiteList";
	
	//根据地址获取与地址有关的微区
	public static final  String METHOD_GET_MEDIA_LEFT_SITE_LIST  =  "GetNoticeLeftSiteList";
	
	//获取微区的栏目列表信息
 	public static final String METHOD_GET_HV_VILLAGEINFOCOLS = "VillageInfo/GetHvVillageInfoCols"; 
 	
 	//获取通知列表
 	public static final String METHOD_GET_NOTICE_LIST = "GetNoticeList";
 	/**
 	 * Paired with METHOD_GET_NOTICE_LIST. Its parameter list, paraGetNoticeListUp, has the same
 	 * names plus headTopIds.
 	 */
 	public static final String METHOD_GET_NOTICE_LISTUP = "GetNoticeListUp";

 	//获取通知详细内容
 	public static final String GET_NOTICE_BODY = "GetNoticeBody";
 	/**
 	 * Holds the same string as GET_NOTICE_BODY, so both constants name the same server method.
 	 */
 	public static final String METHOD_GET_NOTICE_BODY = "GetNoticeBody";
 	//获取我的评论
 	public static final  String METHOD_GET_NOTICE_MYREMARK = "GetNoticeMyRemark";
 	//投票
 	public static final String METHOD_POST_NOTICE_VOTE = "PostNoticeVote";
 	//获取文章阅读反馈列表
 	public static final String METHOD_GET_NOTICE_RECEIPT = "GetNoticeReceipt";
 	//反馈阅读回执
 	public static final String METHOD_POST_NOTICE_RECEIPT = "PostNoticeReceipt";
 	//顶踩操作
 	public static final String METHOD_POST_NOTICE_UPDOWN = "PostNoticeUpDown";
 	//收藏操作
 	public static final String METHOD_POST_NOTICE_COLLECT = "PostNoticeCollect";
 	//获取活动报名列表
 	public static final String METHOD_GET_NOTICEACTIVE_SIGNLIST = "GetNoticeActiveSignList";
 	//报名活动
 	public static final String METHOD_POST_NOTICE_ACTIVESIGN = "PostNoticeActiveSign";
 	//取消报名
 	public static final String METHOD_POST_NOTICE_ACTIVECANCEL = "PostNoticeActiveCancel";
 	
 	//获取收藏文章列表
 	public static final String METHOD_GET_NOTICE_COLLECT_ACTICLE = "GetNoticeCollectActicle";
 	//获取评论
 	public static final String METHOD_GET_NOTICE_REMARK = "GetNoticeRemark";
 	//发布评论
 	public static final String METHOD_POST_NOTICE_REMARK = "PostNoticeRemark";
 	//投稿
 	public static final String METHOD_POST_NOTICEBODY = "PostNoticeBody";
 	//获取我的稿件
 	public static final String METHOD_GET_NOTICE_MYACTICLE = "GetNoticeMyActicle";
 	//调查
 	public static final String METHOD_POST_NOTICE_INVEST = "PostNoticeInvest";
 	//获取某条通知对应专辑下所有通知
 	public static final String GET_SPECIAL_NOTICES = "GetSpecialNotices"; 	
 	//客户单项建议	接收端1
 	public static final String GET_SYS_SINGLE_USER_MESSAGE = "GetSysSingleUserMessage";
	//小区信息列表
 	public static final String METHOD_GET_HV_VILLAGEINFOS = "VillageInfo/GetHvVillageInfos";
 	
 	//订阅
 	public static final String POST_NOTICE_SITEBOOK = "PostNoticeSiteBook"; 
 	//获取头条推荐
 	public static final String METHOD_GET_SPECIAL_AND_NOTICE_LIST = "GetSpecialAndNoticeList" ;
 	//获取头条推荐上拉
 	public static final String METHOD_SPECIAL_AND_NOTICE_LIST_UP  = "GetSpecialAndNoticeListUp";
 	//全文搜索
 	public static final String METHOD_POST_NOTICE_SEARCH= "PostNoticeSearch"; 	
	
}
