/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list where each row can be
 * swiped to delete or tapped to choose. Each server request is tagged with an action name, and the
 * shared onSuccess and onFailed callbacks branch on that name. A delete stores the row index in
 * posit and sets isDel until the reply arrives, and the reply removes that row locally. Tapping a
 * row keeps it in addr and asks the server to make it the default. On success, addr is broadcast
 * locally under "addnewAddress" and the screen closes.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuItem;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.MyAddressAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressItem;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements
		OnRefreshListener2<SwipeMenuListView> {
	private LinearLayout lladdNewAddr;
	private PullToRefreshSwipeListView listView;
	private List<MciHvAddressItem> list;
	private MyAddressAdapter adapter;
	private ImageView emptyView;
	/**
	 * Actions passed to registerReceiver in onCreate; handleReceiver compares against the same
	 * string.
	 */
	private String[] actions = new String[] { "addnewAddress" };
	/**
	 * Index of the row whose delete is pending; onSuccess removes the list entry at this index.
	 */
	private int posit = 1;
	/**
	 * True while a delete request is outstanding; it is cleared by both the success and the
	 * failure reply for the delete.
	 */
	private boolean isDel = false;
	/**
	 * Row picked in onItemClick, kept until the set-default reply so it can be sent in the
	 * broadcast.
	 */
	private MciHvAddressItem addr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.commodity_buy_myaddress);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(view);
		setTitleBarText("", "我的地址", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// First load of the list; both reply paths hide the progress bar and show the content.
		GetHvAddressList();
		registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		String action = intent.getAction();
		// Any "addnewAddress" intent closes this screen.
		if ("addnewAddress".equals(action)) {
			finish();
		}
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// The adapter holds this same list, so later updates change it in place and then call
		// notifyDataSetChanged; assigning a new list would detach it from the adapter.
		list = new ArrayList<MciHvAddressItem>();
		adapter = new MyAddressAdapter(this, list);
		// 布局
		lladdNewAddr = (LinearLayout) view
				.findViewById(R.id.add_newadress_ll);
		// Clicks on the add row reach this activity's onClick.
		lladdNewAddr.setOnClickListener(this);
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.add_newadress_listview);
		// Only pull-down is enabled, which is why onPullUpToRefresh is empty.
		listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView = (ImageView) view
				.findViewById(R.id.add_newadress_imageview);
		// The image is shown instead of the list whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		// 编辑
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(
								0xF9, 0x3F, 0x25)));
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
		// 删除
		listView.getRefreshableView().setMenuCreator(creator);
		listView.getRefreshableView().setOnMenuItemClickListener(
				new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// A second swipe-delete is ignored while one is pending, so posit is
							// not overwritten before the first reply is handled.
							if (isDel) {
								break;
							}
							isDel = true;
							posit = position;
							// delete
							PostHvDeleteAddress(list.get(position).getFAID());
							break;
						}
						return false;
					}
				});
	}

	private void PostHvDeleteAddress(String faid) {
		showDialogByStr("正在删除...");
		Object[] para = { faid };
		String url = RequestHelper
				.appendNewApiUrl("Order/PostHvDeleteAddress");
		// The stored login token is used, or an empty string if none is saved.
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String content = RequestHelper
				.getJsonParamByObject(
						BuyCommodityWebParam.paraPostHvDeleteAddress, para);

		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(
				url, content, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("Order/PostHvDeleteAddress");
		requestHelper.doRequest();
	}

	private void GetHvAddressList() {
		Object[] para = { 0 };
		String url = RequestHelper.appendNewApiUrl("Order/GetHvAddressList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String content = RequestHelper.getJsonParamByObject(
				BuyCommodityWebParam.paraGetHvAddressList, para);

		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(
				url, content, token, MciResult.class, mWebService,
				mWebService);
		// Each action name must match the strings compared in onSuccess and onFailed, or the reply
		// is not handled.
		requestHelper.setActionName("Order/GetHvAddressList");
		requestHelper.doRequest();
	}

	private void PostHvSetDefaultAddrs(String faid) {
		Object[] para = { faid };
		String url = RequestHelper
				.appendNewApiUrl("Order/PostHvSetDefaultAddrs");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String content = RequestHelper
				.getJsonParamByObject(
						BuyCommodityWebParam.paraPostHvDeleteAddress, para);

		NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(
				url, content, token, MciResult.class, mWebService,
				mWebService);
		requestHelper.setActionName("Order/PostHvSetDefaultAddrs");
		requestHelper.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult mciResult) {
		if (actionName.equals("Order/GetHvAddressList")) {
			Type parseModel = new TypeToken<List<MciHvAddressItem>>() {
			}.getType();
			// If the content is null, the current rows stay as they are, but the refresh is still
			// ended below.
			if (mciResult.getContent() != null) {
				// getContent is read again after this call and cast to the list type built by the
				// TypeToken above.
				RequestHelper.pharseZipResult(mciResult, parseModel);
				List<MciHvAddressItem> mList = (List<MciHvAddressItem>) mciResult
						.getContent();
				// The old rows are cleared before the new ones are added; a null or empty result
				// leaves the list empty, so the empty image shows.
				list.clear();
				if (mList != null && mList.size() > 0) {
					list.addAll(mList);
				}
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		} else if (actionName.equals("Order/PostHvDeleteAddress")) {
			dimissDialog();
			showToast("删除成功");
			// For rows A, B and C with posit 1, B is removed and A and C remain.
			list.remove(posit);
			adapter.notifyDataSetChanged();
			// Allows the next swipe-delete.
			isDel = false;
		} else if (actionName.equals("Order/PostHvSetDefaultAddrs")) {
			Intent intent = new Intent();
			intent.setAction("addnewAddress");
			intent.putExtra("address", addr);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					intent);
			// Closes only after the broadcast has been sent, so listeners receive the chosen
			// address.
			finish();
		}
	}

	@Override
	public void onFailed(String actionName, String errorMsg) {
		// A delete failure re-enables deleting, and a list failure stops the refresh spinner; a
		// set-default failure only shows the message.
		if (actionName.equals("Order/PostHvDeleteAddress")) {
			dimissDialog();
			isDel = false;
		} else if (actionName.equals("Order/GetHvAddressList")) {
			listView.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}
		// Any error text is shown, whichever request failed.
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		GetHvAddressList();
		// Keeps the refresh header shown while the new request runs.
		listView.setRefreshing();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_newadress_ll:
			startKLActivity(AddNewAddressActivity.class, new Intent());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The tapped item is kept in addr so the success branch can broadcast it.
		addr = (MciHvAddressItem) parent.getItemAtPosition(position);
		PostHvSetDefaultAddrs(addr.getFAID());
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	/**
	 * Converts using the screen density; at a density of 2.0, 50 dp becomes 100 px, and the cast
	 * truncates any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
