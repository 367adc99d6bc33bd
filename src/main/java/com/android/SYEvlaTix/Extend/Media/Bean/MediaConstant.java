/*
 * Collects constants used across the media feature: integer message codes offset from
 * INIT_DATA_AND_VIEW, string keys named after last-update times and selections, site type numbers,
 * and the default notice order, page size and notice types. Some fields are not final, so other
 * code can reassign them.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

public class MediaConstant {

	public final static int INIT_DATA_AND_VIEW = 0 ;
	/**
	 * Values repeat across groups: INIT_MEDIA_NOTICE_VIEW, MOVE_TO_SELECT_TITLE and
	 * DIAPLAY_MEDIA_NOTICE_LIST all equal 0+1 = 1, and SET_MEDIA_NOTICE_VIEWPAGER and
	 * MEDIA_NOTICE_FRAGMENT_VIEW_SHOW both equal 2. Code that checks these values must know which
	 * group a message belongs to.
	 */
	public final static int INIT_MEDIA_NOTICE_VIEW = INIT_DATA_AND_VIEW+1 ;
	/**
	 * 0+17 = 17, well above the other codes.
	 */
	public final static int MAIN_FRAGMENT_VIEW_PAGER_LOAD = INIT_DATA_AND_VIEW+17 ;
	public final static int SET_MEDIA_NOTICE_VIEWPAGER = INIT_DATA_AND_VIEW+2 ;
	
	public final static int SET_MEDIA_NOTICE_VIEW = INIT_DATA_AND_VIEW+3 ;
	public final static int MOVE_TO_SELECT_TITLE = INIT_DATA_AND_VIEW+1 ;
	
	public final static int DIAPLAY_MEDIA_NOTICE_LIST = INIT_DATA_AND_VIEW+1 ;
	
	public final static int MEDIA_NOTICE_FRAGMENT_VIEW_SHOW = INIT_DATA_AND_VIEW+2 ;
	public final static int MEDIA_NOTICE_UPDATE_FAILED_ALERT = INIT_DATA_AND_VIEW+4 ;
	
	public final static String mediaNoticeLastUpdateTime = "mediaNoticeLastGetTime" ;
	public final static String aCInfoLastGetTime = "aCInfoLastGetTime" ;
	public final static String mediaSiteLastUpdateTime = "mediaSiteLastUpdateTime" ;
	public final static String lastRemarkTime = "lastRemarkTime";
	/**
	 * Not final, unlike the keys above it, so it can be reassigned at run time.
	 */
	public static String selectedMediaSite = "selectedMediaSite"; 
	public static String selectedMediaSiteColumn = "selectedMediaSiteColumn"; 
	public final static String mediaInfoLastGetTime = "mediaInfoLastGetTime" ;

	public static String LAST_REFRESH_TIME = "Last_Time_";
	 
	
	public static String columnIdAll = "00000000-0000-0000-0000-000000000000"; 

	//1 微信站 2 本地站 3链接站  4推荐站 5偏好站 
	public static int   microSiteType   = 1; 
	public static int   localSiteType   = 2;  
	public static int   joinedSiteType=  3;
	public static int   recommendSiteType   = 4; 
	public static int   interestSiteType   = 5; 
	
	//排序方式 基于关联度=1，基于创建时间=2，平台亮点=3 
	public static int mediaNoticeOrderType = 1;
	
	//每页个数
	public static int mediaNoticePagesize = 20;
	
	
	//消息类型：1普通通知，2新闻，3投票，4调查,5为活动，6为商城	
	public static  final int  MediaNoticeTypeNotice  =  1;	
	/**
	 * These are final ints, so uses of them in a switch compile to the fixed values 1 through 6.
	 */
	public static  final int  MediaNoticeTypeNews  =  2;
	public static  final int  MediaNoticeTypeVote  =  3;
	public static  final int  MediaNoticeTypeSurvey  =  4;
	public static  final int  MediaNoticeTypeActivity  =  5;
	public static  final int  MediaNoticeTypeShopping  =  6;
	

	
	
	
}
