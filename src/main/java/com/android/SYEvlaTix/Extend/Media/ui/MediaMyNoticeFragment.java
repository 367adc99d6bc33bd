/*
 * Lists one kind of the user's notice items on a tab page, chosen by the index in its arguments.
 * Index 0, 1 or 2 picks the empty-state image, the request key and the parameter set. Loading is
 * lazy: onCreateView finds the views and marks the page prepared, and lazyLoad sends the first
 * request only once the page is also visible. Later loads come from pull-to-refresh. isLoading
 * keeps requests from overlapping; onSuccess and onFailed both clear it, hide the progress bar and
 * end the refresh animation. Results are handed to MediaMineListAdapter.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaMineListAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

public class MediaMyNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView pullToRefreshListView;
	private ProgressBar progressBar = null;
	private ImageView tipsImageView = null;

	/**
	 * Sent as the first request parameter for every tab.
	 */
	private static final int pageSize = 2000;

	private MediaMineListAdapter mediaMineListAdapter;

	private int fragmentTag;
	/**
	 * Stays false until onCreateView has found the views, so lazyLoad cannot touch them earlier.
	 */
	private boolean isPrepared;
	/**
	 * Set by the first load so that lazyLoad does nothing afterwards.
	 */
	private boolean isFirst = false;
	/**
	 * True while a request is in flight; pull-to-refresh checks it to avoid sending a second one.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// The arguments must be present; getFragmentForPage in MediaMyNoticeActivity always sets
		// them.
		fragmentTag = getArguments().getInt(MediaMyNoticeActivity.FRAGMENT_TAG);
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);

		View contentView = loadContentView(R.layout.media_notice_fragment);

		progressBar = (ProgressBar) contentView.findViewById(R.id.fragment_mainTab_item_progressBar);
		tipsImageView = (ImageView) contentView.findViewById(R.id.loadTips_imageview);
		// Any index other than 0, 1 or 2 keeps the layout's default image.
		if (fragmentTag == 0) {
			tipsImageView
					.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_news_no_collection));
		} else if (fragmentTag == 1) {
			tipsImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_news_no_content2));
		} else if (fragmentTag == 2) {
			tipsImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_news_no_comments));
		}
		pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);

		// Marked only after every view is looked up, so lazyLoad can safely use them.
		isPrepared = true;

		// The last refresh time is kept per user id, so each user sees their own.
		String lastUpdate = SharedPreferencesUtil
				.getStringValueByKey("MyNotice_updateTime" + UserUtil.getFUID(), "");
		// Shows the saved time in the header label when one exists; otherwise the label is
		// cleared.
		if (!TextUtils.isEmpty(lastUpdate)) {
			pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + lastUpdate);
		} else {
			setTextLabel(pullToRefreshListView, true, false, "");
		}
		setTextLabel(pullToRefreshListView, false, true, "");
		// Tries the first load now; it returns at once unless the page is prepared, visible and
		// not yet loaded.
		lazyLoad();
	}

	// 首次可见时根据Tag设置适配器并加载数据
	@Override
	protected void lazyLoad() {
		// Example: a page created while off screen has isVisible false, so nothing loads until
		// lazyLoad runs again once the page is visible.
		if (!isPrepared || !isVisible || isFirst) {
			return;
		}
		isFirst = true;
		// The adapter is created here, right before the first request, so it exists when the first
		// reply arrives.
		setAdapter(fragmentTag);
		doRequest();
	}

	private void setAdapter(int tag) {
		mediaMineListAdapter = new MediaMineListAdapter(mContext, tag);
		pullToRefreshListView.setAdapter(mediaMineListAdapter);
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
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A new request starts only when none is in flight; otherwise the gesture's refresh ends
		// at once.
		if (!isLoading) {
			String lastUpdate = SharedPreferencesUtil
					.getStringValueByKey("MyNotice_updateTime" + UserUtil.getFUID(), "");
			if (!TextUtils.isEmpty(lastUpdate)) {
				pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + lastUpdate);
			} else {
				setTextLabel(pullToRefreshListView, true, false, "");
			}
			setTextLabel(pullToRefreshListView, false, true, "");

			doRequest();
			// Keeps the refresh header showing until a reply calls onRefreshComplete.
			pullToRefreshListView.setRefreshing();
		} else {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	// 根据Tab不同加载不同请求
	private void doRequest() {
		// Set before sending; cleared again in onSuccess or onFailed.
		isLoading = true;
		if (fragmentTag == 0) {

			// Page size followed by an empty string, in the order the parameter set expects.
			Object para[] = { pageSize, "" };

			KLApplication.getInstance().doRequest(mContext, "GetNoticeCollectActicle",
					MediaWebParam.paraGetNoticeMyRemark, para, mWebService, mWebService);
		} else if (fragmentTag == 1) {
			Object para[] = { pageSize, "" };

			KLApplication.getInstance().doRequest(mContext, "GetNoticeMyActicle",
					MediaWebParam.paraGetNoticeMyActicle, para, mWebService, mWebService);
		} else if (fragmentTag == 2) {
			Object para[] = { pageSize, "" };

			KLApplication.getInstance().doRequest(mContext, "GetNoticeMyRemark",
					MediaWebParam.paraGetNoticeMyRemark, para, mWebService, mWebService);
		}

	}

	@Override
	public void onSuccess(String key, MciResult mMciResult) {
		// Only this fragment's three keys update the list; the reset below runs for every key.
		if (key.toString().equals("GetNoticeCollectActicle") || key.toString().equals("GetNoticeMyActicle")
				|| key.toString().equals("GetNoticeMyRemark")) {
			if (mMciResult.getSuccess()) {

				// Skips the update if a reply comes before lazyLoad has created the adapter.
				if (mediaMineListAdapter != null)
					mediaMineListAdapter.notifyDataSetChange(mMciResult);

				// Shows the empty-state image when the reply carries no content and hides it
				// otherwise.
				if (mMciResult.getContent() == null) {
					tipsImageView.setVisibility(View.VISIBLE);
				} else {
					tipsImageView.setVisibility(View.GONE);
				}
			} else {
				// On an unsuccessful reply the server message is shown and the list is left
				// unchanged.
				ToastUtils.showMessage(mMciResult.getMsg());
			}
		}
		// Reset for every reply so the next pull can send a request and the spinners stop.
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		pullToRefreshListView.onRefreshComplete();

	}

	@Override
	public void onFailed(String key, String error) {
		if (key.toString().equals("GetNoticeCollectActicle") || key.toString().equals("GetNoticeMyActicle")
				|| key.toString().equals("GetNoticeMyRemark")) {
			// The error is shown only for this fragment's keys, but the reset below still runs.
			ToastUtils.showMessage(error);
		}
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		pullToRefreshListView.onRefreshComplete();
	}
}
