/*
 * Holds the table names and SQLite statements that build a local database: a per-user account
 * table, a user-to-site membership table, a site info table, media notice and ad tables with their
 * site columns, a separate media-site membership and info pair, and a view that joins membership
 * rows with user and site columns. Every CREATE uses IF NOT EXISTS, so running it against an
 * existing database leaves the existing table or index as it is. The statements are protected, so
 * they are visible only to this package and subclasses. alertTables adds two columns to
 * tbMediaNotice for tables built before those columns existed.
 */
package com.android.SYEvlaTix.Base.DataBase;

import android.database.sqlite.SQLiteDatabase;

public class DBConstant {
	//个人表
    public static final String TB_USER_VOIP = "Tbuser_VoIp";

    //成员表
    public static final String TB_USER_SITE = "Tbuser_Site";

    /**
     * The autoincrement id is the key, and FUID carries no unique constraint even though other
     * tables reference it. The flags IsUpdate and IsLogin default to 0 and IsUpdateAddressBook to
     * 1. All the last-get times are kept as varchar(20) text.
     */
    protected static final String USER_VOIP_CREATE = "create table if not exists Tbuser_VoIp(id integer primary key AUTOINCREMENT, mobilePhone varchar(15),voIpAccount varchar(50),FUID integer,FRID varchar(20),sex varchar(15),FUnTaskCount integer,FName varchar(50),FUserName varchar(20),FHeadURL varchar,FHeadBigURL varchar,IsUpdate BOOLEAN DEFAULT 0,LastLoginDateTime varchar(20),LastLogoutDateTime varchar(20),FSiteListLastGetTime varchar(20),FSiteDirLastGetTime varchar(20),FSiteDirLastGetCount integer,FSiteMemberLastGetTime varchar(20),FSiteMemberLastGetCount integer,FSiteMemberRelLastGetTime varchar(20),FSiteMemberRelLastGetCount integer,FSiteMemberCollectLastGetTime varchar(20),FSiteMemberCollectLastGetCount integer,FMediaLastGetTime varchar(20),LastGetMediaSiteList varchar(20),LastGetMediaSiteCount integer, FNickName  varchar(20),FMediaNewestTime varchar(20),IsLogin BOOLEAN DEFAULT 0,detaildata text,lockPassword varchar,IsUpdateAddressBook BOOLEAN DEFAULT 1);";

    /**
     * Each row links one user (FUID) to one site (FScode), and both references cascade on update.
     * FScode matches TBSiteBaseInfo's FSCode only because SQLite column names are
     * case-insensitive. Integer codes default to 0, except FStatusCode, FOrderType and
     * FNoticeType, which default to 1.
     */
    protected static final String USER_SITE_CREATE = "CREATE TABLE IF NOT EXISTS Tbuser_Site(_id INTEGER PRIMARY KEY,FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FUpSCode varchar,FStickDate varchar,FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,FCount integer default 0,FDirLastGetTime varchar(20),FMemberLastGetTime varchar(20),FIsNeedRedown integer default 0,FDataRightCode integer default 0,FOldRightCode integer default 0,FNewRightCode integer default 0,FGroupRightCode integer default 0,FStatusCode integer default 1,FRecType integer  default 0,FOrderType integer default 1,FIsGroupUser integer default 0,FNoticeType integer default 1,FSpecialTitle TEXT,type integer DEFAULT 0);";

    //站点信息表
    public static final String TB_SITE_BASE_INFO = "TBSiteBaseInfo";
    /**
     * FSCode is not unique here, yet the view joins on it. FIsVoiceUse defaults to 1, while the
     * other flags default to 0.
     */
    protected static final String SITE_BASE_INFO_CREATE = "create table IF NOT EXISTS TBSiteBaseInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,FCreator varchar,FHasIntro integer default 0,FHeadBigURL varchar,FHeadURL varchar,FLinkEmail varchar,FLinkPerson varchar,FLinkPhone varchar,FIsGroupSite integer default 0,FIsRealAudit integer default 0,FMemo varchar,FName varchar,FRegionName varchar,FSCode varchar,FSiteType integer default 0,FIsOpenRemark integer default 0,FIsVoiceUse integer default 1,FJoinNeedField varchar,FVerifyCode integer,FRecommCode integer,FMemberRelLastGetTime varchar(20),mediaArticleUpdateNum integer default 0,FMembCount integer default 0);";
    
