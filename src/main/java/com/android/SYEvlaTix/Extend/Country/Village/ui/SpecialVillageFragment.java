/*
 * Loads a list of featured villages for one column (fromType) and an optional keyword, with
 * paging, a cached first page and search broadcasts. The list is loaded lazily: lazyLoad runs only
 * after the view is built and the fragment is visible, and it shows the list cached for this
 * fromType when it is recent enough and no keyword is set; otherwise it requests the list.
 * onSuccess replaces or appends rows. It compares pageAddSize, the running count of loaded rows,
 * with pageCount, the total the server returns in the message, to decide whether more pages exist.
 * A search broadcast resets paging and requests the list again with the new keyword.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYEvlaTix.Extend.Country.Village.adapter.MyVillageListViewAdapter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpecialVillageFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ArrayList<MciHvVillageList> villageList = new ArrayList<MciHvVillageList>();

	/**
	 * Column index chosen through setColumnId; it maps to the request type and is part of every
	 * cache key ("SVmian_", "SVmiantime_", "SVmianpageCount_").
	 */
	private int fromType = 0;
	private String keyword = "";

	private float lon = 0;
	private float lat = 0;
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Running number of rows loaded so far, starting at one page; compared with pageCount to
	 * decide between MORE and NOMORE.
	 */
	private int pageAddSize = 20;
	/**
	 * Total reported by the server in the result message; stays 0 until a response or the cache
	 * supplies it, so a pull-up before then goes straight to the no-more path.
	 */
	private int pageCount = 0;

	private boolean isLoading = false;

	private MyVillageListViewAdapter mAdapter;
	private PullToRefreshListView mListView;
	private ImageView mImg;

	/**
	 * Set by onCreateView(Bundle) before lazyLoad is first called; lazyLoad does nothing until it
	 * is true.
	 */
	private boolean isPrepared;
	private boolean isLoadMore = false;

	private View view;
	private BaseMainNoTitleContainerView containerView1;

	/**
	 * Posted by onPullUpToRefresh when pageAddSize has reached pageCount, so no request is made.
	 */
	private static final int LOAD_MORE_DATA_NOMORE = 2; // 无更多数据

	/**
	 * Runs on the main looper so that the toast and list calls happen on the UI thread; calling
	 * setRefreshing and then onRefreshComplete ends the pull-up gesture that started this path.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == LOAD_MORE_DATA_NOMORE) {
				ToastUtils.showMessage("没有更多数据了");
				isLoading = false;
				mListView.setRefreshing();
				mListView.onRefreshComplete();
				isLoadMore = false;
			}
		}
	};

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		isPrepared = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container and layout are built only once; later calls return the same
		// containerView1, so its state survives when the view is recreated.
		if (containerView1 == null) {
			containerView1 = new BaseMainNoTitleContainerView(mContext, this);
			view = inflater.inflate(
					R.layout.country_special_village_fragment_layout, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			containerView1.getContentLayout().addView(view, params);
			// Calls the Bundle overload to set isPrepared before lazyLoad, otherwise the first
			// lazyLoad would skip loading.
			onCreateView(savedInstanceState);
			initView();
			lazyLoad();
		}
		registerReceiver(CulturalHallIntentFilter.culturalHall_search);
		return containerView1;
	}

	private void doRequest() {
		getCharacteristicVillageList(fromType);
	}

	/**
	 * Must be called before the view loads, because lazyLoad and the request read fromType and
	 * keyword.
	 */
	public void setColumnId(int id, String keyword) {
		this.fromType = id;
		this.keyword = keyword;
	}

	/**
	 * 获取特色村列表
	 */
	private void getCharacteristicVillageList(int index) {

		int type = 0;
		// Maps the column index to the request type: fromType 0 sends 2, fromType 1 sends 1, and
		// any other value sends 0.
		switch (index + 1) {
		case 1:
			type = 2;
			break;
		case 2:
			type = 1;
			break;
		}
		// The stored location is read again on every request; it defaults to 0 when none is saved.
		lon = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0F);
		lat = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0F);

		Object[] params = { type, keyword, lon, lat, page, pageSize };
		String url = RequestHelper
				.appendNewApiUrl("Village/GetHvCharacteristicVillageList");
		String token = SharedPreferencesUtil.getStringValueByKey(
				"Token", "");
		String param = RequestHelper.getJsonParamByObject(
				VillageWebParam.paraGetHvCharacteristicVillageList, params);
		NewApiRequestHelper helper = new NewApiRequestHelper<MciResult>(url,
				param, token, MciResult.class, mWebService, mWebService);
		helper.setActionName("Village/GetHvCharacteristicVillageList");
		helper.doRequest();
	}

	private void initView() {

		mAdapter = new MyVillageListViewAdapter(mContext, villageList,
				"specialVillageFragment");
		mImg = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		String updateTime = SharedPreferencesUtil.getStringValueByKey(
				"specialVillage_fragment_updateTime", "");
		if (!TextUtils.isEmpty(updateTime)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次刷新时间:" + updateTime);
		} else {
			setTextLabel(mListView, true, false, "");
		}
		setTextLabel(mListView, false, true, "");
	}

	@Override
	public void onSuccess(String methodName, MciResult result) {
		if (methodName.equals("Village/GetHvCharacteristicVillageList")) {
			if (result.getContent() != null) {
				mImg.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				Type type = new TypeToken<List<MciHvVillageList>>() {
				}.getType();
				RequestHelper.pharseZipResult(result, type);
				// The parsed page replaces villageList. In load-more mode it is passed to the
				// adapter's addList; otherwise it becomes the whole list.
				villageList = (ArrayList<MciHvVillageList>) result.getContent();

				if (!TextUtils.isEmpty(result.getMsg())) {
					// The message is parsed as an integer total and also cached per column, so
					// lazyLoad can restore it together with the cached rows.
					pageCount = Integer.parseInt(result.getMsg());
					SharedPreferencesUtil.setIntValueByKey("SVmianpageCount_"
							+ fromType, pageCount);
				}
				if (isLoadMore) {
					// Trace: total 45 after a first page of 20; the next page of 20 raises
					// pageAddSize to 40 and leaves MORE, and a last page of 5 makes it 45 and
					// switches to NOMORE.
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						pageAddSize += villageList.size();
					}
					if (result.getContent() != null) {
						mAdapter.addList(villageList);
					}
				} else {
					if (villageList != null && villageList.size() > 0) {
						mAdapter.notifyDataSetChanged(villageList, keyword);
					} else {
						villageList.clear();
						mAdapter.notifyDataSetChanged(villageList, keyword);
					}
					// Only unfiltered results are cached, with the time they were saved, because
					// the cache is read only when keyword is empty.
					if (StringUtils.isEmpty(keyword)) {
						// 缓存
						SharedPreferencesUtil.setStringValueByKey("SVmian_"
								+ fromType, JsonUtil.toJson(villageList));
						SharedPreferencesUtil.setLongValueByKey(
								"SVmiantime_" + fromType,
								System.currentTimeMillis());
					}
				}
			} else {
				mImg.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				villageList.clear();
				mAdapter.notifyDataSetChanged();
			}
			isLoading = false;
			isLoadMore = false;
			mListView.onRefreshComplete();
			if (pageAddSize >= pageCount) {
				mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			} else {
				mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}
		}
		// These container calls sit outside the methodName check, so they run for every successful
		// response.
		dimissDialog();
		containerView1.setProgressBarVisible(false);
		containerView1.setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String methodName, String error) {
		if (methodName.equals("Village/GetHvCharacteristicVillageList")) {
			if (!TextUtils.isEmpty(error)) {
				ToastUtils.showMessage(error);
			}
			mImg.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			// Only a failed load-more steps the page back, so the next pull-up asks for the same
			// page again.
			if (isLoadMore) {
				page = page - 1;
				isLoadMore = false;
			}
		}
		// Loading state and spinners are reset for every failed call, not just for this list
		// request.
		isLoading = false;
		mListView.onRefreshComplete();
		mListView.showProgressBar(false);
		dimissDialog();
		containerView1.setProgressBarVisible(false);
		containerView1.setContentLayoutVisible(true);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Only the second action of culturalHall_search starts a search. It starts again from the
		// first page.
		if (intent.getAction().equals(
				CulturalHallIntentFilter.culturalHall_search[1])) {
			keyword = intent.getStringExtra("keyword");
			page = 1;
			// Resets the loaded-row count to one page, so that it matches the fresh first page for
			// the MORE/NOMORE check.
			pageAddSize = pageSize;
			isLoadMore = false;
			doRequest();
		}
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible) {
			if (containerView1 != null) {
				long fromCacheTime = SharedPreferencesUtil
						.getLongValueByKey("SVmiantime_" + fromType, 0);
				long currentMillis = System.currentTimeMillis();
				// The cache counts as fresh only when DateUtil.compareDate gives less than 600000L
				// between now and the stored save time; a missing save time is read as 0.
				boolean isSuccess = DateUtil.compareDate(currentMillis,
						fromCacheTime) < 600000L;

				if (isSuccess) {
					if (StringUtils.isEmpty(keyword)) {
						String dateFromCache = SharedPreferencesUtil
								.getStringValueByKey("SVmian_" + fromType, "");
						pageCount = SharedPreferencesUtil.getIntValueByKey(
								"SVmianpageCount_" + fromType, 0);
						if (!StringUtils.isEmpty(dateFromCache)) {
							Type type = new TypeToken<List<MciHvVillageList>>() {
							}.getType();
							villageList = (ArrayList<MciHvVillageList>) JsonUtil
									.json2Any(dateFromCache, type);
							if (villageList != null && villageList.size() > 0) {
								mAdapter.notifyDataSetChanged(villageList,
										keyword);
								// With no live response, the tip is based on whether the cached
								// page was a full page of pageSize rows.
								if (villageList.size() < pageSize) {
									mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
								} else {
									mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
								}
							}
							mImg.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							containerView1.setProgressBarVisible(false);
							containerView1.setContentLayoutVisible(true);
						} else {
							doRequest();
						}
					} else {
						doRequest();
					}
				} else {
					doRequest();
				}
			}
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a load is running, a pull-down only shows the refresh indicator and sends no
		// second request.
		if (!isLoading) {
			getTimeText("specialVillage_fragment_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 20;
			// Resets paging to the first page and sets the loaded count to one page before the
			// request is built.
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
		// The limit is checked before paging, so when pageAddSize has reached pageCount no request
		// is sent.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			LogUtil.d("pageCount", "else");
			page = page + 1;
			isLoadMore = true;
			doRequest();
			mListView.showProgressBar(true);
		}
	}
}
