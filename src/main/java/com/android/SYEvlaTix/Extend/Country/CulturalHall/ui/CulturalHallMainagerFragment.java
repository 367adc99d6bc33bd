/*
 * Shows a paged, pull-to-refresh list of cultural hall activities for one management tab and lets
 * the user delete, pause or publish an entry. The column id picks a status filter, which
 * getdListData sends along with the bound user code, search keyword, page number and page size.
 * onSuccess appends rows or replaces them depending on isLoadMore. Page, pageAddSize, pageCount,
 * isLoading and isLoadMore are shared by the pull handlers, the search receiver and the web
 * callbacks, and are reset together. State changes arrive as Handler messages from the adapter,
 * are sent to the server, and end with a page-1 refresh.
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
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter.CulturalHallManagerAdapter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CulturalHallMainagerFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private AppBaseDialog dialog;
	private List<CulturalHallInfo> managerList = new ArrayList<>();
	private CulturalHallManagerAdapter mAdapter;
	private PullToRefreshListView mListView;
	private ImageView mIvNoData;
	private View view;
	public boolean isFirstGet = true;
	/**
	 * Pager position passed in through setColumnId; it must be set before onCreateView, which
	 * issues the first request with it.
	 */
	private int fromType = 0;
	private int Page = 1;
	private String scode = "";
	private int pageSize = 10;
	private String queryName = "";
	/**
	 * Running count of rows counted as loaded, starting at pageSize; it is compared with
	 * pageCount, the server's total, to decide whether a pull-up may fetch another page.
	 */
	private int pageAddSize = 10;
	private int pageCount = 0;
	private boolean isLoading = false;
	private static final int LOAD_MORE_DATA_NOMORE = 0;
	private boolean isLoadMore = false;
	/**
	 * Action code from the adapter's last message: 1 delete, 2 pause, any other value publish;
	 * onSuccess reads it again to pick the toast.
	 */
	private int state = 0;

	/**
	 * Main-thread handler shared with the adapter: what 0 ends a pull-up with a no-more notice,
	 * and what 1 carries an item id in obj and an action code in arg1.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_MORE_DATA_NOMORE:
					ToastUtils.showMessage("没有更多数据了");
					isLoading = false;
					mListView.setRefreshing();
					mListView.onRefreshComplete();
					isLoadMore = false;
					break;
				case 1:
					String id = (String) msg.obj;
					state = msg.arg1;
					// Only deletion asks for confirmation; pause and publish are sent at once.
					if(state == 1){
						showDialog(id);
					}else{
						changeState(id);
					}
					break;
			}

		}
	};

	@Override
	protected void lazyLoad() {
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		view = loadContentView(R.layout.country_special_village_fragment_layout);
		setTitleBarVisible(false);
		// Listens for the search broadcast so that handleReceiver can rerun the query with a
		// keyword.
		registerReceiver(CulturalHallIntentFilter.culturalHall_search);
		initView();
		doRequest();
	}

	public void setColumnId(int id) {
		fromType = id;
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
		// Passing mHandler lets the adapter post what 1 messages for row actions.
		mAdapter = new CulturalHallManagerAdapter(mContext, managerList, mHandler);
		// Bound user code, read once here and sent with every list request.
		scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
		mIvNoData = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mListView.setAdapter(mAdapter);
		// BOTH enables pull-down refresh and pull-up paging through the OnRefreshListener2
		// callbacks.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		String upTime = SharedPreferencesUtil.getStringValueByKey("culturalHall_manager_updateTime", "");
		if (!TextUtils.isEmpty(upTime)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + upTime);

		} else {
			setTextLabel(mListView, true, false, "");

		}
		setTextLabel(mListView, false, true, "");
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// A search resets paging to page 1, so its result replaces the current rows instead of
		// being appended.
		if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[0])) {
			queryName = intent.getStringExtra("keyword");
			Page = 1;
			pageSize = 10;
			pageAddSize = pageSize;
			isLoadMore = false;
			doRequest();
		}
	}

	private void doRequest() {
		getdListData(fromType);
	}

	public void getdListData(int type) {
		int netType = 0;
		/**
		 * 2：活动草稿，1：预告/进行中，0：所有活动
		 */

		type = type + 1;

		// The column id is first shifted by one: column 0 becomes 1 and gives netType 2 (drafts),
		// column 1 becomes 2 and gives netType 1 (preview/ongoing), and column 2 or any other
		// value gives netType 0 (all).
		if (type == 1) {
			netType = 2;
		} else if (type == 2) {
			netType = 1;
		} else
			netType = 0;
		LogUtil.e("CulturalHallMainagerFragment", "netType:" + netType);
		Object[] para = new Object[]{
				netType,
				scode,
				queryName,
				Page,
				pageSize};
		String url = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveManageList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetHvActiveManageList, para);
		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class,
				mWebService, mWebService);
		requestHelper.setActionName("CulturalHall/GetHvActiveManageList");
		requestHelper.doRequest();
	}

	private void changeState(String id) {
		// Maps the adapter's action code to the server's type: state 1 (delete) sends 4, state 2
		// (pause) sends 3, and anything else (publish) sends 2.
		int type = 0;
		if (state == 1) {
			type = 4;
		} else if (state == 2) {
			type = 3;
		} else {
			type = 2;
		}
		Object[] para = new Object[]{
				id,
				type};
		String url = RequestHelper.appendNewApiUrl("CulturalHall/PostHvChangeState");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraparaPostHvChangeState, para);
		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class,
				mWebService, mWebService);
		requestHelper.setActionName("CulturalHall/PostHvChangeState");
		requestHelper.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult webResult) {

		if (actionName.equals("CulturalHall/GetHvActiveManageList")) {

			if (webResult.getContent() != null) {
				mIvNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// The captured generic type is handed to pharseZipResult before getContent is cast
				// to a list of CulturalHallInfo.
				Type sType = new TypeToken<List<CulturalHallInfo>>() {
				}.getType();

				RequestHelper.pharseZipResult(webResult, sType);
				managerList = (List<CulturalHallInfo>) webResult.getContent();

				// 获取总条数
				if (!TextUtils.isEmpty(webResult.getMsg())) {
					// The msg field carries the total row count; Integer.parseInt throws
					// NumberFormatException if it holds anything but an integer.
					pageCount = Integer.parseInt(webResult.getMsg());
				}
				if (isLoadMore) {
					// 数据不够提示没有更多数据
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						// 下次要显示的数据
						pageAddSize = pageAddSize + managerList.size();
					}
					if (webResult.getContent() != null)
						mAdapter.addList(managerList);
				} else {
					// An empty first page clears the rows already in the adapter.
					if (managerList != null) {
						mAdapter.notifyDataSetChanged(managerList);
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				mIvNoData.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				managerList.clear();
				mAdapter.notifyDataSetChanged();
			}
			isLoading = false;
			mListView.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);

			// Sets the footer tip after every list response, including an empty one, using the
			// same pageAddSize-versus-pageCount test that onPullUpToRefresh uses.
			if (pageAddSize >= pageCount) {
				mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			} else {
				mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}
		}
		else if (actionName.equals("CulturalHall/PostHvChangeState")) {
			if(state == 1){
				ToastUtils.showMessage("删除成功");
			}else if(state == 2){
				ToastUtils.showMessage("暂停成功");
			}else{
				ToastUtils.showMessage("发布成功");
			}

			// Reloads page 1 so the changed item shows its new state; if a list request is still
			// pending, refresh only shows the spinner.
			refresh();
		}
	}

	@Override
	public void onFailed(String actionName, String errMsg) {
		if (!TextUtils.isEmpty(errMsg))
			ToastUtils.showMessage(errMsg);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		mListView.showProgressBar(false);
		if (actionName.equals("CulturalHall/GetHvActiveManageList")) {
			isLoading = false;
			mListView.onRefreshComplete();
			if (isLoadMore) {
				// Undoes the Page increment from onPullUpToRefresh, so the next pull-up retries
				// the same page.
				Page--;
				isLoadMore = false;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	private void refresh() {
		// While a page-1 request is in flight, only the spinner is shown. isLoading is cleared in
		// onSuccess, onFailed and by the no-more message.
		if (!isLoading) {
			getTimeText("culturalHall_manager_updateTime");
			isLoading = true;
			Page = 1;
			pageSize = 10;
			pageAddSize = pageSize;
			doRequest();
			isLoadMore = false;
			mListView.setRefreshing();
		} else {
			mListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mListView, false, true, "");
		// When every counted row is already loaded, this posts the no-more message instead of
		// sending a request.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			LogUtil.d("pageCount", "else");
			Page++;
			isLoadMore = true;
			doRequest();
			mListView.showProgressBar(true);
		}
	}
	//删除弹出框
	private void showDialog(final String id) {
		// The positive button sends the delete state change; the negative one only closes the
		// dialog.
		dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog, "确定删除？", "确定",
				"取消", new AppBaseDialog.DialogListener() {

			@Override
			public void onPositive() {
				changeState(id);

			}

			@Override
			public void onNegative() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
