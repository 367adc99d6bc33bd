/*
 * Shows the user's liked sites in a pull-to-refresh list, loaded page by page from the
 * "GetSiteListLike" web service. initData sends the first request while isRefresh is still true.
 * After that, a pull down starts again from the first page and a pull up asks for the next one.
 * Replies arrive in onSuccess or onFailed, which replace or extend mLikeSiteList, clear isLoading
 * and end the list's refresh animation. The pull handlers and callbacks share isRefresh, isHasData
 * and isLoading.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteInterestAdapter;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciMyLikeSiteInfo;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能：兴趣站点界面
 */
public class SiteInterestActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mSiteInterestListView;// 兴趣站点
	private SiteInterestAdapter siteInterestAdapter;
	private LinearLayout mllNoDataLayout; // 没有数据显示
	/**
	 * Decides how the next reply is used: true replaces the rows starting from page 0, false
	 * appends another page.
	 */
	private boolean isRefresh = true;
	private ArrayList<MciMyLikeSiteInfo> mLikeSiteList;
	private Handler mHandler;
	private int pageSize = 20;
	private boolean isFirstGet = true;
	/**
	 * Becomes false once a page comes back short or empty, which selects the NOMORE tip; only a
	 * pull down sets it back to true.
	 */
	private boolean isHasData = true;
	/**
	 * Set by the pull handlers and cleared in both callbacks, so a pull made while a request is
	 * outstanding is ignored.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.site_interest_layout);
		initView(contentView);
		setTitleBarText("", getResources().getString(R.string.interest_site_name), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, false);
	}

	private void initView(View contentView) {
		mSiteInterestListView = (PullToRefreshListView) contentView
				.findViewById(R.id.site_interest_xListView);

		// BOTH enables pull down and pull up, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh.
		mSiteInterestListView.setMode(PullToRefreshBase.Mode.BOTH);
		mSiteInterestListView.setOnRefreshListener(this);
		mllNoDataLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_nodata_or_err);
		/**
		 * 初始化数据
		 */
		initData();
	}

	private void initData() {
		mLikeSiteList = new ArrayList<MciMyLikeSiteInfo>();
		siteInterestAdapter = new SiteInterestAdapter(this, mLikeSiteList);
		mSiteInterestListView.setAdapter(siteInterestAdapter);
		mHandler = new Handler();
		getSiteListLike();
	}

	/**
	 * 获取列表
	 */
	private void getSiteListLike() {
		// A refresh always asks for start 0 and each load-more asks for the next page after the
		// rows already shown, a short last page counting as a whole one. The params are sent in
		// the order 1, start, pageSize (20).
		int start = isRefresh ? 0 : (mLikeSiteList.size() + pageSize - 1) / pageSize;
		// For example, with 45 rows shown a load-more sends {1, 3, 20}, since (45 + 19) / 20 = 3;
		// a refresh sends {1, 0, 20}.
		Object[] params = { 1, start, pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetSiteListLike",
				ContactWebParam.paraGetSiteListLike, params,
				mWebService, mWebService);
	}

	@Override
	public void onSuccess(String serviceName, MciResult result) {
		if (serviceName.equals("GetSiteListLike")) {
			if (result.getContent() != null) {
				Type type = new TypeToken<List<MciMyLikeSiteInfo>>() {
				}.getType();
				// The cast below relies on this call having turned the content into a list of the
				// type given.
				RequestHelper.pharseZipResult(result, type);
				List<MciMyLikeSiteInfo> infoList = (List<MciMyLikeSiteInfo>) result
						.getContent();
				if (isRefresh) { // 刷新列表
					// A null list leaves the shown rows as they were; a list shorter than
					// pageSize, for example 7 of 20, marks the end of the data.
					if (infoList != null) {
						mllNoDataLayout.setVisibility(View.GONE);
						mSiteInterestListView.setVisibility(View.VISIBLE);
						mLikeSiteList.clear();
						mLikeSiteList.addAll(infoList);
						siteInterestAdapter = new SiteInterestAdapter(this,
								mLikeSiteList);
						mSiteInterestListView.setAdapter(siteInterestAdapter);
						if (infoList.size() < pageSize) {
							isHasData = false;
						}
					}
				} else {
					// An empty page means the previous page was the last, so the end is marked
					// here rather than by page size.
					if (infoList != null && infoList.size() > 0) {
						mLikeSiteList.addAll(infoList);
						siteInterestAdapter.notifyDataSetChanged();
					} else {
						isHasData = false;
						Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
						// 不再刷新
					}
				}
				isFirstGet = false;
			}
		}
		// Runs for every reply, including empty content or another service name, so the header and
		// footer are reset each time.
		setContainerViewVisible(true, false, true);
		isLoading = false;

		mSiteInterestListView.onRefreshComplete();
		if (!isHasData) {
			mSiteInterestListView
					.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
		} else {
			mSiteInterestListView
					.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
		}
	}

	@Override
	public void onFailed(String serviceName, String errMsg) {
		if(errMsg!=null){
			ToastUtils.showMessage(errMsg);
		}
		setContainerViewVisible(true, false, true);
		isLoading = false;
		mSiteInterestListView.onRefreshComplete();

		// Hides the footer progress bar that onPullUpToRefresh showed; the rows and isHasData stay
		// unchanged.
		mSiteInterestListView.showProgressBar(false);

	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	/**
	 * 顶部下拉滑动
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(isLoading == true){
			return;
		}
		isLoading = true;
		// Resetting isHasData lets the new first page decide again whether more pages exist.
		isRefresh = true;
		isHasData = true;
		getSiteListLike();
	}

	/**
	 * 底部滑动
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(isLoading == true){
			return;
		}
		isLoading = true;
		isRefresh = false;
		
		getSiteListLike();
		mSiteInterestListView.showProgressBar(true);
	}
}
