/*
 * Shows the comments on one notice in a WebView that loads a local HTML page and talks to it in
 * both directions. When the page finishes loading, onTask fetches a page of up to 20 remarks,
 * using lastGetTime as the paging cursor. The response goes to mHandler, which calls the page's
 * initComment_new and loading functions. The page calls back through the noticejs bridge:
 * loadedmore fetches the next page and commentreply opens the input bar aimed at one remark.
 * submitComment checks the text and sends PostNoticeRemark; on success the cursor is reset and the
 * list is loaded again from the start.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.CommentEmojiView;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRemark;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaNoticeCommentsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	
	private String replyNrID;//回复的ID
	private String replyUID;//回复的用户ID
	EditText etComment;
	private CommentEmojiView commentEmojiView;
	private LinearLayout commentInputBar,functionBar;
	private int pubUID;
	private String title,FPubTime,FSName,noticeID;
	private int FRemarkCount;
	private static final int LIST_LIMIT = 20;
	/**
	 * Paging cursor: the FTime of the last remark received. An empty string asks for the first
	 * page, and the handler also reads it to tell an empty first page (no comments) from an empty
	 * later page (end of the list).
	 */
	private String lastGetTime = "";
	/**
	 * True while a GetNoticeRemark request is out. It starts true, so onRightClick does not reload
	 * before the first response or failure arrives.
	 */
	private boolean isLoading = true;
	/**
	 * Set from the "isMy" extra. It switches onTask to GetNoticeMyRemark and makes submitComment
	 * refuse to post.
	 */
	private boolean isMyComments = false;

	private WebView wvComment;
	private TextView tvTitle;
	private ImageView emptyiv;
	
	/**
	 * Message codes for mHandler. Network callbacks send these instead of touching views, and the
	 * handler is created while the activity is built, so it runs on the main looper.
	 */
	private final int getCommentSuccess=1;
	private final int getCommentFailed=0;
	private final int postCommentSuccess=2;
	private final int postCommentFailed=3;
	
	/**
	 * Object literal passed as the fourth argument of initComment_new. Each %s sits inside double
	 * quotes, which is why the text values go through escapeJsString first.
	 */
	private String topTitle  = "{FTitle:\"%s\",FPubTime:\"%s\",FContentFrom:\"%s\",FRemarkCount:\"%s\"}";
	/**
	 * True once a non-empty list has been shown. After a successful post, true means reload the
	 * page, which calls onTask again from onPageFinished; false means call onTask directly.
	 */
	private boolean hasComment = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.media_notice_comment_layout);
		// initData runs before initView because initView reads isMyComments to set the title text.
		initData();
		initView(contentView);
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, true);
		setTitleBarText("", "全部评论", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.icon_bar_refresh);
	}

	private void initView(View contentView) {
		wvComment = (WebView) contentView.findViewById(R.id.wv_comment);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		emptyiv = (ImageView) contentView.findViewById(R.id.empty_iv);
		if(isMyComments) tvTitle.setText("我的跟帖");
		functionBar = (LinearLayout) contentView.findViewById(R.id.notice_comment_function_bar);
		ImageView imgBack  = (ImageView) contentView.findViewById(R.id.notice_comment_img_back);
		imgBack.setOnClickListener(this);
		etComment = (EditText)contentView.findViewById(R.id.notice_comment_rdt_write_comment);
		// Not focusable, so the field acts only as a button: a tap goes to onClick, which opens
		// the emoji input bar instead.
		etComment.setFocusable(false);
		etComment.setOnClickListener(this);
		
		commentInputBar = (LinearLayout)contentView.findViewById(R.id.notice_comment_ll_add_comment_rank);
		commentEmojiView = (CommentEmojiView)contentView.findViewById(R.id.commentEmojiView);
		// When the emoji input loses focus, the bars swap back so the function bar shows again.
		commentEmojiView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					commentInputBar.setVisibility(View.GONE);
					functionBar.setVisibility(View.VISIBLE);
				}
			}
		});
		
		commentEmojiView.setOnCommentFooterLinstener(new CommentEmojiView.CommentFooterLinstener() {
			@Override 
			public void OnComment(String str,boolean bIsTop) {
					submitComment( str,bIsTop);
			}

			@Override
			public void OnInEditMode() {
			}

			@Override
			public void OnEmojiDelRequest() {
			}
		});
		initWebView();
	}
	

	private void initData() {
		Intent intent = getIntent();
		pubUID = intent.getIntExtra("pubUID", 0);
		title = getIntent().getStringExtra("title");
		FPubTime = getIntent().getStringExtra("FPubTime");
		FSName = getIntent().getStringExtra("FSName");
		FRemarkCount = getIntent().getIntExtra("FRemarkCount", 0);
		isMyComments = getIntent().getBooleanExtra("isMy", false);
		if(!isMyComments){
			noticeID = intent.getStringExtra("noticeID");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	private void initWebView() {
		WebSettings setting = wvComment.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("gb2312");

		// Registered before loadUrl so the page script can reach these methods as noticejs. Bridge
		// methods run off the UI thread, which is why each one posts its work with runOnUiThread.
		wvComment.addJavascriptInterface(new runJavaScript(), "noticejs");
		wvComment.loadUrl("file:///android_asset/notice/comment.html");
		WebViewClient wvClient = new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				onTask();
				
			}
		};
		wvComment.setWebViewClient(wvClient);
		wvComment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	final class runJavaScript extends iWebViewCallBack{

		/**
		 * @param fromuser
		 *            用户id
		 */

		@JavascriptInterface
		public void comment(final String flr,final String fromuser,final String username,final String time,final String fid) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 仅做判断，不做进一步处理
					if (fromuser.equals(String.valueOf(UserUtil.getFUID()))|| fid.trim().equals("00000000-0000-0000-0000-000000000000") || fid.trim().equals("")) {
					}
				}
			});

		}

		@JavascriptInterface
		public void linkNoticeById(final String id) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(MediaNoticeCommentsActivity.this,MediaNoticeDetailActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void loadedmore() {
			MediaNoticeCommentsActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onTask();
				}
			});
		}
		
		// 回复
		@JavascriptInterface
		public void commentreply(final String r, final String fromuser,
				final String username, final String time, final String fid) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (fromuser.equals(String.valueOf(UserUtil.getFUID()))) { 
						/** 不能回复自己的评论 */
						ToastUtils.showMessage("不能对自己进行回复");
					} else {
						/**
						 * 当回复对象不是自己,进行完整的回复处理
						 */
						replyNrID = r;
						replyUID = fromuser;
						functionBar.setVisibility(View.GONE);
						commentInputBar.setVisibility(View.VISIBLE);
						commentEmojiView.setHint("回复："+Uri.decode(username));
						commentEmojiView.requestFocusEditText(true);
						
					}
				}
			});
		}
	}
	
	/**
	 * Check order: a post already pending, empty text, under 2 characters without emoji codes,
	 * "isMy" mode, then over 200 characters. Each check after the first clears isCommented.
	 */
	private void submitComment(String content,boolean check) {
		/** 防止重复提交 */
		if(isCommented) {
			return;
		}
		if(content.trim().isEmpty()){
			ToastUtils.showMessage("内容不能为空！");
			isCommented=false;
			return;
		}
		// Emoji codes of the form {:ddd:} are removed before counting. For example "{:012:}ok"
		// leaves "ok" (2 characters, accepted) and "{:012:}a" leaves "a" (rejected).
		String textWithoutEmoji=content.replaceAll("\\{:\\d{3}:\\}", "");
		if(textWithoutEmoji.trim().isEmpty()||textWithoutEmoji.trim().length()<2){
			ToastUtils.showMessage("请输入至少2个文字");
			isCommented=false;
			return;
		}

		if(isMyComments){
			ToastUtils.showMessage("不能评论自己的文章");
			isCommented=false;
			return;
		}
		// This limit counts the raw text, so each emoji code uses 7 of the 200 characters.
		if(content.length() > 200){
			ToastUtils.showMessage("限200字以内！");
			isCommented=false;
			return;
		}
		
		// Set before the request goes out. It is cleared in both branches of the response listener
		// and in onFailed, so another post is possible only after an answer or a failure.
		isCommented = true;
		StringBuffer newcontent = new StringBuffer();
		for(int i=0;i<content.length();i++){
			if(content.charAt(i)!='/'){
				newcontent.append(content.charAt(i));
			}
		}
		// Without a reply target the reply user id is "0", so the remark is not a reply.
		// Long.valueOf parses the id and the int cast keeps its low 32 bits.
		String rUID = replyUID==null?"0":replyUID;
		
		Object[] paramValues = new Object[] { noticeID,
				replyNrID == null ? null : replyNrID, (int) (Long.valueOf(rUID) / 1),
				content,check };
		KLApplication.getInstance().doRequest(mContext, "PostNoticeRemark",
				MediaWebParam.paraPostNoticeRemark, paramValues, new Response.Listener<MciResult> (){

			@Override
			public void onResponse(Object tag, MciResult obj) {
				if (obj.getSuccess()) {
					mHandler.sendEmptyMessage(postCommentSuccess);
					isCommented = false;
				}else{
					Message msg = mHandler.obtainMessage();
					msg.obj = obj;
					msg.what = postCommentFailed;
					mHandler.sendMessage(msg);
					isCommented = false;
				}
				
			}}, mWebService);
	}
	/**
	 * Every view and WebView change driven by a network response runs here.
	 */
	private Handler mHandler=new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case getCommentSuccess:
				List<MciMediaNoticeRemark> commentList = (List<MciMediaNoticeRemark>) msg.obj;
				if(commentList==null||commentList.size()==0){
					// A later page with no content only ends loading; the comments shown stay.
					if(!lastGetTime.isEmpty()){
						wvComment.loadUrl("javascript:loading("+ false + ")");
						break;
					}
					// Empty first page: the page is set up with an empty array, then the WebView
					// is hidden and the empty image shown.
					wvComment.loadUrl("javascript:initComment_new([],"+ true +","+ true + ")");
					wvComment.loadUrl("javascript:loading("+ (commentList.size() == LIST_LIMIT) + ")");
					hasComment = false;
					wvComment.setVisibility(View.GONE);
					emptyiv.setVisibility(View.VISIBLE);
				}else{
					emptyiv.setVisibility(View.GONE);
					wvComment.setVisibility(View.VISIBLE);
					// The text fields are escaped because they sit inside the quoted topTitle
					// template; percent signs in the list are escaped as well.
					wvComment.loadUrl("javascript:initComment_new("+JsonUtil.toJson(commentList).replace("%", "\\u0025")+"," + true + "," + false + ","+String.format(topTitle,escapeJsString(title),escapeJsString(FPubTime),escapeJsString(FSName),FRemarkCount+"")+")");
					// loading(true) only when a full page came back: 20 remarks means more may
					// follow, while 13 means the end of the list.
					wvComment.loadUrl("javascript:loading("+ (commentList.size() == LIST_LIMIT) + ")");
					hasComment = true;
				}
				break;
			case getCommentFailed:
				// Same empty state as an empty first page, but without the loading call.
				wvComment.loadUrl("javascript:initComment_new([]," + true + "," + true + ")");
				wvComment.setVisibility(View.GONE);
				emptyiv.setVisibility(View.VISIBLE);
				break;
			case postCommentSuccess:
				ToastUtils.showMessage("评论成功.");
				commentEmojiView.clearEditText();
				commentInputBar.setVisibility(View.GONE);
				functionBar.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				// Hides the soft keyboard that was opened for the input.
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				// Resets the cursor so the refresh below starts again from the first page.
				lastGetTime="";
				if(hasComment){
					wvComment.reload();
				}else{
					onTask();
				}
				
				break;
			case postCommentFailed:
				if(msg.obj != null){
					ToastUtils.showMessage(((MciResult)msg.obj).getMsg());
				}
				break;
			default:
				break;
			}
		};
	};
	


	private static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<'
					|| c == '>' || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
				// %04x gives four lowercase hex digits. Every character escaped here is below
				// U+10000, so four digits are always enough.
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private void onTask() {
		if(isMyComments){
			Object[] paramValues = new Object[] { 2000,
					""};

			KLApplication.getInstance().doRequest(mContext, "GetNoticeMyRemark",
					MediaWebParam.paraGetNoticeMyRemark, paramValues, new Response.Listener<MciResult> (){

				@Override
				public void onResponse(Object tag, MciResult result) {
					
				}}, mWebService);
		
		}else {
			// Cleared again on every path of the response below, including both early returns.
			isLoading = true;
			Object[] paramValues = new Object[] { noticeID, pubUID, LIST_LIMIT,
					lastGetTime };

			KLApplication.getInstance().doRequest(mContext, "GetNoticeRemark",
					MediaWebParam.paraGetNoticeRemark, paramValues, new Response.Listener<MciResult> (){

				@Override
				public void onResponse(Object tag, MciResult result) {
					if (result.getSuccess()) {
						Type type = new TypeToken<List<MciMediaNoticeRemark>>(){}.getType();
						// After this call the content is read as the parsed remark list.
						RequestHelper.pharseZipResult(result, type);
						
						List<MciMediaNoticeRemark> list  = new ArrayList<MciMediaNoticeRemark>();
						// Null content goes out as an empty success; on the first page it shows the empty image.
						if(result.getContent() != null){
							list = (List<MciMediaNoticeRemark>) result.getContent();
							// An empty first page takes the failure path: the WebView is hidden
							// and the empty image shown. A later empty page only ends loading.
							if(list == null || list.size() == 0){
								isLoading = false;
								if(!lastGetTime.isEmpty()){
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											wvComment.loadUrl("javascript:loading("+ false + ")");
										}
									});
									return;
								}
								Message msg = new Message();
								msg.what = getCommentFailed;
								mHandler.sendMessage(msg);
								return;
							}
							// Moves the cursor to the last remark's FTime. A null FTime leaves the
							// cursor where it was.
							if(list.get(list.size() - 1).getFTime()!=null){
								lastGetTime = list.get(list.size() - 1).getFTime();
							}
						}
						Message msg = mHandler.obtainMessage();
						msg.what = getCommentSuccess;
						msg.obj = list;
						mHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = getCommentFailed;
						mHandler.sendMessage(msg);
					}
					isLoading = false;
					
				}}, mWebService);

		}
	}

	@Override
	public void onFailed(String cmd, String errStr) {
		// Clears the flag of whichever request failed, so posting or refreshing is possible again.
		if(cmd.toString().equals("PostNoticeRemark")){
			isCommented = false;
		}else if(cmd.toString().equals("GetNoticeRemark")){
			isLoading = false;
		}
	}

	@Override
	public void onSuccess(String cmd, MciResult object) {
		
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
		// The cursor is reset even while a load is still running; only the reload is skipped then.
		lastGetTime = "";
		if(!isLoading)
		wvComment.reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_comment_rdt_write_comment:
			functionBar.setVisibility(View.GONE);
			commentInputBar.setVisibility(View.VISIBLE);
			// Clears any earlier reply target so the text is posted as a new comment, not a reply.
			replyNrID=null;
			replyUID=null;
			commentEmojiView.requestFocusEditText(true);
			break;
		case R.id.notice_comment_img_back:
			finish();
			break;
		default:
			break;
		}
	}
	private boolean isCommented = false;
}
