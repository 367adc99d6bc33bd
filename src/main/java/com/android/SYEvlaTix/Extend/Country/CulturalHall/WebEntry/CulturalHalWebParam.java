/*
 * Holds, as public static String arrays, the ordered parameter names sent with each remote request
 * of this module and of a few related ones. Each array is read by name elsewhere, and its order is
 * the order of the values that go with it. The arrays are not final and are shared, so a write to
 * any array or its slots changes it for every caller. Empty arrays stand for requests that take no
 * named parameters.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

public class CulturalHalWebParam {

	/**
	 * Parameter names for fetching the module list, filtered by the enabled flag and the time of
	 * the last fetch.
	 */
	public static String[] paraGetHvModuleList = { "enabled", "lastGetTime" };

	/**
	 * Get Activity List
	 */
	public static String[] paraGetHvActiveList = { "type", "scode", "rid",
			"Frid", "queryName", "page", "pageSize" };

	/**
	 * Remark list paging uses lastGetTime together with pageSize rather than a page number.
	 */
	public static String[] paraGetHvRemarkList = { "id", "pageSize",
			"lastGetTime" };

	/**
	 * Field names for posting a remark, including the id being replied to and a visibility flag.
	 */
	public static String[] paraPostHvRemark = { "id", "replyId", "remark",
			"isOwnerVisible" };

	public static String[] paraGetMyActiveList = { "page", "pageSize" };

	public static String[] paraGetActiveDetails = { "id", "lastGetTime" };

	public static String[] paraGetHvActiveAddressList = { "type", "scode" };

	public static String[] paraPostHvSetDefaultAddress = { "scode", "id" };

	public static String[] paraPostHvDeleteAddress = { "id" };

	public static String[] paraPostHvAddAddress = { "address", "scode" };

	public static String[] paraGetHvSceneryTags = { "type", "page", "pageSize" };

	public static String[] paraPostHvAddActive = { "body", "imgData" };
	/**
	 * Extends the add-request fields with the id of the entry being changed and a deleteId entry.
	 */
	public static String[] paraPostHvModifyActive = { "id", "body", "imgData",
			"deleteId" };
	public static String[] paraGetHvCheckRole = { "scode", "moduleType" };
	/**
	 * Same names as the activity list request without rid and Frid.
	 */
	public static String[] paraGetHvActiveManageList = { "type", "scode",
			"queryName", "page", "pageSize" };
	public static String[] paraPostHvDeleteActiveImg = { "id", "imgId" };
	public static String[] paraparaPostHvAddActiveImg = { "id", "imgData" };
	public static String[] paraparaPostHvChangeState = { "id", "type" };
	public static String[] paraGetHvRichQuickList = { "type", "tid", "page",
			"pageSize" };
	public static String[] paraGetHvMyCommentRichQuickList = { "page",
			"pageSize" };
	/**
	 * Empty, so this request sends no named parameters.
	 */
	public static String[] paraGetHvRichImages = {};
	public static String[] paraGetRecommentList = { "type", "queryName",
			"tid", "posXY", "range", "page", "pageSize" };
	public static String[] paraGetRecommentTagsList = {  };
	public static String[] paraGetBusyHelpInfo = { "id", "lastGetTime" };
	public static String[] GetCcBusySeasonHelpList = { "type", "scode",
			"page", "pageSize" };
	public static String[] PostCcAddBusyHelp = { "body", "imgData" };
	public static String[] PostDeleteBusySeasonHelp = { "id" };
	/**
	 * Site search parameters; codeFullMatch is sent with the search key and address fields.
	 */
	public static String[] paraPostSiteSearch =new String[] {"serialNo","bid","rid","address","key","codeFullMatch"};
	/**
	 * Parameter names for joining a site, sent in this order with the matching values.
	 */
	public static String[] paraPostSiteJoin =new String[] {"mobileParam","siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode","op","type"};
	public static String[] paraGetSiteList =new String[] {"mobileParam","oldJoinSiteCodes","inSiteCode","lastGetTime"};
	public static String[] paraGetHvRichQuickInfo =new String[] {"id","lastGetTime"};
	public static String[] paraGetHvSceneryList =new String[] {"type","queryName","page","pageSize"};
	public static String[] paraGetHvSpecialSceneryList =new String[] {"id","page","pageSize"};
	public static String[] paraGetHvRecommendedSpecialList =new String[] {};
	public static String[] paraPostHvAddScenery =new String[] {"body","imgData"};
	public static String[] paraPostHvAddSceneryTag =new String[] {"name"};
	public static String[] paraGetCheakBind =new String[] {};
	public static String[] paraPostSiteOut =new String[] {"scode","type","opType"};
	public static String[] paraPostHvFeedback =new String[] {"body"};
	public static String[] paraGetFeedbackList =new String[] {"page","pageSize"};
	/**
	 * Paging here uses "size" instead of the "pageSize" used by the other list requests.
	 */
	public static String[] paraGetHvFinanceList =new String[] {"ReRName","page","size"};
	public static String[] paraGetHvFinanceInfo =new String[] {"id"};
	/**
	 * Attention is posted with the entry id and a type value.
	 */
	public static String[] paraPostHvAttention =new String[] {"id","type"}; 
	
}
