/*
 * Shows a household's total score and a pull-to-refresh list of its score records for the "fid"
 * passed in the intent. Records are fetched in pages by the GetGarbageIntegral request, using a
 * cursor, lastGetTime, that starts as null and is replaced by the message of each reply. Pulling
 * down resets the cursor and replaces the list, while pulling up appends the next page until a
 * reply comes back empty. The isLoading flag lets only one request run at a time, and onSuccess or
 * onFailed must clear it before another pull is accepted.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.adapter.RefuseSortingMyIntegralAdapter;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageIntegralRecord;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity.RefuseSortingWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RefuseSortingScoreActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private RefuseSortingMyIntegralAdapter adapter;
	private List<MciHvGarbageIntegralRecord> mList;

	private TextView tvTotle;

	private int page = 1;
	private int pageSize = 20;
	/**
	 * A null cursor asks for the first page; any other value is the message taken from the
	 * previous reply.
	 */
	private String lastGetTime = null;
	private int total = 0;
	/**
	 * True from the moment a pull starts a request until onSuccess or onFailed handles its reply;
	 * pulls made in between are ignored.
	 */
	private boolean isLoading = false;
	/**
	 * Decides whether the next reply replaces mList (the first load and pull-down) or is appended
	 * to it (pull-up).
	 */
	private boolean isRefresh = true;
	/**
	 * Cleared when a reply brings no records, after which pull-up only shows a toast; pull-down
	 * sets it again.
	 */
	private boolean isHasData = true;
	private String fid = "";

	/**
	 * Message 0 ends the pull-up animation on a later turn of the main loop, outside the listener
	 * callback that posted it.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				listView.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = loadContentView(R.layout.refusesorting_my_layout);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(v);

		String name = getIntent().getStringExtra("name");
		if (name != null) {
			setTitleBarText("", name + "积分", "");
		} else {
			setTitleBarText("", "户积分", "");
		}
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View v) {
		mList = new ArrayList<MciHvGarbageIntegralRecord>();
		adapter = new RefuseSortingMyIntegralAdapter(this, mList);

		tvTotle = (TextView) v.findViewById(R.id.refusorting__my_tv);

		listView = (PullToRefreshListView) v
				.findViewById(R.id.app_base_layout_listview);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);

		ImageView orderhotelmy_imageview = (ImageView) v
				.findViewById(R.id.orderhotelmy_imageview);
		listView.setEmptyView(orderhotelmy_imageview);

		fid = getIntent().getStringExtra("fid");
		// The total comes from the caller's "score" extra, defaulting to 0, not from any server
		// reply.
		int score = getIntent().getIntExtra("score", 0);
		tvTotle.setText("总分：" + score + "分");

		// The first load runs with isRefresh true and lastGetTime null, so it behaves like a
		// pull-down.
		GetGarbageIntegral();
	}

	// 户积分
	private void GetGarbageIntegral() {
		// The argument order must match RefuseSortingWebParam.paraGetGarbageIntegral; page is not
		// sent, because paging goes only by lastGetTime.
		Object[] objs = { fid, pageSize, lastGetTime };
		KLApplication.getInstance().doRequest(mContext, "GetGarbageIntegral",
				RefuseSortingWebParam.paraGetGarbageIntegral, objs, mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String id, MciResult result) {
		if (id.equals("GetGarbageIntegral")) {
			Type type = new TypeToken<List<MciHvGarbageIntegralRecord>>() {
			}.getType();
			if (result.getContent() != null) {
				// The zipped content is parsed in place, and the same getContent call is then read
				// back as the typed list.
				RequestHelper.pharseZipResult(result, type);
				@SuppressWarnings("unchecked")
				List<MciHvGarbageIntegralRecord> videoCourses = (List<MciHvGarbageIntegralRecord>) result
						.getContent();
				if (isRefresh) {
					mList.clear();
					if (videoCourses != null && videoCourses.size() > 0) {
						mList.addAll(videoCourses);
						isHasData = true;
					} else {
						isHasData = false;
					}
					adapter.notifyDataSetChanged();
				} else {
					if (videoCourses != null && videoCourses.size() > 0) {
						mList.addAll(videoCourses);
						adapter.notifyDataSetChanged();
						isHasData = true;
					} else {
						showToast("没有更多数据");
						isHasData = false;
					}
				}
			} else {
				// A reply without content empties the list even during a pull-up, so pages already
				// shown are dropped.
				total = 0;
				mList.clear();
				isHasData = false;
				adapter.notifyDataSetChanged();
			}
			// The reply's message is the lastGetTime of the next page.
			lastGetTime = result.getMsg();
			isLoading = false;
			listView.onRefreshComplete();
			// With no more data the list allows only pull-down, so the footer can't be pulled
			// until a pull-down restores Mode.BOTH.
			if (!isHasData) {
				listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
			}
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onFailed(String id, String message) {
		if (id.equals("GetGarbageIntegral")) {
			dimissDialog();
			if (message != null) {
				showToast(message);
			}
			// lastGetTime is left unchanged on failure, so the next pull asks for the same page
			// again.
			isLoading = false;
			listView.onRefreshComplete();
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			isLoading = true;
			lastGetTime = null;
			page = 1;
			isRefresh = true;
			isHasData = true;
			GetGarbageIntegral();

			listView.setRefreshing();
			// Turns pull-up back on in case onSuccess limited the list to pull-down.
			listView.setMode(Mode.BOTH);

			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String time = format.format(date);
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(
							R.string.xlistview_header_last_time) + time);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Example: after an empty page, a pull-up only toasts and closes the footer, and sends
			// no request.
			if (!isHasData) {
				ToastUtils.showMessage("没有更多数据");
				mHandler.sendEmptyMessage(0);
				return;
			}
			isLoading = true;
			isRefresh = false;
			page++;
			GetGarbageIntegral();
			listView.setRefreshing();
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

}
