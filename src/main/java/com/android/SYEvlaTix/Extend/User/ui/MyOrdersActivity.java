/*
 * Shows a paged, searchable list of orders fetched from the "Order/GetHvMyOrders" endpoint and
 * opens an order's details when a row is tapped. Search text edits, the keyboard search key,
 * pull-down, pull-up and a "mybusiness.refresh" broadcast all end in getMyOrders, which sends
 * keyWord, page and pageSize. onSuccess and onFailed then pick up the reply by action name. The
 * shared fields page, isRefresh and isLoading decide whether a reply replaces MyOrders or is
 * appended to it, and only one request is in flight at a time.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciHvOrderItem;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.MyOrdersListViewAdapter;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrdersActivity extends BaseActivity implements
		com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lvMyOrders;
	private MyOrdersListViewAdapter mAdapter;
	/**
	 * Backing list handed to mAdapter in initContainerView; refresh replies clear and refill it
	 * and load-more replies append to it, so the adapter keeps the same instance throughout.
	 */
	private ArrayList<MciHvOrderItem> MyOrders = new ArrayList<MciHvOrderItem>();
	private SearchEditText etSearchOrderNum;
	private String keyWord = "";
	/**
	 * Keyword actually sent with the pending request; onSuccess and onFailed compare it with
	 * keyWord to detect text typed while that request was in flight.
	 */
	private String requestedKeyWord = "";
	/**
	 * 1-based page index sent to the server; pull-up increments it before requesting, and a failed
	 * load-more decrements it back.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * True from the moment a request is sent until its reply or failure is handled; it gates
	 * getMyOrders and both pull handlers.
	 */
	private boolean isLoading = false;
	/**
	 * True when the next reply should replace the list from page 1, false when it should be
	 * appended.
	 */
	private boolean isRefresh = true;

	/**
	 * Broadcast actions registered in onCreate and handled in handleReceiver.
	 */
	private String actions[] = { "mybusiness.refresh" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.activity_my_orders);
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		// Views must be found and the adapter attached before the first request, because the reply
		// handlers write to lvMyOrders and mAdapter.
		initContainerView();
		getMyOrders();
		// setListener needs etSearchOrderNum and lvMyOrders, which initContainerView assigns.
		setListener();
		registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("mybusiness.refresh".equals(intent.getAction())) {
			// A refresh broadcast reuses the pull-down path, so it is ignored while a request is
			// pending and otherwise reloads page 1.
			onPullDownToRefresh(lvMyOrders);
		}
	}

	private void setListener() {
		setTextChangeListener();
		lvMyOrders.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item comes from the parent adapter; its order ID and confirm status are
		// forwarded to OrderInfoActivity.
		MciHvOrderItem item = (MciHvOrderItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(this,OrderInfoActivity.class);
		intent.putExtra("business","business");
		intent.putExtra("orderId",item.getFOID());
		intent.putExtra("businessState",item.getFConfirmStatus());
		startActivity(intent);
	}

	private void setTextChangeListener() {

		etSearchOrderNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit queries with the full current text from page 1. If a request is still
				// pending, the current text is queried once that request completes.
				keyWord = etSearchOrderNum.getText().toString();
				// page and isRefresh are left alone while loading because getMyOrders will drop
				// this call; the reply handlers reset them when they query again.
				if (!isLoading) {
					page = 1;
					isRefresh = true;
				}
				getMyOrders();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initContainerView() {
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		this.setContainerViewVisible(true, true, true);
		this.showTitleBar(true, true, false);
		this.setTitleBarText("", "订单列表", "");
		lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		ImageView ivEmpty = new ImageView(mContext);
		ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.smartinfo_meiyouneirong));
		ivEmpty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// The list shows this image when MyOrders is empty, for example after a refresh that
		// returns no orders.
		lvMyOrders.setEmptyView(ivEmpty);
		etSearchOrderNum = (SearchEditText) findViewById(R.id.my_orders_search_et);
		mAdapter = new MyOrdersListViewAdapter(mContext, MyOrders,"orders");
		lvMyOrders.setAdapter(mAdapter);
		// BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(this);
		// Seeds keyWord so the first request in onCreate uses whatever text the field already
		// holds.
		keyWord = etSearchOrderNum.getText().toString();

		etSearchOrderNum.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etSearchOrderNum.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Accepts both the keyboard search action and a hardware Enter key; event can be
				// null, hence the null check.
				if(actionId==EditorInfo.IME_ACTION_SEARCH || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER))
				{
					keyWord = etSearchOrderNum.getText().toString();
					if (!isLoading) {
						page = 1;
						isRefresh = true;
					}
					getMyOrders();
					// Returning true consumes the action after the keyboard is hidden; other
					// actions return false.
					HideInputToken(etSearchOrderNum);
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * 获取我的订单
	 */
	private void getMyOrders() {
		// A call made during a pending request is dropped; a keyword changed meanwhile is queried
		// once the reply arrives.
		if (isLoading) {
			return;
		}

		isLoading = true;
		// Snapshot of the keyword being sent, compared against keyWord when the reply arrives.
		requestedKeyWord = keyWord;

		// Positional arguments paired with UserWebParam.paraGetHvMyOrders by getJsonParamByObject.
		final Object lParams[] = new Object[] { keyWord, page, pageSize };

		final String url = RequestHelper
				.appendNewApiUrl("Order/GetHvMyOrders");
		// Token stored under "Token" in shared preferences, or an empty string when none is saved.
		final String token = SharedPreferencesUtil.getStringValueByKey("Token",
				"");
		final String jsonParam = RequestHelper.getJsonParamByObject(
				UserWebParam.paraGetHvMyOrders, lParams);
		NewApiRequestHelper<MciResult> mciRequest = new NewApiRequestHelper<MciResult>(
				url, jsonParam, token, MciResult.class, this.mWebService,
				this.mWebService);
		// This action name is the method string that onSuccess and onFailed match on.
		mciRequest.setActionName("Order/GetHvMyOrders");
		mciRequest.doRequest();
	}

	@Override
	public void onSuccess(String sMethod, MciResult result) {
		if (sMethod.equals("Order/GetHvMyOrders")) {
			if (result.getContent() != null) {
				// After pharseZipResult with the List<MciHvOrderItem> type, getContent is read
				// back as that list.
				RequestHelper.pharseZipResult(result,
						new TypeToken<List<MciHvOrderItem>>() {
						}.getType());
				List < MciHvOrderItem > list = (ArrayList<MciHvOrderItem>) result
						.getContent();
				if (this.isRefresh) {
					this.MyOrders.clear();

					if (list != null && list.size() > 0) {
						this.MyOrders.addAll(list);

						// A short first page means nothing follows: 20 items with pageSize 20 sets
						// MORE, while 7 items sets NOMORE.
						if (list.size() < pageSize) {
							lvMyOrders
									.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
						} else {
							lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					}
					// The adapter is notified on every refresh, even when the reply is empty, so
					// cleared rows disappear and the empty view can show.
					mAdapter.notifyDataSetChanged(this.MyOrders,keyWord);
				} else {
					// Load-more replies append; any non-empty page sets MORE, and only an empty
					// page sets NOMORE and shows the no-more toast.
					if (list != null && list.size() > 0) {
						this.MyOrders.addAll(list);
						mAdapter.notifyDataSetChanged(this.MyOrders,keyWord);
						lvMyOrders
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					} else {
						showToast("没有更多数据");
						lvMyOrders
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
				}
				LogUtil.e("list的长度",this.MyOrders.size()+"");
			}
			// Loading state and refresh indicators are reset whether or not the reply had content.
			isLoading = false;
			dimissDialog();
			lvMyOrders.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
			// Example: a request for "A" is pending and the user types "AB", so that getMyOrders
			// call was dropped; here keyWord "AB" differs from "A", and page 1 is requested again
			// for "AB".
			if (!keyWord.equals(requestedKeyWord)) {
				page = 1;
				isRefresh = true;
				getMyOrders();
			}
		}
	}

	@Override
	public void onFailed(String method, String err) {
		if (method.equals("Order/GetHvMyOrders")) {
			if (!isRefresh) {
				// Undoes the pull-up increment so the same page is asked for again; for example,
				// page 3 fails and drops to 2, and the next pull-up requests 3.
				page--;
			}
			isLoading = false;
			lvMyOrders.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
			lvMyOrders.showProgressBar(false);
			// Same catch-up as in onSuccess, for text typed while the failed request was pending.
			if (!keyWord.equals(requestedKeyWord)) {
				page = 1;
				isRefresh = true;
				getMyOrders();
			}
		}
	}

	@Override
	public void onLeftClick() {
		// The keyboard is hidden before the activity closes.
		HideInputToken(etSearchOrderNum);
		finish();
	}

	@Override
	public void onRightClick() {

	}

	/**
	 * 下拉刷新事件(刷新订单列表)
	 */
	@Override
	public void onPullDownToRefresh(
			com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Ignored while a request is pending; page and isRefresh are set before getMyOrders reads
		// them.
		if (!isLoading) {
			isRefresh = true;
			lvMyOrders.setRefreshing();
			page = 1;
			getMyOrders();
			Date d = new Date(System.currentTimeMillis());
			// The last-updated label is set only on the pull-down loading layout, with minute
			// precision.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String label = getResources().getString(
					R.string.xlistview_header_last_time)
					+ sdf.format(d);
			lvMyOrders.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(label);
		}
	}

	/**
	 * 上拉加载事件(加载下一页订单)
	 */
	@Override
	public void onPullUpToRefresh(
			com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<ListView> refreshView) {

		if (!isLoading) {
			// page is incremented before the request, and onFailed rolls it back if the request
			// fails.
			page++;
			isRefresh = false;
			lvMyOrders.setRefreshing();
			lvMyOrders.showProgressBar(true);
			getMyOrders();
		}
	}

	@Override
	public void onMiddleClick() {

	}
}
