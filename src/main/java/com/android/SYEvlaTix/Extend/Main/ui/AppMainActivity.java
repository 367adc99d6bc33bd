/*
 * Hosts the app's five-tab main screen. The bottom radio buttons each select a fragment that
 * changeFragment adds, shows or hides inside R.id.main_content, and setFragmentItem turns a tab
 * index from tmIndex into a click on the matching button. On creation it also sends requests for
 * region data, app version, cover promotion and ad image, whose replies are handled in onSuccess
 * by action name. Local broadcasts arrive in handleReceiver, which switches tabs, toggles the tips
 * bar, or posts to mHandler to refresh the unread badge. Push intents, at creation and in
 * onNewIntent, go to viewMessageDetail, which opens the matching detail screen and marks the
 * notice read.
 */
package com.android.SYEvlaTix.Extend.Main.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Receiver.AdvertisementUtil;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.PermissionsUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.T9Service;
import com.android.SYEvlaTix.Extend.Contact.ui.MainContactFragment;
import com.android.SYEvlaTix.Extend.Country.H5.JsFrameWorkManager;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Country.ui.MainCountryFragmentV5_1;
import com.android.SYEvlaTix.Extend.Country.workFlow.ui.WorkFlowWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerDetailActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportDetailActivity;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYEvlaTix.Extend.Dynamic.ui.SystemNoticeDetailActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Media.ui.MainMediaFragment1;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UpdateApkManager;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.AdvertisementByCaller;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciEnterAppInfo;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciFaceAdItem;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.ui.MainUserFragment;
import com.android.SYEvlaTix.KLApplication;
import com.android.SYEvlaTix.getui.PushType;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AppMainActivity extends BaseActivity {
	/**
	 * Broadcast action that makes handleReceiver post message 1 to mHandler, which recounts unread
	 * notices; onCreate and viewMessageDetail both send it.
	 */
	public static String ACTION_TIPS_COUNT = "actionTipsCount";
	/**
	 * Set to true only in onKeyDown, when a second back press within three seconds finishes this
	 * activity.
	 */
	public static boolean isBackToWelCome = false;
	/**
	 * Broadcast action that handleReceiver answers by switching to the dynamic tab.
	 */
	public static String ACTION_VIEW_CHAT = "action_view_chat";
	public static String ACTION_VIEW_DETAIL = "action_view_detail";

	/**
	 * The fragment last passed to changeFragment. It is null until the first tab is selected, and
	 * it is used both to skip re-selecting the same tab and to hide the previous one.
	 */
	protected BaseFragment currentFragment;
	private BaseFragment mainDynamicFragment;
	private BaseFragment mainMediaFragment;
	private BaseFragment mainHomeFragment;
	private BaseFragment mainContactFragment;
	private BaseFragment mainUserFragment;
	/**
	 * Maps tab names to the indexes setFragmentItem understands. setIndex must fill it before any
	 * lookup, because an absent key returns null, which throws when unboxed to int.
	 */
	private TreeMap<String, Integer> tmIndex = new TreeMap<String, Integer>();
	/**
	 * Runtime permissions handed to PermissionsUtils in onCreate; the outcome is reported through
	 * the permissionsResult callbacks.
	 */
	String[] permissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CAMERA,
			Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.SEND_SMS,
	};

    /**
     * Bound to the main looper, so the badge and tab icon changes it makes run on the UI thread
     * whichever thread sent the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is used, posted by handleReceiver for ACTION_TIPS_COUNT. The unread
            // count from NoticeSQLManager goes to the launcher shortcut badge and also picks which
            // dynamic-tab icon is shown.
            if(msg.what == 1){
                int count = NoticeSQLManager.getInstance().getUnReadCount();
                KLApplication.creatShortCutApplyCount(AppMainActivity.this,count);
                if(count > 0){ //有未读消息
                    if(rbDynamic != null){
                        Drawable top = getRbDrawable(R.drawable.selector_bottom_bar_dynamic2);
                        rbDynamic.setCompoundDrawables(null, top, null, null);
                    }
                }else{ //无未读消息
                    if(rbDynamic != null){
                        Drawable top2 = getRbDrawable(R.drawable.selector_bottom_bar_dynamic);
                        rbDynamic.setCompoundDrawables(null,top2,null,null);
                    }
                }
            }
        }
    };

	/**
	 * Example: a stored first_page of 3 maps to "dynamic", so setFragmentItem clicks rbDynamic and
	 * onClick shows mainDynamicFragment.
	 */
	private void setIndex() {
		tmIndex.put("home", 0);
		tmIndex.put("media", 1);
		tmIndex.put("contact", 2);
		tmIndex.put("dynamic", 3);
		tmIndex.put("mine", 4);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be loaded before initView, which looks up the bottom bar buttons with
		// findViewById.
		loadContentView(R.layout.activity_app_main);
		setContainerViewVisible(false, false, true);
		MobclickAgent.openActivityDurationTrack(false);

		// The region reply is handled in onSuccess under GetSysData.
		getSysRegionData();
		SharedPreferencesUtil.getStringValueByKey("user", "");

		// permissionsResult is assigned by a field initializer, so it is already set when this
		// runs.
		PermissionsUtils.getInstance().chekPermissions(this, permissions,permissionsResult);
		initView();

        KLApplication.creatShortCutApplyCount(this,0);
        KLApplication.creatShortCut(this);

		// handleReceiver has a branch for each of these eight actions.
		String[] broadcastArray = {ACTION_TIPS_COUNT,
				ACTION_VIEW_CHAT,
				"RefreshAppMainActivity",
				"setSite",
				"todaytask","tips_show","tips_gone","toAroundCountry"};
		registerReceiver(broadcastArray);

		// Sent right after registering, so the unread badge is computed once at start-up through
		// the same handler path.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_TIPS_COUNT));
		initGeTui();

		// 检查版本更新
		startT9Service();
		// The checkUpdate flag defaults to true, so the version request is skipped only when false
		// was stored.
		isCheckUpdata = SharedPreferencesUtil.getBooleanValueByKeyNoUid("checkUpdate", true);
		if (isCheckUpdata) {
			checkAppUpdate();
		}
		getCoverPopularize();

		// Handles a push that launched the activity. Its msgid and type extras are stripped there,
		// so they are not acted on twice.
		viewMessageDetail(getIntent());

		// 获取广告图片
		getAdvertisement();
		// 延时检测JS框架版本更新
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				JsFrameWorkManager.getInstance(AppMainActivity.this.mContext).checkVersionUpdate();
			}
		},2000);
		// 预先创建一个WebView实例
		new WebView(mContext);

		// Asks for the overlay permission only when the check reports it missing; below Android M
		// the check always passes.
		if (!commonROMPermissionCheck(mContext)){
			requestAlertWindowPermission();
		}
	}

	/**
	 * Each button gets this activity as its click listener, so onClick does the actual tab switch;
	 * rbList keeps the buttons in bar order.
	 */
	private void initView(){
		rbList = new ArrayList<RadioButton>();
		rbHome = (RadioButton) findViewById(R.id.bottomBar_content1);
		rbHome.setOnClickListener(this);
		rbList.add(rbHome);
		rbMedia = (RadioButton) findViewById(R.id.bottomBar_content2);
		rbMedia.setOnClickListener(this);
		rbList.add(rbMedia);
		rbContact = (RadioButton) findViewById(R.id.bottomBar_content3);
		rbContact.setOnClickListener(this);
		rbList.add(rbContact);
		rbDynamic = (RadioButton) findViewById(R.id.bottomBar_content4);
		rbDynamic.setOnClickListener(this);
		rbList.add(rbDynamic);
		rbMine = (RadioButton) findViewById(R.id.bottomBar_content5);
		rbMine.setOnClickListener(this);
		rbList.add(rbMine);

		vtips = findViewById(R.id.tips_bottom);
		vtips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap on the tips bar is only rebroadcast as tips_click. Showing and hiding the
				// bar is driven by the tips_show and tips_gone broadcasts.
				LocalBroadcastManager.getInstance(AppMainActivity.this).sendBroadcast(new Intent("tips_click"));
			}
		});

		// The five fragments are created once here and reused; changeFragment adds each one only
		// the first time it is selected.
		mainHomeFragment = new MainCountryFragmentV5_1();
		mainMediaFragment = new MainMediaFragment1();
		mainContactFragment = new MainContactFragment();
		mainDynamicFragment = new MainDynamicFragment();
		mainUserFragment = new MainUserFragment();
		setIndex();

		// first_page defaults to 0, the home tab. A value outside 0 to 4 matches no branch in
		// setFragmentItem and leaves no tab selected.
		int first_page = SharedPreferencesUtil.getIntValueByKey("first_page",0);
		setFragmentItem(first_page); //接收设置的首页
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Push taps that reach the running activity get the same handling; setIntent afterwards
		// makes getIntent return the new intent.
		viewMessageDetail(intent);
		setIntent(intent);

	}

	/**
	 * Both callbacks only show a toast; neither one changes what the activity does.
	 */
	PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
		@Override
		public void passPermissons() {
			//权限申请功能
			Toast.makeText(AppMainActivity.this, "权限通过!", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void forbitPermissons() {
			//权限申请功能
			Toast.makeText(AppMainActivity.this, "权限不通过!", Toast.LENGTH_SHORT).show();

		}
	};

	public void viewMessageDetail(Intent intent) {
		Intent detailIntent = new Intent();
		String noticeId ="";
		int messagetype=-1;
		try {
			// getStringExtra gives null when msgid is absent, and getIntExtra falls back to -1, so
			// a plain launch leaves messagetype at -1.
			noticeId = intent.getStringExtra("msgid");
			messagetype = intent.getIntExtra("type", -1);
			// Extras are removed only when a msgid was present, so the same Intent object cannot
			// reopen the detail screen if it is read again.
			if(noticeId!=null){
				intent.removeExtra("msgid");
				intent.removeExtra("type");
			}
		} catch (Exception e) {
			LogUtil.e("viewMessageDetail:"+e.getMessage());
		}
		// Branches that use detailIntent build a fresh intent holding only the notice id. The work
		// branches below retarget the incoming intent instead, so any other extras it carries
		// travel with it.
		if(messagetype == PushType.MEDIA_ARTICLE.getValue()) {
			detailIntent.setClass(mContext, MediaNoticeDetailActivity.class);
			detailIntent.putExtra("noticeID", noticeId);
			detailIntent.putExtra("siteName","推送智媒体");
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(detailIntent);
		}
		else if(messagetype == PushType.REPLY_COMMENTS.getValue()){

		}
		else if(messagetype == PushType.SYSTE_MNOTICE.getValue()){
			// This push type opens nothing, but the notice is still marked read below.
			detailIntent.setClass(mContext, SystemNoticeDetailActivity.class);
			detailIntent.putExtra("id",noticeId);
			detailIntent.putExtra("index",1);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(detailIntent);
		}
		else if(messagetype == PushType.LOCAL_NEWS.getValue()){
			detailIntent.setClass(mContext, SystemNoticeDetailActivity.class);
			detailIntent.putExtra("id",noticeId);
			detailIntent.putExtra("index",1);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(detailIntent);
		}
		else if(messagetype == PushType.PRODUCT_ORDER.getValue()){
			detailIntent.setClass(mContext, OrderInfoActivity.class);
			detailIntent.putExtra("orderId",noticeId);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(detailIntent);
		}
		else if(messagetype == PushType.HOTEL_ORDER.getValue()){
			detailIntent.setClass(mContext, OrderHotelDetailsActivity.class);
			detailIntent.putExtra("id",noticeId);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(detailIntent);
		}
		else if(messagetype == PushType.WORK_MANAGER.getValue()){
			// 业务管理
			intent.setClass(mContext, WorkManagerDetailActivity.class);
			intent.putExtra("id", noticeId);
			intent.putExtra("isFromMy", -1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		else if(messagetype == PushType.WORK_FLOW.getValue()){
			// 业务流程
			String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
			// The workflow page is reached through a login URL that carries the stored token and a
			// return path ending in the notice id as fmid.
			String pageUrl = Constant.getH5Url() + "/WorkForm/Login?token=" + token
					+ "&ReturnUrl=../WorkForm/flowDetial.html?fmid=" + noticeId;

			intent.setClass(mContext, WorkFlowWebViewActivity.class);
			intent.putExtra("PageUrl", pageUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		else if(messagetype == PushType.WORK_REPORT.getValue()){
			// 工作报告
			intent.setClass(mContext, WorkReportDetailActivity.class);
			intent.putExtra("id", noticeId);
			intent.putExtra("isFromMy", -1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		// Runs after every branch, even when no screen was opened. A positive count means a stored
		// notice changed to read, so the badge is recounted and action_refresh listeners reload.
		int count = NoticeSQLManager.getInstance().updateReadStatus(noticeId);
		if(count > 0){
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_TIPS_COUNT));
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_refresh"));
		}
	}

	private boolean isCheckUpdata;

	private void initGeTui() {
		// The push SDK is started with the application context rather than with this activity.
		PushManager.getInstance().initialize(KLApplication.getInstance().getApplicationContext());
	}

	public void checkAppUpdate() {
		// 从服务器端拉取最新的版本信息。
		getSysVersion();
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// The tab-switching branches go through setFragmentItem, so the bottom bar button gets
		// checked along with the fragment change.
		if (intent.getAction().equals(ACTION_TIPS_COUNT)) {
            Message message = mHandler.obtainMessage();
            message.what = 1;
            mHandler.sendMessage(message);
		} else if (intent.getAction().equals(ACTION_VIEW_CHAT)) {
			setFragmentItem(tmIndex.get("dynamic"));
			LogUtil.e("indicatroviewPager set chatting fragment");
		} else if (intent.getAction().equals("RefreshAppMainActivity")) {
			setFragmentItem(tmIndex.get("media"));
			LogUtil.e("indicatroviewPager set media fragment");
		} else if (intent.getAction().equals("setSite")) {
			setFragmentItem(tmIndex.get("contact"));
			LogUtil.e("set Site");
		} else if (intent.getAction().equals("todaytask")) {
			setFragmentItem(tmIndex.get("media"));
		} else if ("tips_show".equals(intent.getAction())) {
			vtips.setVisibility(View.VISIBLE);
		} else if ("tips_gone".equals(intent.getAction())) {
			vtips.setVisibility(View.GONE);
		} else if (intent.getAction().equals("toAroundCountry")) {
			// The media fragment is switched in with the action first, so a first-time add
			// receives "toAroundCountry" through setTabAction. The setFragmentItem call after it then
			// only updates the bottom bar, because changeFragment returns early for the current
			// fragment. If the fragment was already added, the action is not passed on.
			changeFragment(R.id.main_content, mainMediaFragment, "toAroundCountry");
			setFragmentItem(tmIndex.get("media"));
		}
	}

	// 获取广告图片信息
	private void getAdvertisement() {
		// The ad id and count stored from an earlier reply are sent back as Aid and count.
		String spAdImageID = SharedPreferencesUtil.getStringValueByKey("spAdImageID", "00000000-0000-0000-0000-000000000000");
		int spAdImageCount = SharedPreferencesUtil.getIntValueByKey("spAdImageCount", 0);
		String[] keys = new String[] { "Aid", "count" };
		Object[] values = new Object[] { spAdImageID, spAdImageCount };
		String url = RequestHelper.appendNewApiUrl("Advertisement/GetAdvertisementByCaller");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String json = RequestHelper.getJsonParamByObject(keys, values);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class,
				mWebService, mWebService);
		// This name must match the string onSuccess compares against, or the reply falls through
		// every branch.
		request.setActionName("Advertisement/GetAdvertisementByCaller");
		request.doRequest();

	}

	/**
	 * setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to the
	 * minimum size here; without them the tab icon would have zero size.
	 */
	private Drawable getRbDrawable(int resid){
		Drawable top = getResources().getDrawable(resid);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		return top;
	}

	private String getRegionlastTime;
	private View vtips;

    /**
     *  获取地区数据，拿到数据后写入数据库。
     *  getRegionlastTime为保存在sp文件中的区域数据更新时间，上传该时间获取增量更新。
     */
	private void getSysRegionData() {
		// onSuccess replaces this stored value whenever a reply carries a non-empty message, so
		// each request continues from where the last one ended.
		getRegionlastTime = SharedPreferencesUtil.getStringValueByKey("getRegionlastTime", "2015-01-01 10:03:31.069");
		KLApplication.getInstance().doRequest(mContext, "GetSysData", MainWebParam.paraGetSysRegion,
				new Object[] { 1, getRegionlastTime }, mWebService, mWebService);
	}

	private void getSysVersion() {
		// Sends the system version string, the current app version code and an empty site code;
		// onSuccess passes the reply on to UpdateApkManager.
		String sysVer = KLApplication.getMobileParamInstence().getFSysVer();
		int appVNo = KLApplication.getCurrentVersion();
		String siteCode = "";
		KLApplication.getInstance().doRequest(mContext, "GetSysVersion",
				UserWebParam.paraGetSysVersion, new Object[] { 1, sysVer, appVNo, 1, siteCode }, mWebService, mWebService);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@SuppressWarnings("unused")
	public void onSuccess(String actionName, MciResult result) {

		// Each branch matches the action name given when its request was made, converts the
		// content with pharseZipResult into the given type, and then casts it.
		if (actionName.equals("GetSysData")) {
			if (result.getContent() != null) {
				Type resultType = new TypeToken<List<MciRegionInfo>>() {
				}.getType();
				// Content is read only after pharseZipResult has converted it, because the cast
				// that follows expects the parsed list type.
				RequestHelper.pharseZipResult(result, resultType);

				List<MciRegionInfo> mciRegionInfo = (List<MciRegionInfo>) result.getContent();
				// An empty message keeps the old time stored, so the next request asks for the
				// same range again.
				if (!TextUtils.isEmpty(result.getMsg())) {
					SharedPreferencesUtil.setStringValueByKey("getRegionlastTime", result.getMsg());
				}
				// A null or empty list writes nothing to the database.
				if (mciRegionInfo != null && mciRegionInfo.size() > 0) {
                    // 保存到数据库
					AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(mciRegionInfo, true);
				}
            }
		} else if (actionName.equals("GetSysVersion")) {
			if (result.getContent() != null) {
				Type resultType = new TypeToken<MciEnterAppInfo>() {
				}.getType();
				RequestHelper.pharseZipResult(result, resultType);

				MciEnterAppInfo mci = (MciEnterAppInfo) result.getContent();
				// versionNo is stored before the update check. The array handed to
				// UpdateApkManager holds, in order, the version number, name, update log (empty
				// when null), status code and planned stop time.
				SharedPreferencesUtil.setIntValueByKey("versionNo", mci.getOVersionInfo().getFVersionNo());
				new UpdateApkManager(AppMainActivity.this, new String[] { mci.getOVersionInfo().getFVersionNo() + "",
						mci.getOVersionInfo().getFVersionName(),
						(mci.getOVersionInfo().getFUpdateLog() != null) ? mci.getOVersionInfo().getFUpdateLog() : "",
						mci.getOVersionInfo().getFStatusCode() + "", mci.getOVersionInfo().getFPlanStopTime() }, "All")
						.checkUpdateInfo();
			}
		} else if (actionName.equals("GetCoverPopularize")) {
			if (result.getContent() != null) {
				Type resultType = new TypeToken<MciFaceAdItem>() {
				}.getType();
				RequestHelper.pharseZipResult(result, resultType);

				MciFaceAdItem mci = (MciFaceAdItem) result.getContent();
				// Stores the returned image URL and nid only when the parsed item is non-null.
				if (mci != null) {
					SharedPreferencesUtil.setStringValueByKey("", mci.getFImgUrl());
					SharedPreferencesUtil.setStringValueByKey("nid", mci.getFNID());
				}
			}
		} else if (actionName.equals("Advertisement/GetAdvertisementByCaller")) {// 广告图片
			if (result.getContent() != null) {
				Type resultType = new TypeToken<AdvertisementByCaller>() {
				}.getType();
				RequestHelper.pharseZipResult(result, resultType);
				AdvertisementByCaller data = (AdvertisementByCaller) result.getContent();
				if (data != null) {
					// When content or data is missing, the branches below save a fixed default id
					// with an empty URL instead, so an earlier ad is replaced.
					AdvertisementUtil.saveAdSharedPreferences(data.getId(), data.getFAPUrl(), 0);
				} else {
					AdvertisementUtil.saveAdSharedPreferences("00000000-0000-0000-0000-000000000000", "", 0);
				}
			} else {
				AdvertisementUtil.saveAdSharedPreferences("00000000-0000-0000-0000-000000000000", "", 0);
			}
		}

	}

	/**
	 * Back presses counted within the current three-second window; BackCountTask resets it to 0.
	 */
	private int backCount = 0;
	private BackCountTask backCountTask;

	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		// getRepeatCount() == 0 ignores the auto-repeat events sent while the key is held, so only
		// distinct presses are counted.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// First press: backCount goes from 0 to 1, a toast shows and a new timer starts. A
			// second press before the timer ends makes it 2 and finishes the activity. The old
			// task is cancelled first, so only the newest timer can reset the count, because a
			// cancelled AsyncTask skips onPostExecute.
			if (++backCount < 2) {
				Toast.makeText(this, getString(R.string.string_press_again_exit), Toast.LENGTH_SHORT).show();
				if (backCountTask != null) {
					backCountTask.cancel(true);
				}
				backCountTask = new BackCountTask();
				backCountTask.execute();

			} else {
				isBackToWelCome = true;
				finish();
			}
			// The back key is consumed in both cases, so the default back handling never runs
			// here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFailed(String actionName, String msg) {

	}

	/**
	 * Acts as a three-second timer. The sleep runs on a background thread, and onPostExecute, back
	 * on the main thread, clears backCount so the next press counts as a first one again.
	 */
	class BackCountTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// cancel(true) interrupts this sleep; the exception is caught and the task then
				// ends as cancelled.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			backCount = 0;
		}
	}

	@SuppressWarnings("unused")
	private void getCoverPopularize() {
		String fid_province = SharedPreferencesUtil.getFuidValueByKey("current_province", "");
		String fid_city = SharedPreferencesUtil.getFuidValueByKey("current_city", "");
		String fid_district = SharedPreferencesUtil.getFuidValueByKey("current_district", "");
		String fdid = fid_province + "." + fid_city + "." + fid_district;
		// The reply is handled in onSuccess under GetCoverPopularize, which stores the returned
		// image URL and nid.
		KLApplication.getInstance().doRequest(mContext, "GetCoverPopularize",
				UserWebParam.paraGetCoverPopularize, new Object[] { "湖南省.常德市.澧县" }, mWebService, mWebService);
	}

	@Override
	public void onClick(View view) {
		// Tab clicks pass a null action, so a fragment first added from here gets no tab action.
		// Clicking the tab already shown does nothing, because changeFragment returns early.
		switch (view.getId()) {
		case R.id.bottomBar_content1:
			changeFragment(R.id.main_content, mainHomeFragment, null);
			break;
		case R.id.bottomBar_content2:
			changeFragment(R.id.main_content, mainMediaFragment, null);
			break;
		case R.id.bottomBar_content3:
			changeFragment(R.id.main_content, mainContactFragment, null);
			break;
		case R.id.bottomBar_content4:
			changeFragment(R.id.main_content, mainDynamicFragment, null);
			break;
		case R.id.bottomBar_content5:
			changeFragment(R.id.main_content, mainUserFragment, null);
			break;
		default:
			break;
		}
	}

	private RadioButton rbContact;
	private RadioButton rbDynamic;
	private RadioButton rbHome;
	private RadioButton rbMedia;
	private RadioButton rbMine;
	private List<RadioButton> rbList;

	@SuppressWarnings("deprecation")
	private void setFragmentItem(int item) {
		// item is compared with unboxed map values, so tmIndex must be filled first. performClick
		// checks the radio button and also runs onClick, which makes the fragment change.
		if (item == tmIndex.get("dynamic")) {
			rbDynamic.performClick();
		} else if (tmIndex.get("home") != null && item == tmIndex.get("home")) {
			rbHome.performClick();
		} else if (item == tmIndex.get("media")) {
			rbMedia.performClick();
		} else if (item == tmIndex.get("contact")) {
			rbContact.performClick();
		} else if (item == tmIndex.get("mine")) {
			rbMine.performClick();
		}
	}

	/**
	 * Example: home is shown and the user taps media for the first time, so media is added and
	 * gets onShow while home is hidden with onHide. Tapping home again finds it added but hidden,
	 * so it is shown with onUpdate and onShow and media gets onHide. These fragment callbacks run
	 * at once, before the transaction is executed.
	 */
	private void changeFragment(int id, BaseFragment targetFragment, String action) {
		if (targetFragment.equals(currentFragment)) {
			return;
		}
		// 添加前先通过 setTabAction 传入 action，再调用 onShow
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// setTabAction must run before add so the fragment has the action when it is created. A freshly
		// added fragment is not hidden, so onShow runs once here and not again below.
		if (!targetFragment.isAdded()) {
			targetFragment.setTabAction(action);
			fragmentTransaction.add(id, targetFragment, targetFragment.getClass().getName());
			targetFragment.onShow();
		}
		if (targetFragment.isHidden()) {
			fragmentTransaction.show(targetFragment);
			targetFragment.onUpdate();
			targetFragment.onShow();
		}
		// The outgoing fragment is hidden, not removed, so its view and state survive for the next
		// switch back; on a first selection there is no current fragment to hide.
		if (null != currentFragment && currentFragment.isVisible()) {
			fragmentTransaction.hide(currentFragment);
			currentFragment.onHide();
		}
		currentFragment = targetFragment;
		// commitAllowingStateLoss lets a switch go through even after the activity state was
		// saved, as when a broadcast arrives in the background; such a switch may be lost on
		// restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void startT9Service() {
		// The service is started with the application instance as context.
		startService(new Intent(KLApplication.getInstance(), T9Service.class));
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so that PermissionsUtils can finish the check started in onCreate.
		PermissionsUtils.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
	}

	//方法 通过反射的方法获取权限 返回true表示有权限，返回false表示没有权限
	private boolean commonROMPermissionCheck(Context context) {
		// Calls Settings.canDrawOverlays by reflection on Android M and above. Below M it returns
		// true without checking, and if the reflective call throws, the error is logged and true
		// is still returned.
		Boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Class clazz = Settings.class;
				Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
				result = (Boolean) canDrawOverlays.invoke(null, context);
			} catch (Exception e) {
				Log.e("AppMainActivity.class",Log.getStackTraceString(e));
			}
		}
		return result;
	}

	private void requestAlertWindowPermission() {
		// The package: URI opens the overlay settings page for this app; the user's choice comes
		// back to onActivityResult under REQUEST_CODE.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, REQUEST_CODE);
	}


	private final static int REQUEST_CODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Reached only on Android M and above, since the check returns true below M and no request
		// is made, so Settings.canDrawOverlays exists here. The result is only logged.
		if (requestCode == REQUEST_CODE) {
			if (Settings.canDrawOverlays(this)) {
				Log.i("6.2.2umeng_tool----", "onActivityResult granted");
            }
        }
    }
}