	//新闻信息表
	public static final String TB_MEDIA_NOTICE = "tbMediaNotice";
	/**
	 * Already includes FNoticeType and FSpecialTitle, the two columns that alertTables adds to
	 * tables created before them. The unique index below keys a notice by site, column and notice
	 * id (FSCode, FSCID, FNID).
	 */
	protected static final String MEDIA_NOTICE_Create = "CREATE TABLE IF NOT EXISTS tbMediaNotice( _id INTEGER PRIMARY KEY,FColType INTEGER,FNID varchar,FShowType INTEGER,FTitle varchar,FPartCount INTEGER,FPubTime varchar,FRemarkCount INTEGER,FTitleImgUrl varchar,FBodyType INTEGER,FContentHasImage INTEGER,FContentHasVideo INTEGER,FLastRemarkTime varchar,isTopLine INTEGER,FSCID varchar,FNoticeType integer default 1, FSpecialTitle TEXT,FSCode varchar);";
    //新闻信息索引表
 	protected static final String MEDIA_NOTICE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS NoticeIndex on tbMediaNotice(FSCode,FSCID,FNID)";
 	
 	//新闻广告表
 	public static final String TB_MEDIA_NOTICE_AD = "tbMediaNoticeAd";
	/**
	 * Follows the notice layout but adds FAdType and FOutUrl and uses isHeadLine in place of
	 * isTopLine. No unique index is defined for it.
	 */
	protected static final String MEDIA_NOTICE_AD_Create = "CREATE TABLE IF NOT EXISTS tbMediaNoticeAd( _id INTEGER PRIMARY KEY,FColType INTEGER,FNID varchar,FShowType INTEGER,FTitle varchar,FPartCount INTEGER,FPubTime varchar,FRemarkCount INTEGER,FTitleImgUrl varchar,FAdType INTEGER,FBodyType INTEGER,FLastRemarkTime varchar,FOutUrl varchar,isHeadLine INTEGER,FSCID varchar,FSCode varchar);";
 	
 	//单位分栏表
	public static final String Tb_MediaSite_Column = "TBMediaSiteColumn";
	/**
	 * The unique index below makes (FSCode, FSCID) identify one column within a site.
	 */
	protected static final String MEDIASITE_COLUMN_CREATE = "create table IF NOT EXISTS TBMediaSiteColumn(_id INTEGER PRIMARY KEY,FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FIsOpenMobi INTEGER,FName VARCHAR,FOrderNo INTEGER,FSCID VARCHAR,FType integer);";
	//单位分栏索引表
	protected static final String MEDIASITE_COLUMN_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS FSCodeFSCID on TBMediaSiteColumn(FSCode,FSCID)";
	
	
	//视图
	public static final String TB_SITE_VIEW = "TBSite";
	/**
	 * Starts from Tbuser_Site and uses LEFT JOINs, so every membership row appears even when no
	 * user or site row matches, and the joined columns are then NULL. Because neither FUID nor
	 * FSCode is unique, a membership row repeats once per matching row. Readers must use the
	 * aliases as written: FSiteListLastGetTime is exposed as FLastGetTime and FSiteDirLastGetCount
	 * as FSiteDirLastGetCoun.
	 */
	protected static final String SITE_VIEW_CREATE = "CREATE VIEW IF NOT EXISTS TBSite AS SELECT user_Site.[FUID] AS FUID,user_Site.[FDataRightCode] AS FDataRightCode,user_Site.[FGroupRightCode] AS FGroupRightCode,user_Site.[FOldRightCode] AS FOldRightCode,user_Site.[FNewRightCode] AS FNewRightCode,user_Site.[FIsGroupUser] AS FIsGroupUser,user_Site.[FStickDate] AS FStickDate,user_Site.[FIsNeedRedown] AS FIsNeedRedown,user_Site.[type] AS type,user_Site.[FCount] AS FCount,user_Site.[FOrderType] AS FOrderType,user_Site.[FUpSCode] AS FUpSCode,user_Site.[FStatusCode] AS FStatusCode,user_Site.[FRecType] AS FRecType,user_Site.[FDirLastGetTime] AS FDirLastGetTime,user_Site.[FMemberLastGetTime] AS FMemberLastGetTime,user.[FSiteListLastGetTime] AS FLastGetTime,user.[FMediaLastGetTime] AS FMediaLastGetTime,user.[FMediaNewestTime] AS FMediaNewestTime,user.[FSiteDirLastGetTime] AS FSiteDirLastGetTime,user.[FSiteDirLastGetCount] AS FSiteDirLastGetCoun,user.[FSiteMemberLastGetTime] AS FSiteMemberLastGetTime,user.[FSiteMemberLastGetCount] AS FSiteMemberLastGetCount,user.[FSiteMemberRelLastGetTime] AS FSiteMemberRelLastGetTime,user.[FSiteMemberRelLastGetCount] AS FSiteMemberRelLastGetCount,user.[FSiteMemberCollectLastGetTime] AS FSiteMemberCollectLastGetTime,user.[FSiteMemberCollectLastGetCount] AS FSiteMemberCollectLastGetCount,user.[LastGetMediaSiteList] AS LastGetMediaSiteList,user.[LastGetMediaSiteCount] AS LastGetMediaSiteCount,user.[LastLoginDateTime] AS LastLoginDateTime,site.[FSCode] AS FSCode,site.[FCreator] AS FCreator,site.[FHasIntro] AS FHasIntro,site.[FHeadBigURL] AS FHeadBigURL,site.[FHeadURL] AS FHeadURL,site.[FLinkEmail] AS FLinkEmail,site.[FLinkPerson] AS FLinkPerson,site.[FLinkPhone] AS FLinkPhone,site.[FIsGroupSite] AS FIsGroupSite,site.[FIsRealAudit] AS FIsRealAudit,site.[FMemo] AS FMemo,site.[FName] AS FName,site.[FRegionName] AS FRegionName,site.[FSiteType] AS FSiteType,site.[FIsOpenRemark] AS FIsOpenRemark,site.[FIsVoiceUse] AS FIsVoiceUse,site.[FJoinNeedField] AS FJoinNeedField,site.[FRecommCode] AS FRecommCode,site.[FVerifyCode] AS FVerifyCode,site.[FMemberRelLastGetTime] AS FMemberRelLastGetTime,site.[mediaArticleUpdateNum] AS mediaArticleUpdateNum,site.[FMembCount] as FMembCount FROM  (SELECT * FROM Tbuser_Site) AS user_Site LEFT JOIN (SELECT * FROM Tbuser_VoIp) AS user  ON user_Site.[FUID]=user.[FUID] LEFT JOIN (SELECT * FROM TBSiteBaseInfo) AS site  ON user_Site.[FScode]=site.[FSCode];";
	public enum DBTable{
		SITE_BASE_INFO
	}

