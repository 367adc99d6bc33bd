/*
 * Shows one homestay's detail page: a WebView loads a local HTML template, and when loading
 * finishes the activity requests the detail for the intent's "id" extra. The reply is stored in
 * info, serialized to json and pushed into the page through InitPage. The bottom bar and the
 * page's JavaScript bridge both read that same info, so sharing, ordering, calling and opening
 * images show a toast and stop until the request has succeeded. The collect flag is seeded from
 * the detail and flipped locally after each successful collect request, followed by a local
 * broadcast so a collect list can refresh.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseWebView;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryDetailShowImageActivity;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvRemarkItem;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelDetail;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 民宿详情
 */

public class HotelDetailsActivity extends BaseActivity implements ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack {
	/**
	 * Root view returned by loadContentView; child views are looked up from it and the share popup
	 * is anchored to it.
	 */
	private View view;
	private FunctionManagerView mManager;
	//=============webview==============
	private String json;
	/**
	 * Starts as the app logo and is replaced at share time by the first hotel image URL when that
	 * URL is non-empty.
	 */
	private UMImage umImage = null;   //分享图片
	private BaseWebView mWebView;
	private SharePopupWindiw mSharePopupWindiw;
	/**
	 * Base share link; Constant.getSharedUrl combines it with nid both for sharing and for the
	 * copied link.
	 */
	private String url = Constant.getLocalInfoShareURL() + "hotelscan?id=";   //分享链接
	private ShareToolBar sharePanel;// 设置WebView 字体，分享
	private LinearLayout sharePanelLayout;
	//=====民宿实例======
	private MciHvHotelDetail info; //民宿详情
	//=====标识======
	private boolean isCollect = false; //是否关注
	/**
	 * Hotel id from the launching intent's "id" extra; it is sent with the detail and collect
	 * requests and used for share links and the remark screen.
	 */
	private String nid = ""; //民宿id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.details_layout);
		nid = getIntent().getStringExtra("id");
		//===显示loadingview====
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		setTitleBarVisible(false);
		setProgressBarVisible(true);
		initView();
	}

	//=====初始化中间布局====
	private void initView() {
		// Set before any detail arrives, so a share with no usable hotel image still has an image.
		umImage = new UMImage(this, R.drawable.logo_xfxc);
		/**=======初始化webview========*/
		mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);
		/**=======初始化字体修正和分享布局========*/
		sharePanelLayout = (LinearLayout) view.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		/**=======初始化底部栏按钮========*/
		mManager = (FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
		mManager.setFunctionManagerListener(mToolBarListener);
		// This first-slot-only setup is replaced by initBottomBar at the end of initView, which
		// shows all six slots.
		mManager.showBar(true, false, false, false, false, false);
		mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
		setWebView();
		setProgressBarVisible(false);
		// Runs before the detail is loaded, so the collect icon starts in the not-collected state
		// while isCollect is still false.
		initBottomBar();
	}

	private void setWebView() {
		// Page scripts reach the runJavaScript methods through the name "seeimg".
		mWebView.addJavascriptInterface(new runJavaScript(), "seeimg");
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The detail request is sent only after the template has loaded, so the page is in
				// place by the time onSuccess calls InitPage.
				getHvHotelDetail();
				dimissDialog();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/HotelScan.html");
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				//隐藏字体修正布局
				sharePanelLayout.setVisibility(View.GONE);
				return false;
			}
		});
	}

	/**
	 * 初始化页面信息
	 */
	private void initPage() {
		// The JSON is passed as a JavaScript object literal, so a detail serialized as {...} loads
		// javascript:InitPage({...}); json must already be set, which onSuccess does first.
		mWebView.loadUrl("javascript:InitPage(" + json + ")");
	}

	/**
	 * 获取民宿详情信息
	 */
	private void getHvHotelDetail() {
		// Sends nid as the only parameter; the reply reaches onSuccess or onFailed under
		// "Hotel/GetHvHotelDetail", which must match the string checked there.
		Object[] params = new Object[]{nid};
		String methodUrl = RequestHelper.appendNewApiUrl("Hotel/GetHvHotelDetail");
		String Token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paramStr = RequestHelper.getJsonParamByObject(HotelWebParam.paraPostDelHvTenant, params);
		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(methodUrl, paramStr, Token, MciResult.class, mWebService, mWebService);
		requestHelper.setActionName("Hotel/GetHvHotelDetail");
		requestHelper.doRequest();
	}

	/**======================= 收藏和取消收藏 =============================**/
	private void changeAttention(int type) {
		// Sends nid, the type (1 when not yet collected, 2 when already collected, as chosen in
		// left3Click) and a fixed 3; the reply comes back under "Public/PostHvCollect".
		Object[] arrayOfObject = new Object[]{nid, type, 3};
		String methodUrl = RequestHelper.appendNewApiUrl("Public/PostHvCollect");
		String Token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String body = RequestHelper.getJsonParamByObject(VillageWebParam.paraPostHvVillageCollect, arrayOfObject);
		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(methodUrl, body, Token, MciResult.class, mWebService, mWebService);
		requestHelper.setActionName("Public/PostHvCollect");
		requestHelper.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		// Dispatches on the action name set on each request helper, so these strings must stay
		// identical to those passed to setActionName.
		if (actionName.equals("Hotel/GetHvHotelDetail")) {
			Type type = new TypeToken<MciHvHotelDetail>() {}.getType();
			if (result.getContent() != null) {
				// The content is converted with the MciHvHotelDetail TypeToken before the cast on
				// the next line, which relies on that step.
				RequestHelper.pharseZipResult(result, type);
				info = (MciHvHotelDetail) result.getContent();
				json = JsonUtil.toJson(info);
				// An empty JSON string skips InitPage and leaves the template unfilled, while the
				// bottom bar and content are still shown.
				if (!TextUtils.isEmpty(json))
					initPage();
				if (info != null)
					isCollect = info.isFIsCollect();
				initBottomBar();
				setContentLayoutVisible(true);
				setProgressBarVisible(false);
			}
		} else if (actionName.equals("Public/PostHvCollect")){
			// The new state is the flip of the local flag, not read from the reply; for example,
			// isCollect false leads to a type 1 request, and its success sets true and shows the
			// filled icon.
			if (!isCollect) {
				isCollect = true;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
			} else {
				isCollect = false;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
			}
			//刷新我的民宿收藏列表
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("myhotelclct.refresh"));
		}
	}

	@Override
	public void onFailed(String actionName, String errorInfo) {
		// A message is shown only when one is given; in every case the content is revealed and the
		// progress bar hidden, so the screen does not stay on loading.
		if (errorInfo != null) {
			showToast(errorInfo);
			initBottomBar();
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	/**
	 * 初始化底部bar 显示
	 */
	private void initBottomBar() {
		// Shows all six slots and picks the collect icon from isCollect; it is called at setup,
		// after the detail loads and after a failure that has a message.
		mManager.showBar(true, true, true, true, true, true);
		mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_yd);
		mManager.setLeft3BackGroundResource(isCollect ? R.drawable.btn_smartinfo_attention_p : R.drawable.btn_smartinfo_attention);
		mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_share);
		mManager.setLeft5BackGroundResource(R.drawable.btn_smartinfo_font);
	}
	/**
	 * 底部栏的点击事件回调
	 */
	private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
		@Override
		public void left5Click() {
			if (mWebView == null) return;
			//打开、关闭字体设置布局
			togglePanel(5);
		}

		@Override
		public void left4Click() {
			if (mWebView == null) return;
			if(info == null) {
				showToast("未能获取文章信息");
				return;
			}
			// Uses the first image's URL only when it is non-empty; otherwise umImage keeps the
			// logo or the image from an earlier share.
			List<MciHvImage> images = info.getLImages();
			if (images != null && images.size() > 0) {
				if (!TextUtils.isEmpty(images.get(0).getUrl()))
					umImage = new UMImage(mContext, images.get(0).getUrl());
			}
			share("我觉得这个民宿很不错，大家快来看看呀!", info.getFVName(), Constant.getSharedUrl(url, nid), umImage);
		}

		@Override
		public void left3Click() {
			// A user who is not logged in gets the login prompt, and no collect request is sent.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
				return;
			}
			//关注
			if (isCollect) {
				changeAttention(2);
			} else {
				changeAttention(1);
			}
		}

		@Override
		public void left2Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
				return;
			}
			if(info == null) {
				showToast("未能获取民宿信息");
				return;
			}
			// The order screen's imgUrl starts as the title image and is replaced by the first
			// image with FStyle 0; for example, styles [1, 0, 0] give the second image's URL, and
			// [1, 1] keep the title image.
			Intent intent = new Intent();
			intent.putExtra("title", info.getFTitle());
			intent.putExtra("price", info.getFPrice());
			intent.putExtra("imgUrl", info.getFTitleImgUrl());
			intent.putExtra("id", info.getId());
			intent.putExtra("servicePhone", info.getFCustodianPhone());
			intent.putExtra("serviceName", info.getFCustodianName());
			intent.putExtra("serviceHeaderUrl", info.getFCustodianUrl());
			intent.putExtra("FHouseType", info.getFHouseType());
			intent.putExtra("FVName", info.getFVName());
			// A null remark list counts as 0 remarks.
			intent.putExtra("FRemarkCount", info.getLRemarkItems() == null ? 0 : info.getLRemarkItems().size());
			List<MciHvImage> images = info.getLImages();
			if (images != null && images.size() > 0) {
				for(int i = 0; i < images.size(); i++) {
					if (images.get(i).getFStyle() == 0) {
						intent.putExtra("imgUrl", images.get(i).getUrl());
						break;
					}
				}
			}
			startKLActivity(OrderHotelActivity.class, intent);
		}

		@Override
		public void left1Click() {

		}

		@Override
		public void activityFinish() {
			finish();
		}
	};

	/**
	 * 控制分享，字体修正布局打开关闭
	 *
	 * @return void
	 */
	private void togglePanel(int type) {
		// A visible panel is hidden whatever type is passed; a hidden one is opened for that type.
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			sharePanelLayout.setVisibility(View.GONE);
		} else {
			openPanel(type);
		}
	}

	/**
	 * 打开布局
	 *
	 * @return void
	 */
	private void openPanel(int type) {
		// Types 5 and 4 set opposite flag pairs on the share panel; any other type shows the panel
		// with whatever configuration it already has.
		if (type == 5) {
			sharePanel.setOnSharePanelCallBack(this, this, true, false);
		} else if (type == 4) {
			sharePanel.setOnSharePanelCallBack(this, this, false, true);
		}
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {

	}

	/**
	 * 分享点击事件
	 */
	@Override
	public void onShareCallBack(SHARE_MEDIA platform) {
		// Picks the image the same way as left4Click, but posts the share straight through the
		// share panel for the chosen platform instead of opening the popup.
		if(info == null) {
			showToast("未能获取文章信息");
			return;
		}
		List<MciHvImage> images = info.getLImages();
		if (images != null && images.size() > 0) {
			if (!TextUtils.isEmpty(images.get(0).getUrl()))
				umImage = new UMImage(mContext, images.get(0).getUrl());
		}
		sharePanel.postShare(platform, "我觉得这个民宿很不错，大家快来看看呀!", info.getFVName(), Constant.getSharedUrl(url, nid), umImage, this);
	}

	/**
	 * 字体设置点击事件监听
	 */
	@Override
	public void onSettingFont(int fontSize) {
		// json is null until the detail has arrived, so font changes are ignored until the page
		// has been filled.
		if (json == null) return;
		mWebView.loadUrl("javascript:SetFontSize(" + fontSize + ")");
	}

	/**
	 * 分享成功回掉
	 */
	@Override
	public void onSharedComplete() {

	}

	/**
	 * 打开第三方分享Dialog
	 *
	 * @param content
	 * @param title
	 * @param url
	 * @param umImage
	 */
	private void share(String content, String title, String url, UMImage umImage) {
		// A new popup is built on each call; the window is dimmed to half opacity while it shows
		// and restored to full opacity when it is dismissed.
		mSharePopupWindiw = new SharePopupWindiw(mContext, content, title, url, umImage, this);
		mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mSharePopupWindiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha 透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 复制地址
	 */
	@Override
	public void onCopyUrl() {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪切板管理服务
		// Copies the same link that sharing uses, built from url and nid.
		cmb.setText(Constant.getSharedUrl(url, nid));
		Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}

	final class runJavaScript extends iWebViewCallBack {
	/*===================================================== JS调用本地方法 ================================================*/

		/**
		 * 查看民宿规则
		 *
		 * @param summary
		 */
		@JavascriptInterface
		public void readRole(final String summary) {
			// Opens the more-details screen with the LHotelRuleAbout list as JSON and the summary
			// text supplied by the page.
			if(info == null) {
				showToast("未能获取民宿信息");
				return;
			}
			Intent intent = new Intent();
			String ruleJson = JsonUtil.toJson(info.getLHotelRuleAbout());
			Bundle bundle = new Bundle();
			bundle.putString("LHotelRuleAbout", ruleJson);
			bundle.putString("summary", summary);
			intent.putExtra("bundle", bundle);
			startKLActivity(HotelMoreDetailsActivity.class, intent);
		}

		/**
		 * 点击查看民宿图片
		 *
		 * @param img
		 */
		@JavascriptInterface
		public void clickAndroid(final String img) {
			// Calls from JavaScript arrive on a WebView thread rather than the main thread, so the
			// work is posted to the UI thread before reading info and starting an activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (info == null || info.getLImages() == null) {
						showToast("未能获取民宿信息");
						return;
					}
					List<MciHvImage> images = info.getLImages();
					// pos stays 0 when no image URL matches img; with images [a, b, c], img b
					// gives pos 1, and an unknown URL opens the viewer at the first image.
					int pos = 0;
					for (int i = 0; i < images.size(); i++) {
						if (img.equals(images.get(i).getUrl())) {
							pos = i;
							break;
						}
					}
					Intent intent = new Intent();
					intent.putExtra("images", JsonUtil.toJson(images));
					intent.putExtra("price", "客房        ¥" + info.getFPrice() + "/晚");
					intent.putExtra("pos", pos);
					intent.putExtra("type", 1);
					startKLActivity(IndustryDetailShowImageActivity.class, intent);
				}
			});
		}

		/**
		 * 点击更多评论按钮
		 */
		@JavascriptInterface
		public void getMoreRemark() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (info == null) {
						showToast("未能获取民宿信息");
						return;
					}
					// The remark screen gets nid, not info's id, together with the title and type
					// 3.
					Intent intent = new Intent();
					intent.putExtra("siteName", info.getFTitle());
					intent.putExtra("id", nid);
					intent.putExtra("type", 3);
					startKLActivity(CountryIndustryRemarkActivity.class, intent);
				}
			});
		}

		/**
		 * 点击了订房按钮
		 */
		@JavascriptInterface
		public void postOrder() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Same login check and extras as left2Click, so any change to the order
					// screen's extras has to be made in both places.
					if (!UserUtil.getInstance().isLogin()) {
						KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
						return;
					}
					if(info == null) {
						showToast("未能获取民宿信息");
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("title", info.getFTitle());
					intent.putExtra("price", info.getFPrice());
					intent.putExtra("imgUrl", info.getFTitleImgUrl());
					intent.putExtra("id", info.getId());
					intent.putExtra("servicePhone", info.getFCustodianPhone());
					intent.putExtra("serviceName", info.getFCustodianName());
					intent.putExtra("serviceHeaderUrl", info.getFCustodianUrl());
					intent.putExtra("FHouseType", info.getFHouseType());
					intent.putExtra("FVName", info.getFVName());
					intent.putExtra("FRemarkCount", info.getLRemarkItems() == null ? 0 : info.getLRemarkItems().size());
					List<MciHvImage> images = info.getLImages();
					if (images != null && images.size() > 0) {
						for(int i = 0; i < images.size(); i++) {
							if (images.get(i).getFStyle() == 0) {
								intent.putExtra("imgUrl", images.get(i).getUrl());
								break;
							}
						}
					}
					startKLActivity(OrderHotelActivity.class, intent);
				}
			});
		}

		/**
		 * 拨打管家电话
		 */
		@JavascriptInterface
		public void postCall() {
			if(info == null) {
				showToast("未能获取民宿信息");
				return;
			}
			String phone = info.getFCustodianPhone();
			// Only a null phone stops here; an empty string is still passed to CallUtil.DialPhone.
			if(phone == null) {
				showToast("未能获取客服电话");
				return;
			}
			CallUtil.DialPhone(HotelDetailsActivity.this, phone);
		}

		/**
		 * 查看民宿所在村庄详情
		 */
		@JavascriptInterface
		public void postVillage() {
			if(info == null) {
				showToast("未能获取民宿信息");
				return;
			}
			Intent intent = new Intent();
			// Opens the village screen with the detail's FVID, not the hotel id.
			intent.putExtra("id", info.getFVID());
			startKLActivity(VillageDetailsActivity.class, intent);
		}

		/**
		 * 查看民宿介绍
		 */
		@JavascriptInterface
		public void getInfo(String id) {
			if(info == null) {
				showToast("未能获取民宿信息");
				return;
			}
			Intent intent = new Intent();
			// Unlike readRole, this sends LHotelRule under the same "LHotelRuleAbout" key, with
			// the page's id and the detail's description as summary; the local json shadows the
			// activity's field, so the page data is left unchanged.
			String json = JsonUtil.toJson(info.getLHotelRule());
			Bundle bundle = new Bundle();
			bundle.putString("LHotelRuleAbout", json);
			bundle.putString("id", id);
			bundle.putString("summary", info.getFDescription());
			intent.putExtra("bundle", bundle);
			startKLActivity(HotelMoreDetailsActivity.class, intent);
		}
	}
}
