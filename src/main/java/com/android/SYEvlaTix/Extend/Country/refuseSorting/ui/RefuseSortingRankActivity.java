/*
 * Ranking screen with pull-to-refresh in both directions. GetRankList sends pageSize and
 * lastGetTime, and isLoading blocks a second request until onSuccess or onFailed clears it. A pull
 * down resets the cursor and sets isRefresh, so the reply replaces mList. A pull up keeps the
 * cursor and appends. isHasData, set from each reply, chooses the footer tip and decides whether a
 * later pull up sends a request at all. Tapping a row opens RefuseSortingScoreActivity with that
 * row's FInt, FFName and FFID.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.adapter.RefuseSortingRankAdapter;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageRanking;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity.RefuseSortingWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RefuseSortingRankActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private RefuseSortingRankAdapter adapter;
	private List<MciHvGarbageRanking> mList;
	/**
	 * Counted up on each pull up but never sent; paging relies on lastGetTime alone.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Null asks for the first page; each reply replaces it.
	 */
	private String lastGetTime = null;
	/**
	 * Only ever reset to 0 in this class and read nowhere here.
	 */
	private int total = 0;
	private boolean isLoading = false;
	private boolean isRefresh = true;
	private boolean isHasData = true;
	private LinearLayout llTotle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.refusesorting_my_layout);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(contentView);
		setTitleBarText("", "卫生排行榜", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View contentView) {
		mList = new ArrayList<MciHvGarbageRanking>();
		adapter = new RefuseSortingRankAdapter(this, mList);
		llTotle = (LinearLayout) contentView
				.findViewById(R.id.refusorting__my_ll);
		// Hidden from the start and never shown again on this screen.
		llTotle.setVisibility(View.GONE);
		listView = (PullToRefreshListView) contentView.findViewById(R.id.app_base_layout_listview);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		ImageView imageView = (ImageView) contentView.findViewById(R.id.orderhotelmy_imageview);
		// The image shows whenever mList is empty, for example after a reply with null content.
		listView.setEmptyView(imageView);
		GetRankList();
	}
	
	/**
	 * 获取排名
	 */
	private void GetRankList() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// The value order must match the parameter names in RefuseSortingWebParam.paraGetRankList.
		Object[] objects = new Object[] { pageSize, lastGetTime };
		KLApplication.getInstance().doRequest(mContext, "GetRankList", RefuseSortingWebParam.paraGetRankList, objects,
				mWebService, mWebService);
	}

	@Override
	public void onSuccess(String method, MciResult result) {
		if (method.equals("GetRankList")) {
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvGarbageRanking>>() {
				}.getType());
				List<MciHvGarbageRanking> list = (List<MciHvGarbageRanking>) result.getContent();
				if (isRefresh) {
					mList.clear();
					if (list != null && list.size() > 0) {
						mList.addAll(list);
						isHasData = true;
						// A short first page means no more pages: 13 rows with pageSize 20 sets
						// isHasData false.
						if (list.size() < pageSize) {
							isHasData = false;
						}
					} else {
						isHasData = false;
					}
					adapter.notifyDataSetChanged();
				} else {
					// 上拉加载更多数据
					if (list != null && list.size() > 0) {
						mList.addAll(list);
						adapter.notifyDataSetChanged();
						isHasData = true;
					} else {
						showToast("没有更多数据");
						isHasData = false;
					}
				}
			} else {
				// A reply with no content empties the list in both refresh and load-more modes.
				total = 0;
				mList.clear();
				isHasData = false;
				adapter.notifyDataSetChanged();
			}
			// The reply's message is the lastGetTime of the next page.
			lastGetTime = result.getMsg();
			isLoading = false;
			listView.onRefreshComplete();
			if (!isHasData) {
				listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			} else {
				listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}
		}
		// Runs for any method, so the content shows and the progress bar hides after every
		// successful reply.
		setContentLayoutVisible(true);
		setProgressBarVisible(false);

	}

	@Override
	public void onFailed(String method, String res) {
		if (method.equals("GetRankList")) {
			dimissDialog();
			if (res != null) {
				showToast(res);
			}
			// Clearing isLoading without touching isRefresh or lastGetTime lets the same pull be
			// retried.
			isLoading = false;
			listView.onRefreshComplete();
			listView.showProgressBar(false);

			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Ends the pull-up indicator after the pull callback has returned, for the case
				// where no request was sent.
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			// The cursor and isRefresh are reset before GetRankList so the reply replaces the list
			// from its first page.
			lastGetTime = null;
			page = 1;
			isRefresh = true;
			isHasData = true;
			GetRankList();
			// Called after GetRankList; if a request was already in flight, the guard there means
			// this only shows the indicator.
			listView.setRefreshing();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			java.text.SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time)
							+ format.format(date));
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// With no more data, no request is sent; message 0 ends the spinner that the pull
			// started.
			if (!isHasData) {
				ToastUtils.showMessage("没有更多数据");
				mHandler.sendEmptyMessage(0);
				return;
			}
			isRefresh = false;
			page = page + 1;
			GetRankList();
			listView.setRefreshing();
			listView.showProgressBar(true);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is taken from the parent, so the position is resolved by the list's own adapter
		// and not by indexing mList.
		MciHvGarbageRanking rank = (MciHvGarbageRanking) parent
				.getItemAtPosition(position);
		Intent intent = new Intent();
		// RefuseSortingScoreActivity reads these values under the keys score, name and fid.
		intent.putExtra("score", rank.getFInt());
		intent.putExtra("name", rank.getFFName());
		intent.putExtra("fid", rank.getFFID());
		startKLActivity(RefuseSortingScoreActivity.class, intent);
		super.onItemClick(parent, view, position, id);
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
}
