package com.android.SYEvlaTix.Extend.Media.Bean;

/**
 * Each array lists the parameter keys of one call in MediaWebInterface. The arrays are public,
 * static and not final, so both the reference and the elements can be replaced at run time.
 */
public class MediaWebParam {

	/**
	 * Four keys. Only siteCodes and lastGetTime are described below.
	 */
	public static String[] paraGetMediaSiteCoulmn = { "siteCodes","microCode","lastGetTime", "serialNo" };

	// siteCodes 选择微区大名	lastGetTime  最后更新时间		


	//GetHvVillageInfoCols
	public static String[] paraGetHvVillageInfoCols = { "lastGetTime" };
	//lastGetTime  最后更新时间
	
	
	public static String[] paraGetHvVillageInfos = { "scid", "page", "pageSize" };
	//scid 
	//page 页码  pageSize 每页条数	
	
	public static String[] paraGetMediaLefSiteList = { "address" };
	
	/**
	 * paraGetNoticeListUp inserts headTopIds after orderType. That moves pageSize and lastGetTime
	 * from index 3 and 4 here to index 4 and 5 there.
	 */
	public static String[] paraGetNoticeList = { "siteCode", "cid", "orderType", "pageSize", "lastGetTime" };	
	//siteCode 微区编号	cid 栏目编号	
	//orderType 排序方式:Relevance=关联度,CreateTime=创建时间,LightUp=平台亮点  
	//pageSize 每页大小	lastGetTime 最后更新时间
	
	
	public static String[] paraGetNoticeListUp = { "siteCode", "cid", "orderType", "headTopIds", "pageSize", "lastGetTime" };	
	//siteCode 微区编号	cid 栏目编号	
	//orderType 排序方式:Relevance=关联度,CreateTime=创建时间,LightUp=平台亮点  
	//pageSize 每页大小	lastGetTime 更早的时间
	

	public static String[] paraGetNoticeBody	 = { "snid" };
	
	
	/**
	 * Most list calls page with pageSize plus a time cursor: lastRemarkTime, lastBackTime,
	 * lastCreateTime or lastSignTime. paraGetHvVillageInfos, paraGetSpecialNotices and
	 * paraPostNoticeSearch use a page number instead.
	 */
	public static String[] paraGetNoticeMyRemark = { "pageSize", "lastRemarkTime"};
	// pageSize  每页大小	
	//lastRemarkTime 评论日期，为空/不带时默认从当前日期开始查。大于当前日期时日期，则返回当前时间。返回更早日期的评论的及带这些 评论用户的基础信息。  
	
	public static String[] paraPostNoticeVote = {"nid","items"};
	//nid  投票编号 	items  投票选项列表（数组），多选传多个。
	
	
	public static String[] paraGetNoticeReceipt= {"nid","pageSize","lastBackTime"};
	//	nid  文章编号	
	//	pageSize  每页大小	
	//	lastBackTime  最后回执日期，为空/不带不带时默认从当前日期开始查。大于当前日期时日期，则返回当前时间。 

	public static String[] paraPostNoticeInvest = {"nid","items"};	

	/**
	 * Only the article id, nid, is sent.
	 */
	public static String[] paraPostNoticeReceipt= {"nid"};
	
	//反馈阅读回执，文章编号
	
	public static String[] paraPostNoticeUpDown	= {"nid","direction"};
 	//nid  文章编号	
	//direction  方向	1 顶踩1 /0 取消顶踩/-1 踩为文章 
 
	public static String[] paraPostNoticeCollect = {"nid","mode"};
	//nid  文章编号	
	//mode  收藏模式	1 收藏/0 取消收藏
	
	public static String[] paraPostNoticeActiveSign= {"nid","name","mobiCode","items"};
	//nid  活动编号	name  真实姓名	mobiCode  手机号码 
	//items  报名候选项个数1，数组{参赛候选项(可为空 ), number (人数)} 
	
	public static String[] paraPostNoticeActiveCancel= {"nid"};
	
	//nid  活动编号			

	public static String[] paraGetNoticeCollectActicle= {"pageSize","lastRemarkTime"};

	//pageSize  每页大小	
	//lastRemarkTime  收藏日期，为空/不带不带时默认从当前日期开始查。大于当前日期时日期，则返回当前时间。
	
	public static String[] paraGetNoticeRemark= {"nid","pubUid","pageSize","lastRemarkTime"};
	//	nid  文章编号	
	//	pubUid  指定用户评论删选	
	//	pageSize  每页大小	
	//	lastRemarkTime  评论日期，为空/不带不带时默认从当前日期开始查。大于当前日期时日期，则返回当前时间。
	//	返回更早日期的评论的，及带这些评论用户的基础信息。

	public static String[] paraPostNoticeRemark= {"nid","replyNrid","replyUid","remark","isOwnerVisible"};
	//	nid  文章编号	
	//	replyNrid ：回复/引用评论回复编号	
	//	replyUid 
	//	remark  评论内容	
	//	isOwnerVisible  是否仅本人可见 

	public static String[] paraPostNoticeBody= {"siteCode","columnId","data"};
	//	siteCode  微区编号	
	//	columnId 
	//	data......  
	
	public static String[] paraGetNoticeMyActicle = {"pageSize","lastCreateTime"};
	//	pageSize  每页大小	
	//	lastCreateTime  创建日期，为空/不带不带时默认从当前日期开始查。大于当前日期时日期，则返回当前时间。
	
	public static String[] paraGetNoticeActiveSignList= {"nid","pageSize","lastSignTime"};
	// nid  通知编号	pageSize  分页大小	lastSignTime  最后报名时间

	
	public static String[] paraGetSpecialNotices = {"ssid","orderType","page","pageSize"};
	//获取某条通知对应专辑下所有通知
	//ssid	int	专题编号	orderType	int	排序方式：Relevance=关联度（默认）,CreateTime=创建时间,LightUp=平台亮点	page	int	页号：0继续，>0刷新	pageSize	int	分页大小  
 	public static String[] paraPostNoticeSearch = {"innerCode","scodes","key","pageSize","page"};
 	//全文检索
	//innerCode  微区内编码号（非必填项）	scodes  微区编号列表（非必填项）	key 关键字	

	 
	
}
