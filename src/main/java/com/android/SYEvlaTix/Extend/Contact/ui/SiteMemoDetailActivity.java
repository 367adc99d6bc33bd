/*
 * Shows one notice's body in a WebView running a bundled HTML page, with Java and the page calling
 * each other. The page is loaded first; when it finishes, the notice body is requested by
 * noticeID, and the response is passed through mHandler to fill the page via initProfile,
 * creatImagPanel and imgLoad. Images are fetched with Universal Image Loader and handed to the
 * page as disk-cache file paths, all at once on Wi-Fi and otherwise only when the page asks for
 * one. The page calls back through the noticejs interface to load a single image, open the image
 * viewer or play a video.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SiteMemoDetailActivity extends BaseActivity {
	
	private WebView noticeDetail;		//通知的详情
	private MciMediaNoticeText notice;
	private String noticeID;			//通知的id号
	private DisplayImageOptions options;
	/**
	 * Images of the current notice in page order; an index into this list is the position passed
	 * to and from the page's JavaScript.
	 */
	private ArrayList<NoticeImage> imageList = new ArrayList<NoticeImage>();
	/**
	 * Copy of imageList handed to the image viewer, so a tap opens the gallery at the same index.
	 */
	private ArrayList<NoticeImage> clickImages = new ArrayList<NoticeImage>();
	private String siteName;
	/**
	 * Parsed from the response's message field; only the values 1 and 2 make the body be rendered.
	 */
	private int noticeType;
	
	/**
	 * Handler message code for the error page; the value 1 is used for a loaded notice.
	 */
	private final int NoNoticeDetailData = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		noticeID = getIntent().getStringExtra("noticeID");
		siteName = getIntent().getStringExtra("siteName");
		initView();
	}
	
	private void initView() {

		View v = loadContentView(R.layout.site_memo_detail_layout);
		noticeDetail = (WebView) v.findViewById(R.id.site_memo_detail_webview);
		
		if ((siteName != null) && !siteName.isEmpty()) setTitleBarText("", this.siteName, "");
		setWebView();
		showTitleBar( true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, false);
	}
	
	private void setWebView() {

		WebSettings webSettings = noticeDetail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置编码格式
		webSettings.setDefaultTextEncodingName("gb2312");
		// The page's JavaScript reaches the annotated methods of runJavaScript under the name
		// noticejs.
		noticeDetail.addJavascriptInterface(new runJavaScript(), "noticejs");
		noticeDetail.loadUrl("file:///android_asset/notice/profile.html");
		WebViewClient webClientManager = new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Sending the request only after the page has loaded means initProfile and the
				// other page functions exist by the time the response calls them.
				super.onPageFinished(view, url);
				Object[] param=new Object[1];
				param[0]=noticeID;
				KLApplication.getInstance().doRequest(mContext, "GetNoticeBody", MediaWebParam.paraGetNoticeBody, param,mWebService,mWebService);

			}
		};
		noticeDetail.setWebViewClient(webClientManager);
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
		
	}
	
	/**
	 * These methods are called from the WebView's own thread, so each posts its work to the UI
	 * thread before touching views or starting activities.
	 */
	final class runJavaScript extends iWebViewCallBack{
		
		@JavascriptInterface
		public void getImgById(final String id) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The page passes image indexes as strings, e.g. "2" selects imageList entry
					// 2.
					int i = Integer.valueOf(id);
					// Forces the load even without Wi-Fi, which is how a single image skipped on
					// mobile data gets fetched on request.
					showImage(i, true);	
				}
				
			});
		}
		
		@JavascriptInterface
		public void lookImg(final String id) {
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int i = Integer.valueOf(id);
					Intent intent = new Intent(SiteMemoDetailActivity.this, ImageViewsActivity.class);
					Bundle b = new Bundle();
					b.putInt("position", i);
					// The viewer receives the whole clickImages list and opens at the tapped
					// position.
					b.putParcelableArrayList("images", clickImages);
					intent.putExtras(b);
					startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void playVideo(String url) {
			
			final String newUrl = url;
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
							Uri uri = Uri.parse(newUrl);
							// ACTION_VIEW with a video MIME type lets any installed player handle
							// the URL.
							intent.setDataAndType(uri, "video/*");
							startActivity(intent);
						}
					});
				}
			});
		}
	}
	
	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	@Override
	public void onSuccess(String type, MciResult result) {

			if (type.toString().equals("GetNoticeBody")) {
				if (result.getContent()!=null) {
					Type collectionType = new TypeToken<MciMediaNoticeText>(){}.getType();
					// The cast below relies on this call leaving a MciMediaNoticeText as the
					// result's content.
					RequestHelper.pharseZipResult(result, collectionType);
					//加载成功后。赋值正文内容
					noticeType = Integer.parseInt(result.getMsg());
					notice = (MciMediaNoticeText)result.getContent();
					// The page is updated from mHandler, which was created with the activity on
					// the main thread.
					mHandler.sendEmptyMessage(1);
				}
				else {
					mHandler.sendEmptyMessage(NoNoticeDetailData);
				}
			}
	}
	
	@Override
	public void onFailed(String type,String errmsg) {
		// Any failure, whatever its type, shows the error page.
		mHandler.sendEmptyMessage(NoNoticeDetailData);
	}
	
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					initNoticeDetailView();
					break;
				case NoNoticeDetailData:	//加载失败，把网络错误信息和NoticeID交给页面
					// Both arguments pass through toJsString so they arrive in JavaScript as
					// quoted, escaped string literals.
					noticeDetail.loadUrl("javascript:initProfile("+toJsString(getString(R.string.string_net_err))+","+toJsString(noticeID)+")");
					break;
				default:
					break;
			}
			// Runs for every message, moving the container out of the state set in initView once a
			// response has been handled.
			setContainerViewVisible(true, false, true);
		}
		
	};
	
	private static String toJsString(String value) {
		return new Gson().toJson(String.valueOf(value)).replace("%", "\\u0025");
	}
	
	private void initNoticeDetailView() {

		// Both lists are rebuilt from scratch so a repeated response does not duplicate images.
		if (notice.getLImages() != null&&notice.getLImages().size()>0) {	//是否有图片
			imageList.clear();
			clickImages.clear();
			for (int i = 0; i < notice.getLImages().size(); i++) {
				NoticeImage image = new NoticeImage();
				image.setName(notice.getLImages().get(i).getFTagName());
				image.setUrl(notice.getLImages().get(i).getFUrl());
				imageList.add(image);
			}
			clickImages.addAll(imageList);
		}
		
		// Other notice types skip the body but still get the image panel.
		if (noticeType == 1 || noticeType == 2)
			noticeDetail.loadUrl("javascript:initProfile("+JsonUtil.toJson(notice)+",null)");	//显示正文
				
		boolean isWifi = MobileUtils.isWIFIAvailable(mContext);
		// isWifi is passed to the page and also decides below whether every image is fetched now.
		noticeDetail.loadUrl("javascript:creatImagPanel("+isWifi+")");	//显示图片框
		
		// RGB_565 uses two bytes per pixel instead of four; disk caching is needed because the
		// page gets the cached file's path, not the bitmap.
		options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
		
		for (int i = 0; i < imageList.size(); i++) {
			showImage(i, isWifi);
		}

	}
	
	private void showImage(int i, boolean isWifi) {

		// Without Wi-Fi nothing is fetched here; the page has to call getImgById to load one
		// image.
		if (isWifi) {
			final int position = i;
			ImageLoader.getInstance().loadImage(imageList.get(position).getUrl(), options, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

					File cacheFile = DiskCacheUtils.findInCache(imageUri,ImageLoader.getInstance().getDiskCache());
					if(null!=cacheFile){
				        Uri uri = Uri.fromFile(cacheFile);
				        String imgpath = uri.getPath();
						 noticeDetail.loadUrl("javascript:imgLoad("+position+",\"file://"+imgpath+"\")");
					}else {
						 // With no cached file, imgLoad gets only the position, the same call made
						 // on failure below.
						 noticeDetail.loadUrl("javascript:imgLoad("+position+")");
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					noticeDetail.loadUrl("javascript:imgLoad("+position+")");
				}
			});
		}
	}
}
