/*
 * Shows the user's saved hotels in a pull-to-refresh list, loaded page by page from
 * Hotel/GetHvMyHotelList. Each request sends lastGetTime and pageSize, and each reply's message
 * becomes the next lastGetTime. A pull-down clears it to start from the top, and a pull-up
 * continues from where the last reply ended. isLoading keeps at most one request in flight,
 * isRefresh tells onSuccess whether to replace or append, and isNone stops further pull-ups after
 * an empty page. A "myhotelclct.refresh" broadcast takes the same path as a pull-down.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.MyHotelCollectAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHotelCollectFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view;
	private PullToRefreshListView lvMyOrders;
	private MyHotelCollectAdapter mAdapter;
	/**
	 * Cursor for the next page: null asks for the first page, and each successful reply sets it
	 * from the result's message.
	 */
	private String lastGetTime;
	private List<MciHvHotelItem> lMyVillages;
	private String villageId;
	private int totalNum;
	private int page = 1;

	private int pageSize = 20;

	/**
	 * Set by getMyVillage and cleared by onSuccess or onFailed; both pull handlers do nothing
	 * while it is true.
	 */
	private boolean isLoading = false;

	/**
	 * True makes onSuccess replace the list, false makes it append.
	 */
	private boolean isRefresh = true;

	private String[] actions = new String[] { "myhotelclct.refresh" };

	/**
	 * Set when a load-more page comes back empty; onPullUpToRefresh then only shows a toast until
	 * a pull-down clears it.
	 */
	private boolean isNone = false;

	/**
	 * Message 0 closes the list's refresh indicator from the message queue, after the pull
	 * callback that posted it has returned.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lvMyOrders.onRefreshComplete();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		// initView must run before initData, because initData attaches the adapter to the list
		// view that initView looks up; the first request then goes out with lastGetTime still
		// null.
		view = loadContentView(R.layout.my_villages);
		initView();
		initData();
		getMyVillage();
		lvMyOrders.setOnItemClickListener(this);
		setProgressBarVisible(true);
		setContentLayoutVisible(false);
		// Only the refresh action is registered, and handleReceiver routes it through
		// onPullDownToRefresh, so the isLoading guard still applies.
		registerReceiver(actions);
		super.onCreateView(savedInstanceState);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("myhotelclct.refresh".equals(intent.getAction())) {
			onPullDownToRefresh(lvMyOrders);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is reduced by one before indexing lMyVillages; the chosen hotel's id
		// goes to the detail screen as "id".
		villageId = lMyVillages.get(position - 1).getId();
		Intent intent = new Intent(mContext, HotelDetailsActivity.class);
		intent.putExtra("id", villageId);
		startActivity(intent);
	}

	private void initData() {
		// The adapter keeps this list instance, so later updates change it in place and call
		// notifyDataSetChanged instead of replacing it.
		lMyVillages = new ArrayList<MciHvHotelItem>();
		mAdapter = new MyHotelCollectAdapter(mContext,
				lMyVillages, "");
		lvMyOrders.setAdapter(mAdapter);
		setProgressBarVisible(false);
	}

	private void initView() {
		setTitleBarVisible(false);
		lvMyOrders = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		ImageView mImageView = new ImageView(mContext);
		mImageView.setImageDrawable(this.getResources().getDrawable(
				R.drawable.smartinfo_meiyouneirong));
		mImageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		// The list shows this image whenever the adapter has no items.
		lvMyOrders.setEmptyView(mImageView);
		// BOTH enables pull-down (refresh) and pull-up (load more), which reach the two
		// OnRefreshListener2 methods below.
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(this);
	}

	@Override
	protected void lazyLoad() {

	}

	/**
	 * Callers check isLoading before calling; this method only sets it and sends the request,
	 * whose result arrives in onSuccess or onFailed under the action name set below.
	 */
	private void getMyVillage() {
		isLoading = true;
		Object[] params = new Object[] { lastGetTime, pageSize };

		String url = RequestHelper
				.appendNewApiUrl("Hotel/GetHvMyHotelList");

		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String postBodyJson = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraGetHvMyHotelList, params);

		NewApiRequestHelper<MciResult> mRequestHelper = new NewApiRequestHelper<MciResult>(
				url, postBodyJson, token, MciResult.class, mWebService,
				mWebService);
		mRequestHelper.setActionName("Hotel/GetHvMyHotelList");
		mRequestHelper.doRequest();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onSuccess(String actName, MciResult mResult) {
		if (actName.equals("Hotel/GetHvMyHotelList")) {
			if (mResult.getContent() != null) {
				// Converts the content into a list of MciHvHotelItem before the cast below.
				RequestHelper.pharseZipResult(mResult,
						new TypeToken<List<MciHvHotelItem>>() {
						}.getType());
				List list = (List) mResult.getContent();
				lastGetTime = mResult.getMsg();
				LogUtil.e("zhang", lastGetTime);
				// On refresh, a full page of 20 items shows the "more" tip and a short page, for
				// example 13, shows "no more"; an empty page also shows "no more" and leaves the
				// list cleared.
				if (isRefresh) {
					lMyVillages.clear();
					if (list != null && list.size() > 0) {
						lMyVillages.addAll(list);
						if (list.size() < pageSize) {
							lvMyOrders
									.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
						} else {
							lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					} else {
						lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
					mAdapter.notifyDataSetChanged();
				} else if (list != null && list.size() > 0) {
					lMyVillages.addAll(list);
					mAdapter.notifyDataSetChanged();
					lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
				} else {
					// An empty appended page is the only place isNone is set.
					isNone = true;
					ToastUtils.showMessage("没有更多数据");
					lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
				}
			}
		} else {
			ToastUtils.showMessage("没有更多数据");
		}
		// These run on every success, including when the content is null and the list is left
		// untouched.
		isLoading = false;
		dimissDialog();
		lvMyOrders.onRefreshComplete();
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String actName, String errInfo) {
		if (actName.equals("Hotel/GetHvMyHotelList")) {
			ToastUtils.showMessage(errInfo);
			// Clearing isLoading here lets the next pull start a new request.
			isLoading = false;
			lvMyOrders.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			lvMyOrders.showProgressBar(false);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Clearing lastGetTime before the request makes the server start again from the first
			// page.
			page = 1;
			isRefresh = true;
			isNone = false;
			lvMyOrders.setRefreshing();
			lastGetTime = null;
			getMyVillage();
			// The header label shows when this refresh started, as year-month-day hour:minute.
			Date now = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			String label = getResources().getString(
					R.string.xlistview_header_last_time)
					+ dateFormat.format(now);
			lvMyOrders
					.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
							label);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Once an empty page has been seen, the pull ends through mHandler without a request.
			if (isNone) {
				ToastUtils.showMessage("没有更多数据");
				mHandler.sendEmptyMessage(0);
				return;
			}
			page++;
			// Append mode; lastGetTime still holds the cursor from the previous reply.
			isRefresh = false;
			lvMyOrders.setRefreshing();
			getMyVillage();
			lvMyOrders.showProgressBar(true);
		}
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
}
