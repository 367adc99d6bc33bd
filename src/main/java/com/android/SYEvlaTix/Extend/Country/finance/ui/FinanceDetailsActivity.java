/*
 * Shows the details of one finance offer in a WebView and lets a logged-in user go on to apply for
 * it. onCreate reads the id from the Intent and requests the details. onSuccess turns the result
 * content into JSON, loads a bundled HTML page and, once the page finishes, passes that JSON to
 * the page's InitPage function. The page can call back through two JavaScript bridges: one opens a
 * tapped image in the image viewer and one dials a phone number. The apply button opens
 * ApplyFinanceActivity with the same id, or asks for login first.
 */
package com.android.SYEvlaTix.Extend.Country.finance.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvFinancialInfo;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FinanceDetailsActivity extends BaseActivity implements View.OnClickListener{
	private Button confirm;
	private ImageView back;
	private WebView webView;
	private String id;
	private String json;
	
	private String fileurl = "file:///android_asset/xfxc/FinancialScan.html";
	public static Bitmap bitmap;
	ProgressDialog dialogs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.finance_companydetail);
		// Content stays hidden behind the progress bar until a reply arrives in onSuccess or
		// onFailed.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		setTitleBarVisible(false);
		// initView must run before getCompanyDetails, because it reads the id that the request
		// sends.
		initView();
		getCompanyDetails();
	}

	private void getCompanyDetails() {
		KLApplication.getInstance().
		doRequest(mContext, "GetHvFinanceInfo", //金融详情获取
                FinanceWebParam.paraGetHvFinanceInfo, new Object[]{id}, mWebService, mWebService);
	}
	
	/**
	 * 初始化控件、数据、监听
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.finance_companydetail_back_iv);
		back.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.finance_companydetail_webview);
		id = getIntent().getStringExtra("id");
		LogUtil.e("zhang", "机构详情获取的的id"+id);
		confirm = (Button) findViewById(R.id.finance_companydetail_post_request_b);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finance_companydetail_back_iv:
			finish();
			break;
		case R.id.finance_companydetail_post_request_b:
			if (UserUtil.getInstance().isLogin()) {
				Intent intent = new Intent();
				// The id is forwarded so the application is filed against this offer.
				intent.putExtra("id", id);
				startKLActivity(ApplyFinanceActivity.class,intent);
			}else {
				KLApplication.getInstance().pleaseLogin(this);
			}
			break;

		}
	}

	@Override
	public void onSuccess(String method, MciResult result) {
		if(method.equals("GetHvFinanceInfo"))
		{
			// With empty content no page is loaded, but the layout and the apply button are still
			// shown below.
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result,
                		new TypeToken<MciHvFinancialInfo>(){}.getType());
				// The JSON is later inserted as raw script text, as the argument of InitPage.
				json = JsonUtil.toJson(result.getContent());
				Log.i("zhang", "json"+json);
				WebSettings ws = webView.getSettings();
				ws.setJavaScriptEnabled(true);
				ws.setDefaultTextEncodingName("utf-8");
				
				webView.loadUrl(fileurl);
				
				// Exposed to page script as seleimg.clickAndroid2(url). It wraps the one URL as a
				// single-image list and opens the viewer at position 0.
				webView.addJavascriptInterface(new Object() {
					// 添加js接口
					@JavascriptInterface
					public void clickAndroid2(final String arg) {
						ArrayList<NoticeImage> arrayList = new ArrayList<>();
						NoticeImage im = new NoticeImage();
						im.setUrl(arg);
						im.setName(arg);
						arrayList.add(im);
						Intent intent1 = new Intent(FinanceDetailsActivity.this, ImageViewsActivity.class);
						Bundle b = new Bundle();
						b.putParcelableArrayList("images",arrayList);
						b.putInt("position", 0);
						intent1.putExtras(b);
						startActivity(intent1);
					}

				}, "seleimg");// seleimg为js文件中调用andorid方法的类名称
				
				//js接口获取服务热线
				webView.addJavascriptInterface(new Object() {
					// 添加js接口
					@JavascriptInterface
					public void getTel(final String arg) {
						// Exposed as tel.getTel(number), with the page supplying the number to
						// dial.
						CallUtil.DialPhone(FinanceDetailsActivity.this, arg);
					}

				}, "tel");// tel为js文件中调用andorid方法的类名称
			
				
				
				
				// 页面加载完成后把详情数据传给页面
				WebViewClient wbv = new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						return super.shouldOverrideUrlLoading(view, url);
					}
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Runs after each finished load, so the data is pushed only once the
						// page's script, including InitPage, exists.
						webView.loadUrl("javascript:InitPage(" + json + ")");
						Log.i("url", webView.getUrl());
					}
				};
				webView.setWebViewClient(wbv);
			}
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		// The apply button is made visible here after a reply. onFailed leaves it as laid out.
		confirm.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailed(String method, String strMsg) {
		ToastUtils.showMessage(strMsg);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	/**
	 * Left empty because the title bar is hidden on this screen. The back image in the layout
	 * closes the screen instead.
	 */
	@Override
	public void onLeftClick() {
		
		
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

}
