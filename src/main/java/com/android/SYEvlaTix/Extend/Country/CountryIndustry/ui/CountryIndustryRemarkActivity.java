/*
 * Shows the comment list for one item in a local HTML page inside a WebView, and fetches pages of
 * comments from the server to push into that page. onCreate reads type, siteName and id from the
 * intent, sets up the title bar and loads one of two asset pages chosen by type. When the page
 * finishes loading, getCommentList requests the current page, and onSuccess serializes the content
 * and hands it to the page's InitPage function. The page calls back through the hv_detail_basejs
 * bridge to load more comments or open images, and a "successremark" broadcast restarts from page
 * one. pageIndex is shared by the bridge, the request and the failure handler.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseWebView;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvRemarkScanItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PublishCommentActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 乡村产业评论
 *
 */
public class CountryIndustryRemarkActivity extends BaseActivity {
	/**
	 * Item id sent to the server and passed on to PublishCommentActivity; it stays null when the
	 * intent carries no extras.
	 */
	private String id;
	/**
	 * 1-based page number: MoreRemarks raises it, the "successremark" broadcast resets it, and
	 * onFailed steps it back.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Picks the asset page (1 or 3 gives RemarkList, 2 or 4 gives VillageRemarkList) and whether
	 * the right title button gets its icon; any other value loads no page, so no request is ever
	 * made.
	 */
	private int type;
	private View view;

	private BaseWebView mWebView;
	/**
	 * Content of the last successful comment response as JSON, pushed into the page by initPage.
	 */
	private String jsonInfo = "";
	/**
	 * Replaced by the intent extra whenever extras exist, so it becomes null if that extra is
	 * absent.
	 */
	private String siteName = "评论";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initTitleBar, because initTitleBar leads to setWebView, which uses type
		// to choose the page.
		getType();
		// Kept in a field because initView looks the WebView up in it again when the broadcast
		// reloads the list.
		view = loadContentView(R.layout.details_layout);
		setProgressBarVisible(true);
		setContentLayoutVisible(false);
		initTitleBar();
		registerReceiver(new String[] { "successremark" });
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("successremark".equals(intent.getAction())) {
			// initView reloads the asset page, and its onPageFinished then asks for page 1 again.
			pageIndex = 1;
			initView();
		}
	}

	private void getType() {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			type = intent.getExtras().getInt("type");
			siteName = intent.getExtras().getString("siteName");
			id = getIntent().getStringExtra("id");
		}
	}

	private void initTitleBar() {
		this.setTitleBarVisible(true);
		this.showTitleBar(true, true, true);
		this.setTitleBarText("", "全部评论", "");
		this.setTitleBarVisible(true);
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		// Only types 2 and 4 get the comment icon that leads to onRightClick.
		if (type == 2 || type == 4) {
			this.setRightBackgroundResource(R.drawable.btn_bar_comments);
		}
		initView();
	}

	private void initView() {
		mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);
		FunctionManagerView functionManagerView = (FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
		functionManagerView.setVisibility(View.GONE);
		setWebView();
	}

	private void setWebView() {
		mWebView.addJavascriptInterface(new runJavaScript(), "hv_detail_basejs");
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
				// Fetching only after load means the page's scripts, including InitPage, exist
				// when the result is pushed in.
				getCommentList();
				dimissDialog();
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient());
		if (type == 1 || type == 3) {
			mWebView.loadUrl("file:///android_asset/xfxc/RemarkList.html");
		} else if (type == 2 || type == 4) {
			mWebView.loadUrl("file:///android_asset/xfxc/VillageRemarkList.html");
		}

		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	}

	/**
	 * Bridge object exposed to the page as hv_detail_basejs; its method names must match what the
	 * HTML calls.
	 */
	final class runJavaScript extends iWebViewCallBack {

		@JavascriptInterface
		public void MoreRemarks() {
			// Raised before the request; if the request fails, onFailed lowers it again.
			pageIndex++;
			getCommentList();
		}

		@JavascriptInterface
		public void MagnifyImage(final String ImgUrls, final String ImgUrl) {
			LogUtil.e("zhang", "ImgUrls::::" + ImgUrls);
			LogUtil.e("zhang", "ImgUrl::::" + ImgUrl);
			// Bridge methods are called off the UI thread, so the activity start is posted to it.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ArrayList<NoticeImage> images = new ArrayList<>();
					// For example "a.jpg|b.jpg" gives two images, each using its path as both name
					// and url.
					String[] al = ImgUrls.split("\\|");
					for (int i = 0; i < al.length; i++) {
						NoticeImage image = new NoticeImage();
						image.setName(al[i]);
						image.setUrl(al[i]);
						images.add(image);
					}
					if (images.size() > 0) {
						int position = 0;
						// The last match wins and no match leaves 0, so "a|b|a" with ImgUrl "a"
						// opens at index 2.
						for (int i = 0; i < images.size(); i++) {
							if (ImgUrl.equals(al[i])) {
								position = i;
							}
						}
						Intent intent = new Intent(mContext, ImageViewsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						bundle.putParcelableArrayList("images", images);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
			});

		}

	}

	private void getCommentList() {
		// Positional values paired with the parameter names in
		// IndustryWebParam.paraGetHvCommentList, so their order matters.
		Object[] paramObjects = new Object[] { id, type, pageIndex, pageSize };
		String url = RequestHelper.appendNewApiUrl("Public/GetHvCommentList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paramContent = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvCommentList, paramObjects);

		NewApiRequestHelper helper = new NewApiRequestHelper(url, paramContent, token, MciResult.class, mWebService, mWebService);
		// onSuccess and onFailed compare against this action name to recognize the response.
		helper.setActionName("Public/GetHvCommentList");
		helper.doRequest();
	}

	private void initPage() {
		// The JSON goes inside a single-quoted JavaScript string literal, so it is escaped first.
		mWebView.loadUrl("javascript:InitPage('" + escapeForJsString(jsonInfo) + "')");
	}

	private static String escapeForJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>' || c == '&'
					|| c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {
		// A user who is not logged in gets the login prompt instead of the publish screen.
		if (UserUtil.getInstance().isLogin()) {
			Intent intent = new Intent();
			intent.putExtra("siteName", siteName);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			this.startKLActivity(PublishCommentActivity.class,intent );
		} else {
			KLApplication.getInstance().pleaseLogin(this);
		}

	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("Public/GetHvCommentList")) {
			if (result.getContent() != null) {
				// This local Type shadows the type field inside the method.
				Type type = new TypeToken<MciHvRemarkScanItem>() {
				}.getType();
				jsonInfo = JsonUtil.toJson(result.getContent());
				LogUtil.e("CountryIndustryRemarkActivity", "jsoninfo:" + jsonInfo);
				// An empty JSON string skips InitPage, but progress is still hidden below.
				if (!TextUtils.isEmpty(jsonInfo)) {
					initPage();
				}
				RequestHelper.pharseZipResult(result, type);
			}
		}
		// Runs for every action, not only the comment list.
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String actionName, String s) {
		// Failures of other actions leave the progress bar unchanged.
		if (actionName.equals("Public/GetHvCommentList")) {
			// A failed MoreRemarks steps the page back, so the next one asks for it again.
			if (pageIndex > 1)
				pageIndex--;
			if (!TextUtils.isEmpty(s)) {
				showDialogByStr(s);
			}
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
		}
	}

}
