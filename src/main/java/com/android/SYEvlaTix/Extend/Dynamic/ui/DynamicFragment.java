/*
 * Shows notices in a list backed by NoticeSQLManager and refreshed through a web request. The
 * public onCreateView builds the container once and calls the protected overload, which marks the
 * fragment prepared and calls lazyLoad. Once the fragment is visible and the user is logged in,
 * lazyLoad registers for two refresh actions, sets up the list and adapter, and fetches. Only the
 * INFO type sends "GetDynamicList", with the last update time kept in shared preferences.
 * onSuccess stores the new time and writes the parsed items to the database on a worker thread,
 * passing this fragment as its SQLiteCallBack. onComplete reads the grouped notices back on the UI
 * thread, broadcasts a tip-count action and fills the adapter.
 */
package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.DataBase.SQLCallBackType;
import com.android.SYEvlaTix.Base.DataBase.SQLiteCallBack;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Dynamic.Adapter.DynamicListAdapter;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.DynamicWebParam;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DynamicFragment extends BaseFragment implements
		SQLiteCallBack, PullToRefreshBase.OnRefreshListener2<ListView> {
	protected BaseMainNoTitleContainerView containerView1;
	private PullToRefreshListView listView;
	private int type;
	private DynamicListAdapter listAdapter;
	/**
	 * Stays false until lazyLoad finishes setup; onComplete ignores every call before that,
	 * including the one from onResume.
	 */
	private boolean isFirst = false;
	private boolean isLoading = false;
	private boolean isPrepared;
	public static final String ACTION_REFRESH = "action_refresh";
	public static final String ACTION_REFRESH_NET = "action_refresh_net";

	/**
	 * Preference key for the msg of the last successful GetDynamicList, sent back as the request's
	 * only parameter; it is "" on the first run.
	 */
	public static final String KEY_LAST_UPDATE_TIME = "keyLastUpdateTime";

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is kept across view recreation, so later calls return the same view and
		// skip this setup.
		if (containerView1 == null) {
			containerView1 = new BaseMainNoTitleContainerView(mContext, this);
			containerView1.setProgressBarVisible(false);
			containerView1.setContentLayoutVisible(true);
			View view = inflater.inflate(R.layout.app_base_listview_layout, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			containerView1.getContentLayout().addView(view, params);
			// containerView1 is already assigned here, so the null check in lazyLoad passes.
			onCreateView(savedInstanceState);
		} 

		return containerView1;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || containerView1 == null) {
			return;
		}

		// When the user is not logged in, this returns before receivers are registered and before
		// isFirst is set, so onComplete stays inert.
		if (!UserUtil.getInstance().isLogin()) {
			return;
		}
		
		Bundle bundle = getArguments();
		type = bundle.getInt("FRAGMENTTYPE");
		String[] action = { ACTION_REFRESH, ACTION_REFRESH_NET };
		registerReceiver(action);

		listView = (PullToRefreshListView) containerView1.getContentLayout()
				.getChildAt(0);
		// Only INFO lets the user pull from the start to refresh; every other type has pulling
		// disabled.
		if (type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal()) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
			// The adapter and refresh listener are set once; later lazyLoad passes only refetch.
			if (listAdapter == null) {
				listAdapter = new DynamicListAdapter(mContext, type);
				listView.setAdapter(listAdapter);
				listView.setOnRefreshListener(this);
				// Shows the progress bar and hides content until onComplete or onFailed reverses
				// this.
				setContainerViewVisible(true, false);
			}
		isFirst = true;
		getDynamicList();
	}

	private void setContainerViewVisible(boolean progressBar,
			boolean contentLayout) {
		if (containerView1 != null) {
			containerView1.setProgressBarVisible(progressBar);
			containerView1.setContentLayoutVisible(contentLayout);
		}
	}

	protected void handleReceiver(Context context, Intent intent) {

		super.handleReceiver(context, intent);
		// ACTION_REFRESH fetches again directly; ACTION_REFRESH_NET first cancels a pending
		// GetDynamicList, logging any error from the cancel and still fetching.
		if (intent.getAction().equals(ACTION_REFRESH)) {
			getDynamicList();		
		} else if (intent.getAction().equals(ACTION_REFRESH_NET)) {
			try {
				KLApplication.getInstance().cancelRequest("GetDynamicList");
			} catch (Exception e) {
				LogUtil.e("DynamicFragment:cancel request exception.");
			}
			getDynamicList();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		onComplete(SQLCallBackType.defaultType);
	}

	private void getDynamicList() {
		// Only INFO sends a request; the CALL branch is empty, so for CALL no response arrives.
		if (type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal()) {
			String lastUpdateTime = SharedPreferencesUtil.getStringValueByKey(
					KEY_LAST_UPDATE_TIME, "");
			// The request name is the one onSuccess checks and handleReceiver cancels.
			KLApplication.getInstance().doRequest(mContext,
					"GetDynamicList", DynamicWebParam.paramGetHvDynamicList,
					new String[] { lastUpdateTime }, mWebService, mWebService);
		} else if (type == MainDynamicFragment.FRAGMENTTYPE.CALL.ordinal()) {

		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String requestName, MciResult result) {
		if (requestName.equals("GetDynamicList")) {
				// Null content skips saving the time and shows the stored list through onComplete.
				if(result.getContent() != null){
					// The response msg becomes the next last update time, with null stored as "".
					SharedPreferencesUtil.setStringValueByKey(KEY_LAST_UPDATE_TIME,
								result.getMsg()==null?"":result.getMsg());
					// 解析数据
					RequestHelper.pharseZipResult(result,
							new TypeToken<ArrayList<MciHvDynamicItem>>() {
							}.getType());
					// 数据库操作
					final ArrayList<MciHvDynamicItem> list = (ArrayList<MciHvDynamicItem>) result
							.getContent();
					// A non-null list is written off the UI thread; a null list goes straight to
					// onComplete.
					if (list != null) {
						new Thread(){
							public void run() {
								NoticeSQLManager.getInstance().insertOrUpdateNotice(
										list, DynamicFragment.this);
							};
						}.start();
					} else {
						onComplete(SQLCallBackType.defaultType);
					}
				}else {
					onComplete(SQLCallBackType.defaultType);
			}
		}
		// Runs for every request name: it clears the pull guard and ends the refresh animation.
		isLoading = false;
		listView.onRefreshComplete();
	}
	@Override
	public void onFailed(String requestName, String errorMsg) {
		isLoading = false;
		listView.onRefreshComplete();
		setContainerViewVisible(false , true);
	}
	
	@Override
	public void onComplete(SQLCallBackType type) {
		// Returns for callbacks that arrive before lazyLoad has completed setup.
		if (!isFirst) {
			return;
		}
		// May be called from the database thread, so the view work is posted to the UI thread.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				setContainerViewVisible(false , true);
				ArrayList<MciHvDynamicItem> list = new ArrayList<MciHvDynamicItem>();
				// Only INFO reads the database; any other type keeps the empty list and shows the
				// tips image.
				if (DynamicFragment.this.type == MainDynamicFragment.FRAGMENTTYPE.INFO
						.ordinal()) {
					list = NoticeSQLManager.getInstance()
							.queryListByGroup();
				} else if (DynamicFragment.this.type == MainDynamicFragment.FRAGMENTTYPE.CALL
						.ordinal()) {
				}
				Intent intent = new Intent();
				intent.setAction(AppMainActivity.ACTION_TIPS_COUNT);
				// The tip-count broadcast goes out every time the list is redrawn.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				if (list == null || list.size() == 0) {
					containerView1.getTipsImageView().setVisibility(View.VISIBLE);
				} else {
					containerView1.getTipsImageView().setVisibility(View.GONE);
				}
				listAdapter.notifyDataSetChanged(list);
			};
		});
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
		// Ignores a second pull until onSuccess or onFailed clears isLoading.
		if (isLoading) {
			return;
		}
		isLoading = true;
		listView.setRefreshing();
		getDynamicList();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
