/*
 * Builds an empty list screen, sends one sign-up list request for the notice id, and fills the
 * list when the reply arrives: onSuccess parses the reply into sign items and sets a new adapter,
 * while onFailed only shows the error.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.ActivityEnterForUserAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaActiveSignItem;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Who signed up for an event notice ("nid" extra), from GetNoticeActiveSignList.
 */
public class ActivityEnterForUserListActivity extends BaseActivity {

	/**
	 * Sent as the page size of the only request made; no further page is ever requested, so at
	 * most this many sign-ups can be shown.
	 */
	private static final int pageSize = 2000;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.media_activity_enter_for_user_list);
		listView = (ListView) view.findViewById(R.id.media_activity_enter_for_user_list);
		// The empty view shows while no adapter is set, so it stays visible until a successful
		// reply and after a reply with no entries.
		listView.setEmptyView(view.findViewById(R.id.media_activity_enter_for_user_list_empty));
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "报名名单", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		Object[] params = new Object[] { getIntent().getStringExtra("nid"), pageSize, "" };
		KLApplication.getInstance().doRequest(mContext, "GetNoticeActiveSignList",
				MediaWebParam.paraGetNoticeActiveSignList, params, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String method, MciResult result) {
		// A reply that is unsuccessful or has no content does nothing: no message, and the empty
		// view remains.
		if (result.getSuccess() && result.getContent() != null) {
			RequestHelper.pharseZipResult(result, new TypeToken<List<MciMediaActiveSignItem>>() {
			}.getType());
			// Unchecked cast; it relies on the parse call above having turned the content into a
			// list of sign items.
			List<MciMediaActiveSignItem> signList = (List<MciMediaActiveSignItem>) result.getContent();
			listView.setAdapter(new ActivityEnterForUserAdapter(this, signList));
		}
	}

	@Override
	public void onFailed(String method, String error) {
		ToastUtils.showMessage(error);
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
}
