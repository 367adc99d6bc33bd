/*
 * Shows a paged, pull-to-refresh list of orders fetched from "Order/GetHvBrandsOrderList",
 * filtered by the integer passed in the "fragmentTag" argument, and lets the user tick orders to
 * pay for. Pull-down resets page to 1 and replaces the list, pull-up increments page and appends,
 * and isLoading keeps a second request from starting while one is pending. Ticked orders collect
 * in selectList, which drives the pay bar's visibility and is sent as JSON in a local "paylist"
 * broadcast when the pay button is pressed. The "Pay.Success" and "myorders.refresh" broadcasts
 * clear the selection and reload from page 1.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView.LoadMoreType;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.MyOrderListAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.MyOrderListAdapter.ItemSelectListener;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderItemModel;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderScanItems;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndustryOrderListFragment extends BaseFragment implements OnRefreshListener2<ListView> {

	private PullToRefreshListView mListView;

	private MyOrderListAdapter adapter;

	/**
	 * Backing list handed to the adapter; onSuccess clears and refills it on refresh and appends
	 * to it on load-more, then notifies the adapter.
	 */
	private List<MciHvOrderItemModel> list;

	/**
	 * Orders the user has ticked, matched by FOID; a second tap on the same order removes it
	 * again.
	 */
	private List<MciHvOrderItemModel> selectList;

	/**
	 * One-based page number sent to the server; a failed load-more decrements it so the same page
	 * is asked for again.
	 */
	private int page = 1;

	private int pageSize = 10;

	private boolean isLoading = false;

	/**
	 * Tells onSuccess whether the response replaces the list (pull-down) or is appended (pull-up).
	 */
	private boolean isRefresh = true;

	/**
	 * Decides the footer tip after each successful response: true shows MORE, false shows NOMORE.
	 */
	private boolean isHasData = true;

	private LinearLayout mllpay;

	private Button mbtnPay;

	private int type = 0;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// getArguments() returns null when no Bundle was set, so this fragment needs its arguments
		// supplied before it is created.
		type = getArguments().getInt("fragmentTag", 0);

		View view = loadContentView(R.layout.industryorderlist_layout);
		initView(view);
		// The first page is requested straight away; the content stays hidden behind the progress
		// bar until onSuccess or onFailed shows it.
		getHvBrandsOrderList();
		setTitleBarVisible(false);
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		String[] actions = new String[] { "Pay.Success", "myorders.refresh" };
		registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// Both actions do the same work: drop the selection, hide the pay bar and reload page 1.
		if("Pay.Success".equals(intent.getAction())){
			selectList.clear();
			// If a load is already running, onPullDownToRefresh does nothing, but the selection is
			// still cleared and the pay bar still hidden.
			onPullDownToRefresh(mListView);
			mllpay.setVisibility(View.GONE);
		}else if("myorders.refresh".equals(intent.getAction())){
			selectList.clear();
			onPullDownToRefresh(mListView);
			mllpay.setVisibility(View.GONE);
		}
	}

	private void initView(View view) {

		list = new ArrayList<MciHvOrderItemModel>();
		selectList = new ArrayList<MciHvOrderItemModel>();

		adapter = new MyOrderListAdapter(getActivity(), list);
		adapter.setItemSelectListener(new ItemSelectListener() {

			@Override
			public void OnitemSelect(View view, MciHvOrderItemModel MciHvOrderItemModel) {

				// Linear search by FOID; removing inside the for-each is followed at once by
				// break, so the iterator is not advanced after the list changed.
				boolean isContains = false;
				for (MciHvOrderItemModel mhv : selectList) {
					if (mhv.getFOID().equals(MciHvOrderItemModel.getFOID())) {
						isContains = true;
						selectList.remove(mhv);
						break;
					}
				}
				if (isContains) {
					view.setBackgroundResource(R.drawable.icon_choice_n44);
				} else {
					view.setBackgroundResource(R.drawable.icon_choice_p44);
					selectList.add(MciHvOrderItemModel);
				}
				// The pay bar is visible only while at least one order is ticked.
				if (selectList.size() > 0) {
					mllpay.setVisibility(View.VISIBLE);
				} else {
					mllpay.setVisibility(View.GONE);
				}
				adapter.setSelectList(selectList);
				adapter.notifyDataSetChanged();
			}
		});
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.setAdapter(adapter);

		mllpay = (LinearLayout) view.findViewById(R.id.iol_ll);
		mbtnPay = (Button) view.findViewById(R.id.iol_btn);
		mbtnPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iol_btn) {
			// 进入支付
			Intent it = new Intent("paylist");
			// The selected orders go out as JSON under "orderlist"; whatever handles the "paylist"
			// action receives them.
			it.putExtra("orderlist", JsonUtil.toJson(selectList));
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(it);
		}
	}
	
	@Override
	protected void lazyLoad() {

	}

	private void getHvBrandsOrderList() {
		if (isLoading)
			return;
		isLoading = true;
		// Values are passed positionally alongside BuyCommodityWebParam.paraGetHvBrandsOrderList:
		// type, then page, then pageSize.
		Object[] paraVal = { type, page, pageSize };
		String url = RequestHelper.appendNewApiUrl("Order/GetHvBrandsOrderList");
		String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String params = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraGetHvBrandsOrderList, paraVal);
		NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url, params, accessToken, MciResult.class,
				mWebService, mWebService);
		request.setActionName("Order/GetHvBrandsOrderList");
		request.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("Order/GetHvBrandsOrderList")) {
			dimissDialog();
			final Type resultType = new TypeToken<MciHvOrderScanItems>() {
			}.getType();
			if (result.getContent() != null) {
				// After this call the content is read as MciHvOrderScanItems, so resultType must
				// match the cast below.
				RequestHelper.pharseZipResult(result, resultType);
				MciHvOrderScanItems rentity = (MciHvOrderScanItems) result.getContent();
				List<MciHvOrderItemModel> temp = rentity.getLBrandOrders();
				// Example: a refresh that returns no orders empties the list and sets isHasData
				// false, so the footer shows NOMORE; a load-more that returns none leaves the list
				// as is and shows the toast instead.
				if (isRefresh) {
					list.clear();
					if (temp != null && temp.size() > 0) {
						list.addAll(temp);
						isHasData = true;
					} else {
						isHasData = false;
					}
					adapter.notifyDataSetChanged();
				} else {
					if (temp != null && temp.size() > 0) {
						list.addAll(temp);
						adapter.notifyDataSetChanged();
						isHasData = true;
					} else {
						ToastUtils.showMessage("没有更多数据");
						isHasData = false;
					}
				}
			}
		}

		// Runs for every action name, so any successful response ends the loading state and closes
		// the refresh header.
		isLoading = false;
		mListView.onRefreshComplete();
		if (!isHasData) {
			mListView.setLoadMoreTips(LoadMoreType.NOMORE);
		} else {
			mListView.setLoadMoreTips(LoadMoreType.MORE);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onFailed(String actionName, String errorMsg) {
		if (actionName.equals("Order/GetHvBrandsOrderList")) {
			dimissDialog();
			if (errorMsg != null)
				ToastUtils.showMessage(errorMsg);
			// Example: page 3 fails during load-more, page drops back to 2, and the next pull-up
			// asks for 3 again.
			if (!isRefresh)
				page--;
			isLoading = false;
			mListView.onRefreshComplete();
			mListView.showProgressBar(false);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			isRefresh = true;
			mListView.setRefreshing();
			// page is reset before the request so getHvBrandsOrderList sends page 1.
			page = 1;
			getHvBrandsOrderList();
			mListView.setMode(Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The header shows the string resource followed by the current local time as
			// "yyyy-MM-dd HH:mm".
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time) + sdf.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// page is advanced before the request is built, so the request carries the next page
			// number.
			page++;
			isRefresh = false;
			mListView.setRefreshing();
			getHvBrandsOrderList();
			mListView.setMode(Mode.BOTH);
			mListView.showProgressBar(true);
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
