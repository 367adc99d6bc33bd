/*
 * Lists the request argument names for the user module's web methods as string arrays, each named
 * after its method in UserWebInterface. An empty array means no named arguments. An array declared
 * without a value holds null as declared. The fields are public, static and not final, so any code
 * can reassign them or change their elements. Where names are paired with values by position, the
 * order of the names is part of the contract.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * @Des -- 用户参数Interface -- 包含所有用户参数Interface接口。 其余模块添加类似
 * **/
public class UserWebParam {
 
	/**
	 * No argument names for MemberIntegral/GetMemberLevel.
	 */
	public static String []paraGetMemberLevel = {};
	/** 获取积分数参数 */
	public static String []paraGetPokerPoint = {"numbs"};
	/**获取当年签到情况*/
	public static String []paraGetUserCheckInInfo = {};
	/**点详情*/
	public static String []paraGetHvSiteInfo = {"scode"};
	/**热门点*/
	public static String []paraGetHvHotSites = {"type","page","size"};
	/**
	 * Empty, like the level and check-in arrays above.
	 */
	public static String []paraGetHvRichImages = {};
	
	/**频道编码和banner位置*/
	public static String []para_Get_HvRecommendBrandList = {"chanCode","Frid"};
	/**广告接口参数 门户首页接口参数 */
	public static String []paraGetCoverPopularize = {"posName"};
	/** 请求水友贡献值参数名字*/
	public static String []paraPosetUpdateUserScor = {"type","flag"};
	
	/**
	 * Holds ten names. The trailing comma after reviewOpinion is legal in a Java array initializer
	 * and adds no element. The order matches the PostSiteAuditTask constructor after its context
	 * argument.
	 */
	public static String[] paraPostSiteJoinAudit = {"siteCode","uid","serialNo","tryMonths","rightCode","groupId","groupRightCode","opType",
		"bindState","reviewOpinion",};
	
	/**
	 * Declared without an initializer, so it is null, unlike the empty arrays used elsewhere for
	 * calls without arguments.
	 */
	public static String[] paraGetSysTodayTask;
	
	/**
	 * Also null as declared.
	 */
	public static String[] paraGetSiteJoinAudit;
	/**版本更新*/
	public static String[] paraGetSysVersion = {"sys","sysVer","appInVer","mode","siteCode"};
	/**检查用户是否绑定过接口**/
	public static String []paraGetCheakBind = {};
	/**获取用户反馈信息*/

	public static String[] paraGetFeedback = {"type","page","pageSize"};

	/**
	 * Goes with METHOD_Get_FeedbackList, whose value is public/GetContact. Its single keyword name
	 * is the search term.
	 */
	public static String[] paraGetFeedbackList = {"keyword"};

	/**用户反馈*/

	public static String[] paraPostHvFeedback = {"uid","body"};
	/** 发送短息验证码参数 */
	public static String [] paraSendVerifyCode = {"smsType","mobileCode","siteCode","serialNo"};
	/**
	 * Same as paraSendVerifyCode, with verification added as a fifth name at the end.
	 */
	public static String [] paraSendVerifyCode_n = {"smsType","mobileCode","siteCode","serialNo","verification"};
	/** 发送语音验证码参数 */
	public static String [] paraVocieCode = {"smsType","mobileCode","siteCode"};
	/** 重新设置密码，设置 验证码 手机号 */
	public static String [] paraPostSysResetPassword = {"mobiCode","password","verifyCode"};
	/** 注册接口 */
	public static String [] paraPostSysUserReg = {"mobiCode","password","verifyCode"};

	/**
	 * The paging names here are pageIndex and PageSize, not page and pageSize as in
	 * paraGetFeedback. Each name is kept exactly as written.
	 */
	public static String []paraGetUserPointLog = {"uid","pageIndex","PageSize"};
	/**查询 我的订单列表*/

	public static String []paraGetHvMyOrders = {"keyword","page","pageSize"};
	/** 登录接口 */
	public static String[] paraLogin = new String[] { "userName", "password",
			"IsHasYZ", "VerifyCode" };
	/** 编辑用户个人信息 */
	public static String[] paraPostSysUserInfo = new String []{"type","value"};
	/** 上传用户头像 */
	public static String [] paraPostSysUserHead = new String []{"data"};
	/**  设置用户所属区域 */
	public static String [] paraPostSysUserOrgan = new String []{"operate","name"};
	/**  用户绑定 */
	public static String [] paraPostSysUserBind = new String []{"mobiCode","verifyCode"};
	/**  获取用户个人信息 */
	public static String [] paraGetSysUserInfo;
	/**获取 用户排行接口*/
	public static String [] paraGetSysUserRankList;
	/** 查询用户标签信息 */
	public static String [] paraGetSysUserTag;
	/** 更改用户标签信息 */
	public static String [] paraPostSysUserTag = new String []{"tagName","mode"};
	/** 修改登陆密码 */
	public static String [] paraPostSysModifyPassword = new String []{"oldPass","newPass"};
	/** 推送注册参数 */
	public static String [] paraPostSysPushUserReg = new String []{"deviceType","serialNo","userToken","deviceToken","pushKey"};
	/** 获取各数据 参数 */
	public static String [] paraGetSysRegion = new String []{"type","lastGetTime"};

	/**查询 感谢许愿列表接口*/
	public static String []paraGetThanksList;
	
	/**查询 用户退出登录账号接口*/
	public static String []paraPostSysUserLogout;
	

	/**普通用户根据手机号获取是否已经关联村官*/
	public static String []paraGetHvVillager = {"mobiCode"};
	/**普通用户自动点加入 */
	public static String []paraPostHvAutoSiteJoin = {"mobileParam","siteCode","name","mobiCode"};
	/**点A为普通用户关联点B的村官 */
	public static String []paraPostHvUserVillagerRelation = {"mid"};
	/** 当前用户是否是 商家参数 */
	public static String[] paraGetIsMerchant = {};
	/** 判断当前用户是否为村长或坐席 */
	public static String[] paraGetIsVillageOfficer = {"uid"};
	/** 判断当前用户是否已经是点会员 */
	public static String[] paraIsSiteMember = {"phonenumber"};
}
