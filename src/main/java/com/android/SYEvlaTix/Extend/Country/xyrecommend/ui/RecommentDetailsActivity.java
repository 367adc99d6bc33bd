/*
 * Shows the detail page of one tour item, whose id arrives as the "id" intent extra. onCreate
 * wires the views and then sends the Tour/GetHvTourListInfo request. onSuccess parses the reply
 * into info, sets the follow and comment icons, and stores info as JSON. It then loads a local
 * HTML page and registers JavaScript bridges on the WebView, and once the page finishes it injects
 * that JSON and a default font size. Toolbar clicks open the comment list, toggle following
 * through tour/PostHvAttention, share or copy the item link, and change the page font size. All of
 * these read the shared fields info, isMark, umImage and id.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommentDetailsActivity extends BaseActivity
		implements View.OnClickListener,ShareManager.SharedCallBack {
	/**
	 * Set only in onSuccess for the details request, so it stays null until that reply arrives;
	 * the comment and share-popup handlers check for that.
	 */
	private MciHvTourInfo info;
	private WebView webView;
	/**
	 * Used as the request parameter, as the suffix of the preferences key for the last-view time,
	 * and in the shared link.
	 */
	private String id;
	/**
	 * Base link for sharing and copying; the item id is added by Constant.getSharedUrl(url, id).
	 */
	private String url = Constant.getLocalInfoShareURL() + "TourScan?id=";
	/**
	 * Local page that receives the item data through its InitPage function after it loads.
	 */
	private String fileurl = "file:///android_asset/xfxc/TourScan.html";
	/**
	 * Built in onSuccess before loadUrl, so it is ready when onPageFinished injects it into the
	 * page.
	 */
	private String json;

	private ProgressDialog progressDialog;
	public static Bitmap bitmap;
	public static boolean addhelp;
	/**
	 * Follow state: seeded from getIsAttented (0 gives false, any other value gives true) and
	 * flipped after each successful PostHvAttention reply.
	 */
	private boolean isMark = false;

	private ImageView back, gz, fx, pl, gd;
	private ImageView share_weixin;
	private ImageView share_weixinship;
	private ImageView share_sina;
	private ImageView share_qqzore;
	private ImageView copy_url;
	private TextView chageTextSizeMiddle;
	private TextView chageTextSizeLarge;
	private TextView chageTextSizeSmall;
	private LinearLayout layouttextsize;
	private LinearLayout layoutshare;
	private LinearLayout prendlayout;
	int width;
	Display display;
	MciHvBusyMutualList res;
	/**
	 * Image attached to shares: the bundled logo by default, replaced by the item's first image
	 * URL when one exists.
	 */
	private UMImage umImage = null;
	ProgressDialog dialogs;
	private SharePopupWindiw mSharePopupWindiw;
	/**
	 * Time the comment list was last opened for this id, read from preferences and sent with the
	 * details request; an empty string if none was stored.
	 */
	private String GetlastGetTime = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Share platforms are configured here, before any share button can be pressed.
		ShareManager.getInstance().configPlatforms(this);
		loadContentView(R.layout.recommend_details_layout);
		setContainerViewVisible(false, false, true);
		// Views must be bound before the request starts, because onSuccess writes to pl, gz,
		// webView and the font-size views.
		initView();
		GetHvTourListInfo();
	}

	private void initView() {
		umImage = new UMImage(this, R.drawable.logo_xfxc);
		webView = (WebView) findViewById(R.id.business_detail_webview);
		// Any touch on the page hides the font-size and share panels; returning false lets the
		// WebView still handle scrolling and taps.
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (layouttextsize.getVisibility() == View.VISIBLE) {
					layouttextsize.setVisibility(View.GONE);
				}
				if(layoutshare.getVisibility() == View.VISIBLE){
					layoutshare.setVisibility(View.GONE);
				}
				return false;
			}
		});
		back = (ImageView) findViewById(R.id.lbusiness_detail_back);
		back.setOnClickListener(this);
		layoutshare = (LinearLayout) findViewById(R.id.business_detail_share);
		layouttextsize = (LinearLayout) findViewById(R.id.business_detail_detail_layout_settextsize);
		prendlayout = (LinearLayout) findViewById(R.id.business_detail_pranlayout);
		prendlayout.setOnClickListener(this);
		pl = (ImageView) findViewById(R.id.business_detail_item_details_pl);
		pl.setOnClickListener(this);

		gz = (ImageView) findViewById(R.id.commodity_detail_item_details_attention);
		gz.setOnClickListener(this);
		fx = (ImageView) findViewById(R.id.business_detail_item_details_fx);
		fx.setOnClickListener(this);
		gd = (ImageView) findViewById(R.id.business_detail_item_details_gd);
		gd.setOnClickListener(this);
		share_sina = (ImageView) findViewById(R.id.business_detail_share_sina);
		share_sina.setOnClickListener(this);
		share_qqzore = (ImageView) findViewById(R.id.business_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);
		share_weixin = (ImageView) findViewById(R.id.business_detail_share_weixin);
		share_weixin.setOnClickListener(this);
		share_weixinship = (ImageView) findViewById(R.id.business_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);
		copy_url = (ImageView)findViewById(R.id.business_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);
		chageTextSizeSmall = (TextView) findViewById(R.id.business_detail_more_function_txt_size_small);
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle = (TextView) findViewById(R.id.business_detail_more_function_txt_size_middle);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge = (TextView) findViewById(R.id.business_detail_more_function_txt_size_lagrge);
		chageTextSizeLarge.setOnClickListener(this);
		}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
