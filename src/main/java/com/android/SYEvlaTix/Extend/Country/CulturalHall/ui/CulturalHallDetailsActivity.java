/*
 * Shows one cultural hall activity in a web view built from a local HTML page and lets the user
 * act on it from a bottom toolbar. Each time the page finishes loading, getData fetches the
 * activity, and onSuccess passes its JSON to the page's InitPage script and sets up the toolbar.
 * The toolbar, the share panel and the JavaScript bridges start network requests that all report
 * back through onSuccess or onFailed, keyed by action name. isManagerType decides which toolbar
 * slots mean what. FState, isCollect and type carry state between a request and its response.
 * Photos chosen by camera or album come back through onActivityResult and are uploaded through
 * addImg.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AlbumMultiSelectActivity;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.BaseWebView;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.HvImage;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciCcImage;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @类说明：文化礼堂展示类
 */
public class CulturalHallDetailsActivity extends BaseActivity implements
		ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack {
	/**
	 * Request codes for the album picker and camera; the comment list is opened with request code
	 * 0, which onActivityResult passes only to the share SDK.
	 */
	private static final int CAMERA_SELECT = 2;
	private static final int CAMERA_CAPTURE = 1;
	/**
	 * 1 selects the manager toolbar layout; any other value gives the visitor layout, although the
	 * click handlers test for 0.
	 */
	private int isManagerType = 0;
	/**
	 * Whether the user follows this activity; left3Click uses it to pick the changeAttention
	 * argument and the attention response flips it.
	 */
	private boolean isCollect = false;
	private View view;
	private BaseWebView mWebView;
	private FunctionManagerView mManager;
	private SharePopupWindiw mSharePopupWindiw;
	private String hallInfoJson;
	private ShareToolBar sharePanel;
	private LinearLayout sharePanelLayout;
	private UMImage umImage = null;
	private boolean isFirstGet = true;
	private CulturalHallInfo hallInfo = null;
	/**
	 * Replaced on every getData call by the time stored in preferences for this nid.
	 */
	private String GetlastGetTime = "2015-01-01 00:00:00";
	private String nid = "";
	/**
	 * Activity state from the server. The code treats 2 as published, 3 as paused and 1 as
	 * publishable; sharing and commenting need 2.
	 */
	private int FState;
	private int IsAttented;
	/**
	 * The state change last requested; onSuccess reads it to choose the toast and icon, so it must
	 * be set before changeState is called.
	 */
	private int type;
	private String sName;
	private String url = Constant.getLocalInfoShareURL() + "CulturalHallScan?id=";
	/**
	 * Index in hallInfo's image list of the image last sent for deletion; -1 until one is found,
	 * which makes the delete response skip the local removal.
	 */
	private int rimg = -1;
	private String imgPath = null;
	/**
	 * Target file for the camera app; it is kept across recreation so a capture can be found after
	 * the activity is rebuilt.
	 */
	private File photoFile;
	public static List<Integer> delList = new ArrayList<Integer>();
	private ArrayList<String> bmpZipList;
	private AppBaseDialog dialog;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the path lets onCreate rebuild photoFile when the activity is recreated while the
		// camera app is open, so CAMERA_CAPTURE can still find the picture.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		// The layout root is kept in view because initView looks up its children there and share
		// anchors the popup on it.
		view = loadContentView(R.layout.details_layout);
		// Intent extras: isManagerType picks the toolbar mode, id is the activity id sent with
		// every request, and sname is passed to the comment list.
		isManagerType = getIntent().getIntExtra("isManagerType", 0);
		nid = getIntent().getStringExtra("id");
		sName = getIntent().getStringExtra("sname");
		setContentLayoutVisible(true);
		initTitleBar();
		
	}

	private void initTitleBar() {
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		bmpZipList = new ArrayList<String>();
		umImage = new UMImage(this, R.drawable.logo_xfxc);
		mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);
		sharePanelLayout = (LinearLayout) view
				.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mManager = (FunctionManagerView) view
				.findViewById(R.id.app_base_bottom_layout);
		mManager.setFunctionManagerListener(mToolBarListener);
		// Until data arrives only the first slot is shown; initBottomBar later turns on all of
		// them.
		mManager.showBar(true, false, false, false, false,false);
		mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
		setWebView();
	}

	/**
	 * Registers the JavaScript bridges and the page client. The data request waits for
	 * onPageFinished, so that the InitPage call made on success finds the page's script loaded.
	 */
	private void setWebView() {
		// select image for WebView
		mWebView.addJavascriptInterface(new runJavaScript(), "seleimg");
		// Bridge named showmap: the page passes two address parts, and they are joined with no
		// separator and opened on the map screen.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void ClickToMap(String addrHead, String addrDetail) {
				Intent intent = new Intent(CulturalHallDetailsActivity.this,RecommendMapActivity.class);
				intent.putExtra("isFromAddr", true);
				intent.putExtra("addr", addrHead + addrDetail);
				startActivity(intent);
			}
		}, "showmap");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every load, including the reload after an image upload, so each
				// reload requests the activity data again.
				getData();
				dimissDialog();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/CulturalHallScan.html");
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			// Any touch on the page hides the share panel; returning false lets the web view still
			// handle the touch.
			public boolean onTouch(View v, MotionEvent event) {
				closePanel();
				return false;
			}
		});
	}

	/**
	 * Passes the activity JSON as a script literal plus the toolbar mode to the page's InitPage
	 * function; hallInfoJson must already hold the response content.
	 */
	private void initPage() {
		mWebView.loadUrl("javascript:InitPage(" + hallInfoJson + ","
				+ isManagerType + ")");
	}

	/**
	 * Sends the activity id and the last fetch time stored under hvCulturalHallLastTime plus nid;
	 * onSuccess writes the current time back under the same key.
	 */
	private void getData() {
		if (isFirstGet) {
			// isFirstGet is not changed anywhere in this class, so the progress dialog appears on
			// every fetch; onPageFinished dismisses it right after the request is sent.
			showDialogByStr("正在获取数据...");
		}
		GetlastGetTime = SharedPreferencesUtil.getStringValueByKey(
				"hvCulturalHallLastTime" + nid, "");
		String requestUrl = RequestHelper
				.appendNewApiUrl("CulturalHall/GetHvActiveInfo");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraGetActiveDetails, new Object[] { nid,
				GetlastGetTime });
		NewApiRequestHelper requestHelper = new NewApiRequestHelper<MciResult>(
				requestUrl, param, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("CulturalHall/GetHvActiveInfo");
		requestHelper.doRequest();
	}

	/**
	 * Sends 1 when the user already follows the activity and 0 otherwise, as chosen in left3Click;
	 * the response toggles isCollect without reading the result.
	 */
	private void changeAttention(int type) {
		String requestUrl = RequestHelper
				.appendNewApiUrl("tour/PostHvAttention");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraPostHvAttention, new Object[] { nid, type });
		NewApiRequestHelper requestHelper = new NewApiRequestHelper<MciResult>(
				requestUrl, param, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("tour/PostHvAttention");
		requestHelper.doRequest();
	}

	/**
	 * The type argument shadows the field of the same name; callers assign the field first so that
	 * onSuccess can interpret the response.
	 */
	private void changeState(int type) {
		ToastUtils.showMessage("请稍后...");
		String requestUrl = RequestHelper
				.appendNewApiUrl("CulturalHall/PostHvChangeState");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraparaPostHvChangeState, new Object[] { nid,
				type });
		NewApiRequestHelper requestHelper = new NewApiRequestHelper<MciResult>(
				requestUrl, param, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("CulturalHall/PostHvChangeState");
		requestHelper.doRequest();
	}

	private void delImg(int imgid) {
		ToastUtils.showMessage("请稍后...");
		String requestUrl = RequestHelper
				.appendNewApiUrl("CulturalHall/PostHvDeleteActiveImg");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraPostHvDeleteActiveImg, new Object[] { nid,
				imgid });
		NewApiRequestHelper requestHelper = new NewApiRequestHelper<MciResult>(
				requestUrl, param, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("CulturalHall/PostHvDeleteActiveImg");
		requestHelper.doRequest();
	}

	/**
	 * userImg is the string made from the picked bitmap by previewArticle; the response carries
	 * the new image's id and URL.
	 */
	private void addImg(String userImg) {
		ToastUtils.showMessage("请稍后...");
		String requestUrl = RequestHelper
				.appendNewApiUrl("CulturalHall/PostHvAddActiveImg");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraparaPostHvAddActiveImg, new Object[] { nid,
				userImg });
		NewApiRequestHelper requestHelper = new NewApiRequestHelper<MciResult>(
				requestUrl, param, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("CulturalHall/PostHvAddActiveImg");
		requestHelper.doRequest();
	}

	@SuppressWarnings("deprecation")
	private void initBottomBar(int idCommit) {
		mManager.showBar(true, isManagerType == 1, true, true, true,true);
		mManager.setLeft1BackGroundResource(isManagerType == 1 ? R.drawable.btn_smartinfo_management
				: R.drawable.btn_smartinfo_my);
		if (isManagerType == 1) {
			// An FState other than 2 or 3 leaves the slot's icon unchanged.
			if (FState == 2) {
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_suspend);
			} else if (FState == 3) {
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_write);
			}
			if (idCommit == 1) {
				mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_comments);
			} else {
				mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_comment);
			}
			mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_delete);
		} else {
			if (idCommit == 1) {
				mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_comments);
			} else {
				mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_comment);
			}
			if (IsAttented == 0) {
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
			} else {
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
			}
			mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_share);
		}
		mManager.setLeft5BackGroundResource(isManagerType == 1 ? R.drawable.btn_smartinfo_share
				: R.drawable.btn_smartinfo_font);
	}
	
	/* 底部工具栏点击事件 */
	private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
		@SuppressWarnings("static-access")
		@Override
		public void left5Click() {
			// A null web view means the view setup has not run, so the click is ignored.
			if (null == mWebView) {
				return;
			}
			if (isManagerType == 0) {
				togglePanel(5);
			} else {
				// Only published activities can be shared. The first image's URL becomes the share
				// picture, and without one umImage keeps the logo or the last picture set.
				if (FState == 2) {
					List<MciCcImage> list = hallInfo.getFImages();
					if (null != list && list.size() > 0) {
						if (!TextUtils.isEmpty(list.get(0).getUrl())) {
							umImage = new UMImage(mContext, list.get(0).getUrl());
						}
					}
					share("我觉得这个活动很不错，大家快来看看呀" + hallInfo.getFTitle(),
							hallInfo.getFContent(),
							Constant.getSharedUrl(url, nid), umImage);
				} else {
					ToastUtils.showMessage("只有发布状态的活动才能分享哦");
				}
			}
		}
		@SuppressWarnings("static-access")
		@Override
		public void left4Click() {
			if (null == mWebView) {
				return;
			}
			if (isManagerType == 0) {
				if (FState == 2) {
					List<MciCcImage> list = hallInfo.getFImages();
					if (null != list && list.size() > 0) {
						if (list.get(0).getUrl() != null && !TextUtils.isEmpty(list.get(0).getUrl())){
                            umImage = new UMImage(mContext, list.get(0).getUrl());
						}
					}
					share("我觉得这个活动很不错，大家快来看看呀" + hallInfo.getFTitle(),
							hallInfo.getFContent(),
							Constant.getSharedUrl(url, nid), umImage);
				} else {
					ToastUtils.showMessage("只有发布状态的活动才能分享哦");
				}
			} else {
				// Opens the comment list without waiting for a result and resets the slot to the
				// btn_smartinfo_comment icon.
				if (FState == 2) {
					intentActivity(4);
					mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_comment);
				} else {
					ToastUtils.showMessage("只有发布状态的活动才能评论哦");
				}
			}
		}
		@Override
		public void left3Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(
						CulturalHallDetailsActivity.this);
			} else {
				if (isManagerType == 0) {
					if (isCollect) {
						changeAttention(1);
					} else {
						changeAttention(0);
					}
				} else {
					// Maps the current state to the one requested: 2 requests 3 (pause), while 3
					// or 1 requests 2 (publish). For any other FState the field keeps its previous
					// value, which is sent again.
					if (FState == 2) {
						type = 3;
					} else if (FState == 3) {
						type = 2;
					} else if (FState == 1) {
						type = 2;
					}
					changeState(type);
				}
			}
		}
		@Override
		public void left2Click() {
			if (isManagerType == 0) {
				intentActivity(2);
				mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_comment);
			} else {
				showDialog();
			}
		}
		@Override
		public void left1Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CulturalHallDetailsActivity.this);
			} else {
				// Only managers get the management screen; logged-in visitors get no action.
				if (isManagerType != 0) {
					startActivity(CulturalHallMnagerActivity.class);
				}
			}
		}
		@Override
		public void activityFinish() {
			finish();
		}
	};

	private void startActivity(Class<? extends Activity> activityName) {
		this.startActivity(new Intent(this, activityName));
	}

	/**
	 * Opens the comment list with the activity's title, publish time, author id, project id and
	 * comment count. Mode 2 starts it with request code 0; every other mode starts it without a
	 * result.
	 */
	private void intentActivity(int i) {
		Intent intent = new Intent(this, CulturalHallRemarkListActivity.class);
		intent.putExtra("title", hallInfo.getFTitle());
		intent.putExtra("pubtime", hallInfo.getFPubTime());
		intent.putExtra("uname", sName);
		intent.putExtra("uid", "" + hallInfo.getFUID());
		intent.putExtra("projectID", hallInfo.getId());
		intent.putExtra("FRemarkCount", hallInfo.getFRemarkCount());
		if (i == 2) {
			startActivityForResult(intent, 0);
		} else {
			startActivity(intent);
		}
	}

	@SuppressWarnings("deprecation")
	private void showDialog() {
		// Confirming sets type to 4 so that the change-state response finishes the activity;
		// cancelling only closes the dialog.
		dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定删除？","确定", "取消", new AppBaseDialog.DialogListener() {
					public void onPositive() {
						type = 4;
						changeState(type);
					}
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private void togglePanel(int position) {
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			closePanel();
		} else {
			openPanel(position);
		}
	}

	/**
	 * The two booleans given to the panel differ between slot 5 and slot 4; any other position
	 * leaves the panel's earlier settings.
	 */
	private void openPanel(int position) {
		if (position == 5) {
			sharePanel.setOnSharePanelCallBack(this, this, true, false);
		} else if (position == 4) {
			sharePanel.setOnSharePanelCallBack(this, this, false, true);
		}
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	private void closePanel() {
		sharePanelLayout.setVisibility(View.GONE);
	}

	/**
	 * Handles every request response by action name. The activity-fetch branch alone serializes
	 * the data, redraws the page and rebuilds the toolbar. The other branches update local state
	 * and icons, and they assume that hallInfo was already filled by a fetch.
	 */
	@SuppressWarnings("unchecked")
	public void onSuccess(String action, MciResult result) {
		if (action.equals("CulturalHall/GetHvActiveInfo")) {
			if (result.getContent() != null) {
				Type type = new TypeToken<CulturalHallInfo>() {
				}.getType();
				// The JSON is made before pharseZipResult runs, so the page gets the content as
				// the response delivered it, while hallInfo is read after that call.
				hallInfoJson = JsonUtil.toJson(result.getContent());
				if (!TextUtils.isEmpty(hallInfoJson)) {
					initPage();
				}
				RequestHelper.pharseZipResult(result, type);
				hallInfo = (CulturalHallInfo) result.getContent();
				if (hallInfo != null) {
					FState = hallInfo.getFState();
					IsAttented = hallInfo.getIsAttented();
					if (hallInfo.getIsAttented() == 0) {
						isCollect = false;
					} else {
						isCollect = true;
					}
				}
				// The response message is read as a number for the comment icon; when it does not
				// parse, the value stays 0.
				int idCommit = 0;
				try {
					idCommit = Integer.parseInt(result.getMsg());
				} catch (Exception e) {
				}
				initBottomBar(idCommit);
			}
			// The fetch time is stored even when the response has no content, so the next getData
			// sends this time.
			Date d = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SharedPreferencesUtil.setStringValueByKey("hvCulturalHallLastTime"
					+ nid, sdf.format(d));
		} else if (action.equals("tour/PostHvAttention")) {
			// The new state is the opposite of the local flag; the result content is not read. The
			// broadcast tells list screens registered for this filter to refresh.
			if (!isCollect) {
				isCollect = true;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(getResources().getString(
						R.string.aready_attention));
			} else {
				isCollect = false;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(getResources().getString(
						R.string.cancel_attention));
			}
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(CulturalHallIntentFilter.culturalHall_search[1]));
		} else if (action.equals("CulturalHall/PostHvChangeState")) {
			if (type == 2) {
				ToastUtils.showMessage("发布成功");
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_suspend);
				FState = 2;
			} else if (type == 3) {
				ToastUtils.showMessage("暂停成功");
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_write);
				FState = 3;
			} else if (type == 4) {
				ToastUtils.showMessage("删除成功");
				finish();
			}
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(CulturalHallIntentFilter.culturalHall_search[1]));
		} else if (action.equals("CulturalHall/PostHvDeleteActiveImg")) {
			ToastUtils.showMessage("图片删除成功");
			// remove(int) removes by position, so rimg must still match the list; it was set by
			// clickAndroid after the request was sent.
			if (rimg >= 0) {
				hallInfo.getFImages().remove(rimg);
			}
		} else if (action.equals("CulturalHall/PostHvAddActiveImg")) {
			if (result.getContent() != null) {
				Type type = new TypeToken<HvImage>() {
				}.getType();
				RequestHelper.pharseZipResult(result, type);
				HvImage image = (HvImage) result.getContent();
				dimissDialog();
				// These locals shadow the nid and url fields; only the new image's id and URL are
				// meant here.
				int nid = -1;
				String url = "";
				if (image != null) {
					nid = image.getId();
					url = image.getUrl();
					// Clearing imgPath keeps a later album result without data from uploading the
					// same image again.
					imgPath = null;
					showToast("图片上传成功");
				} else {
					return;
				}
				MciCcImage ccImage = new MciCcImage();
				ccImage.setId(nid);
				ccImage.setUrl(url);
				hallInfo.getFImages().add(ccImage);
				// The new image is added locally and the JSON rebuilt, then the reload runs
				// onPageFinished, which fetches the data again.
				hallInfoJson = JsonUtil.toJson(hallInfo);
				mWebView.reload();
			}
		}
	}

	@Override
	public void onFailed(String action, String ex) {
		if (action.equals("CulturalHall/GetHvActiveInfo")) {
			isEmpty(ex);
		} else if (action.equals("tour/PostHvAttention")) {
			isEmpty(ex);
		} else if (action.equals("CulturalHall/PostHvChangeState")) {
			isEmpty(ex);
		} else if (action.equals("CulturalHall/PostHvChangeState")) {
			isEmpty(ex);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onShareCallBack(SHARE_MEDIA shareMedia) {
		if (FState == 2) {
			List<MciCcImage> list = hallInfo.getFImages();
			if (null != list && list.size() > 0) {
				if (!TextUtils.isEmpty(list.get(0).getUrl())) {
					umImage = new UMImage(mContext, list.get(0).getUrl());
				}
			}
			sharePanel.postShare(shareMedia, "我觉得这个活动很不错，大家快来看看呀"
					+ hallInfo.getFTitle(), hallInfo.getFContent(),
					Constant.getSharedUrl(url, nid), umImage,
					CulturalHallDetailsActivity.this);
		} else {
			ToastUtils.showMessage("只有发布状态的活动才能分享哦");
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onSettingFont(int iTypeStatue) {
		// The font script is sent only after the first data response, when the page has been
		// filled.
		if (hallInfoJson == null) {
			return;
		}
		mWebView.loadUrl("javascript:SetFontSize(" + iTypeStatue + ")");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCopyUrl() {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(Constant.getSharedUrl(url, nid));
		Toast.makeText(CulturalHallDetailsActivity.this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}
	
	/*shareCallback*/
	@Override
	public void onSharedComplete() {}
	
	/* some tool */
	private void isEmpty(String str) {
		if (!TextUtils.isEmpty(str)) {
			ToastUtils.showMessage(str);
		}
	}

	/**
	 * Dialog that offers camera or album; each button starts its flow and then closes the dialog.
	 */
	private void showChoiceWin() {
		final GetPhotoView getPhotoView = new GetPhotoView(this,
				getResources().getString(R.string.select_from_camera),
				getResources().getString(R.string.select_from_storage));
		getPhotoView.show();

		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhotoFromCamera();
				getPhotoView.dismiss();
			}
		});

		getPhotoView.getPhotoByStorage
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						takePhotoFromGallery();
						getPhotoView.dismiss();
					}
				});
	}
	
	private void takePhotoFromCamera() {
		// The camera needs mounted external storage, because the photo is written under
		// DCIM/Camera and its file Uri is passed as EXTRA_OUTPUT.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoFile = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera/" + getPhotoFileName());
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is copied as literal text, so names look like IMG_ followed by the
		// date, an underscore and the time, such as IMG_<yyyyMMdd>_090507.jpg for 09:05:07.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	private void takePhotoFromGallery() {
		Intent intent = new Intent(this, AlbumMultiSelectActivity.class);
		Bundle canshu = new Bundle();
		canshu.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		// Limits the album picker to one photo; paths containing "default" are removed from the
		// list passed in.
		canshu.putInt("PhotoCount", 1);
		intent.putExtras(canshu);
		startActivityForResult(intent, CAMERA_SELECT);
	}
	
	private ArrayList<String> getIntentArrayList(ArrayList<String> list) {
		ArrayList<String> temp = new ArrayList<String>();
		for (String s : list) {
			if (!s.contains("default")) {
				temp.add(s);
			}
		}
		return temp;
	}

	/**
	 * Reads the DATA column of the first row; returns null when the query gives no rows.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Older variant used below API 17. Below Ice Cream Sandwich the cursor is closed here; on
	 * later versions it is left open, because managedQuery cursors are managed by the Activity.
	 */
	public String getRealPathFromURIByManagedQuery(Uri contentUri) {
		Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String res = cursor.getString(column_index);
		try {
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	@Override
	public void onLeftClick() {
		
	}
	@Override
	public void onMiddleClick() {}
	@Override
	public void onRightClick() {}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the share SDK first, so a share that returns through this activity is
		// completed whatever the request code.
		UMShareAPI umShareAPI = UMShareAPI.get(this);
		if (umShareAPI != null) {
			umShareAPI.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case CAMERA_SELECT:
			if (data != null) {
				Bundle mResult = data.getExtras();
				List<String> bmpzipping = (ArrayList<String>) mResult
						.getSerializable("dataList");
				if (null != bmpzipping) {
					// An empty selection is padded with camera_default; previewArticle ignores
					// paths containing "default", so nothing is uploaded.
					if (bmpzipping.size() < 1) {
						bmpzipping.add("camera_default");
					}
					imgPath = bmpzipping.get(0);
				}
			}
			if (imgPath != null) {
				previewArticle();
			}
			break;
		case CAMERA_CAPTURE:
			// Camera apps that honour EXTRA_OUTPUT may return no data or no Uri; then the path of
			// photoFile, which was chosen earlier, is used.
			if (data != null) {
				Uri imageUri = data.getData();
				if (imageUri == null) {
					imageUri = Uri.fromFile(photoFile);
				}
				Log.v("CAMERA_CAPTURE", imageUri.toString());
				// A file Uri is the path itself. Otherwise, from SDK 17 a plain ContentResolver
				// query is used. Older versions use managedQuery.
				if ("file".equals(imageUri.getScheme())) {
					imgPath = imageUri.getPath();
				} else if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					String tempPath = getRealPathFromURI(imageUri);
					if (tempPath != null) {
						imgPath = tempPath;
					}
				} else {
					String tempPath = getRealPathFromURIByManagedQuery(imageUri);
					if (tempPath != null) {
						imgPath = tempPath;
					}
				}
			} else {
				// With no result data the photo is expected in photoFile, which is why it is saved
				// across recreation.
				String path = photoFile.getPath();
				if (path != null) {
					imgPath = path;
				}
			}
			if (imgPath != null) {
				previewArticle();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Skips placeholder paths containing "default". Otherwise it decodes the image at imgPath,
	 * turns it into a string and uploads it; a missing file only prints the stack trace.
	 */
	private void previewArticle() {
		if (!imgPath.contains("default")) {
			try {
				String bmpStr = BitmapUtils.bitmapToString(BitmapUtils
						.decodeUri(imgPath));
				if (!TextUtils.isEmpty(bmpStr)) {
					addImg(bmpStr);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Bridge registered as seleimg. Its methods run on the WebView's bridge thread, which is why
	 * adding an image moves the dialog to the UI thread.
	 */
	final class runJavaScript extends iWebViewCallBack {
		@JavascriptInterface  
		public void clickAndroidaddimg() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showChoiceWin();
				}
			});
		}
		
		@JavascriptInterface  
		public void clickAndroid(String imid) {
			int imgid = Integer.parseInt(imid);
			delImg(imgid);
			for (int i = 0; i < hallInfo.getFImages().size(); i++) {
				if (imgid == hallInfo.getFImages().get(i).getId()) {
					rimg = i;
				}
			}
		}
		
		@JavascriptInterface  
		public void clickAndroid2(String clickUrl) {
			int count = 0;
			ArrayList<NoticeImage> imageList = new ArrayList<NoticeImage>();
			List<MciCcImage> list = hallInfo.getFImages();
			if (null != list) {
				for (int i = 0; i < list.size(); i++) {
					NoticeImage img = new NoticeImage();
					img.setUrl(list.get(i).getUrl());
					img.setName(list.get(i).getUrl());
					imageList.add(img);
					if (clickUrl.equals(list.get(i).getUrl())) {
						count = i;
					}
				}
			}
			Intent intent = new Intent(CulturalHallDetailsActivity.this, ImageViewsActivity.class);
			Bundle data = new Bundle();
			data.putInt("position", count);
			data.putParcelableArrayList("images", imageList);
			intent.putExtras(data);
			startActivity(intent);
		}
		
	}

	/**
	 * Shows the share popup at the bottom of the layout and dims the window to half opacity;
	 * dismissing the popup restores full opacity.
	 */
	private void share(String title, String content, String targetUrl,UMImage image) {
		mSharePopupWindiw = new SharePopupWindiw(mContext,title,content,targetUrl,image,this);
		mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mSharePopupWindiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
		backgroundAlpha(0.5f);
	}
	
	/**
	 * Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		this.getWindow().setAttributes(lp);
	}
}
