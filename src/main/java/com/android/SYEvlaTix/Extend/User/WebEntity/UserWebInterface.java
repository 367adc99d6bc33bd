/*
 * Holds the method names of the user module's web calls as public string constants. UserWebParam
 * keeps the argument-name arrays under matching names; for example, METHOD_POST_SITE_JOIN_AUDIT
 * pairs with paraPostSiteJoinAudit, and METHOD_GetHvVillager pairs with paraGetHvVillager. Some
 * values are a bare method name such as "GetSysUserInfo". Others carry a path segment, such as
 * "MemberIntegral/", "Feedback/", "Product/", "Order/", "Performance/", "Advertisement/" or
 * "public/". The value must be kept exactly as written, since it is the text that identifies the
 * call.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * @Des -- 用户Interface -- 包含所有用户 Interface接口。 其余模块添加类似
 * **/
public class UserWebInterface {
	/** 登录接口 */
	public final static String METHOD_INTERFACE_LOGIN = "PostSysUserLogin";
	/** 列表获得用户等级排行榜 */
	public final static String METHOD_GET_SYS_USER_RANK_LIST = "GetSysUserRankList";
	/** 查询用户个人信息 */
	public final static String METHOD_GET_SYS_USER_INFO = "GetSysUserInfo";
	/** 发送短信接口 */
	public final static String METHOD_SEND_VERIFY_CODE = "PostSysSendVerifyCode";
	
	/** 手机号是否是成员号 */
	public final static String METHOD_IsSiteMember = "public/IsSiteMember";

	/** 获取语音验证码接口 */
	public final static String METHOD_SYS_VOICE_CODE = "GetSysVoiceCode";
	/** 注册接口 */
	public final static String METHOD_POST_SYS_USER_REG = "PostSysUserReg";
	/** 更改密码接口 */
	public final static String METHOD_POST_SYS_MODIFY_PASSWORD = "PostSysModifyPassword";

	/** 编辑用户个人信息 */
	public final static String METHOD_POST_SYS_USER_INFO = "PostSysUserInfo";

	/** 上传用户头像 */
	public final static String METHOD_POST_SYS_USER_HEAD = "PostSysUserHead";

	/**
	 * Its argument names sit in UserWebParam.paraPostSysUserOrgan, which lists operate and name
	 * and is documented there as setting the user's region.
	 */
	public final static String METHOD_SYS_USER_ORGAN = "PostSysUserOrgan";
	/** 重新设置密码 用于验证码 找回密码 */
	public final static String METHOD_POST_SYS_RESET_PASSWORD = "PostSysResetPassord";
	/** 获取地区信息 */
	public final static String METHOD_GET_SYS_REGION = "GetSysData";
	/** 注册推送 */
	public final static String METHOD_POST_SYS_PUSH_USER_REG = "PostSysPushUserReg";
	/** 退出登陆 */
	public final static String METHOD_POST_SYS_USER_LOGOUT = "PostSysUserLogout";
	/** 验证版本 */
	public final static String METHOD_GET_SYS_VERSION = "GetSysVersion";
	/** 控制台、直播间设备配置信息 */
	public final static String METHOD_GET_CLO_VOIP_INFO = "GetSysCloVoipInfo";
	/** 更新个人用户在线时长 */
	public final static String METHOD_UPDATE_USER_SCORE = "PostSysUpdateUserScore";
	/** 获取热门点 */
	public final static String METHOD_GetHvHotSites = "GetHvHotSites";
	/** 点详情列表拉取 */
	public final static String METHOD_GET_Hv_SITE_JOIN_AUDIT = "GetHvSiteJoinAudit";
	/** 点审批（加入/认证） */
	public final static String METHOD_POST_SITE_JOIN_AUDIT = "PostHvSiteAudit";
	/** 点获取任务状态 */
	public final static String METHOD_GET_SYS_TODAY_TASK = "GetSysTodayTask";
	/** 详情 点详情 */
	public final static String METHOD_GetHvSiteInfo = "GetHvSiteInfo";
	
	
	
	
	
