/*
 * Shows the user's own cultural hall activities as a paged pull-to-refresh list. getListData sends
 * only the page number and page size. onSuccess appends the returned rows on pull-up or replaces
 * them on pull-down, and uses the total count from the response message to decide when paging
 * stops. A broadcast on the second culturalHall_search action triggers the same page-1 refresh as
 * pulling down. page, pageAddSize, pageCount, isLoading and isLoadMore are shared by the pull
 * handlers and the web callbacks.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter.CulturalHallListAdapter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CulturalHallMyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private List<CulturalHallInfo> infos;
	private CulturalHallListAdapter listAdapter;

	private int pageSize = 10;
	private int page = 1;
	/**
	 * Rows counted as loaded so far, starting at one page; pull-up requests another page only
	 * while this is below pageCount.
	 */
	private int pageAddSize = 10;
	private int pageCount = 0;
	private boolean isLoading = false;
	private ImageView emptyView;
	private boolean isLoadMore = false;
private View view;
	private static final int LOAD_MORE_DATA_NOMORE = 0;
	/**
	 * Main-thread handler used only to end a pull-up with a no-more notice; any other message is
	 * ignored.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_MORE_DATA_NOMORE:
					ToastUtils.showMessage("没有更多数据了");
					isLoading = false;
					listView.setRefreshing();
					listView.onRefreshComplete();
					isLoadMore = false;
					break;
				default:
					break;
			}
		};
	};

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);

		view = loadContentView(R.layout.culturalhall_myattention_layout);
		initView();
		setContainerViewVisible(false, true, false);
		getListData();
		// Registered after the first request, and listening only for the second search action.
		registerReceiver(new String[]{CulturalHallIntentFilter.culturalHall_search[1]});

	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// The intent's extras are not read; the list just reloads page 1.
		if (CulturalHallIntentFilter.culturalHall_search[1].equals(intent.getAction()))
			onPullDownToRefresh(listView);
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

	private void initView() {
		infos = new ArrayList<CulturalHallInfo>();
		// infos starts as the adapter's initial list; onSuccess later reassigns it to each
		// response's list.
		listAdapter = new CulturalHallListAdapter(getActivity(), infos);
		emptyView = (ImageView) view.findViewById(R.id.culturalhall_myattention_empty);
		listView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		listView.setAdapter(listAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);

		String upTime = SharedPreferencesUtil.getStringValueByKey("culturalHall_my_updateTime", "");
		if (!TextUtils.isEmpty(upTime)) {
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + upTime);

		} else {
			setTextLabel(listView, true, false, "");

		}
		setTextLabel(listView, false, true, "");
	}

	private void getListData() {
		String url = RequestHelper.appendNewApiUrl("CulturalHall/GetHvMyActiveList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");

		// The body is built only from page and pageSize, so a pull-down must reset page before
		// calling this.
		String param = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetMyActiveList, new Object[]{page, pageSize});
		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class,
				mWebService, mWebService);
		requestHelper.setActionName("CulturalHall/GetHvMyActiveList");
		requestHelper.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult webResult) {
		if (webResult.getContent() != null) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			Type sType = new TypeToken<List<CulturalHallInfo>>() {
			}.getType();
			RequestHelper.pharseZipResult(webResult, sType);
			infos = (List<CulturalHallInfo>) webResult.getContent();

			// 获取总条数
			if (!TextUtils.isEmpty(webResult.getMsg())) {
				// The response message carries the total row count that paging is compared
				// against.
				pageCount = Integer.parseInt(webResult.getMsg());
			}

			if (isLoadMore) {
				// 数据不够提示没有更多数据
				if (pageAddSize >= pageCount) {
					ToastUtils.showMessage("没有更多数据了");
				} else {
					// 下次要显示的数据
					pageAddSize = pageAddSize + infos.size();
				}
				if (webResult.getContent() != null)
					listAdapter.addList(infos);
			} else {
				// An empty first page replaces the rows already in the adapter.
				if (infos != null) {
					listAdapter.notifyDataSetChanged(infos, "");
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			infos.clear();
			listAdapter.notifyDataSetChanged();
		}

		isLoading = false;
		listView.onRefreshComplete();
		if (pageAddSize >= pageCount) {
			listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
		} else {
			listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
		}
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String actionName, String errMsg) {
		// Unlike onSuccess, this does not show errMsg.
		isLoading = false;
		listView.onRefreshComplete();
		if (isLoadMore) {
			// Rolls back the page increment, so the next pull-up asks for the same page again.
			page--;
			isLoadMore = false;
		}
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		listView.showProgressBar(false);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {

		// While a pull-down request started here is still pending, a new pull-down only keeps the
		// spinner showing.
		if (!isLoading) {
			getTimeText("culturalHall_my_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 10;
			pageAddSize = 10;
			getListData();
			isLoadMore = false;
			listView.setRefreshing();
		} else {
			listView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		setTextLabel(listView, false, true, "");
		// When every counted row is already loaded, this posts the no-more message instead of
		// requesting page + 1.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			LogUtil.d("pageCount", "else");
			page++;
			isLoadMore = true;
			getListData();
			listView.showProgressBar(true);
		}
	}
}
