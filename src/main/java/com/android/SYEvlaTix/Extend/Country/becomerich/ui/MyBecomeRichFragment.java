/*
 * Shows one of two paged lists picked by fromType, which setColumnId must set before the view is
 * created: 0 shows the rich-quick list and 1 shows the user's comment list. Pulling down resets to
 * page 1 and replaces the rows, and pulling up requests the next page and appends. Both paths go
 * through refreshData to a request builder guarded by isLoading. Replies come back to onSuccess or
 * onFailed, keyed by the action name, which update the shared list, the paging tips and the
 * empty-state image, then clear isLoading.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvMyCommentRichQuickList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYEvlaTix.Extend.Country.becomerich.adapter.BecomeRich_Main_List_Adapter;
import com.android.SYEvlaTix.Extend.Country.becomerich.adapter.BecomeRich_MyComment_List_Adapter;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyBecomeRichFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view;

	private ImageView mIvNoData;
	private PullToRefreshListView mListView;

	private List<MciHvRichQuickList> data;
	private BecomeRich_Main_List_Adapter mAdapter;

	private List<MciHvMyCommentRichQuickList> mBasicList;
	private BecomeRich_MyComment_List_Adapter cAdapter;

	/**
	 * One-based page number sent with each request; it is raised before a pull-up request and
	 * lowered again if that request fails.
	 */
	private int page = 1;
	/**
	 * Rows asked for per request; a refresh reply shorter than this is treated as the last page.
	 */
	private int PageSize = 10;

	/**
	 * 0 selects the rich-quick list and adapter, any other value the comment list request.
	 */
	private int fromType = 0;
	public boolean ismFirstGet = true;

	/**
	 * Set when a request is sent and cleared when its reply is handled, so a second pull cannot
	 * start an overlapping request or move the page number.
	 */
	private boolean isLoading = false;// 是否正在加载列表
	/**
	 * True for a pull-down or the first load (rows are replaced), false for a pull-up (rows are
	 * appended).
	 */
	private boolean isRefresh = true;
	private boolean isPrepared = false;

	private boolean isFirst = true;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		view = loadContentView(R.layout.country_special_village_fragment_layout);
		setTitleBarVisible(false);
		initView();
		refreshData(fromType);
	}

	public void setColumnId(int positon) {
		fromType = positon;
	}

	private void initView() {
		data = new ArrayList<MciHvRichQuickList>();
		mAdapter = new BecomeRich_Main_List_Adapter(getActivity(), data, 1);

		mBasicList = new ArrayList<MciHvMyCommentRichQuickList>();
		cAdapter = new BecomeRich_MyComment_List_Adapter(getActivity(),
				mBasicList);

		mIvNoData = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		mListView.getRefreshableView().setDivider(null);
		// The adapter is fixed once here, so changing fromType after the view exists does not
		// switch lists.
		if (fromType == 0) {
			mListView.setAdapter(mAdapter);
		} else if (fromType == 1) {
			mListView.setAdapter(cAdapter);
		}
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);

		// Same preference key that onPullDownToRefresh passes to getTimeText, so the header can
		// show the previous refresh time.
		String updateTime = SharedPreferencesUtil.getStringValueByKey(
				"culturalHall_main_updateTime", "");
		if (!TextUtils.isEmpty(updateTime)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次刷新时间:" + updateTime);
		} else {
			setTextLabel(mListView, true, false, "");
		}
		setTextLabel(mListView, false, true, "");

		isPrepared = true;
	}

	private void refreshData(int fromType) {
		boolean upto16 = isFirst;
		// Chooses by the field, not by the parameter.
		if (this.fromType == 0) {
			getList();
		} else {
			getMyCommentList();
		}
	}

	private void getList() {
		// Returns at once while a request is in flight, which leaves page and isRefresh as the
		// caller set them.
		if (isLoading) {
			return;
		}
		isLoading = true;

		// Values are positional and must line up with the names in paraGetHvRichQuickList; page
		// and PageSize are the last two.
		Object[] params = new Object[] { "", 1, "", page, PageSize };
		String url = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickList");
		String api_token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetHvRichQuickList, params);
		@SuppressWarnings("unchecked")
		NewApiRequestHelper<MciResult> reqobj = new NewApiRequestHelper<MciResult>(url, param, api_token, MciResult.class, mWebService, mWebService);
		
		// onSuccess compares this exact string to decide how to parse the reply.
		reqobj.setActionName("GetRichQuick/GetHvRichQuickList");
		reqobj.doRequest();
	}

	private void getMyCommentList() {

		if (isLoading) {
			return;
		}
		isLoading = true;
		Object[] params = new Object[] { page, PageSize };

		String url = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvMyCommentRichQuickList");
		String api_token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetHvMyCommentRichQuickList, params);
		@SuppressWarnings("unchecked")
		NewApiRequestHelper<MciResult> reqobj = new NewApiRequestHelper<MciResult>(url, param, api_token, MciResult.class, mWebService, mWebService);
		
		reqobj.setActionName("GetRichQuick/GetHvMyCommentRichQuickList");
		reqobj.doRequest();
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
	public void onSuccess(String action, MciResult result) {
		if (action.equals("GetRichQuick/GetHvRichQuickList")) {
			Type type = new TypeToken<List<MciHvRichQuickList>>() {
			}.getType();
			// The content is parsed into the given list type in place, then read back and cast.
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				@SuppressWarnings("unchecked")
				List<MciHvRichQuickList> rList = (List<MciHvRichQuickList>) result
						.getContent();

				mIvNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				if (isRefresh) {
					data.clear();
					// Notifying after the clear keeps the adapter in step even when the reply has
					// no rows.
					mAdapter.notifyDataSetChanged();
					if (rList != null && rList.size() > 0) {
						data.addAll(rList);
						mAdapter.notifyDataSetChanged();
						// With PageSize 10, a first page of 7 rows shows the no-more tip; 10 rows
						// shows the load-more tip.
						if (rList.size() < PageSize) {
							mListView
									.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
						} else {
							mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					}
				} else {
					// On a pull-up, an empty page means the end has been reached, so the user is
					// told and the tip switches to no-more.
					if (rList != null && rList.size() > 0) {
						data.addAll(rList);
						mAdapter.notifyDataSetChanged();
						mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					} else {
						ToastUtils.showMessage("没有更多");
						mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
				}

			} else {
				// A missing payload only shows the empty-state image on a refresh; a failed
				// pull-up leaves the existing rows visible.
				if (isRefresh) {
					mIvNoData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
			isLoading = false;
		}if (action.equals("GetRichQuick/GetHvMyCommentRichQuickList")) {
			Type type = new TypeToken<List<MciHvMyCommentRichQuickList>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				@SuppressWarnings("unchecked")
				List<MciHvMyCommentRichQuickList> rList = (List<MciHvMyCommentRichQuickList>) result
						.getContent();

				mIvNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				if (isRefresh) {
					mBasicList.clear();
					cAdapter.notifyDataSetChanged();
					if (rList != null && rList.size() > 0) {
						mBasicList.addAll(rList);
						cAdapter.notifyDataSetChanged();
						if (rList.size() < PageSize) {
							mListView
									.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
						} else {
							mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					}
				} else {// 加载数据
					if (rList != null && rList.size() > 0) {
						mBasicList.addAll(rList);
						cAdapter.notifyDataSetChanged();
						mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					} else {
						ToastUtils.showMessage("没有更多");
						mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
				}
			} else {
				if (isRefresh) {
					mIvNoData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
			isLoading = false;
		} 

		// Shared finishing steps run for either action: they close the dialog, stop the pull
		// animation and show the content.
		isFirst = false;

		dimissDialog();
		mListView.onRefreshComplete();
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String action, String errorCode) {
		if (errorCode != null) {
			ToastUtils.showMessage(errorCode);
		}
		isFirst = false;
		dimissDialog();

		isLoading = false;
		if (!isRefresh) {
			// Undoes the increment from onPullUpToRefresh, so if page 3 fails, page returns to 2
			// and the next pull-up asks for 3 again.
			page--;
		}
		mListView.onRefreshComplete();
		mListView.showProgressBar(false);

		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && !isVisible) {
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while loading, so the page reset cannot race an earlier reply.
		if (!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			isRefresh = true;
			page = 1;
			refreshData(fromType);
			mListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			setTextLabel(mListView, false, true, "");
			isRefresh = false;
			// Moves to the next page before the request is built, since getList and
			// getMyCommentList read page directly.
			page++;
			refreshData(fromType);
			mListView.setRefreshing();
			mListView.showProgressBar(true);
		}
	}

}