    //用户可见媒体单位表
    public static final String TB_USER_MEDIA_SITE = "Tbuser_Media_Site";
    /**
     * Holds a smaller set of Tbuser_Site's columns with the same two cascading references. It has
     * no fetch times, status, notice fields, or rights codes other than FDataRightCode.
     */
    protected static final String USER_MEDIA_SITE_CREATE = "CREATE TABLE IF NOT EXISTS Tbuser_Media_Site (_id INTEGER PRIMARY KEY,FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FUpSCode varchar,FStickDate varchar,FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,FCount integer default 0,FDataRightCode integer default 0,FOrderType integer default 1,FIsGroupUser integer default 0,type integer DEFAULT 0);";

    //媒体单位表
    public static final String TB_MEDIA_SITE_BASE_INFO = "TBMediaSiteBaseInfo";
    /**
     * Stores FUID directly on the site row and tracks its own mediaNoticeLastGetTime. FSCode is
     * not unique.
     */
    protected static final String MEDIA_SITE_BASE_INFO_CREATE = "create table IF NOT EXISTS TBMediaSiteBaseInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,FHeadURL varchar,FMemo varchar,FName varchar,FUID integer,FRegionName varchar,FSCode varchar,FOrderType integer default 1,FSiteType integer default 0,mediaNoticeLastGetTime varchar,mediaArticleUpdateNum integer default 0);";
	
    /**
	 * 修改数据库结构
	 */
	public static void alertTables(SQLiteDatabase db){
		// Each ALTER sits in its own try, so a failure of the first (for example, because the
		// column already exists) does not stop the second. The error is ignored so that the
		// upgrade continues.
		try {
			db.execSQL("ALTER TABLE tbMediaNotice ADD FNoticeType integer default 1");
		} catch (Exception e) {
		}
		// On a table created from MEDIA_NOTICE_Create this column already exists, so SQLite
		// rejects the statement and the catch ignores the error.
		try {
			db.execSQL("ALTER TABLE tbMediaNotice ADD FSpecialTitle TEXT");
		} catch (Exception e) {
		}
	}
}
