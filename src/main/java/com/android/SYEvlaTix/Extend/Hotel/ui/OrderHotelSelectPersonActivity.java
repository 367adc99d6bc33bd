/*
 * Lets the user pick hotel guests from a list fetched from the server. The list loads on creation,
 * on pull-down and on a local "refreshList" broadcast, and tapping a row toggles that guest in the
 * static selection. A swipe menu deletes a guest on the server, and the list is fetched again
 * afterwards; isLoading and reloadAfterLoad keep one list request in flight while still reloading
 * after a delete that finishes mid-load. Both requests report back through onSuccess and onFailed,
 * which tell them apart by the action name set on each request. The select button broadcasts
 * "refreshPserson" and closes, leaving the choice in selsectList.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuItem;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.SelectPersonListViewAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择入住人
 * 
 */
public class OrderHotelSelectPersonActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> {
	private List<MciHvTenantInfo> mList;
	private SelectPersonListViewAdapter adapter;
	private Button btnSelect;
	private Button btnAdd;
	/**
	 * Static, so the selection outlives this activity and other classes can read it after finish;
	 * it holds the same objects as mList and is emptied on every list reload, so a reload drops
	 * earlier picks.
	 */
	public static List<MciHvTenantInfo> selsectList = new ArrayList<MciHvTenantInfo>();
	private ImageView emptyView;
	private PullToRefreshSwipeListView listView;
	/**
	 * True while a delete request is pending; it blocks a second delete until onSuccess or
	 * onFailed clears it.
	 */
	private boolean isDel = false;

	/**
	 * True from when a list request is sent until its response or failure arrives; petHvTenantList
	 * returns early while it is set.
	 */
	private boolean isLoading = false;

