/*
 * Shows a paged, pull-to-refresh list of specialty products from "Product/GetHvSpecialList",
 * filtered by the area saved under "keyCurrentAreaSelected", and opens CategoriesFindActivity when
 * the search bar is tapped. Pull-down resets page to 1 and replaces mlist, while pull-up advances
 * page and appends. The pull handlers set isLoading before calling getSpecialList, which itself
 * does not check it, and onSuccess or onFailed clears it. isHasData is worked out from the page
 * size and the total count the server returns in its message field, and it chooses between the
 * MORE and NOMORE footer tips.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter.SpecialityAdapter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Media.ui.SearchBar;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndustrySpecialFragment extends BaseFragment implements OnRefreshListener2<ListView> {

	private SpecialityAdapter mAdapter;
	private PullToRefreshListView mListView;
	private SearchBar mSearchBar; // 搜索栏目
	/**
	 * Backing list shared with the adapter; replaced on refresh and appended on load-more.
	 */
	private List<MciHvSpecialBase> mlist;
	private View view;
	private int pageSize = 10;
	private String rid = ""; // 地区RID
	private String tid = ""; // 特产分类RID
	private int type = 3; // 排序方式
	private String keyword = ""; // 搜索关键字
	private int page = 1;
	/**
	 * Total row count parsed from the response message; it keeps its previous value when the
	 * message is not a number.
	 */
	private int totalNum = 0;
	private boolean isLoading = false;
	private boolean isRefresh = true;
	private boolean isHasData = true;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		view = loadContentView(R.layout.ispecial_layout);
		setTitleBarVisible(false);
		setProgressBarVisible(true);
		setContentLayoutVisible(false);
		initView();
		getSpecialList();
	}

	private void initView() {
		mlist = new ArrayList<MciHvSpecialBase>();
		mAdapter = new SpecialityAdapter(getActivity(), mlist, 1);
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		
		mSearchBar = (SearchBar) view.findViewById(R.id.is_search);
		mSearchBar.setOnClickListener(this);
		
		mListView.setAdapter(mAdapter);
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);

		// Only a stored area whose RID differs from the all-zero GUID sets rid; otherwise rid
		// stays empty and is sent that way.
		String mylocalid = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
		if (!StringUtils.isEmpty(mylocalid)) {
			MciCustomerAreaList localbean = (MciCustomerAreaList) JsonUtil
					.json2Any(mylocalid, new TypeToken<MciCustomerAreaList>() {
					}.getType());
			if (!"00000000-0000-0000-0000-000000000000".equals(localbean.getRID())) {
				rid = localbean.getRID();
			}
		}
	}

	@Override
	protected void lazyLoad() {
	}

	private void getSpecialList() {
		// Values are positional to IndustryWebParam.paraGetHvSpecialList, ending with the fixed
		// "LX".
		Object[] paraVal = { rid, tid, type, keyword, page, pageSize, "LX" };
		String url = RequestHelper.appendNewApiUrl("Product/GetHvSpecialList");
		String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String params = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvSpecialList, paraVal);
		NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url, params, accessToken, MciResult.class,
				mWebService, mWebService);
		request.setActionName("Product/GetHvSpecialList");
		request.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("Product/GetHvSpecialList")) {
			if (result.getContent() != null) {
				final Type resultType = new TypeToken<List<MciHvSpecialBase>>() {
				}.getType();
				RequestHelper.pharseZipResult(result, resultType);
				List<MciHvSpecialBase> temp = (List<MciHvSpecialBase>) result.getContent();
				try {
					// A missing or non-numeric message is swallowed, so totalNum from an earlier
					// response can still take part in the check further down.
					totalNum = Integer.parseInt(result.getMsg()); // 总条数
				} catch (Exception e) {
				}
				if (isRefresh) {
					mlist.clear();
					if (temp != null && temp.size() > 0) {
						mlist.addAll(temp);
						// A short page means the last page: with pageSize 10 and 7 items returned,
						// isHasData turns false and the footer shows NOMORE.
						if (temp.size() < pageSize) {
							isHasData = false;
						}
					}
					// On a refresh with no items the list is emptied but isHasData keeps the true
					// value that pull-down set, unless the totalNum check below clears it.
					mAdapter.notifyDataSetChanged();
				} else {
					if (temp != null && temp.size() > 0) {
						mlist.addAll(temp);
						mAdapter.notifyDataSetChanged();
						if (temp.size() < pageSize) {
							isHasData = false;
						}
					} else {
						isHasData = false;
					}
				}
				// Example: totalNum 25 gives 25 <= 30 on page 3, so there is no more data; on page
				// 2, 25 <= 20 is false and loading more stays enabled.
				if (totalNum > 0) {
					if (totalNum <= page * pageSize) {
						isHasData = false;
					}
				}
			}
			isLoading = false;
			mListView.onRefreshComplete();
			if (!isHasData) {
				mListView.setLoadMoreTips(LoadMoreType.NOMORE);
			} else {
				mListView.setLoadMoreTips(LoadMoreType.MORE);
			}
		}
		// Progress is hidden and content shown for any action name, not only for this list
		// request.
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String actionName, String errorMsg) {
		if (actionName.equals("Product/GetHvSpecialList")) {
			if (errorMsg != null)
				ToastUtils.showMessage(errorMsg);
			// A failed load-more steps page back so the next pull-up retries the same page.
			if (!isRefresh)
				page--;
		}
		// These resets run for every failed action, not just the list request.
		isLoading = false;
		setProgressBarVisible(false);
		mListView.onRefreshComplete();
		mListView.showProgressBar(false);
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.is_search){
			startActivity(new Intent(getActivity(), CategoriesFindActivity.class));
		}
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
			// Reset before reloading so an earlier NOMORE does not carry over to a fresh first
			// page.
			isHasData = true;
			mListView.setRefreshing();
			page = 1;
			isLoading = true;
			getSpecialList();
			mListView.setMode(Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time) + sdf.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// page advances before the request is built, so the request carries the next page
			// number.
			page++;
			isRefresh = false;
			isLoading = true;
			mListView.setRefreshing();
			getSpecialList();
			isHasData = true;
			mListView.setMode(Mode.BOTH);
			mListView.showProgressBar(true);
		}
	}

}