/////关注
	private void changeAttention() {
		// isMark itself is not changed here; onSuccess flips it only when the request succeeds,
		// and the dialog is dismissed in onSuccess or onFailed.
		showDialogByStr("请稍后");
		// Sends the current state, 1 if already followed and 0 if not, together with the id.
		int attention = isMark ? 1 : 0;

		Object[] values = {id, attention};
		String url = RequestHelper.appendNewApiUrl("tour/PostHvAttention");
		String token = SharedPreferencesUtil.getStringValueByKey(
				"Token", "");
		String param = RequestHelper.getJsonParamByObject(
				BecomeRichWebParam.paraPostHvAttention, values);
		NewApiRequestHelper webService = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class,
				mWebService, mWebService);
		webService.setActionName("tour/PostHvAttention");
		webService.doRequest();
	}

	/**
	 * The action name set below must match the string onSuccess compares against, including its
	 * case, or the reply is ignored.
	 */
	private void GetHvTourListInfo() {
		GetlastGetTime = SharedPreferencesUtil.getStringValueByKey(
				"hvRecommendLastTime" + id, "");
		Object[] values = { id, GetlastGetTime };

		String url = RequestHelper.appendNewApiUrl("Tour/GetHvTourListInfo");
		String token = SharedPreferencesUtil.getStringValueByKey(
				"Token", "");
		String param = RequestHelper.getJsonParamByObject(
				BecomeRichWebParam.paraGetHvRichQuickInfo, values);
		NewApiRequestHelper webService = new NewApiRequestHelper<MciResult>(url, param,
				token, MciResult.class, mWebService, mWebService);
		webService.setActionName("Tour/GetHvTourListInfo");
		webService.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		// Replies are told apart by exact, case-sensitive action name: "Tour/..." for details and
		// "tour/..." for following.
		if (actionName.equals("Tour/GetHvTourListInfo")) {
			Type type = new TypeToken<MciHvTourInfo>() {
			}.getType();
			// With null content nothing below runs: the page is never loaded and info stays null.
			if (result.getContent() != null) {
				// Converts the reply content to an MciHvTourInfo in place, which the cast on the
				// next line relies on.
				RequestHelper.pharseZipResult(result, type);
				info = (MciHvTourInfo) result.getContent();
				// 修改分享内容的图片
				List<MciHvImage> fImage = info.getFImages();
				// Only the first image is used, and only if its URL is non-empty; an empty or
				// missing list keeps the logo.
				if (fImage != null && fImage.size() > 0
						&& !TextUtils.isEmpty(fImage.get(0).getUrl())) {
					umImage = new UMImage(this, fImage.get(0).getUrl());
				}

				if (info.getIsAttented() == 0) {
					isMark = false;
				} else {
					isMark = true;
				}
				refreshFollowToIcon();
				json = JsonUtil.toJson(info);
				// A message of "1" or "0" picks the comment icon variant; any other value leaves
				// the icon as it is.
				if (result.getMsg().equals("1")) {
					pl.setImageResource(R.drawable.btn_smartinfo_comments);
				}
				if (result.getMsg().equals("0")) {
					pl.setImageResource(R.drawable.btn_smartinfo_comment);
				}
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setDefaultTextEncodingName("utf-8");
				webView.loadUrl(fileurl);
				// Four bridges are exposed to the page's script: remark, seeimg, tel and showmap.
				webView.addJavascriptInterface(new runJavaScript(), "remark");
				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void clickAndroid(String url) {
						// Builds the gallery from every item image. The start position is the
						// index of the last image whose URL equals the clicked one, or 0 if none
						// match. For images [a, b, c], clicking b gives position 1. A null image
						// list passes an empty gallery at position 0.
						List<NoticeImage> noticeImages = new ArrayList<>();
						int j = 0;
						List<MciHvImage> lmageurl = info.getFImages();
						if (lmageurl != null) {
							NoticeImage noticeImage;
							for (int i = 0; i < lmageurl.size(); i++) {

								noticeImage = new NoticeImage();
								noticeImage.setUrl(lmageurl.get(i).getUrl());
								noticeImage.setName(lmageurl.get(i).getUrl());
								noticeImages.add(noticeImage);

								if (url.equals(lmageurl.get(i).getUrl())) {
									j = i;

								}
							}
						}

						Intent intent = new Intent(RecommentDetailsActivity.this,
								ImageViewsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("position", j);
						bundle.putParcelableArrayList("images",
								(ArrayList<? extends Parcelable>) noticeImages);
						intent.putExtras(bundle);
						startActivity(intent);

					}
				}, "seeimg");

				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void getTel(String tel) {

						// The number string from the page is passed straight to
						// CallUtil.DialPhone.
						CallUtil.DialPhone(RecommentDetailsActivity.this, tel);

					}
				}, "tel");
				webView.addJavascriptInterface(new Object(){
					@JavascriptInterface
					public void ClickToMap(String posXY){
						// The coordinate string is forwarded unchanged as the "posXY" extra.
						Intent i = new Intent(RecommentDetailsActivity.this,RecommendMapActivity.class);
						i.putExtra("posXY", posXY);
						startActivity(i);
					}
					},"showmap");

				WebViewClient wvc = new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Runs after every page finish: it passes the JSON as a script literal to
						// InitPage, then applies the middle size of 18.
						webView.loadUrl("javascript:InitPage(" + json + ")");
						webView.loadUrl("javascript:setFontSize("+18+")");
					}
				};
				webView.setWebViewClient(wvc);
				// Highlights the middle font button to match the size 18 applied in
				// onPageFinished.
				chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
				chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
				chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
				chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			}
		} else if (actionName.equals("tour/PostHvAttention")) {
			// The follow reply flips the local state, shows the matching toast, redraws the icon,
			// and broadcasts "RecommentMy.refresh" to local receivers.
			dimissDialog();
			if(isMark ){
				isMark = false;
				showToast("取消关注成功");
			}else{
				isMark = true;
				showToast("关注成功");
			}
			refreshFollowToIcon();
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
			lbm.sendBroadcast(new Intent("RecommentMy.refresh"));
		}
	}

	/**
	 * Exposed to the page as "remark". openRemarkList ignores its id argument and builds the same
	 * extras as the comment button from info. Unlike that button, it neither resets the comment
	 * icon nor saves the last-view time.
	 */
	final class runJavaScript extends iWebViewCallBack {
		@JavascriptInterface
		public void openRemarkList(String id) {
			Intent i = new Intent(RecommentDetailsActivity.this,
					CulturalHallRemarkListActivity.class);
			i.putExtra("title", info.getFTitle());
			i.putExtra("uname", info.getFAddress());
			i.putExtra("pubtime", "");
			i.putExtra("projectID", info.getId());
			i.putExtra("FRemarkCount", info.getFRemarkCount());//评论数
			startActivityForResult(i, 0);
		}
	}

	@Override
	public void onFailed(String message, String error) {
		// A null error shows no toast; the dialog is dismissed in every case.
		if (error != null) {
			showToast(error);
		}
		dimissDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lbusiness_detail_back:
			finish();
			break;
		// Opening the list resets the comment icon and saves the current time as "yyyy-MM-dd
		// HH:mm:ss" under "hvRecommendLastTime" plus the id. For id "42" the key is
		// "hvRecommendLastTime42". The next details request sends that value.
		case R.id.business_detail_item_details_pl://评论

			if (info == null) {
				showToast("未能获取文章信息");
				return;
			}
			Intent i = new Intent(this,
					CulturalHallRemarkListActivity.class);
			i.putExtra("title", info.getFTitle());
			i.putExtra("uname",  info.getFAddress());
			i.putExtra("pubtime", "");
			i.putExtra("projectID", info.getId());
			i.putExtra("FRemarkCount", info.getFRemarkCount());//评论数
			pl.setImageResource(R.drawable.btn_smartinfo_comment);
			startActivityForResult(i, 0);
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			String str = sdf.format(new Date());
			SharedPreferencesUtil.setStringValueByKey("hvRecommendLastTime"
					+ id, str);
			break;
		case R.id.business_detail_item_details_bzd:
			break;
		case R.id.commodity_detail_item_details_attention:
			// Following needs a logged-in user; otherwise the login prompt opens and no request is
			// sent.
			if(!UserUtil.getInstance().isLogin()){
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			changeAttention();
			break;
		case R.id.business_detail_item_details_gd:
			// Toggles the font-size panel and hides the share panel when opening it; a panel in
			// INVISIBLE state matches neither branch.
			if(layouttextsize.getVisibility() == View.VISIBLE){
				layouttextsize.setVisibility(View.GONE);
			}else if(layouttextsize.getVisibility() == View.GONE){// 展开更多操作栏
				layoutshare.setVisibility(View.GONE);
				layouttextsize.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.business_detail_item_details_fx:

			// Sharing through the popup needs a login and loaded item data, checked in that order.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			if (info == null) {
				showToast("未能获取文章信息");
				return;
			}
			share("我在"+getString(com.EvlaTix.Core.R.string.app_name)+"上看到了"+info.getFTitle(),"感觉不错，你也来看看吧！",Constant.getSharedUrl(url,id),umImage);

			break;
		case R.id.business_detail_pranlayout:

			if(layouttextsize.getVisibility() == View.VISIBLE){
				layouttextsize.setVisibility(View.GONE);
			}
			if(layoutshare.getVisibility()== View.VISIBLE){
				layoutshare.setVisibility(View.GONE);
			}

			break;
			// These platform buttons post directly through ShareManager with the same title, text,
			// link and image as the popup, without a login check.
			case R.id.business_detail_share_weixin:
				ShareManager.getInstance().postShared(
						RecommentDetailsActivity.this,
						SHARE_MEDIA.WEIXIN,
						"我在"+getString(com.EvlaTix.Core.R.string.app_name)+"上看到了"+info.getFTitle(),
						"感觉不错，你也来看看吧！",
						Constant.getSharedUrl(url,id),
						umImage,
						this);

				break;
			case R.id.business_detail_share_weixinship:
				ShareManager.getInstance().postShared(
						RecommentDetailsActivity.this,
						SHARE_MEDIA.WEIXIN_CIRCLE,
						"我在"+getString(com.EvlaTix.Core.R.string.app_name)+"上看到了"+info.getFTitle(),
						"感觉不错，你也来看看吧！",
						Constant.getSharedUrl(url,id),
						umImage,
						this);

				break;
			case R.id.business_detail_share_qqzore:
				ShareManager.getInstance().postShared(
						RecommentDetailsActivity.this,
						SHARE_MEDIA.QZONE,
						"我在"+getString(com.EvlaTix.Core.R.string.app_name)+"上看到了"+info.getFTitle(),
						"感觉不错，你也来看看吧！",
						Constant.getSharedUrl(url,id),
						umImage,
						this);

				break;
			case R.id.business_detail_share_sina:
				ShareManager.getInstance().postShared(
						RecommentDetailsActivity.this,
						SHARE_MEDIA.QQ,
						"我在"+getString(com.EvlaTix.Core.R.string.app_name)+"上看到了"+info.getFTitle(),
						"感觉不错，你也来看看吧！",
						Constant.getSharedUrl(url,id),
						umImage,
						this);

				break;
		// Copies the same link that shares use, then clears fx's background and hides the share
		// panel.
		case R.id.business_detail_more_function_copy_url:
			//复制到剪切板
			ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(Constant.getSharedUrl(url,id));
			Toast.makeText(RecommentDetailsActivity.this,"复制文章链接成功",Toast.LENGTH_SHORT).show();
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			layoutshare.setVisibility(View.GONE);
			break;
		case R.id.business_detail_more_function_txt_size_small:
			// Each font button gives itself the blue background and white text, resets the other
			// two to transparent and black, and calls the page's setFontSize: 14 small, 22 large,
			// 18 middle.
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(" + 14 + ")");
			break;
		case R.id.business_detail_more_function_txt_size_lagrge:
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(" + 22 + ")");
			break;
		case R.id.business_detail_more_function_txt_size_middle:
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(" + 18 + ")");
			break;
	}
		}

	/**
	 * The icon follows isMark; the code calls this after setting isMark so the two stay in step.
	 */
	private void refreshFollowToIcon() {
		if (isMark) {
			gz.setImageResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			gz.setImageResource(R.drawable.btn_smartinfo_attention);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	/**
	 * Shows the share popup at the bottom of prendlayout and dims the window to half opacity;
	 * dismissing it restores full opacity.
	 */
	private void share(String title,String text,String url,UMImage uMImage){
		mSharePopupWindiw = new SharePopupWindiw(mContext,title,text,url,uMImage, this);
		mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mSharePopupWindiw.showAtLocation(prendlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);

	}

	@Override
	public void onSharedComplete() {

	}

	/**
	 * Sets the alpha of the whole activity window, where 1 is opaque and 0.5 is the dimmed state
	 * used while the popup is open.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