	/**
	 * Set when a delete succeeds while a list request is pending, so one more load follows it.
	 */
	private boolean reloadAfterLoad = false;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		View view = loadContentView(R.layout.orderhotelselectperson_layout);
		initView(view);
		this.setContentLayoutVisible(true);
		this.setProgressBarVisible(false);
		this.setTitleBarVisible(true);
		this.showTitleBar(true, true, false);
		this.setTitleBarText("", "选择入住人", "");
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		petHvTenantList();
		// Registers for the action names in actions; "refreshList" is handled in handleReceiver.
		this.registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("refreshList".equals(intent.getAction())) {
			// Goes through the pull-down path so the refresh indicator shows as well as the list
			// being fetched.
			onPullDownToRefresh(listView);
		}
	}

	private String[] actions = { "refreshList" };

	private void initView(View view) {
		// Clears any selection left in the static list by an earlier instance of this screen.
		selsectList.clear();
		mList = new ArrayList<MciHvTenantInfo>();
		// The adapter is given mList itself, so the later clear and addAll calls followed by
		// notifyDataSetChanged update the rows; mList must keep this same object.
		adapter = new SelectPersonListViewAdapter(mList, OrderHotelSelectPersonActivity.this);
		btnSelect = (Button) view.findViewById(R.id.selectperson_btn_slect);
		btnSelect.setOnClickListener(this);
		btnAdd = (Button) view.findViewById(R.id.selectperson_btn_add);
		btnAdd.setOnClickListener(this);
		listView = (PullToRefreshSwipeListView) view.findViewById(R.id.selectperson_listview);
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView = (ImageView) view.findViewById(R.id.selectperson_imageview);
		listView.setEmptyView(emptyView);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(50));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// Each row gets a one-item swipe menu, so the delete item is index 0, which the switch
		// below matches.
		listView.getRefreshableView().setMenuCreator(creator);
		listView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// Drops repeated delete taps while a delete is still pending.
						if (isDel)
							return false;
						isDel = true;
						// del
						postAddHvTenant(mList.get(position).getId());
						break;
				}
				return false;
			}
		});
	}
	
	// 删除入住人
	private void postAddHvTenant(String id) {
		// Sends the guest id as the only parameter of the delete request; its result comes back to
		// onSuccess or onFailed under the action name set below.
		Object[] params = new Object[] { id };
		String url = RequestHelper.appendNewApiUrl("Order/PostDelHvTenant");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String strJsonParam = RequestHelper.getJsonParamByObject(HotelWebParam.paraPostDelHvTenant, params);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, strJsonParam, token, MciResult.class,
		        mWebService, mWebService);
		// This name must match the string compared in onSuccess and onFailed, or the response is
		// ignored.
		request.setActionName("Order/PostDelHvTenant");
		request.doRequest();
	}

	private void petHvTenantList() {
		// Allows one list request at a time; a call made while one is pending is dropped, which is
		// why a delete sets reloadAfterLoad.
		if (isLoading)
			return;
		isLoading = true;
		Object[] params = new Object[] { 0 };
		String url = RequestHelper.appendNewApiUrl("Order/GetHvTenantList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String strJsonParam = RequestHelper.getJsonParamByObject(HotelWebParam.paraGetHvTenantList, params);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, strJsonParam, token, MciResult.class,
		        mWebService, mWebService);
		request.setActionName("Order/GetHvTenantList");
		request.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult resultData) {
		if (actionName.equals("Order/GetHvTenantList")) {
			Type type = new TypeToken<List<MciHvTenantInfo>>() {
			}.getType();
			if (resultData.getContent() != null) {
				// The content is cast to the guest list right after this call, so the code relies
				// on this call to replace it with the decoded list.
				RequestHelper.pharseZipResult(resultData, type);
				List<MciHvTenantInfo> list = (List<MciHvTenantInfo>) resultData.getContent();
				// Both lists are emptied before filling, so a null or empty result leaves an empty
				// list and the empty view shows.
				mList.clear();
				selsectList.clear();
				if (list != null && list.size() > 0) {
					mList.addAll(list);
				}
			} else {
				mList.clear();
				selsectList.clear();
			}
			// Cleared before the follow-up check so that the repeated petHvTenantList call is not
			// dropped by its own guard.
			isLoading = false;
			if (reloadAfterLoad) {
				reloadAfterLoad = false;
				petHvTenantList();
			}
			// Runs even when a repeat load was just started, so the rows show this result until
			// the next one arrives.
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		} else if (actionName.equals("Order/PostDelHvTenant")) {
			isDel = false;
			showToast("删除成功");
			// If a load is already running, this call does nothing and the load is repeated once
			// that one completes.
			reloadAfterLoad = isLoading;
			petHvTenantList();
		}
	}

	@Override
	public void onFailed(String actionName, String errorMsg) {
		if (actionName.equals("Order/GetHvTenantList")) {
			// As on success, the guard is released and any reload queued by a delete still fires.
			isLoading = false;
			if (reloadAfterLoad) {
				reloadAfterLoad = false;
				petHvTenantList();
			}
			listView.onRefreshComplete();

		} else if (actionName.equals("Order/PostDelHvTenant")) {
			// Allows another delete after a failed one; the list is not reloaded.
			isDel = false;
		}
		if (errorMsg != null) {
			this.showToast(errorMsg);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		petHvTenantList();
		// Shows the indicator; onRefreshComplete in either callback hides it, even if this call's
		// request was dropped and an earlier one answers.
		listView.setRefreshing();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.selectperson_btn_slect:
				// Broadcasts first and then closes; the picked guests stay in selsectList.
				LocalBroadcastManager.getInstance(OrderHotelSelectPersonActivity.this).sendBroadcast(new Intent("refreshPserson"));
				this.finish();
				break;
			case R.id.selectperson_btn_add:
				// This list reloads only on a "refreshList" broadcast, a pull-down or a delete.
				this.startKLActivity(OrderHotelAddPersonActivity.class, new Intent());
				break;
		}
	}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		MciHvTenantInfo bean = mList.get(position);
		// Toggles the flag and the membership together; remove finds the guest because selsectList
		// holds the same objects as mList.
		if (bean.isSelect()) {
			bean.setSelect(false);
			selsectList.remove(bean);
		} else {
			bean.setSelect(true);
			selsectList.add(bean);
		}
		adapter.notifyDataSetChanged();
	}

	private int dp2px(int dp) {
		// applyDimension multiplies dp by the display density, so 50 dp at a density of 2.0 gives
		// 100 pixels; the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
