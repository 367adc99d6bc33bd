/*
 * Searches the rich-quick list by keyword and shows the results in a pull-to-refresh list. Each
 * edit to the search box resets paging and calls searchRichQuickList, which keeps one request in
 * flight (isLoad) and records the key it sent (loadKey). onSuccess drops replies for an outdated
 * key and requests the current one. Otherwise it replaces the rows, or appends them after a
 * pull-up, and reads the total row count from the reply's msg. Pull-down restarts at page 1,
 * pull-up asks for the next page until the counted rows reach that total, and mHandler ends the
 * refresh animation on the main thread.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYEvlaTix.Extend.Country.becomerich.adapter.BecomeRich_Main_List_Adapter;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BecomeRichFindFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>{
	private View view;
	private SearchEditText etSearch;
	private ImageView ivNoData;
	private PullToRefreshListView refreshListView;
	/**
	 * isLoading stops repeated pull-downs and is cleared by mHandler's message 0 or by onFailed.
	 * isLoad, further down, is the separate guard for a request in flight.
	 */
	private boolean isLoading = false;
	private List<MciHvRichQuickList> richQuickRows = new ArrayList<MciHvRichQuickList>();
	/**
	 * page is 1-based and is sent with size as the page size. pageAddSize counts the rows treated
	 * as loaded, and pageCount is the total the server reports; together they decide whether
	 * pull-up may load more.
	 */
	private int page = 1;
	private final static int LOAD_MORE_DATA_NOMORE = 0x02;
	private BecomeRich_Main_List_Adapter mAdapter;
	private int size = 10;
	private String key;
	private int pageAddSize = 0 + 20;
	private final int PASS_SUCCESS = 2;
	private final int PASS_FAIL = 12;
	private boolean isLoadMore = false;
    private float lon = 0;
    private float lat = 0;
    private int pageCount = 0;
	/**
	 * Bound to the main looper so it can update the list whatever thread posts to it. Message 0
	 * ends a refresh, and LOAD_MORE_DATA_NOMORE also shows a toast and clears isLoadMore.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 0: {
				isLoading = false;
				refreshListView.onRefreshComplete();
			}
				break;

			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				isLoading = false;
				refreshListView.setRefreshing();
				refreshListView.onRefreshComplete();
				isLoadMore = false;
				break;
			}
		};
	};
	private final static int NO_DATA = 0x03;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		view = loadContentView(R.layout.musiclist);
		setTitleBarVisible(false);
		this.setProgressBarVisible(false);
		this.setContentLayoutVisible(true);
		initView();
		// BecomRichMainActivity sends this broadcast when its search tab is tapped.
		registerReceiver(new String[]{"findBecomeRich"});
	}

	@Override
	protected void handleReceiver(Context ctx, Intent intent) {
		super.handleReceiver(ctx, intent);
		if(intent.getAction().equals("findBecomeRich"))
		{
			etSearch.setTipVisiable(false);
		}
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onResume() {
		super.onResume();
		etSearch.setTipVisiable(false);
	}
	private void initView() {
		etSearch = (SearchEditText) view.findViewById(R.id.ml_set);
		ivNoData = (ImageView) view.findViewById(R.id.no_data);
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
		String label = SharedPreferencesUtil.getStringValueByKey(
				"media_notice_search_updateTime", "");
		if(!TextUtils.isEmpty(label)){
			refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次刷新时间:" + label);
		}
		else
		setTextLabel(refreshListView,true, false, label);
		setTextLabel(refreshListView, false, true, label);
		mAdapter = new BecomeRich_Main_List_Adapter(mContext, richQuickRows, 0);
		refreshListView.setAdapter(mAdapter);
		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Every edit with a non-empty key starts a search, and an empty key clears the
				// list. While a request is pending, the latest key is requested when it ends.
				key = etSearch.getText().toString();
				// With paging reset, the new key starts at page 1 and pageAddSize counts one full
				// page.
				page = 1;
				pageAddSize = size;
				isLoadMore = false;
				if(!StringUtils.isEmpty(key))
                {
                    searchRichQuickList();
                }else
                {
                    richQuickRows.clear();
                    mAdapter.notifyDataSetChanged();
                }
				ivNoData.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void searchRichQuickList() {
		// A second call while a reply is pending returns at once. onSuccess or onFailed later
		// compares loadKey with key and sends the newer key.
		if (isLoad) {
			return;
		} else {
			isLoad = true;
		}
		loadKey = key;
		
		// Sends the current key with page and size, and the other two values are fixed. onSuccess
		// matches the action name set below to choose its branch.
		Object[] paraobject=new Object[] {
				key,0,"",page,size};
		String url = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickList");
		String Token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String strPara = RequestHelper.getJsonParamByObject(
				BecomeRichWebParam.paraGetHvRichQuickList, paraobject);
		NewApiRequestHelper helper = new NewApiRequestHelper(url, strPara,Token,MciResult.class, mWebService,mWebService);
		helper.setActionName("GetRichQuick/GetHvRichQuickList");
		helper.doRequest();
	}

	private boolean isLoad = false;
	private String loadKey;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		if (!isLoading)// 避免重复刷新
		{
			// getTimeText also stores the new time, so the next initView shows it as the last
			// refresh time.
			setTextLabel(refreshListView, true, false, getTimeText("media_notice_search_updateTime"));
			isLoading = true;
			page = 1;
			// From here on every request, including later key searches, uses 20 rows per page,
			// because nothing resets size.
			size = 20;
			pageAddSize = size;
			searchRichQuickList();
			isLoadMore = false;
			refreshListView.setRefreshing();
		} else {
			refreshListView.setRefreshing();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(refreshListView, false, true, "");

		// pageCount starts at 0, so before any reply reports a total this branch always answers
		// with no more data. Example: with size 10 and a total of 35, pull-ups run at 10, 20 and
		// 30 counted rows and stop once 35 are counted.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else if (isLoad) {
			sendEmptyMessage(mHandler, 0);
		} else {
            LogUtil.d("pageCount","else");
			page += 1;
			isLoadMore = true;
			searchRichQuickList();
			refreshListView.showProgressBar(true);
		}
	}

	/**
	 * topOrBound picks the header (true, refresh wording) or the footer (false, load wording), and
	 * isUp is passed straight to getLoadingLayoutProxy. The footer always gets an empty
	 * last-updated label.
	 */
	public static void setTextLabel(PullToRefreshListView lv, boolean topOrBound,
			boolean isUp, String label) {
		String labelTip = "";
		if (!TextUtils.isEmpty(label)) {
			labelTip = "上次刷新时间" + label;
		}
		lv.getLoadingLayoutProxy(topOrBound, isUp).setLastUpdatedLabel(
				topOrBound ? labelTip : "");
		lv.getLoadingLayoutProxy(topOrBound, isUp).setPullLabel(
				topOrBound ? "放开即可刷新" : "放开即可加载");
		lv.getLoadingLayoutProxy(topOrBound, isUp).setRefreshingLabel(
				topOrBound ? "正在刷新..." : "正在加载");
		lv.getLoadingLayoutProxy(topOrBound, isUp).setReleaseLabel(
				topOrBound ? "放开即可刷新" : "放开即可加载");
	}
	@Override
	public String getTimeText(String preferenceKey) {
		String newText = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE);
		SharedPreferencesUtil.setStringValueByKey(preferenceKey, newText);
		return newText;
	}
	@Override
	protected void sendEmptyMessage(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	@Override
	public void onSuccess(String webServiceAction, MciResult _result) {
		if (webServiceAction
				.equals("GetRichQuick/GetHvRichQuickList") && !TextUtils.equals(loadKey, key)) {
			// The key changed while this request was pending: its rows are dropped and the
			// current key, if any, is requested.
			isLoad = false;
			if (!StringUtils.isEmpty(key)) {
				searchRichQuickList();
				return;
			}
			// With an empty key nothing is requested again and only the refresh animation ends.
			// The dialog and progress calls at the end still run.
			sendEmptyMessage(mHandler, 0);
		} else if (webServiceAction
				.equals("GetRichQuick/GetHvRichQuickList")) {
			if (_result.getContent() != null) {
				ivNoData.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
				RequestHelper.pharseZipResult(_result,
						new TypeToken<List<MciHvRichQuickList>>(

						) {
						}.getType());
				// The cast needs the parsed content to be an ArrayList, otherwise it throws
				// ClassCastException. The field is rebound to the response list, which is why
				// updates pass it to the adapter explicitly.
				richQuickRows = (ArrayList<MciHvRichQuickList>) _result
						.getContent();
                if (!TextUtils.isEmpty(_result.getMsg())) {
                    // msg carries the total row count. A non-numeric msg makes parseInt throw
                    // NumberFormatException, and an empty one keeps the previous total.
                    pageCount = Integer.parseInt(_result.getMsg());
                }
				if (isLoadMore) {
                    // The check runs before the new rows are counted, so the last page is still
                    // appended after the toast.
                    if (pageAddSize >= pageCount) {
                        ToastUtils.showMessage("没有更多数据了");
                    } else {
                        pageAddSize += richQuickRows.size();
                    }
				if (_result.getContent() != null) {
					mAdapter.addList(richQuickRows);
				}
				} else {
					// A fresh search replaces the adapter's rows and passes the key, and an empty
					// reply list also goes through so the old rows disappear.
					if (richQuickRows != null && richQuickRows.size() > 0) {
						mAdapter.notifyDataSetChanged(richQuickRows,key);
					}else{
					    richQuickRows.clear();
						mAdapter.notifyDataSetChanged(richQuickRows, key);
					}
				}
			} else {
				ivNoData.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
				richQuickRows.clear();
				mAdapter.addList(richQuickRows);
			}
			isLoad = false;
			sendEmptyMessage(mHandler, 0);
			// The footer tip uses the updated count and switches to the no-more state once
			// pageAddSize reaches pageCount.
			if (pageAddSize >= pageCount) {
				refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			} else {
				refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}
		}
		// These run for every reply except a stale one that requested again and returned early.
		dimissDialog();
		this.setProgressBarVisible(false);
		this.setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String webServiceAction, String errorInfo) {
		isLoading = false;
		isLoad = false;
		// Undoes the page increment from onPullUpToRefresh, so the next pull-up retries the same
		// page.
		if (isLoadMore) {
			page -= 1;
			isLoadMore = false;
		}
		// If the key changed while the failed request was pending, the current key is requested
		// now.
		if (!TextUtils.equals(loadKey, key) && !StringUtils.isEmpty(key)) {
			searchRichQuickList();
		}
		refreshListView.onRefreshComplete();
		ToastUtils.showMessage(errorInfo);
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
}
