/*
 * Holds public static arrays of request parameter key names, one array per remote call; the arrays
 * are mutable and shared by every reader.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity;

public class RecommendWEbParam {

	public static String paraGetSiteInfoByPhone[] = { "phonenumber" };
	public static String paraPostHvTourismAttention[] = { "uid", "id", "type" };
	public static String paraPostSign[] = {"Id","Name","Phone","signs","FSID","remark"};
	public static String paraGetTourismInfo[] = {"Id"};
	/**
	 * Empty, so the tag-list request carries no parameter keys.
	 */
	public static String paraGetRecommentTagsList[] = {};
	public static String paraGetRecommentList[] = {"type", "queryName","tid", "Frid","posXY", "range", "page","pageSize"};
	public static String paraGetHvRemarkList[] = {"id", "pageSize", "lastGetTime"};
	public static String paraPostHvRemark[] = {"id", "replyId", "remark","isOwnerVisible"};
	public static String paraGetTourismList[] = {"type","page","pageSize"};
}
