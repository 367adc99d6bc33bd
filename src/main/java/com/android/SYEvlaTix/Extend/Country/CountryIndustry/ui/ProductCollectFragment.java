/*
 * Lists the user's collected items of one column type from "Product/GetMyCollectionList" in a
 * pull-to-refresh list, with an image shown when the list is empty. Paging works by cursor instead
 * of page number: each successful response's message is kept in LastTime and sent with the next
 * pull-up, while pull-down sets it back to null to start over. isLoading blocks overlapping
 * requests, and isRefresh tells onSuccess whether to replace or append. The column type comes from
 * setColumnId and goes both to the adapter and to every request.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.CommodityListAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciMyCollectionsList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductCollectFragment extends BaseFragment implements OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;

	private CommodityListAdapter adapter;

	private ArrayList<MciMyCollectionsList> list;

	private int pageSize = 20;

	private boolean isLoading = false;

	private boolean isRefresh = true;

	private boolean isHasData = true;

	/**
	 * Paging cursor taken from the last response's message; null asks for the first batch.
	 */
	private String LastTime = null;

	private int type;

	private ImageView tipsImageView;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);

		View view = loadContentView(R.layout.mycollect_layout);
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		initView(view);
		setTitleBarVisible(false);
		getHvMyBrandList();
	}

	/**
	 * Call before the view is created: initView hands type to the adapter once, while later calls
	 * only change what later requests send.
	 */
	public void setColumnId(int type) {
		this.type = type;
	}

	private void initView(View view) {
		list = new ArrayList<MciMyCollectionsList>();
		adapter = new CommodityListAdapter(mContext, list, type);
		tipsImageView = (ImageView) view.findViewById(R.id.mycollect_list_imageview);
		listView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		listView.setMode(Mode.BOTH);
		listView.setDividerPadding(10);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		// The image appears whenever the adapter holds no rows, for example after a refresh that
		// returned nothing.
		listView.setEmptyView(tipsImageView);
	}

	private void getHvMyBrandList() {
		if (isLoading)
			return;
		isLoading = true;
		// Values are positional to BuyCommodityWebParam.paraGetHvMyBrandList: type, cursor, then
		// batch size 20.
		Object[] paraVal = { type, LastTime, pageSize };
		String url = RequestHelper.appendNewApiUrl("Product/GetMyCollectionList");
		String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String params = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraGetHvMyBrandList, paraVal);
		NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url, params, accessToken, MciResult.class,
				mWebService, mWebService);
		request.setActionName("Product/GetMyCollectionList");
		request.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("Product/GetMyCollectionList")) {
			dimissDialog();
			final Type resultType = new TypeToken<List<MciMyCollectionsList>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, resultType);
				// The cast depends on pharseZipResult having turned the content into a list of
				// resultType.
				List<MciMyCollectionsList> temp = (List<MciMyCollectionsList>) result.getContent();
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
						// An empty load-more keeps the current rows, shows the toast and switches
						// the footer to NOMORE.
						ToastUtils.showMessage("没有更多数据");
						isHasData = false;
					}
				}
			}
			// Stored even when the content was null, so the next pull-up sends whatever message
			// this response carried.
			LastTime = result.getMsg();
		}

		isLoading = false;
		listView.onRefreshComplete();
		if (!isHasData) {
			listView.setLoadMoreTips(LoadMoreType.NOMORE);
		} else {
			listView.setLoadMoreTips(LoadMoreType.MORE);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onFailed(String actionName, String errorMsg) {
		// A failure leaves LastTime unchanged, so the next pull-up sends the same cursor again.
		if (actionName.equals("Product/GetMyCollectionList")) {
			dimissDialog();
			if (errorMsg != null)
				ToastUtils.showMessage(errorMsg);
			isLoading = false;
			listView.onRefreshComplete();
			listView.showProgressBar(false);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			isRefresh = true;
			listView.setRefreshing();
			// Clearing the cursor makes the request start from the first batch again.
			LastTime = null;
			getHvMyBrandList();
			listView.setMode(Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time) + sdf.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// There is no page counter to advance; the request carries the cursor saved by the
			// last success.
			isRefresh = false;
			listView.setRefreshing();
			getHvMyBrandList();
			listView.setMode(Mode.BOTH);
			listView.showProgressBar(true);
		}
	}

	@Override
	protected void lazyLoad() {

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
