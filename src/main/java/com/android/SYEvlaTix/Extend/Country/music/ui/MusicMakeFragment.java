/*
 * Shows a paged list of song composition entries under a header that holds a count line, a request
 * button and a filter toggle. getCompose sends the user id, a paging cursor, the page size and the
 * filter type. onSuccess either replaces the list (refresh) or appends to it (pull-up), then
 * stores the cursor returned in the result message for the next page. The isLoading flag keeps a
 * single request in flight, and both onSuccess and onFailed release it. A "Requirement.success"
 * broadcast, or a change of filter, reloads the list from the first page.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.music.adapter.MusicMakeAdapter;
import com.android.SYEvlaTix.Extend.Country.music.bean.SongsCompose;
import com.android.SYEvlaTix.Extend.Country.music.webEntity.MusicWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicMakeFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mListView;
	private MusicMakeAdapter adapter;
	private List<SongsCompose> mList;

	/**
	 * Paging cursor; it is taken from result.getMsg() after each response and set to null when
	 * loading restarts.
	 */
	private String lastTime = "";
	private int pageSize = 20;
	private boolean isLoading = false;
	/**
	 * True means the next response replaces the list; false means it is appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Decides whether the footer shows the NOMORE tip or the MORE tip.
	 */
	private boolean isHasData = true;

	private TextView mtvCount, mtvType;
	/**
	 * Filter sent with each request; the header label flips it between 0 and 1.
	 */
	private int type = 0;
	private boolean istypechage = false;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		mListView = (PullToRefreshListView) loadContentView(R.layout.app_base_listview_layout);
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		initView();
		getCompose();
		// The broadcast triggers the same path as a pull-down refresh.
		registerReceiver(new String[] { "Requirement.success" });
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("Requirement.success".equals(intent.getAction())) {
			onPullDownToRefresh(mListView);
		}
	}

	private void initView() {
		mList = new ArrayList<SongsCompose>();
		adapter = new MusicMakeAdapter(getActivity(), mList);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headView = inflater.inflate(R.layout.musicmake_head, null);
		RelativeLayout mrl = (RelativeLayout) headView
				.findViewById(R.id.mmhead_rl);
		Button mbtn = (Button) headView.findViewById(R.id.mmhead_btn);
		mbtn.setOnClickListener(this);
		mtvCount = (TextView) headView.findViewById(R.id.mmhead_count);
		mtvType = (TextView) headView.findViewById(R.id.mmhead_type);
		mtvType.setOnClickListener(this);

		int width = MobileUtils.getWidth(getActivity());
		// The header area is two thirds as tall as the screen width. A width of 1080 gives a
		// height of 720.
		RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(width,
				width * 2 / 3);
		mrl.setLayoutParams(LP);

		mListView.getRefreshableView().addHeaderView(headView);// 添加头部
		mListView.setAdapter(adapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		// Zero counts are shown until the first refresh response fills them in.
		setNum(0, 0);
	}

	private void getCompose() {
		// A call made while a request is running is dropped, and isLoading stays set until
		// onSuccess or onFailed.
		if (isLoading) {
			return;
		}
		isLoading = true;

		// Positional values serialized against MusicWebParam.paraSongsCompose, in the order user
		// id, cursor, page size, type.
		Object params[] = new Object[] { UserUtil.getFUID(), lastTime,
				pageSize, type };
		String url = RequestHelper.appendNewApiUrl("VillageSongs/GetCompose");
		String Token = SharedPreferencesUtil
				.getStringValueByKey("Token", "");
		String jsonParam = RequestHelper.getJsonParamByObject(
				MusicWebParam.paraSongsCompose, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, jsonParam, Token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("VillageSongs/GetCompose");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("VillageSongs/GetCompose")) {
			dimissDialog();
			Type listType = new TypeToken<List<SongsCompose>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, listType);
				// The content is cast to a list only after pharseZipResult has processed it with
				// listType.
				List<SongsCompose> mlist = (List<SongsCompose>) result
						.getContent();
				if (isRefresh) {
					mList.clear();
					if (mlist != null && mlist.size() > 0) {
						mList.addAll(mlist);
						isHasData = true;
						// Both header counts are read from the first item of the page.
						setNum(mlist.get(0).getAllCount(), mlist.get(0).getMyComposes());
					} else {
						isHasData = false;
					}
					adapter.notifyDataSetChanged();
				} else {
					if (mlist != null && mlist.size() > 0) {
						mList.addAll(mlist);
						adapter.notifyDataSetChanged();
						isHasData = true;
					} else {
						// An empty appended page ends paging and shows a "no more data" toast.
						ToastUtils.showMessage("没有更多数据");
						isHasData = false;
					}
				}
			}
			// The message field carries the cursor for the next pull-up; it is stored even when
			// the content is null.
			lastTime = result.getMsg();
		}else{
			// For any other action, a pending refresh still empties the list.
			if (isRefresh) {
				mList.clear();
				adapter.notifyDataSetChanged();
			}
		}
		isLoading = false;
		mListView.onRefreshComplete();
		if (!isHasData) {
			mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
		} else {
			mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onFailed(String actionName, String msgString) {
		if (msgString != null)
			ToastUtils.showMessage(msgString);
		isLoading = false;
		mListView.onRefreshComplete();
		mListView.showProgressBar(false);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			isRefresh = true;
			mListView.setRefreshing();
			// A null cursor makes the request start again from the first page.
			lastTime = null;
			getCompose();
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
			// The pull-down header label gets the current time in yyyy-MM-dd HH:mm form.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(
							R.string.xlistview_header_last_time)
							+ formatter.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// The cursor is kept, so this request fetches the page after the last one received.
			isRefresh = false;
			mListView.setRefreshing();
			getCompose();
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
			mListView.showProgressBar(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mmhead_btn:
			startActivity(new Intent(getActivity(),
					MusicRequirementActivity.class));
			break;
		case R.id.mmhead_type:
			if (UserUtil.getInstance().isLogin()) {
				if (!isLoading) {
					// When type is 0, the label becomes "全部" and type becomes 1; otherwise the
					// label becomes "我的" and type becomes 0.
					if (type == 0) {
						mtvType.setText("全部");
						type = 1;
					}else{
						mtvType.setText("我的");
						type = 0;
					}
					istypechage  = true;
					// switching the filter reloads the list from the first page
					isRefresh = true;
					lastTime = null;
					getCompose();
				}
			} else {
				KLApplication.getInstance().pleaseLogin(getActivity());
			}
			break;
		}
	}

	private void setNum(int length, int myNum) {
		// The count line is built as plain text, then the colored part is appended.
		mtvCount.setText("已有" + length + "人需要制作村歌，");
		String myText = "我有" + myNum + "条";
		// Every occurrence of the digits of myNum is wrapped in an orange font tag. With myNum 3,
		// "我有3条" becomes "我有<font color='#f9811e'>3</font>条".
		CharSequence styledText = Html.fromHtml(myText.replaceAll(
				"" + myNum, "<font color='#f9811e'>" + myNum + "</font>"));
		mtvCount.append(styledText);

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
