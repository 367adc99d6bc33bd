/*
 * Holds string keys, file paths and server roots used across the app, and picks which server set
 * to use. One static netType, changed only through setNetType and starting at 0, steers
 * getServerRoot, getServiceUrlExtend, getServiceUrlXX and getH5Url. The value 0 selects the public
 * roots, 2 the staging (Preannouncement) roots, and any other value the private roots. Each getter
 * reads netType at call time, so setNetType must run before the first request that should use a
 * non-public server. Product and channel codes come from Constant_base and are appended by
 * getSharedUrl.
 */
package com.android.SYEvlaTix;

import android.content.Context;

import com.android.EvlaTix.lzt.R;

public class Constant extends Constant_base
	{
	/**
	 * A key is the string literal, not the constant name. Renaming a constant is harmless, but
	 * editing a literal, for example dropping a V2 suffix, produces a different key.
	 */
	public static final String			USER_NAME									= "UserNameV2";
	public static final String			USER_PASSWORD								= "UserPasswordV2";
	public static final String			USER_QQ										= "userQQ";
	public static final String			OLD_USER_ID									= "oldUserID";
	public static final String			SELECT_SEX_INDEX							= "SelectSexIndex";
	public static final String			FIRST_PAGE									= "first_page";
	public static final String			USER_ID										= "userId";																	// 用户id
	public static final String			USER_NICKNAME								= "uesrNickName";															// 用户昵称
	public static final String			USER_TRUE_NAME								= "userTrueName";															// 用户真实姓名
	public static final String			USER_ICON									= "userIcon";																// 用户图像地址
	public static final String			IS_USE_SYSTEM_CALL_KEYBROAD					= "userSystemCallKeybroad";													// 接通时是否使用系统键盘
	public static final String			USER_TRUE_COMPANY							= "userTrueCompany";														// 用户所在的公司
	public static final String			USER_MOBILE_NUM								= "userMobileNum";															// 用户手机号
	public static final String			S_WEBSERVICE_ADDRESS						= "WEBSERVICE_ADDRESS";
	
	public static final String			GET_SITEDIRDATE_FORMAT						= "SiteDirDateFormat";
	public static final String			SITE_MEMBER_COLLECT							= "siteMemberCollect";
	public static final String			TB_DATADICT									= "tbDataDict";
	public static final String			TB_BUSINESS									= "tbBusiness";
	public static final String			TB_USER_ORGAN								= "tbUserOrgan";
	public static final String			TB_USER_TAG									= "tbUserTag";
	public static final String			TB_USER_VOIP								= "Tbuser_VoIp";
	public static final String			IS_NEW_MESSAGE_ALERT						= "newMessageAlret";
	public static final String			IS_MESSAGE_ALERT_SHAKE						= "messageAlertShake";
	public static final String			IS_MESSAGE_ALERT_SOUND_SWITCH				= "messageAlertSoundSwitch";
	public static final String			IS_BROADCAST_VOICE_BY_HEADSET				= "broadcastVoiceByHeadset";
	public static final String			IS_DOWNLOAD_PITURE_ONLY_IN_WIFI				= "downloadPitureOnlyInWifi";
	public static final String			IS_SHOW_LOCALCONTACT						= "isShowLocalContact";
	public static final String			IS_CHECK_UPDATE								= "checkUpdate";
	public static final String			CREATE_SHORTCUT								= "createShortcut";
	public static final String			IS_CALL_KEYBROAD_OPEN_UP_DEFAULT			= "callKeybroadOpenUpDefault";
	public static final String			IS_OPEN_NOTICE_BAR_ICON						= "openNoticeBarIcon";
	public static final String			IS_AUTO_LOAD_IMAGE							= "autoLoadImg";
	public static final String			USER_HEAD_URL_NOT_TIPS						= "UserHeadNotTips";
	public static final String			USER_HEAD_URL_YHZS_TIPS						= "UserHeadYHZSTips";
	public static final String			IS_FRIST_EXIT_APP							= "isFristExitApp";
	public static final String			IS_LOCAL_MEDIA_PLATFORM						= "localMediaPlatform";
	public static final String			IS_COME_NOTICE								= "isComeNotice";
	public static final String			IS_UPDATE_CONTACT_IN_WIFI					= "updateContactInWifi";
	public static final String			NOTICE_TYPE									= "noticeType";
	public static final String			NOTICE_SITE									= "noticeSite";
	public static final String			IS_SHOW_VERSION_UPDATE						= "IsShowVersionUpdate105";
	/**
	 * Unlike its neighbours this field is not final, so code elsewhere can reassign it, and reads
	 * see whatever value was assigned last.
	 */
	public static String				S_APP_UID									= "appUid";

	public static final String			S_OUT_COMPANY								= "out_company";
	public static final String			S_OUT_NAME									= "out_name";
	public static final String			S_OUT_NUMBER								= "out_number";
	public static final String			S_OUT_JOB									= "out_job";
	public static final String			S_OUT_PHOTO									= "out_photo";
	public static final String			USER_HEAD_URL_TIME							= "UserHeadUrlTime";
	public static final String			USER_HEAD_URL_SHOW							= "UserHeadUrlShow";

	public static final String			DO_NOT_SHOW									= "doNotShow";
	/** 图片保存路径 */
	public static final String			DEFAULT_IMGSAVE_PATH						= "/sdcard/Android/data/com.android.EvlaTix/smartIMG/";

	public static final String			CHAT_IS_MY_SELF								= "isSelf";
	/***** 声音开关 Start ***********/
	public static final String			IS_OPEN_INCOMING_SHOW						= "IsOpenIncomingShowV2";															// 接通提示音
	public static final String			IS_OPEN_OUTGOINF_SHOW						= "IsOpenOutgoingShowV2";															// 挂机提示音
	public static final String			IS_OPEN_DIAL_TONE							= "DialToneV2";																		// 拨号按键音
	public static final String			IS_OPEN_DIAL_VIBRATE						= "DialVibrateV2";																	// 拨号按键震动
	public static final String			IS_OPEN_SMS_SHOW							= "IsOpenSmsShowV3";																// 短信提示音
	public static final String			IS_OPEN_LOCAL_PRIORITY						= "IsLocalPriorityV2";																// 自由通话优先原生态通信
	public static final String			IS_OPEN_SMS_BACK							= "IsOpenSmsBack";																	// 短信回拨
	public static final String			SP_AD_IMAGE_ID								= "spAdImageID";
	public static final String			SP_AD_IMAGE_DATA							= "spAdImageData";
	public static final String			SP_AD_IMAGE_COUNT							= "spAdImageCount";

	/***** 声音开关 End ************/
	public static final String			S_WELCOME_NID								= "nid";
	/**
	 * This is a fixed absolute directory path ending in a slash, so file names can be appended to
	 * it directly.
	 */
	public static final String			S_CACHE_FILE								= "/sdcard/Android/data/com.android.EvlaTix/";
	/**
	 * This is a constant false, so any test against it always takes the false branch.
	 */
	public static final boolean			B_IS_HAVE_APP_NOTICE						= false;																			// 是否推送



	/******* 以下是归属地的记录 Start********************************** */
	public static final String			S_CURRENT_PROVINCE							= "current_province";
	public static final String			S_CURRENT_CITY								= "current_city";
	public static final String			S_CURRENT_DISTRICT							= "current_district";

	/* 以下是流量的记录 Start ***/
	public static String				S_TRAFFIC_TOTAL								= "traffic_total";
	/******* 以下是回拨的记录 Start********************************** */
	public static final String			SMS_CALL_BACK_CONTENT						= "SmsCallBackContent";
	public static final String			SMS_CALL_BACK_DAYS							= "SmsCallBackDays";

	/**** 以下是VoIP注册的账号密码信息，***********/
	public static String				S_Main_Account								= "mainAccount";
	/**
	 * These VoIP key fields, like S_Main_Account above them, are not final and can be reassigned
	 * at runtime.
	 */
	public static String				S_SUB_AccountSid							= "subAccountSid";
	public static String				S_SUB_Token									= "subToken";
	public static String				S_voip_Account								= "voipAccount";
	public static String				S_voip_Pwd									= "voipPwd";
	public static String				S_voip_Domain								= "voipDomain";
	public static String				S_voip_Port									= "voipPort";

	public static String				S_FV_X										= "float_view_x";
	public static String				S_FV_Y										= "float_view_y";

	public static final String			S_WELCOME_IMAGE								= "";
	/**
	 * There are three server sets (public, private and staging), each with a main root, an Extend
	 * root and an XX root. The getters below return one member of a set according to netType.
	 */
	private static final String			serverRootPublic_XX							= "http://xx.portal.example/";
	private static final String			serverRootPublic_Extend						= "http://api.portal.example/";
	private static final String			serverRootPublic							= "http://www.portal.example";
	private static final String			serverRootPrivate_Extend					= "http://192.168.56.124:4006";
	private static final String			serverRootPrivate_XX						= "http://192.168.56.124:4008";
	private static final String			serverRootPreannouncement_Extend			= "http://api.staging.example";
	private static final String			serverRootPreannouncement_XX				= "http://xx.staging.example";
	private static final String			serverRootPreannouncement					= "http://svc.staging.example";
	private static final String			serverRootPrivate							= "http://192.168.56.124:888";

	/**
	 * This is evaluated once during class initialisation, while netType still holds its default 0,
	 * so it always takes the public root. Later setNetType calls do not change it.
	 */
	public static final String			sharedUrl									= getServerRoot();
	/**
	 * The fragment ends with recId= so that a value can be appended straight after it; it has no
	 * leading slash.
	 */
	public static final String			sharedUrl_add								= "account/registeruser?recStyle=2&recId=";
	public static final String			serverRootsharePrivte						= "http://192.168.56.124:888";
	
	public static final String			serverRootsharePublic						= "http://www.portal.example";
	public static final String			serverRootsharePreannouncement				= "http://svc.staging.example";
	/** Preannouncement版本对应的 H5地址 */
	public static final String			html5UrlPreannouncement						= "http://h5.staging.example";
	/** Private版本对应的 H5地址 */
	public static final String			html5UrlPrivate								= "http://192.168.56.55:300";
	/** Public版本对应的 H5地址 */
	public static final String			html5UrlPublic								= "http://biz.portal.example/";
	public static final String			html5Url									= "http://192.168.56.30:27389";

	public static final int				FRAGMENT_INDEX								= 0;

	/**
	 * This selector is shared by every URL getter. It has no initialiser, so it starts at 0 and
	 * the public roots are used until setNetType changes it.
	 */
	private static int					netType;
	public static String				S_SYN_CALL_LOG_DATE							= "sys_call_log_date";
	/**
	 * Tracing the branches, netType 0 returns the public root and 2 returns the staging root. Any
	 * other value, such as 1 or -1, falls through to the private root.
	 */
	public static String getServerRoot()
		{
		if (netType == 0) return serverRootPublic;
		else if (netType == 2) return serverRootPreannouncement;
		else
			return serverRootPrivate;
		}

	/**
	 * This uses the same three-way mapping as getServerRoot, applied to the Extend roots. Keep its
	 * branches in step with the other getters when adding a server set.
	 */
	public static String getServiceUrlExtend()
		{
		if (netType == 0) return serverRootPublic_Extend;
		else if (netType == 2) return serverRootPreannouncement_Extend;
		else
			return serverRootPrivate_Extend;
		}

	/**
	 * This uses the same mapping again, applied to the XX roots.
	 */
	public static String getServiceUrlXX()
		{
		if (netType == 0) return serverRootPublic_XX;
		else if (netType == 2) return serverRootPreannouncement_XX;
		else
			return serverRootPrivate_XX;
		}

	/**
	 * This uses the same mapping once more, choosing among the three H5 addresses declared above.
	 */
	public static String getH5Url()
		{
		if (netType == 0) return html5UrlPublic;
		else if (netType == 2) return html5UrlPreannouncement;
		else
			return html5UrlPrivate;
		}

	/**
	 * The value is stored without any check, so every value other than 0 and 2 selects the private
	 * roots. sharedUrl keeps the value it was given at class load.
	 */
	public static void setNetType(int netType)
		{
		Constant.netType = netType;
		}

	/**
	 * This is an alias of getServerRoot, so it follows netType at call time.
	 */
	public static String getServiceURL()
		{
		return getServerRoot();
		}

	/**
	 * Only netType 0 is checked here, so netType 2 receives the private share page, not a staging
	 * one.
	 */
	public static String getLocalInfoShareURL()
		{
		if (netType == 0) return "http://www.portal.example/SharePage/";
		return "http://192.168.56.124:888/SharePage/";
		}

	/**
	 * This builds on getH5Url, so unlike getLocalInfoShareURL it follows all three netType
	 * choices.
	 */
	public static String getLocalInfoShareURL1()
		{
		return getH5Url() + "/Operate/Shared/";
		}

	public static boolean isCustomization(Context context)
		{
		// The entries come from the chan_code_arr resource, so the result depends on the resource
		// variant loaded for the given context.
		String[] arrs = context.getResources().getStringArray(R.array.chan_code_arr);
		for (int i = 0; i < arrs.length; i++)
			{
			String t = arrs[i];
			// The test passes when the entry is a suffix of the literal LX. Entries LX or X return
			// true and L returns false, and an array with no matching entry, including an empty
			// one, returns false.
			if ("LX".endsWith(t))
				{
				return true;
				}
			}
		return false;
		}

	public static String getQrCodeLog()
		{
		// A fixed image path is appended to the current server root. With netType 0, the result is
		// the public root followed by that path.
		return Constant.getServiceURL() + "/Images/dinzhi_logo/white_qrcode.png";
		}

	public static String getSharedUrl(String uid, String userMobileNum)
		{
		// There is no separator between uid and number. For uid abc and number 123 this gives
		// abc123&appProdCode=1&chanCode=LX, with both codes read from Constant_base.
		return uid + userMobileNum + "&appProdCode=" + SIGNATURE_APP_PROD_CODE + "&chanCode=" + F_CHAN_CODE;
		}

	}
