/*
 * Searches notices by keyword across the site codes read from MediaDBOperation and shows the paged
 * results in a pull-to-refresh list. A search starts from the search button or a pull down; it
 * resets to page 1 and sets isLoading so the result replaces the list. A pull up increments page
 * and clears isLoading so the result is appended. onSuccess and onFailed post PASS_SUCCESS or
 * PASS_FAIL to mHandler, which updates the adapter, steps page back when a load-more brings
 * nothing, and posts NO_DATA when a page is shorter than pageAddSize. isLoading, page and pageSize
 * are shared by the click, pull and handler paths.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaNoticeSearchAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private ImageButton btnBack;
	private ClearEditText etSearch;
	private TextView tvCancle;
	private ImageView ivNoData;
	
	private PullToRefreshListView refreshListView;
	private TextView tvPrompt;
	// 判断是下拉刷新还是上拉加载更多
	private boolean isLoading = false;
	
	private MediaNoticeSearchAdapter mAdapter;
	/**
	 * The same list instance is given to the adapter, so clearing or filling it and notifying the
	 * adapter updates what is shown.
	 */
	private List<MciMediaNoticeRow> mediaNoticeRow = new ArrayList<MciMediaNoticeRow>();
	
	// 订阅的栏目
	private List<String> scodes;
	
	/**
	 * page and pageSize go into each request; pageAddSize is the short-page threshold, e.g. a page
	 * of 13 rows gives 20 > 13, so NO_DATA marks the end of the results.
	 */
	private int pageSize = 20;
	private int page = 1;
	private int pageAddSize = 20;
	
	private String key;
	private String innerCode;
	
	/**
	 * Message codes for mHandler's what field.
	 */
	private final int PASS_SUCCESS = 2;
	private static final int NO_DATA = 3;
	private final int PASS_FAIL = 12;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.media_search_layout);
		
		setContainerViewVisible(false, false, true);
		
		initView();
		
		ArrayList<MciMediaSite> mciMediaSitelist = MediaDBOperation
				.getMediaSite(null, 0);
		// When the lookup returns null, scodes stays null and is sent as null in the search
		// parameters.
		if (mciMediaSitelist != null) {
			scodes = new ArrayList<String>();
			for (MciMediaSite mciMediaSite : mciMediaSitelist) {
				scodes.add(mciMediaSite.getFSCode());
			}
		}
		
		// 不去到指定的栏目找
		innerCode = "";
	}

	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.media_search_back);
		etSearch = (ClearEditText) findViewById(R.id.media_search_find_et);
		tvCancle = (TextView) findViewById(R.id.media_search_cancle);
		ivNoData = (ImageView) findViewById(R.id.no_data);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.media_search_listview);
		tvPrompt = (TextView) findViewById(R.id.media_search_prompt);
		
		// 设置刷新模式,可以上下拉动刷新数据
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
		
		// Restores the last pull-down refresh time that getTimeText saved under the same key.
		String stringUpdateTime = SharedPreferencesUtil
				.getStringValueByKey("media_notice_search_updateTime",
						"");
		if (!TextUtils.isEmpty(stringUpdateTime)) {
			refreshListView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("上次刷新时间:" + stringUpdateTime);
		} else {
			setTextLabel(refreshListView, true, false, "");
		}
		// The footer always gets the load-more wording and no time label.
		setTextLabel(refreshListView, false, true, "");

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// key is still null here; the adapter gets the current key later through setmNoticeRowList
		// and addList.
		mAdapter = new MediaNoticeSearchAdapter(this, mediaNoticeRow, key);
		refreshListView.setAdapter(mAdapter);
		
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text turns the cancel label into "搜索" and stores it as key;
				// emptying the field clears the results and shows the prompt again.
				if (!etSearch.getText().toString().isEmpty()) {
					tvCancle.setText("搜索");
					key = etSearch.getText().toString();
					tvPrompt.setVisibility(View.GONE);
				} else {
					tvCancle.setText("取消");
					tvPrompt.setVisibility(View.VISIBLE);
					mediaNoticeRow.clear();
					mAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The test trims, unlike onTextChanged, so a field of only spaces shows "搜索" but
				// tapping it closes the activity.
				if (etSearch.getText().toString().trim().isEmpty()) {
					finish();
				} else {
				
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					
					// Starts a fresh search: back to page 1, with isLoading set so the handler
					// replaces the list instead of appending.
					page = 1;
					pageSize = 20;
					isLoading = true;
					PostNoticeSearch();
				}
			}
		});
	}

	/**
	 * 搜索
	 * 
	 */
	private void PostNoticeSearch() {
		showDialogByStr("请稍候...");
		Object[] paras = { innerCode, scodes, key, pageSize, page };
		KLApplication.getInstance().doRequest(mContext, "PostNoticeSearch",
				MediaWebParam.paraPostNoticeSearch, paras, mWebService,
				mWebService);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull down while a replacing search is pending only keeps the refreshing indicator; no
		// second request is sent.
		if (!isLoading) {
			key = etSearch.getText().toString();
			// With an empty key the refresh ends at once and no request is sent.
			if (StringUtils.isEmpty(key)){
				refreshListView.onRefreshComplete();
				refreshListView.showProgressBar(false);
			}else{

				// Saves the current time as the last-refresh time shown in the header.
				getTimeText("media_notice_search_updateTime");

				isLoading = true;
				page = 1;
				pageSize = 20;

				PostNoticeSearch();
				refreshListView.setRefreshing();
			}
		} else {
			refreshListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(refreshListView, false, true, "");

		// page advances on every pull up; the handler steps it back if this page comes back empty
		// or fails.
		page++;

		PostNoticeSearch();

		// Cleared only after the request is sent; the handler reads it when the response arrives
		// and appends to the list.
		isLoading = false;
		refreshListView.setRefreshing();
		refreshListView.showProgressBar(true);
	}

	/**
	 * headerRefresh true gives the refresh wording and the time label with its prefix; false gives
	 * the load wording and an empty time label.
	 */
	public static void setTextLabel(PullToRefreshListView pullView,
			boolean headerRefresh, boolean footerRefresh,
			String stringUpdateTime) {

		String pullLabel = headerRefresh ? "放开即可刷新" : "放开即可加载";
		String refreshingLabel = headerRefresh ? "正在刷新..." : "正在加载";
		String releaseLabel = headerRefresh ? "放开即可刷新" : "放开即可加载";

		if (!TextUtils.isEmpty(stringUpdateTime)) {
			stringUpdateTime = "上次刷新时间" + stringUpdateTime;
		} else {
			stringUpdateTime = "";
		}

		pullView.getLoadingLayoutProxy(headerRefresh, footerRefresh)
				.setLastUpdatedLabel(headerRefresh ? stringUpdateTime : "");
		pullView.getLoadingLayoutProxy(headerRefresh, footerRefresh)
				.setPullLabel(pullLabel);
		pullView.getLoadingLayoutProxy(headerRefresh, footerRefresh)
				.setRefreshingLabel(refreshingLabel);
		pullView.getLoadingLayoutProxy(headerRefresh, footerRefresh)
				.setReleaseLabel(releaseLabel);
	}

	/**
	 * 保存并返回当前的更新时间
	 * @param sharePreferenceKey
	 */
	@Override
	public String getTimeText(String sharePreferenceKey) {
		// 上次更新时间的字符串常量，供抽取与保存
		final String UPDATE_TIME = DateUtils.formatDateTime(
				this.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL);
		// Formats the current time as an abbreviated date and time, stores it under the given key
		// and returns the same string.
		SharedPreferencesUtil.setStringValueByKey(sharePreferenceKey,
				UPDATE_TIME);
		return UPDATE_TIME;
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
	protected void sendEmptyMessage(Handler handler, int position) {
		// The code is sent as the message's what, with no obj.
		handler.sendEmptyMessage(position);
	}
	
	/**
	 * Handler处理数据
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// 成功获取数据
			case PASS_SUCCESS:
				dimissDialog();
				refreshListView.onRefreshComplete();
				List<MciMediaNoticeRow> newRemindInformationList = (List<MciMediaNoticeRow>) msg.obj;
				// An empty or null list skips the adapter work and goes to the page rollback
				// below.
				if (newRemindInformationList != null && newRemindInformationList.size() > 0) {
					mAdapter.setmNoticeRowList(mediaNoticeRow, key);
					
					if (isLoading) {
						// 重新搜索，替换列表
						isLoading = false;

						mediaNoticeRow.clear();
						mediaNoticeRow.addAll(newRemindInformationList);
						
						mAdapter.setmNoticeRowList(mediaNoticeRow, key);
						// A full page of 20 or more keeps the "more" tip; a shorter page posts
						// NO_DATA so the footer shows the end of the results.
						if (pageAddSize > newRemindInformationList.size()) {
							MediaSearchActivity.this.sendEmptyMessage(mHandler, NO_DATA);
						} else {
							refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}

					} else {
						mAdapter.addList(newRemindInformationList,key);
						if (pageAddSize > newRemindInformationList.size()) {
							MediaSearchActivity.this.sendEmptyMessage(mHandler, NO_DATA);
						} else {
							refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					}
				} else {
					// Only a failed load-more rolls back, e.g. page 3 becomes 2 so the next pull
					// up asks for page 3 again; a fresh search stays on page 1.
					if (!isLoading && page > 1) {
						page--;
					}
					isLoading = false;
				}
				
				break;
			case NO_DATA:
				dimissDialog();
				refreshListView.onRefreshComplete();
				// The footer is switched to the no-more state, so further pages are not offered.
				refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
				refreshListView.onRefreshComplete();
				break;

			case PASS_FAIL:
				dimissDialog();
				refreshListView.onRefreshComplete();
				refreshListView.showProgressBar(false);
				// Same rollback as an empty result, so a failed pull up does not skip a page.
				if (!isLoading && page > 1) {
					page--;
				}
				isLoading = false;
				String str = (String) msg.obj;
				// obj is null when onFailed got no error text or onSuccess had no content, so a
				// default "nothing found" message is shown.
				if (str == null) {
					showToast("没有找到符合条件的数据");
				} else {
					showToast(str);
				}
				break;
		    }
		}
	};
	
	@Override
	public void onSuccess(String strCaller, MciResult oResult) {
		// A null result or null content is treated as a failure with no text.
		if (oResult == null || oResult.getContent() == null) {

			Message msg = new Message();
			msg.what = PASS_FAIL;
			mHandler.sendMessage(msg);
		} else {
			// The TypeToken keeps the generic List type for parsing, which a plain class literal
			// would lose.
			Type type = new TypeToken<List<MciMediaNoticeRow>>() {}.getType();
			RequestHelper.pharseZipResult(oResult, type);
			List<MciMediaNoticeRow> newRemindInformationList = (List<MciMediaNoticeRow>) oResult.getContent();
			Message msg = new Message();
			msg.what = PASS_SUCCESS;
			msg.obj = newRemindInformationList;
			// mHandler is created with the activity on the main thread, so the list updates run
			// there whatever thread delivers this callback.
			mHandler.sendMessage(msg);
		}
		
	}

	@Override
	public void onFailed(String strCaller, String strError) {
		Message msg = new Message();
		if (strError != null) {
			msg.obj = strError;
		}
		msg.what = PASS_FAIL;
		mHandler.sendMessage(msg);
	}
}
