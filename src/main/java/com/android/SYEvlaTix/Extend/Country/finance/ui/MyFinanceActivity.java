/*
 * Lists the user's finance applications page by page with pull-to-refresh, and opens a detail
 * screen for a tapped item. The pull handlers and onSuccess share page, isRefresh and totalNum.
 * Pull-down resets to page 1 and marks the next response as a replacement. Pull-up advances the
 * page and marks it as an append. onSuccess reads isRefresh to pick one. A "myfinance.refresh"
 * broadcast reruns the pull-down path. Once the list holds totalNum items, pull-up posts a message
 * to the main-thread handler instead of sending a request.
 */
package com.android.SYEvlaTix.Extend.Country.finance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.MciHvFinancialApplyBase;
import com.android.SYEvlaTix.Extend.User.adapter.MyOrdersListViewAdapter;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 贷款列表
 */
public class MyFinanceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private View etSearch;
	private List<MciHvFinancialApplyBase> lMyFinance;
	/**
	 * 1-based page number, sent with pageSize (20 rows) on each request.
	 */
	private int page = 1;
	private int pageSize = 20;
	private PullToRefreshListView lvMyFinance;
	/**
	 * Total count reported by the server; compared with lMyFinance.size() to decide whether more
	 * pages exist.
	 */
	private int totalNum;
	private MyOrdersListViewAdapter mAdapter;
	/**
	 * True means the next response replaces the list; false means it is appended.
	 */
	private boolean isRefresh = true;
	private String FinanceId;
	/**
	 * Actions given to registerReceiver; handleReceiver reacts to this one.
	 */
	private String[] actions = {"myfinance.refresh"};
	private static final int LOAD_MORE_DATA_NOMORE = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.activity_my_orders);

		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		initView();
		getFinance();
		lvMyFinance.setOnItemClickListener(this);
		
		registerReceiver(actions);
	}
	
	/**
	 * 列表项点击，打开贷款详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The item is read from the adapter view, and its id goes out as the "id" extra that
		// MyFinanceDetailActivity reads.
		MciHvFinancialApplyBase financial = (MciHvFinancialApplyBase)parent.getItemAtPosition(position);
		Intent intent = new Intent(MyFinanceActivity.this,MyFinanceDetailActivity.class);
		FinanceId = financial.getId();
		intent.putExtra("id", FinanceId);
		startActivity(intent);
	}
	
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if("myfinance.refresh".equals(intent.getAction())){
			// Reuses the pull-down path, so the list restarts from page 1.
			onPullDownToRefresh(lvMyFinance);
		}
	}
	
	private void initView() {
		etSearch = findViewById(R.id.my_orders_search_et);
		etSearch.setVisibility(View.GONE);

		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "贷款列表", "");

		lMyFinance = new ArrayList<MciHvFinancialApplyBase>();

		// 列表
		lvMyFinance = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		ImageView EmptyImg = new ImageView(mContext);
		EmptyImg.setImageDrawable(getResources().getDrawable(R.drawable.smartinfo_meiyouneirong));
		EmptyImg.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		lvMyFinance.setEmptyView(EmptyImg);

		// The adapter holds this same list instance. It must only be changed in place
		// (clear/addAll) and then notified, never reassigned.
		mAdapter = new MyOrdersListViewAdapter(mContext, lMyFinance, "finance");
		lvMyFinance.setAdapter(mAdapter);
		
		//下拉刷新、上拉加载
		lvMyFinance.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyFinance.setOnRefreshListener(this);
	}

	private void getFinance() {
		// page and pageSize are read when the call is made, so callers set page and isRefresh
		// first.
		KLApplication.getInstance().doRequest(mContext,
				"GetHvFinanceApplyList", FinanceWebParam.paraGetHvGetHvFinanceApplyList
				, new Object[] { page, pageSize }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String action, MciResult result) {
		if (action.equals("GetHvFinanceApplyList")) {
			if (result.getContent() != null) {
				// The result message must hold the total as digits; otherwise parseInt throws
				// here.
				totalNum = Integer.parseInt(result.getMsg());
				RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvFinancialApplyBase>>() {}.getType());
				List<MciHvFinancialApplyBase> list = (ArrayList<MciHvFinancialApplyBase>) result.getContent();
				// When the whole set is smaller than a page, the adapter count is capped. For
				// example, totalNum 7 with pageSize 20 sets the count to 7.
				if (pageSize > totalNum) {
					mAdapter.setCount(totalNum);
				}

				// A refresh clears first, so an empty page 1 leaves the list empty and the empty
				// view appears.
				if (isRefresh) {
					lMyFinance.clear();
					if (list != null && list.size() > 0) {
						lMyFinance.addAll(list);
					}
					mAdapter.notifyDataSetChanged();

				} else {
					if (list != null && list.size() > 0) {
						lMyFinance.addAll(list);
						mAdapter.notifyDataSetChanged();
					} else {
						showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
					}
				}
			}
			// Runs for every list response, even one with null content, so the dialog, the pull
			// indicator and the progress bar are always closed.
			dimissDialog();
			lvMyFinance.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}
	}

	@Override
	public void onFailed(String action, String error) {
		ToastUtils.showMessage(error);
		// A failed load-more rolls the page back. For example, if page 3 fails, page returns to 2
		// and the next pull asks for 3 again.
		if ("GetHvFinanceApplyList".equals(action) && !isRefresh && page > 1) {
			page--;
		}
		lvMyFinance.onRefreshComplete();
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before the request so that onSuccess replaces the list instead of appending.
		isRefresh = true;
		page = 1;
		lvMyFinance.setRefreshing();
		getFinance();
		// 下拉上次更新时间
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String lastUpdatedLabel = sdf.format(d);
		// The (true, false) proxy sets the label only on the pull-down header.
		lvMyFinance.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time)
				+ lastUpdatedLabel);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stops at the reported total. For example, 40 of 40 loaded posts LOAD_MORE_DATA_NOMORE
		// without advancing page.
		if (lMyFinance.size() == totalNum) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
			return;
		}
		// Advanced before the request; onFailed undoes it if the request fails.
		page++;
		isRefresh = false;
		lvMyFinance.setRefreshing();
		getFinance();
	}
	/**
	 * Bound to the main looper, so onRefreshComplete and the toast run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				isRefresh = false;
				// Ends the pull-up indicator that the gesture started, since no request will call
				// onRefreshComplete.
				lvMyFinance.onRefreshComplete();
				ToastUtils.showMessage("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86...");
				break;
			}
		};
	};
}
