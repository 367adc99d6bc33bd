/*
 * Shows the notice built in the earlier steps in a local HTML page inside a WebView, and posts it
 * to the server when the user submits. getData reads the notice, column id and image paths from
 * the intent, then copies title, content and images into a MciMediaNoticeBody. Once the page
 * finishes loading, the notice is passed in as JSON and each local image is loaded by index.
 * Submitting shows a progress dialog and sends a PostNoticeBody request. onSuccess and onFailed
 * post messages to mHandler, which closes the dialog and shows the outcome; on success it also
 * broadcasts Mediapublic_success and closes the screen.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeBody;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

import java.util.List;

public class MediaNoticePublishPreviewActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * These are handler message codes. Since 0 means failure and 1 means success, these two use
	 * other values to show and dismiss the progress dialog.
	 */
	private static final int DIALOG_SHOW = 10;
	private static final int DIALOG_DISMISS = 11;
	private MciMediaNoticeBody notice;
	private String FSCID;
	private String FSCode;
	private WebView overview;
	private MciMediaNoticeText mediaNotice;
	private List<String> imagePathList;
	private ProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=loadContentView(R.layout.media_notice_public_overview);
		getData();
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("","预览发布","");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	private void getData(){
		Intent intent=getIntent();
		mediaNotice=(MciMediaNoticeText) intent.getSerializableExtra("mediaNotice");
		FSCID=intent.getStringExtra("FSCID");
		// The mediaNotice extra must be present, because its site code is read right away.
		FSCode=mediaNotice.getFSCode();
		imagePathList=intent.getStringArrayListExtra("imagePathList");
		notice=new MciMediaNoticeBody();
		notice.setFContent(mediaNotice.getFContent());
		notice.setFTitle(mediaNotice.getFTitle());
		// Only title, content and image data go into the posted body; imagePathList is kept for
		// the preview.
		notice.setLImageDatas(mediaNotice.getLImages());
	}
	
	@SuppressLint("SetJavaScriptEnabled") private void initView(View view){
		overview = (WebView) view.findViewById(R.id.media_notice_public_overview_webview);
		WebSettings ws = overview.getSettings();
		ws.setJavaScriptEnabled(true);//支持js
		ws.setDefaultTextEncodingName("gb2312");//默认编码为gb2312
		// The page reaches runJavaScript's methods through the noticejs name.
		overview.addJavascriptInterface(new runJavaScript(), "noticejs");
		overview.loadUrl("file:///android_asset/notice/notice.html");
		WebViewClient client =new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onDestroy nulls these fields. If the page finishes after that, state is read again
				// from the intent before the page is called into.
				if(overview == null){
					getData();
					overview = view;
				}
				String paras = JsonUtil.toJson(mediaNotice);
				// initNotice receives the notice JSON, null, the user id as a quoted string and
				// true, all built into one javascript URL.
				overview.loadUrl("javascript:initNotice("+paras+",null,\""+UserUtil.getFUID()+"\",true)");
				// Images are fed in after initNotice, each using its index in imagePathList as its
				// id.
				if (imagePathList != null) {
					for (int i = 0; i < imagePathList.size(); i++) {						
						showImage(i,imagePathList.get(i));
					}
				}
			}
		};
		overview.setWebViewClient(client);
		((Button) view.findViewById(R.id.media_notice_public_overview_submit)).setOnClickListener(this);
	}
	
	private void showImage(int id,String path){
		if (path.startsWith("/mnt")) {
			path=path.replace("/mnt", "");
		}
		String getStr="file://"+path;
		overview.loadUrl("javascript:imgLoad("+id+",\""+getStr+"\")");
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.media_notice_public_overview_submit:
			// The dialog is shown through mHandler, like every other dialog change in this class.
			Message msgShow=new Message();
			msgShow.what=DIALOG_SHOW;
			mHandler.sendMessage(msgShow);
			// The request arguments are passed in the order site code, column id, notice body.
			Object [] menthodParam=new Object[]{FSCode,FSCID,notice};
			KLApplication.getInstance().doRequest(mContext,"PostNoticeBody", MediaWebParam.paraPostNoticeBody, menthodParam, 60000, mWebService, mWebService);
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These fields are cleared when the activity is destroyed; onPageFinished rebuilds them if the
		// page loads later.
		notice=null;
		FSCID=null;
		FSCode=null;
		overview=null;
		mediaNotice=null;
		imagePathList=null;
	}


	@Override
	public void onSuccess(String method, MciResult obj) {
		if (obj.getSuccess()) {
			SharedPreferencesUtil.setStringValueByKey("mediaNoticeLastGetTime", "");//清空最后获取时间，以便重新获取
			mHandler.sendEmptyMessage(1);//发布成功
		} else {
			Message msgFail=new Message();
			msgFail.what=0;
			// The result is attached so the handler can toast the server's message.
			msgFail.obj=obj;
			mHandler.sendMessage(msgFail);
		}
	}


	@Override
	public void onFailed(String method, String error) {
		Message msgFail=new Message();
		// No result is attached here, so the handler only dismisses the dialog and shows no toast.
		msgFail.what=0;
		mHandler.sendMessage(msgFail);
	}

	/**
	 * Created without a Looper, this Handler runs on the thread that built the activity, so dialog
	 * and toast work happens there whichever thread the callbacks use.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				if (dialog != null) {
					dialog.dismiss();
					dialog =null;
				}
				MciResult obj=(MciResult) msg.obj;
				if(obj!=null){
					showToast(obj.getMsg());
				}
				break;
			case 1:
				if (dialog != null) {
					dialog.dismiss();
					dialog =null;
				}
				showToast("发表成功");
				// This is sent through LocalBroadcastManager, so only receivers registered in this
				// app for that action get it.
				LocalBroadcastManager.getInstance(MediaNoticePublishPreviewActivity.this).sendBroadcast(new Intent("Mediapublic_success"));//进行通知
				finish();
				break;
			case DIALOG_SHOW:
				if (dialog ==null) {
					dialog = ProgressDialog.show(mContext, "提示", "正在发布...", true,false);
				}
				break;
			case DIALOG_DISMISS:
				if (dialog != null) {
					dialog.dismiss();
					dialog =null;
				}
				break;
			}
		};
	};


	@Override
	public void onLeftClick() {
		Message msgFail=new Message();
		msgFail.what=DIALOG_DISMISS;
		// The dismiss is queued on mHandler ahead of finish, so any open dialog is closed.
		mHandler.sendMessage(msgFail);
		finish();
	}

	@Override
	public void onMiddleClick() {
	}


	@Override
	public void onRightClick() {
	}
	// 供页面中的js调用的接口
	final class runJavaScript extends iWebViewCallBack {
		
		public void reloadNotice(final String url) {
			// WebView calls these methods off the UI thread, so WebView work is posted through
			// runOnUiThread. Reloading fires onPageFinished again, which re-sends the notice and
			// images; the url argument is not used.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					overview.reload();	
				}
			});
		}
		public void getImgById(final int ID){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}
}
