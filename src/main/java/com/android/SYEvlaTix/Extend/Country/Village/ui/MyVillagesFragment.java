/*
 * Shows a paged list of the user's villages in a pull-to-refresh list and opens
 * VillageDetailsActivity with the village id when a row is tapped. getMyVillage posts the stored
 * location, page and pageSize, and onSuccess either replaces the list (pull-down, isRefresh true)
 * or appends to it (pull-up). The page, isLoading and isRefresh fields are set by the two pull
 * handlers before each request and read or reset in onSuccess and onFailed. A "MyVillages.refresh"
 * broadcast runs the same path as a pull-down.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYEvlaTix.Extend.Country.Village.adapter.MyVillageListViewAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyVillagesFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private View view;
	private PullToRefreshListView lvMyVillages;
	private MyVillageListViewAdapter mAdapter;
	/**
	 * One-based page number: pull-down resets it to 1, pull-up adds one before the request, and a
	 * failed pull-up subtracts it back, so the next try asks for the same page.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Blocks overlapping pull requests; the pull handlers set it, and onSuccess and onFailed clear
	 * it.
	 */
	private boolean isLoading = false;
	/**
	 * Chooses in onSuccess whether the returned page replaces lMyVillages or is appended to it.
	 */
	private boolean isRefresh = true;
	private List<MciHvVillageList> lMyVillages;
	/**
	 * Registered in onCreateView; handleReceiver turns this action into a pull-down refresh.
	 */
	private String[] actions = new String[] { "MyVillages.refresh" };
	private String villageId;

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		view = loadContentView(R.layout.my_villages);
		LogUtil.e("用户id", UserUtil.getFUID());
		initView();
		initData();
		// The first request goes out with page 1 and isRefresh true, so its result replaces the
		// still-empty list.
		getMyVillage();
		lvMyVillages.setOnItemClickListener(this);
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		registerReceiver(actions);
		super.onCreateView(savedInstanceState);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("MyVillages.refresh".equals(intent.getAction())) {
			onPullDownToRefresh(lvMyVillages);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is shifted down by one before indexing lMyVillages, so position 1
		// opens the first village.
		villageId = lMyVillages.get(position - 1).getFVID();
		Intent intent = new Intent(mContext, VillageDetailsActivity.class);
		intent.putExtra("id", villageId);
		startActivity(intent);
	}

	private void initData() {
		lMyVillages = new ArrayList<MciHvVillageList>();
		// The adapter is built on this same list instance, so onSuccess changes it in place and
		// then only needs notifyDataSetChanged.
		mAdapter = new MyVillageListViewAdapter(mContext, lMyVillages, "");
		lvMyVillages.setAdapter(mAdapter);
		setProgressBarVisible(false);
	}

	private void initView() {
		setTitleBarVisible(false);
		lvMyVillages = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		ImageView smartinfoIv = new ImageView(mContext);
		smartinfoIv.setImageDrawable(getResources().getDrawable(
				R.drawable.smartinfo_meiyouneirong));
		smartinfoIv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		lvMyVillages.setEmptyView(smartinfoIv);
		lvMyVillages.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyVillages.setOnRefreshListener(this);
	}

	private void getMyVillage() {

		// Coordinates come from shared preferences and default to 0 when no location has been
		// stored.
		float lon = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX",
				0F);
		float lat = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY",
				0F);
		String url = RequestHelper
				.appendNewApiUrl("Village/GetHvMyCharacteristicVillageList");
		String token = SharedPreferencesUtil.getStringValueByKey(
				"Token", "");
		// The values are sent in the order longitude, latitude, page, pageSize.
		String param = RequestHelper.getJsonParamByObject(
				VillageWebParam.paraGetHvMyCharacteristicVillageList, new Object[] {
						lon, lat, page, pageSize });
		NewApiRequestHelper helper = new NewApiRequestHelper<MciResult>(url,
				param, token, MciResult.class, mWebService, mWebService);
		// onSuccess and onFailed check methodName against this same string, so it has to match
		// there.
		helper.setActionName("Village/GetHvMyCharacteristicVillageList");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String methodName, MciResult result) {
		if (methodName.equals("Village/GetHvMyCharacteristicVillageList")) {
			if (result.getContent() != null) {
				Type type = new TypeToken<List<MciHvVillageList>>() {
				}.getType();
				// After pharseZipResult runs with this list type, the content is read back below
				// as a list of MciHvVillageList.
				RequestHelper.pharseZipResult(result, type);
				List<MciHvVillageList> temp = (List<MciHvVillageList>) result.getContent();
				// A refresh clears the list even when the page comes back empty, which leaves the
				// empty-view image showing; a load-more keeps the earlier rows and only reports
				// that nothing more came.
				if (isRefresh) {
					lMyVillages.clear();
					if (temp != null && temp.size() > 0) {
						lMyVillages.addAll(temp);
						mAdapter.notifyDataSetChanged();
						lvMyVillages
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					} else {
						mAdapter.notifyDataSetChanged();
						lvMyVillages
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
				} else {
					if (temp != null && temp.size() > 0) {
						lMyVillages.addAll(temp);
						mAdapter.notifyDataSetChanged();
						lvMyVillages
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					} else {
						ToastUtils.showMessage("没有更多数据");
						lvMyVillages
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
				}
			} else {
				ToastUtils.showMessage("没有更多数据");
				lvMyVillages.showProgressBar(false);
			}
			// This cleanup runs whether or not content arrived, so the next pull is allowed again
			// and the refresh spinner stops.
			isLoading = false;
			dimissDialog();
			lvMyVillages.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}

	}

	@Override
	public void onFailed(String methodName, String error) {
		if (methodName.equals("Village/GetHvMyCharacteristicVillageList")) {
			isLoading = false;
			// Only a failed pull-up undoes its page step; for example, page 3 goes back to 2, so
			// the next pull-up asks for 3 again.
			if (!isRefresh) {
				page--;
			}
			lvMyVillages.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
			lvMyVillages.showProgressBar(false);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			page = 1;
			isRefresh = true;
			isLoading = true;
			lvMyVillages.setRefreshing();
			getMyVillage();
			// The pull-down header shows the time the refresh started, formatted to the minute.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			String date1 = simpleDateFormat.format(date);
			lvMyVillages.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(
							R.string.xlistview_header_last_time)
							+ date1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// The page is advanced before getMyVillage, which reads the field when it builds its
			// parameters.
			page++;
			isRefresh = false;
			isLoading = true;
			lvMyVillages.setRefreshing();
			getMyVillage();
			lvMyVillages.showProgressBar(true);
		}
	}

}