	// 首页广告
	public final static String METHOD_GET_COVER_POPULARIZE = "GetCoverPopularize";
	/** 获取联系列表 */
	public final static String METHOD_Get_FeedbackList = "public/GetContact";
	/** 入驻反馈 */

	public static final String METHOD_Post_HvFeedback = "Feedback/PostFeedback";
	/**
	 * Feedback count, under the same Feedback/ path as the post and list calls beside it.
	 */
	public static final String METHOD_Get_FeedbackListcount = "Feedback/GetFeedbackCount";
	/**
	 * Lists feedback entries. The constant named METHOD_Get_FeedbackList above holds
	 * public/GetContact, not a Feedback/ path. The paging names type, page and pageSize appear in
	 * UserWebParam.paraGetFeedback.
	 */
	public static final String METHOD_Get_Feedback = "Feedback/GetFeedbackList";
	/** 感谢许愿列表 */
	public static final String METHOD_GET_THANKS_LIST = "GetMcThanksList";

	/** 用户绑定 */
	public static final String METHOD_POST_USER_BIND = "PostSysUserBind";
		/**获取当年签到情况*/
		public static final String METHOD_GetUserCheckInInfo="MemberIntegral/GetUserCheckInInfo";
		/**获取用户成长等级 */
		public static final String METHOD_GetMemberLevel="MemberIntegral/GetMemberLevel";
		/** 获取积分数*/
		public static final String METHOD_GetPokerPoint="MemberIntegral/GetPokerPoint";
		/** 获取下发数字*/
		public static final String METHOD_GetPokerResult = "MemberIntegral/GetPokerResult";
		/** 普通用户签到接口*/
		public static final String METHOD_PostUserCheckIn = "MemberIntegral/PostUserCheckIn";
		/**获取用户积分记录**/
		public static final String METHOD_GetUserPointLog = "MemberIntegral/GetUserPointLog";
		/**获取推荐品牌列表**/
		public static final String METHOD_Get_HvRecommendBrandList = "Product/GetHvRecommendBrandList";
		/**自动点申请**/
		public static final String METHOD_PostHvAutoSiteJoin = "PostHvAutoSiteJoin";
		/**获取当前用户是否为商家**/
		public static final String METHOD_GetIsMerchant = "Product/GetIsMerchant";
		/**获取用户角色，为村官信息或坐席信息**/
		public static final String METHOD_GetIsVillageOfficer = "Performance/GetIsVillageOfficer";
		/**获取用户推送收地区列表*/
		public static final String 	METHOD_GETCUSTOMERAREAS = "GetCustomerAreas";
		/**获取用户推送收问题列表*/
		public static final String METHOD_GETCUSTOMERMODULES = "GetCustomerModules";
		/**获取普通用户是否已关联村官*/
		public static final String METHOD_GetHvVillager ="GetHvVillager";
		/**激活关联普通用户和村官的关系*/
		public static final String paraPostHvActivateUserVillagern = "PostHvActivateUserVillager";
		/**
		 * Holds a method name even though it carries the para prefix. The same is true of
		 * paraPostHvActivateUserVillagern on the line above.
		 */
		public static final String paraPostUserVillagerCorrect ="PostUserVillagerCorrect";
		/**获取广告组建数据接口*/
		public static final String METHOD_GETADVERTISEMENT = "Advertisement/GetAdvertisementByCaller";
		/**
		 * Bare method name with no path prefix, like most of the site-related calls in this class.
		 */
		public static final String METHOD_GetHvCheckDefaultSite = "GetHvCheckDefaultSite";
		
		
		
		/**
		 * Under the Order/ path. The matching argument names keyword, page and pageSize are listed
		 * in UserWebParam.paraGetHvMyOrders.
		 */
		public static final String METHOD_GET_Hv_MyOrders="Order/GetHvMyOrders";

		/**
		 * Under the Product/ path, like GetHvRecommendBrandList and GetIsMerchant.
		 */
		public static final String METHOD_DESCRIBE_VOD_PLAY_URLS = "Product/DescribeVodPlayUrls";
		
}
