/*
 * Shows the comments for one item, identified by the "projectID" intent extra, inside a bundled
 * HTML page in a WebView, and lets the user post a comment or a reply. When the page finishes
 * loading, onPageFinished calls getRemarkList; the response reaches onSuccess, goes to the
 * main-looper handler, and is pushed into the page through javascript: URLs. The page calls back
 * through the runJavaScript bridge to ask for the next page (loadedmore) or to reply to a comment
 * (commentreply, which sets replyNrID). submitComment picks a post endpoint by isFromScenery, and
 * the isCommented flag blocks a second submission until onSuccess or onFailed clears it.
 * lastGetTime is the paging cursor and is reset after a successful post so the list is fetched
 * again from the start.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.CommentEmojiView;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciScencryRemark;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRemark;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 图文简介/视频评论
 */

public class CulturalHallRemarkListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * True when the "isMy" extra is set or the "uid" extra equals the current user's id;
	 * submitComment then refuses to post.
	 */
	private boolean isMyComments = false;
	private LinearLayout functionBar;
	EditText etComment;

	/**
	 * Sent as the page size. A page that comes back with exactly this many entries makes the
	 * handler call loading(true), telling the page more may follow.
	 */
	private static final int LIST_LIMIT = 999;
	private WebView wvComment;
	private LinearLayout commentInputBar;
	/**
	 * Template for the header object passed as the last argument of initComment_new. Each value
	 * sits inside double quotes, so the handler runs the text values through escapeJsString first.
	 */
	private String topTitle = "{FTitle:\"%s\",FPubTime:\"%s\",FContentFrom:\"%s\",FRemarkCount:\"%s\"}";
	/**
	 * Records whether the page is showing comments; after a post it decides between reloading the
	 * page and fetching the list directly.
	 */
	private boolean hasComment = false;
	/**
	 * FTime of the last comment received; null means the next request fetches the first page.
	 */
	private String lastGetTime;
	/**
	 * Starts from the intent extra and is then overwritten with the size of each fetched page.
	 */
	private int FRemarkCount;
	private String FPubTime;
	private String FContentFrom;
	private ImageView emptyiv;
	private String projectID;
	private String title;
	private View view;
	private String content;
	/**
	 * 1 selects the scenery HTML page and scenery post endpoint, and adds score and a broadcast
	 * after posting. 2 selects the tour list and post endpoints. Any other value uses the default
	 * page and endpoints.
	 */
	private int isFromScenery = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because initWebView starts the page load that ends in
		// getRemarkList, and that request needs projectID.
		initData();
		view = loadContentView(R.layout.info_comments_layout);
		initView(view);
		initTitleBar();
	}
	
	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "全部评论", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_more);
	}

	private void initView(View view) {
		wvComment = (WebView) view.findViewById(R.id.wv_comment);
		functionBar = (LinearLayout) view.findViewById(R.id.notice_comment_function_bar);
		emptyiv = (ImageView) view.findViewById(R.id.empty_iv);
		ImageView img_back = (ImageView) view.findViewById(R.id.notice_comment_img_back);
		img_back.setOnClickListener(this);
		etComment = (EditText) view.findViewById(R.id.notice_comment_rdt_write_comment);
		// Not focusable, so a tap only reaches onClick, which opens the emoji input bar instead of
		// typing here.
		etComment.setFocusable(false);
		etComment.setOnClickListener(this);
		commentInputBar = (LinearLayout) view.findViewById(R.id.notice_comment_ll_add_comment_rank);
		commentEmojiView=(CommentEmojiView) view.findViewById(R.id.commentEmojiView);
		commentEmojiView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus folds the input bar away and brings the function bar back.
				if (!hasFocus) {
					commentInputBar.setVisibility(View.GONE);
					functionBar.setVisibility(View.VISIBLE);
				}
			}
		});
		commentEmojiView.setOnCommentFooterLinstener(new CommentEmojiView.CommentFooterLinstener() {

			@Override
			public void OnInEditMode() {

			}

			@Override
			public void OnEmojiDelRequest() {

			}

			@Override
			public void OnComment(String strContent, boolean isAnonymousWhenNoForward) {
				submitComment(strContent, isAnonymousWhenNoForward);
			}
		});
		initWebView();
	}

	private void initData() {
		FRemarkCount=getIntent().getIntExtra("FRemarkCount", 0);
		isMyComments = getIntent().getBooleanExtra("isMy", false);
		isFromScenery=getIntent().getIntExtra("isFromScenery", 0);
		
		title=getIntent().getStringExtra("title");
		FPubTime=getIntent().getStringExtra("pubtime");
		if (!StringUtils.isEmpty(FPubTime)) {
			// Keeps only the text before the first space, so a date followed by a time shows just
			// the date.
			int index = FPubTime.indexOf(" ");
			if (index >= 0) {
				FPubTime=FPubTime.substring(0, index);//去掉时间
			}
		}
		FContentFrom=getIntent().getStringExtra("uname");
		if (FContentFrom == null || FContentFrom.isEmpty()) {
			// A placeholder so the header's source field is never empty.
			FContentFrom="    ";
		}
		String uidString = getIntent().getStringExtra("uid");
		if (uidString != null) {
			// A matching uid marks the item as the user's own, so posting is refused.
			if (uidString.equals(UserUtil.getFUID())) {
				isMyComments = true;
			}
		}
		projectID=getIntent().getStringExtra("projectID");
	}

	@SuppressLint("JavascriptInterface") 
	private void initWebView() {
		WebSettings webSettings = wvComment.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 编码用gb2312
		webSettings.setDefaultTextEncodingName("gb2312"); 
		// The page reaches the bridge methods under the name noticejs.
		wvComment.addJavascriptInterface(new runJavaScript(), "noticejs");
		wvComment.setHorizontalScrollBarEnabled(false); //水平不显示
		wvComment.setVerticalScrollBarEnabled(false); //垂直不显示
		if (isFromScenery==1) {
			wvComment.loadUrl("file:///android_asset/notice/scenerycomment.html");
		}else{
			wvComment.loadUrl("file:///android_asset/notice/comment.html");
		}
		
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The first fetch waits for the page to load so its JS functions exist.
				// wvComment.reload after a post fires this again, which refetches the list.
				getRemarkList();
			}
		};
		wvComment.setWebViewClient(webViewClient);
		wvComment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
	}

	/** 获取评论列表 */
	private void getRemarkList() {
		// The order must match the parameter names in paraGetHvRemarkList. A null lastGetTime asks
		// for the first page.
		Object[] value = new Object[] { projectID, LIST_LIMIT, lastGetTime };// 参数对象数组
		// 自定义请求路径
		String reqUrl = isFromScenery==2 ? RequestHelper.appendNewApiUrl("Public/GetHvTourRemarkList")
				: RequestHelper.appendNewApiUrl("Public/GetHvRemarkList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraGetHvRemarkList, value);
		// mWebService receives the result, which comes back in onSuccess or onFailed keyed by the
		// action name.
		NewApiRequestHelper<MciResult> requester = new NewApiRequestHelper<MciResult>(reqUrl, param, token,MciResult.class, mWebService, mWebService);
		// The action name set here must equal the strings onSuccess compares against.
		if (isFromScenery==2) {
			requester.setActionName("Public/GetHvTourRemarkList");
		}else{
			requester.setActionName("Public/GetHvRemarkList");
		}
		requester.doRequest();
	}

	/**
	 * 
	 * @param strContent
	 *            评论内容
	 * @param isAnonymousWhenNoForward
	 *            是否匿名
	 */
	private void submitComment(String strContent, boolean isAnonymousWhenNoForward) {
		UserUtil ui = UserUtil.getInstance();
		// Checks run in order: login, empty text, length without emoji, own item, 200-character
		// limit, request already in flight. The first failing check returns before any request is
		// sent.
		if (ui.isLogin() == false) {
			KLApplication.getInstance().pleaseLogin(this);
			return;
		}
		if(strContent.trim().isEmpty()){
			ToastUtils.showMessage("内容不能为空！");
			return;
		}
		// Strips emoji tokens of the form {:ddd:}. For example, "{:012:}a" leaves "a", which is
		// one character and is rejected.
		String s= strContent.replaceAll("\\{:\\d{3}:\\}", "");
		if(s.trim().isEmpty()||s.trim().length()<2){
			ToastUtils.showMessage("请输入至少2个文字");
			return;			
		}
		if (isMyComments) {
			ToastUtils.showMessage("不能评论自己的文章");
			return;
		}
		// The limit counts the raw text, so emoji tokens count towards the 200.
		if (strContent.length() > 200) {
			ToastUtils.showMessage("限200字以内！");
			return;
		}
		if(isCommented){
			return;
		}
		// Set before the request; onSuccess and onFailed clear it for post actions only.
		isCommented=true;
		StringBuffer ssc=new StringBuffer();
		for(int i=0;i<strContent.length();i++){
			if(strContent.charAt(i)!='/'){
				ssc.append(strContent.charAt(i));
			}
		}
		// replyNrID is null for a top-level comment and holds the parent comment id after
		// commentreply. All three endpoints use the same paraPostHvRemark layout.
		Object[] value = new Object[] { projectID, this.replyNrID == null ? null : replyNrID , strContent,isAnonymousWhenNoForward };
		if(isFromScenery==2){
			// Kept so onSuccess can include the text in its broadcast.
			this.content=strContent;
			// 自定义请求路径
			String reqUrl = RequestHelper.appendNewApiUrl("Public/PostHvTourRemark");
			String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
			String param = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraPostHvRemark, value);
			NewApiRequestHelper<MciResult> requester = new NewApiRequestHelper<MciResult>(reqUrl, param, token,MciResult.class, mWebService, mWebService);
			requester.setActionName("Public/PostHvTourRemark");
			requester.doRequest();
		}else if(isFromScenery==1){
			this.content=strContent;
			String reqUrl = RequestHelper.appendNewApiUrl("Public/PostHvSceneryRemark");
			String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
			String param = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraPostHvRemark, value);
			NewApiRequestHelper<MciResult> requester = new NewApiRequestHelper<MciResult>(reqUrl, param, token,MciResult.class, mWebService, mWebService);
			requester.setActionName("Public/PostHvSceneryRemark");
			requester.doRequest();
		}else{
			// The default path sends action "PostHvRemark", which onSuccess and onFailed both
			// recognise.
			KLApplication.getInstance().doRequest(this, "PostHvRemark", RecommendWEbParam.paraPostHvRemark, value, mWebService, mWebService);
		}
		showDialogByStr("正在提交评论，请稍后...");
	}

	@Override
	public void onSuccess(String action, MciResult mResult) {
		if (action.toString().equals("Public/GetHvRemarkList")||action.toString().equals("Public/GetHvTourRemarkList")) {
			// 获取文章评论接口
			Type type = new TypeToken<List<MciMediaNoticeRemark>>() { }.getType();
			if (mResult.getContent() != null) { //内容不为空
				RequestHelper.pharseZipResult(mResult, type);
				@SuppressWarnings("unchecked")
				List<MciMediaNoticeRemark> listComments = (List<MciMediaNoticeRemark>) mResult.getContent();
				// Holds the size of this page only, not a running total.
				FRemarkCount=listComments.size();//评论数量
				// Hands off to the main-looper handler, which updates the WebView on the UI
				// thread.
				Message msg = handler.obtainMessage();
				msg.what = GET_COMMENT_SUCCESS;
				msg.obj = listComments;
				handler.sendMessage(msg);
				// The cursor moves only when the last item has an FTime. Otherwise the next
				// loadedmore repeats the same cursor.
				if (!listComments.isEmpty() && listComments.get(listComments.size() - 1).getFTime()!=null) {
					lastGetTime = listComments.get(listComments.size() - 1).getFTime();
				}
			} else {
				// A reply with no content counts as a failed fetch.
				Message msg = new Message();
				msg.what = GET_COMMENT_FAIL;
				handler.sendMessage(msg);
			}

		} else if (action.equals("Public/PostHvTourRemark") || action.equals("PostHvRemark")||action.equals("Public/PostHvSceneryRemark")||action.equals("PostNoticeRemark")) {
			Type type = new TypeToken<MciScencryRemark>() {}.getType();
			if (mResult.getContent() != null) { // 内容不为空
				RequestHelper.pharseZipResult(mResult, type);
				MciScencryRemark mciScencryRemark=(MciScencryRemark)mResult.getContent();
				
				// Scenery comments map the server's order 1, 2 or 3 to score codes 11, 12 or 13.
				// For example, order 2 calls addScore(12, 1); any other order adds nothing.
				if (isFromScenery == 1) {
					int order=0;
					if (mciScencryRemark!=null){
						if (mciScencryRemark != null && mciScencryRemark.getOrder() == 1) {
							order=11;
						}else if (mciScencryRemark != null && mciScencryRemark.getOrder() == 2) {
							order=12;
						}else if (mciScencryRemark != null && mciScencryRemark.getOrder() == 3) {
							order=13;
						}	
						if (order!=0) {
							new AddScorePresenter(mContext).addScore(order, 1);
						}
					}
				}
			}
			// These steps run whether or not the reply had content.
			ToastUtils.showMessage(this, "评论成功");
			handler.sendEmptyMessage(POST_COMMENT_SUCCESS);
			dimissDialog();
			isCommented=false;
			// Scenery posts also add score code 16 and send a local "remarksuccess" broadcast with
			// the item id, the text and type 0.
			if (isFromScenery==1) {
				new AddScorePresenter(mContext).addScore(16, 1);
				Intent i=new Intent("remarksuccess");
				i.putExtra("id", projectID);
				i.putExtra("content", content);
				i.putExtra("type", 0);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
			}
		}
	}

	@Override
	public void onFailed(String actionName, String errMsg) {
		// Only post actions clear isCommented and close the dialog; a failed list fetch just shows
		// the message.
		if (actionName.toString().equals("Public/PostHvTourRemark") || actionName.toString().equals("PostHvRemark")||actionName.equals("Public/PostHvSceneryRemark")||actionName.equals("PostNoticeRemark")) {
			isCommented=false;
			dimissDialog();
		}
		if (!StringUtils.isEmpty(errMsg)) {
			showToast(errMsg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_comment_img_back: //返回键
			finish();
			break;
		case R.id.notice_comment_rdt_write_comment:
			functionBar.setVisibility(View.GONE);
			commentInputBar.setVisibility(View.VISIBLE);
			// Cleared so that opening the bar this way posts a top-level comment, not a reply.
			replyNrID=null;
			commentEmojiView.requestFocusEditText(true);
			InputMethodManager imm= (InputMethodManager) commentEmojiView.getContext().getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		// Hides the keyboard before closing the screen.
		HideInputToken(etComment);
		CulturalHallRemarkListActivity.this.finish();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

	/**
	 * Message codes switched on by the handler below.
	 */
	private final int GET_COMMENT_SUCCESS = 1;
	private final int GET_COMMENT_FAIL = 0;
	private final int POST_COMMENT_SUCCESS = 2;
	private final int POST_COMMENT_FAIL = 3;

	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case GET_COMMENT_FAIL:
				// A later page that brings nothing only ends loading; the comments shown stay.
				if (lastGetTime != null) {
					wvComment.loadUrl("javascript:loading(false)");
					break;
				}
				// When the first page is empty, the page gets an empty list and is hidden behind
				// the empty-state image.
				wvComment.loadUrl("javascript:initComment_new([],true,true)");
				wvComment.setVisibility(View.GONE);
				emptyiv.setVisibility(View.VISIBLE);
				break;

			case GET_COMMENT_SUCCESS:
				@SuppressWarnings("unchecked")
				List<MciMediaNoticeRemark> listComments = (List<MciMediaNoticeRemark>) msg.obj;
				if (listComments == null || listComments.size() == 0) {
					// The same rule as for a failed fetch: an empty later page only stops the
					// loading indicator.
					if (lastGetTime != null) {
						wvComment.loadUrl("javascript:loading(false)");
						break;
					}
					wvComment.loadUrl("javascript:initComment_new([],true,true)");
					wvComment.loadUrl("javascript:loading(" + (listComments.size() == LIST_LIMIT) + ")");
					hasComment = false;
					wvComment.setVisibility(View.GONE);
					emptyiv.setVisibility(View.VISIBLE);
				} else {
					emptyiv.setVisibility(View.GONE);
					wvComment.setVisibility(View.VISIBLE);
					wvComment.loadUrl("javascript:initComment_new(" + JsonUtil.toJson(listComments).replace("%", "\\u0025") + ",true,false,"
							+ String.format(topTitle, escapeJsString(title), escapeJsString(FPubTime),
									escapeJsString(FContentFrom), FRemarkCount+"") + ")");

					// Passes true only when the page was full (LIST_LIMIT entries), so the page
					// keeps offering more.
					wvComment.loadUrl("javascript:loading(" + (listComments.size() == LIST_LIMIT) + ")");
					hasComment = true;
				}
				break;

			case POST_COMMENT_SUCCESS:
				ToastUtils.showMessage("评论成功.");
                FRemarkCount++;
				commentEmojiView.clearEditText();
				commentInputBar.setVisibility(View.GONE);
				functionBar.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// Resets the cursor so the next fetch starts at the first page and includes the
				// new comment.
				lastGetTime = null;
				// If comments are shown, reloading fires onPageFinished, which fetches the list.
				// If the WebView is hidden, the list is fetched directly.
				if (hasComment) {
					wvComment.reload();
				} else {
					getRemarkList();
				}
				break;
			case POST_COMMENT_FAIL:
				// Shows the server message from an MciResult carried in msg.obj, if there is one.
				if (msg.obj != null) {
					ToastUtils.showMessage(((MciResult) msg.obj).getMsg());
				}
				break;
			}
		}
	};
	private CommentEmojiView commentEmojiView;
	private String replyNrID;
	private boolean isCommented=false;

	private static String escapeJsString(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\'':
				sb.append("\\'");
				break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Methods called by the page's script. Each one posts its work to the UI thread because it
	 * touches views or starts requests.
	 */
	final class runJavaScript extends iWebViewCallBack {

		@JavascriptInterface
		public void loadedmore() {
			CulturalHallRemarkListActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getRemarkList();
				}
			});
		}

		@JavascriptInterface
		public void comment(String content, String uid, String nname, String nrid, String nid) { //回复区域
			CulturalHallRemarkListActivity.this.runOnUiThread(new Runnable() { //在ui线程当中处理javascript方法体

				@Override
				public void run() {
					if (uid.equals(String.valueOf(UserUtil.getFUID()))) {
						//不能对自己进行评论
					} else {
						if (nid.trim().equals("00000000-0000-0000-0000-000000000000") || nid.trim().equals("")) { //其他类型评论
							String aid = projectID;
						} else {

						}
					}
				}
			});
		}

		@JavascriptInterface
		public void linkNoticeById(final String nNoticeID) {
			CulturalHallRemarkListActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
				}
			});
		}

		@JavascriptInterface
		public void commentreply(final String replyNrID, final String replyUID, final String replyUserName, final String commentContent, String pid) {
			CulturalHallRemarkListActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (replyUID.equals(String.valueOf(UserUtil.getFUID()))) {
						ToastUtils.showMessage("不能对自己进行回复");
					} else {
						CulturalHallRemarkListActivity.this.replyNrID=replyNrID;
						functionBar.setVisibility(View.GONE);
						commentInputBar.setVisibility(View.VISIBLE);
						commentEmojiView.setHint("回复："+Uri.decode(replyUserName));
						commentEmojiView.requestFocusEditText(true);
					}
				}
			});
		}
	}
}
