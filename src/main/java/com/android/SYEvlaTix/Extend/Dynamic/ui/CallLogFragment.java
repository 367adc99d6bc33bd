/*
 * Shows call-log entries in a list with pull-to-refresh turned off. lazyLoad builds the list view
 * and adapter once, after the fragment is prepared and visible. Each call then starts a background
 * thread. That thread syncs through CallLogSQLManager and re-reads the call log only when the sync
 * reports a change or on the first load. refreshAdapter moves the result back to the UI thread,
 * where it fills the adapter and shows the tips image when the list is empty.
 */
package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Dynamic.Adapter.CallLogAdapter;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.CallEntity;

import java.util.ArrayList;

public class CallLogFragment extends BaseFragment {
	private int type;
	/**
	 * Stays true until the first lazyLoad has inflated the list; its value is also passed to the
	 * thread so the first load always queries.
	 */
	private boolean isFirst = true;
	private boolean isLoading = false;
	/**
	 * Set in onCreateView; lazyLoad returns early until then.
	 */
	private boolean isPrepared;

	private PullToRefreshListView listView;
	private CallLogAdapter callAdapter;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		isPrepared = true;
		// Runs before the arguments are read, so type is not yet set while views are built.
		lazyLoad();
		setTitleBarVisible(false);

		Bundle bundle = getArguments();
		type = bundle.getInt("FRAGMENTTYPE");
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}

		if (isFirst) {
			LayoutInflater.from(mContext).inflate(
					R.layout.app_base_listview_layout, getLinearLayout());
			// Takes child 0 of the linear layout as the inflated list, so the container must hold
			// no other view before it.
			listView = (PullToRefreshListView) getLinearLayout().getChildAt(0);
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			callAdapter = new CallLogAdapter(mContext);
			listView.setAdapter(callAdapter);
			setContainerViewVisible(false, true, false);

			// The first thread gets true and reloads even when the sync reports no change; isFirst
			// is cleared only after the thread has been started.
			new fetchListThread(isFirst).start();
			isFirst = false;
		} else {
			// Later loads pass false, so the list is reloaded only if synchContact returns true.
			new fetchListThread(isFirst).start();
		}
	}

	public void refreshAdapter(final ArrayList<CallEntity> list) {
		// Called from fetchListThread, so adapter and view changes are posted to the UI thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty list, for example 0 entries, leaves the tips image visible in place of
				// rows.
				if (list.size() > 0) {
					getBaseContainerView().getTipsImageView().setVisibility(
							View.GONE);
				} else {
					getBaseContainerView().getTipsImageView().setVisibility(
							View.VISIBLE);
				}
				if (callAdapter != null) {
					callAdapter.notifyDataSetChanged(list);
				}
				setContainerViewVisible(false, false, true);
			}
		});
	}

	private class fetchListThread extends Thread {
		boolean isFirstLoad = true;

		public fetchListThread(boolean isFirstLoad) {
			this.isFirstLoad = isFirstLoad;
		}

		public void run() {
			// The sync always runs first, and its result decides whether the query happens at all.
			boolean modiChange = CallLogSQLManager.getInstance().synchContact();
			if (modiChange || isFirstLoad) {
				ArrayList<CallEntity> callList = CallLogSQLManager
						.getInstance().getCallLog(null);
				refreshAdapter(callList);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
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
	public void onSuccess(String requestName, MciResult result) {
	}

	@Override
	public void onFailed(String requestName, String errorMsg) {
	}
}
