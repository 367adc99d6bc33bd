/*
 * Shows a tour-line detail page by loading a bundled HTML page into a WebView and then filling it
 * with details fetched from the server. On create, the activity requests the village site tied to
 * the user's phone number and loads the local page. When the page finishes loading, it requests
 * the tour details. onSuccess parses that result, hands it to the page's InitPage script and
 * builds the bottom bar. Replies to all three requests are sorted in onSuccess and onFailed by the
 * action name set on each request, so those strings must match. Collecting, sharing, commenting
 * and signing up come from the bottom bar, and most of these first check that the user is logged
 * in.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvSiteByPhone;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourismList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own share-panel and share-completion callback, so share results come back to
 * onShareCallBack and onSharedComplete.
 */
public class CountryTravelDetailActivity extends BaseActivity implements
		ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack {

	private View view;

	private LinearLayout llCp;
	private LinearLayout sharePanelLayout;
	private FunctionManagerView llZc;
	private WebView mWebView;
	private ShareToolBar sharePanel;
	private ImageView ivBack, iv1, iv2, iv3;// 底部导航图标
	private TextView iv4;
	/**
	 * Holds the tour details; stays null until the details request succeeds, which is why
	 * left3Click and onSettingFont check it first.
	 */
	private MciHvTourismList specialDetailInfo;
	/**
	 * Stays null when the site lookup fails, returns Msg "2" or has no content; sharing and
	 * sign-up then leave out the site id.
	 */
	private MciHvSiteByPhone mciHvSiteByPhone;
	/**
	 * Becomes true after the first tap in the delivery grid, which stops newly built grid views
	 * from highlighting item 0 by default.
	 */
	private boolean isClick;
	private LayoutInflater inflater;
	private List<String> sendWays;
	private String way;
	private AddAndSubView num;
	/**
	 * Starts from the server's isCollect flag and is flipped after each successful collect post;
	 * it decides whether the next post sends 1 or 0.
	 */
	private boolean isCollect = false;
	/**
	 * Set while a collect request is in flight so repeated taps send only one request; cleared in
	 * both onSuccess and onFailed.
	 */
	private boolean isPosting;
	private UMImage umImage = null;
	/**
	 * JSON form of specialDetailInfo, placed straight into the javascript:InitPage(...) call.
	 */
	private Object jsonInfo;
	/**
	 * Base of the shared link; each caller appends the tour id, and optionally the site id,
	 * through Constant.getSharedUrl.
	 */
	private String url = Constant.getH5Url() + "/Village/TourLine?id=";
	private String id;
	private boolean isDetails;
	private boolean isGet;
	private int count;
	/**
	 * Grid position of the highlighted delivery option; -1 until item 0 is first drawn.
	 */
	private int index = -1;
	private String villageId;
	private String brandName;
	private SharePopupWindiw mSharePopupWindiw;

	private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {

		@Override
		public void activityFinish() {
			CountryTravelDetailActivity.this.finish();
		}

		@Override
		public void left2Click() {
			// Not logged in sends the user to login instead of opening the industry screen.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(
						CountryTravelDetailActivity.this);
			} else {
				Intent intent = new Intent();
				intent.putExtra("from", 1);
				startKLActivity(IndustryMainActivity.class, intent);
			}
		}

		@Override
		public void left3Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(
						CountryTravelDetailActivity.this);
			} else {
				// Buying needs the tour id, which only exists after the details request has
				// succeeded.
				if (specialDetailInfo == null) {
					showToast("未能获取商品信息");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("id", specialDetailInfo.getId());
				startKLActivity(BuyCommodityActivity.class, intent);
			}
		}

		@Override
		public void left4Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(
						CountryTravelDetailActivity.this);
			} else if (isCollect) {
				// An already collected tour sends type 1 to cancel, otherwise type 0 to collect.
				PostCollect(1);
			} else {
				PostCollect(0);
			}
		}

		@Override
		public void left5Click() {
			if (mWebView == null) {
				return;
			}
			togglePanel();
		}

		@Override
		public void left1Click() {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view returned here is used for every later findViewById and as the anchor for
		// the share popup.
		view = loadContentView(R.layout.travel_detail_layout);
		// The tour id from the intent; it is used in the details and collect requests and in every
		// shared or copied link.
		id = getIntent().getStringExtra("id");
		initTitleBar();
		// The site lookup runs alongside the page load; its result is only read later, when
		// sharing or signing up.
		GetSiteInfoByPhone();
	}

	private void initTitleBar() {
		// Content stays hidden behind the progress bar until the details request succeeds or
		// fails.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);

		setTitleBarVisible(false);

		initView();
	}

	private void initView() {
		mWebView = (WebView) view.findViewById(R.id.wb);
		sharePanelLayout = (LinearLayout) view
				.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		sharePanel.setOnSharePanelCallBack(this, this, false, true);
		sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		llCp = (LinearLayout) view.findViewById(R.id.cp);
		llZc = (FunctionManagerView) view
				.findViewById(R.id.app_base_bottom_layout);
		// Only the cp layout is shown here; the FunctionManagerView bar is hidden.
		llCp.setVisibility(View.VISIBLE);
		llZc.setVisibility(View.GONE);
		setWebView();
	}

	/**
	 * 设置窗口透明度，用于半透明背景
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Called with 0.5 while the share popup is open and with 1 when it closes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 获取详情信息
	 */
	private void getTourismInfo() {
		Object[] params = { id };
		String url = RequestHelper.appendNewApiUrl("Tourism/GetTourismInfo");
		// Returns an empty token when none has been saved.
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestJson = RequestHelper.getJsonParamByObject(
				RecommendWEbParam.paraGetTourismInfo, params);
		NewApiRequestHelper pr = new NewApiRequestHelper(url, requestJson,
				token, MciResult.class, mWebService, mWebService);
		pr.setActionName("Tourism/GetTourismInfo");
		pr.doRequest();
	}

	/**
	 * 收藏
	 */
	private void PostCollect(int type) { // type 0 收藏 1取消收藏
		// Returns early while an earlier collect request is still pending.
		if (isPosting) {
			return;
		}
		isPosting = true;
		// Sends the user id, the tour id and the type as a string; for example, when isCollect is
		// false the call is PostCollect(0), and success then sets isCollect to true and shows the
		// filled icon.
		Object[] params = { UserUtil.getFUID(),id , type+"" };
		String url = RequestHelper
				.appendNewApiUrl("Tourism/PostHvTourismAttention");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestJson = RequestHelper.getJsonParamByObject(
				RecommendWEbParam.paraPostHvTourismAttention, params);
		NewApiRequestHelper pr = new NewApiRequestHelper(url, requestJson,
				token, MciResult.class, mWebService, mWebService);
		pr.setActionName("Tourism/PostHvTourismAttention");
		pr.doRequest();
	}

	/**
	 * 根据用户手机号获取幸福村信息
	 */
	private void GetSiteInfoByPhone() {
		// The lookup key is the logged-in user's mobile number.
		Object[] params = { UserUtil.getInstance().getFMobiPhone() };
		String url = RequestHelper
				.appendNewApiUrl("Public/GetSiteInfoByPhone");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestJson = RequestHelper.getJsonParamByObject(
				RecommendWEbParam.paraGetSiteInfoByPhone, params);
		NewApiRequestHelper pr = new NewApiRequestHelper(url, requestJson,
				token, MciResult.class, mWebService, mWebService);
		pr.setActionName("Public/GetSiteInfoByPhone");
		pr.doRequest();
	}

	private void initWebView() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// gb2312 is only the fallback encoding for pages that do not declare a charset.
		settings.setDefaultTextEncodingName("gb2312");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginState(WebSettings.PluginState.ON);
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
	}

	private void setWebView() {
		initWebView();
		// Page scripts reach runJavaScript under the name "remark", for example
		// remark.openRemarkList(id).
		mWebView.addJavascriptInterface(new runJavaScript(), "remark");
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
				// Requesting details only after the local page has loaded means InitPage is
				// defined when initPage injects the data.
				getTourismInfo();
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/TourLine.html");
		// Any touch on the page hides the share panel; returning false lets the WebView still
		// handle the touch.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePanel();
				return false;
			}
		});
	}

	/**
	 * 初始化底部导航栏
	 */
	private void initBottomBar() {
		// Runs only after details arrive, so isCollect already reflects the server state when the
		// icon is chosen.
		ivBack = (ImageView) view.findViewById(R.id.back);
		iv1 = (ImageView) view.findViewById(R.id.bar_1);
		iv2 = (ImageView) view.findViewById(R.id.bar_2);
		iv3 = (ImageView) view.findViewById(R.id.bar_3);
		iv4 = (TextView) view.findViewById(R.id.bar_4);
		// All five views report to this activity's onClick.
		ivBack.setOnClickListener(this);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv1.setImageResource(R.drawable.btn_smartinfo_comment);
		if (isCollect) {
			iv2.setBackgroundResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			iv2.setBackgroundResource(R.drawable.btn_smartinfo_attention);
		}
		iv3.setBackgroundResource(R.drawable.btn_smartinfo_share);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;
		case R.id.bar_1:
			Intent intent = new Intent(CountryTravelDetailActivity.this,
					CulturalHallRemarkListActivity.class);
			// Sends the same extras as openRemarkList, but takes the project id from this
			// activity's id instead of the page.
			intent.putExtra("title", specialDetailInfo.getFTitle());
			intent.putExtra("uname", specialDetailInfo.getFAddress());
			intent.putExtra("isFromScenery", 2);
			intent.putExtra("pubtime", "");
			intent.putExtra("projectID", id);
			intent.putExtra("FRemarkCount", specialDetailInfo.getFRemarkCount());
			startActivityForResult(intent, 0);
			break;
		case R.id.bar_2:
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
			} else {
				if (isCollect) {
					PostCollect(1);
				} else {
					PostCollect(0);
				}
			}
			break;
		case R.id.bar_3:
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
			} else {
					isGet = true;
					// With a site id the link carries it; for example, id "12" and FSID "5" give
					// getSharedUrl(url, "12&siteid=5").
					if (mciHvSiteByPhone != null
							&& !StringUtils.isEmpty(mciHvSiteByPhone.getFSID())) {
						share("爱旅游","这处风景很不错，大家快来看看呀！"+specialDetailInfo.getFTitle(), Constant.getSharedUrl(
								url, id
										+ "&siteid="
										+ mciHvSiteByPhone.getFSID()),umImage);
					} else {
						share("爱旅游","这处风景很不错，大家快来看看呀！"+specialDetailInfo.getFTitle(), Constant.getSharedUrl(url, id),umImage);
					}
			}
			break;
		case R.id.bar_4:
			// Only a tour whose FState is 1 opens the sign-up screen; any other state shows a
			// toast.
			if (specialDetailInfo.getFState() == 1) {
				Intent i = new Intent();
				i.putExtra("id", id);
				// Site id and name fall back to empty strings when null, and are left out entirely
				// when there is no site.
				if (mciHvSiteByPhone != null) {
					i.putExtra(
							"sid",
							mciHvSiteByPhone.getFSID() == null ? ""
									: mciHvSiteByPhone.getFSID());
					i.putExtra("siteName", mciHvSiteByPhone.getFSName() != null ? mciHvSiteByPhone
							.getFSName() : "");
				}
				startKLActivity(ApplyActivity.class, i);
			} else {
				showToast("抱歉~此线路暂时不能报名！");
			}
			break;
		// Taps on the popup's cancel and confirm views reach here and do nothing.
		case R.id.cancle:
			break;
		case R.id.b:

			break;
		}
	}

	/**
	 * Inflates the buy layout, sets up the quantity counter and binds the delivery grid to
	 * sendWays, which starts empty here.
	 */
	private void showWindow() {
		sendWays = new ArrayList<String>();
		inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.buy_details, null);
		TextView waysView = (TextView) view.findViewById(R.id.ways);
		num = (AddAndSubView) view.findViewById(R.id.commodity_buy_aasv);
		num.setButtonBgResource(R.drawable.btn_number_1, R.drawable.btn_number_1);
		num.setButtonTextSize(16, 16);
		num.setEditTextbg(R.drawable.btn_number_2);
		ImageView cancle = (ImageView) view.findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
		Button r = (Button) view.findViewById(R.id.b);
		r.setOnClickListener(this);
		GridView sendWay = (GridView) view.findViewById(R.id.gv);
		sendWay.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				// The grid shows exactly as many items as sendWays holds.
				return sendWays.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,
					final ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.app_textview, null);
					final TextView tv = (TextView) convertView
							.findViewById(R.id.tv);
					tv.setText(sendWays.get(position));
					// Until the user taps an item, item 0 is drawn red and selected and becomes
					// the current index.
					if (!isClick && position == 0) {
						tv.setTextColor(mContext.getResources().getColor(
								R.color.red));
						tv.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.btn_choice310a));
						tv.setSelected(true);
						index = 0;
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clicked) {
							// Resets the previously highlighted child to the plain colour and
							// background, then stores this position and highlights it.
							isClick = true;
							((TextView) parent.getChildAt(index).findViewById(
									R.id.tv))
									.setTextColor(mContext.getResources()
											.getColor(R.color.line_color));
							((TextView) parent.getChildAt(index).findViewById(
									R.id.tv))
									.setBackgroundDrawable(mContext
											.getResources().getDrawable(
													R.drawable.btn_choice310b));
							index = position;
							parent.getChildAt(position).setSelected(true);

							((TextView) parent.getChildAt(index).findViewById(
									R.id.tv)).setTextColor(mContext
									.getResources().getColor(R.color.red));
							((TextView) parent.getChildAt(index).findViewById(
									R.id.tv))
									.setBackgroundDrawable(mContext
											.getResources().getDrawable(
													R.drawable.btn_choice310a));
						}
					});
				}
				return convertView;
			}

		});
	}

	private void togglePanel() {
		// Shows the share panel if it is hidden, otherwise hides it.
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			closePanel();
		} else {
			openPanel();
		}
	}

	private void openPanel() {
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	private void closePanel() {
		sharePanelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		// A collect reply flips the state and icon to the opposite of what they were before the
		// request.
		if (actionName.equals("Tourism/PostHvTourismAttention")) { // 收藏
			isPosting = false;
			if (!isCollect) {
				isCollect = true;
				iv2.setBackgroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils
						.showMessage(getResources().getString(
								R.string.aready_attention));
			} else {
				isCollect = false;
				iv2.setBackgroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils
						.showMessage(getResources().getString(
								R.string.cancel_attention));
			}
		} else if (actionName.equals("Tourism/GetTourismInfo")) {// 获取详情
			if (result.getContent() != null) {
				Type type = new TypeToken<MciHvTourismList>() {
				}.getType();
				// After this call the result's content is read and cast to MciHvTourismList.
				RequestHelper.pharseZipResult(result, type);
				specialDetailInfo = (MciHvTourismList) result.getContent();
				// 相关view填充html
				jsonInfo = JsonUtil.toJson(specialDetailInfo);
				// Data goes to the page first; the bottom bar is then built from the same details.
				initPage();
				brandName = specialDetailInfo.getFTitle();
				isCollect = specialDetailInfo.isCollect();
				initBottomBar();
				setContentLayoutVisible(true);
				setProgressBarVisible(false);
			} else {
				// Empty content still reveals the layout so the screen does not stay on the
				// progress bar.
				setContentLayoutVisible(true);
				setProgressBarVisible(false);
			}
		} else if (actionName.equals("Public/GetSiteInfoByPhone")) {// 根据手机号获得幸福村信息
			// Sets isGet as soon as the lookup answers, whatever it returned.
			isGet = true;
			// Msg 为 "2" 时没有挂靠的村
			if (!result.getMsg().equals("2") && result.getContent() != null) {
				Type type = new TypeToken<MciHvSiteByPhone>() {
				}.getType();
				RequestHelper.pharseZipResult(result, type);
				mciHvSiteByPhone = (MciHvSiteByPhone) result.getContent();
			}
		}
	}

	private void initPage() {
		// jsonInfo is inserted unquoted, so the page receives it as a JavaScript object literal.
		mWebView.loadUrl("javascript:InitPage(" + jsonInfo + ")");
	}

	@Override
	public void onFailed(String actionName, String errorMsg) {
		// A failed site lookup has no branch here, so mciHvSiteByPhone simply stays null.
		if (actionName.equals("Tourism/PostHvTourismAttention")) {
			isPosting = false;
			showErrorMsg(errorMsg);
		} else if (actionName.equals("Tourism/GetTourismInfo")) {
			showErrorMsg(errorMsg);
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}
	}

	private void showErrorMsg(String errorMsg) {
		// Empty error messages show no toast.
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so a share that used another activity can report
		// back.
		if (UMShareAPI.get(this) != null) {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onShareCallBack(SHARE_MEDIA type) {
		// Uses the cover image when there is one, and skips sharing when the title is empty,
		// either as it is or after HTML formatting is stripped.
		closePanel();

		// 有图片链接
		if (!TextUtils.isEmpty(specialDetailInfo.getFImgUrl())) {
			String imgUrl = specialDetailInfo.getFImgUrl();
			umImage = new UMImage(mContext, imgUrl);
		}

		if (TextUtils.isEmpty(StringUtils.htmlFormatToString((specialDetailInfo
				.getFTitle())))) {
			return;
		}
		if (TextUtils.isEmpty(specialDetailInfo.getFTitle())) {
			return;
		}
		sharePanel.postShare(
				type,
				"我在"
						+ getString(com.EvlaTix.Core.R.string.app_name)
						+ "上看到了" + brandName,
				"感觉不错，很你也来看看吧", Constant.getSharedUrl(
						url,id), umImage, this);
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
	public void onSettingFont(int type) {
		// Font changes are ignored until details are loaded; otherwise type is passed straight to
		// the page's SetFontSize.
		if (specialDetailInfo == null) {
			return;
		}
		mWebView.loadUrl("javascript:SetFontSize(" + type + ")");
	}

	@Override
	public void onCopyUrl() {
		// The copied link never includes the site id.
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(Constant.getSharedUrl(url,id));
		Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSharedComplete() {
	}

	final class runJavaScript extends iWebViewCallBack {
		// 评论
		@JavascriptInterface
		public void openRemarkList(String projectID) {
			Intent intent = new Intent(CountryTravelDetailActivity.this,
					CulturalHallRemarkListActivity.class);
			intent.putExtra("title", specialDetailInfo.getFTitle());
			intent.putExtra("uname", specialDetailInfo.getFAddress());
			intent.putExtra("isFromScenery", 2);
			intent.putExtra("pubtime", "");
			intent.putExtra("projectID", projectID);
			intent.putExtra("FRemarkCount", specialDetailInfo.getFRemarkCount());
			startActivityForResult(intent, 0);
		}

	}

	/**
	 * Brings the window back to full opacity when the share popup closes.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * Opens the share popup at the bottom centre of the root view, then dims the window to half
	 * opacity until the popup is dismissed.
	 */
	private void share(String shareTitlt,String shareContent, String sharedUrl,
			UMImage umImage) {
		mSharePopupWindiw = new SharePopupWindiw(mContext, shareTitlt,
				shareContent, sharedUrl, umImage, this);
		mSharePopupWindiw.setOnDismissListener(new poponDismissListener());
		mSharePopupWindiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}
}
