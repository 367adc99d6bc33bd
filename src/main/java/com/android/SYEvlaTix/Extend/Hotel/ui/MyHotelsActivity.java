/*
 * Lists the merchant's hotel orders in a pull-to-refresh list with a search box, loading pages
 * from Order/GetHvMyHotelOrders by keyword, page number and page size. Pull-down, searches and the
 * "myhotelclct.refresh" broadcast go back to page 1 and replace the list, while pull-up increments
 * page and appends. isLoading allows one request at a time: getMyOrders drops calls while it is
 * set, and searchOrders records searchPending instead. onSuccess and onFailed clear isLoading and
 * then replay that pending search. The reply's message is kept as a total, and further pull-ups
 * stop once the loaded list reaches it.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.MyHotelsListViewAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderItem;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家民宿订单
 */
public class MyHotelsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lvMyOrders;
	private MyHotelsListViewAdapter mAdapter;
	private String lastGetTime;
	/**
	 * Replaced in initView before the adapter is built; after that the adapter holds this instance
	 * and onSuccess changes it in place.
	 */
	private List MyOrders = new ArrayList();
	private SearchEditText etSearchOrderNum;
	/**
	 * Sent as the first request parameter; it starts empty until the box is read.
	 */
	private String keyWord = "";
	/**
	 * Taken from the reply's message and compared as text with the list size, for example "40"
	 * matches once 40 orders are loaded.
	 */
	private String totalNum;

	private int page = 1;

	private int pageSize = 20;

	/** A search arrived while a request was in flight and still has to be sent. */
	private boolean searchPending = false;

	/** 记录加载状态 */
	private boolean isLoading = false;

	/** 刷新 */
	private boolean isRefresh = true;

	private String[] actions = new String[] { "myhotelclct.refresh" };

	/**
	 * Message 0 closes the refresh indicator from the message queue, after the pull callback that
	 * posted it has returned.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.activity_my_orders);
		initView();
		// The first request uses page 1 and isRefresh true from the field defaults; initView has
		// already read keyWord from the box.
		getMyOrders();
		setProgressBarVisible(true);
		setContentLayoutVisible(false);
		// Item clicks come back to this activity's onItemClick.
		lvMyOrders.setOnItemClickListener(this);
		setTextChangeListener();
		registerReceiver(actions);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition goes through the list view itself, so the position is used unadjusted.
		MciHvHotelOrderItem item = (MciHvHotelOrderItem) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(this, OrderHotelDetailsActivity.class);
		// Opens the order detail screen with the business flag set and the order's FOID as "id".
		intent.putExtra("business", true);
		intent.putExtra("id", item.getFOID());
		startActivity(intent);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("myhotelclct.refresh".equals(intent.getAction())) {
			onPullDownToRefresh(lvMyOrders);
		}
	}

	private void initView() {
		MyOrders = new ArrayList();
		mAdapter = new MyHotelsListViewAdapter(mContext, MyOrders, "");
		// The adapter is built on the fresh list here and attached to the list view further down.
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "商家民宿订单", "");
		lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		ImageView mImageView = new ImageView(mContext);
		mImageView.setImageDrawable(this.getResources().getDrawable(
				R.drawable.smartinfo_meiyouneirong));
		mImageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		lvMyOrders.setEmptyView(mImageView);
		etSearchOrderNum = (SearchEditText) findViewById(R.id.my_orders_search_et);
		lvMyOrders.setAdapter(mAdapter);
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(this);
		keyWord = etSearchOrderNum.getText().toString();
		// Shows a search key on the soft keyboard; the listener below treats it, or a hardware
		// Enter, as a search.
		etSearchOrderNum.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etSearchOrderNum.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 回车键事件
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyWord = etSearchOrderNum.getText().toString();
					// Sent once the request in flight, if any, has finished.
					searchOrders();
					HideInputToken(etSearchOrderNum);
					// Returning true consumes the action, so the editor does not handle it
					// further.
					return true;
				}
				return false;
			}
		});

	}

	private void setTextChangeListener() {
		etSearchOrderNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change issues a request. Changes that arrive while one is in flight
				// are sent once it finishes, using the latest text.
				keyWord = etSearchOrderNum.getText().toString();
				// Each keystroke goes through searchOrders, so the pending flag folds a burst of
				// typing into one follow-up request.
				searchOrders();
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

	private void searchOrders() {
		// While a request is out, only the flag is set; onSuccess or onFailed replays the search
		// later.
		if (isLoading) {
			searchPending = true;
			return;
		}
		searchPending = false;
		page = 1;
		isRefresh = true;
		getMyOrders();
	}

	private void getMyOrders() {
		// The pull handlers also check isLoading, but this guard blocks a second request from any
		// other caller.
		if (isLoading)
			return;
		isLoading = true;
		// page is read here, so callers must set page and isRefresh before calling.
		Object[] params = new Object[] { keyWord, page, pageSize };

		String url = RequestHelper
				.appendNewApiUrl("Order/GetHvMyHotelOrders");

		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String postBodyJson = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraGetHvMyHotelOrders, params);

		NewApiRequestHelper<MciResult> mRequestHelper = new NewApiRequestHelper<MciResult>(
				url, postBodyJson, token, MciResult.class, mWebService,
				mWebService);
		mRequestHelper.setActionName("Order/GetHvMyHotelOrders");
		mRequestHelper.doRequest();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String actName, MciResult mResult) {
		if (actName.equals("Order/GetHvMyHotelOrders")) {
			if (mResult.getContent() != null) {
				RequestHelper.pharseZipResult(mResult,
						new TypeToken<List<MciHvHotelOrderItem>>() {
						}.getType());
				// With isRefresh the list is replaced, and a short page, for example 12 of 20,
				// shows "no more"; otherwise a non-empty page is appended, and an empty one shows
				// a toast and "no more".
				List list = ((ArrayList) mResult.getContent());
				totalNum = mResult.getMsg();
				if (isRefresh) {
					MyOrders.clear();
					if (list != null && list.size() > 0) {
						MyOrders.addAll(list);
						if (list.size() < pageSize) {
							lvMyOrders
									.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
						} else {
							lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					} else {
						lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
					mAdapter.notifyDataSetChanged(MyOrders, keyWord);
				} else if (list != null && list.size() > 0) {
					MyOrders.addAll(list);
					mAdapter.notifyDataSetChanged(MyOrders, keyWord);
					lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
				} else {
					showToast("没有更多数据");
					lvMyOrders.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
				}
				LogUtil.e("list的长度", "" + MyOrders.size());
			}
			// isLoading must be cleared before the pending search runs, or searchOrders would only
			// set searchPending again.
			isLoading = false;
			dimissDialog();
			lvMyOrders.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			if (searchPending) {
				searchOrders();
			}
		}

	}

	@Override
	public void onFailed(String actName, String errInfo) {
		if (actName.equals("Order/GetHvMyHotelOrders")) {
			ToastUtils.showMessage(errInfo);
			// A failed load-more steps page back, for example from 3 to 2, so the next pull-up
			// asks for page 3 again.
			if (!isRefresh && page > 1) {
				page--;
			}
			isLoading = false;
			lvMyOrders.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			lvMyOrders.showProgressBar(false);
			// A search entered during the failed request is still sent.
			if (searchPending) {
				searchOrders();
			}
		}
	}

	@Override
	public void onLeftClick() {
		// Hides the keyboard before closing the screen.
		HideInputToken(etSearchOrderNum);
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
		if (!isLoading) {
			isRefresh = true;
			lvMyOrders.setRefreshing();
			// page must be reset before getMyOrders, which reads it into the request.
			page = 1;
			getMyOrders();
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
			// Pull-up stops without a request when the list size equals the server total; the
			// indicator is then closed through mHandler.
			if (("" + MyOrders.size()).equals(totalNum)) {
				ToastUtils.showMessage("没有更多数据");
				mHandler.sendEmptyMessage(0);
				return;
			}
			// page moves forward before the request, and onFailed moves it back if the request
			// fails.
			page++;
			isRefresh = false;
			lvMyOrders.setRefreshing();
			getMyOrders();
			lvMyOrders.showProgressBar(true);
		}
	}

}
