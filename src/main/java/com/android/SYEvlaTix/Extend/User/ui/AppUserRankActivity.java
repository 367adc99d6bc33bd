/*
 * Shows the level ranking. It sends one "GetSysUserRankList" request and shows a progress bar
 * until onSuccess or onFailed answers. On success, it decodes the result into a typed list and
 * builds a header row for the logged-in user. The header holds the user's rank looked up in that
 * list, plus name, level and avatar from UserUtil. The header is attached before the adapter fills
 * the ListView.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserRankList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.AppUserRankListAdapter;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 等级排行榜
 *
 */
public class AppUserRankActivity extends BaseActivity {
	private ListView lvContext;
	private AppUserRankListAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.app_user_rank_activity);
		// Progress is shown and content hidden until a response comes back; both callbacks reverse
		// this.
		setProgressBarVisibility(true);
		setContentLayoutVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "等级排行榜", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		initView();
		initDate();
	}

	private void initView() {
		lvContext = (ListView) findViewById(R.id.main_fragment_app_center_user_rank_list);
	}

	private void initDate() {
		// The method name sent here is the string onSuccess compares against to pick this
		// response.
		KLApplication.getInstance().doRequest(mContext,
				"GetSysUserRankList",
				UserWebParam.paraGetSysUserRankList, null, mWebService,
				mWebService);
	}

	/**
	 * Despite the name, the inflated view is added as a non-selectable header, not a footer.
	 */
	private void addFooterViewToListView(List<MciUserRankList> list) {
		LayoutInflater mInflater = getLayoutInflater();
		MciUser mciUser = UserUtil.getInstance().getUserInfo();
		LinearLayout bottomLayout = (LinearLayout) mInflater.inflate(
				R.layout.app_user_rank_footer_view, null);
		RoundImageView imageview = (RoundImageView) bottomLayout
				.findViewById(R.id.main_fragement_app_center_roundimage_user_rank_image);
		TextView topping_name = (TextView) bottomLayout
				.findViewById(R.id.main_fragement_app_center_user_rank_chart_topping_name);
		TextView nick_name = (TextView) bottomLayout
				.findViewById(R.id.main_fragement_app_center_user_rank_nick_user_name);
		TextView Score_and_task = (TextView) bottomLayout
				.findViewById(R.id.main_fragement_app_center_user_rank_score_and_task);
		TextView rank = (TextView) bottomLayout.findViewById(R.id.rank);
		// Zero means the user was not found; the loop scans the whole list, so if the user's id
		// appears more than once, the last match wins.
		int Rank = 0;
		for (int i = 0; i < list.size(); i++) {
			MciUserRankList mUserRankList = list.get(i);
			// The numeric id is turned into a String so it can be compared with the String from
			// UserUtil.getFUID().
			String FUID = "" + mUserRankList.getFUID();
			if (FUID.equals(UserUtil.getFUID())) {
				Rank = mUserRankList.getFRank();
			}
		}
		String mRank = "第" + Rank + "名";
		// When the user is absent from the list, the rank view keeps the text from its layout.
		if (Rank != 0) {
			// Example: rank 3 gives "第3名"; only the two characters around the number are wrapped
			// in font colour tags, and the digit keeps the view's own colour.
			rank.setText(Html.fromHtml(mRank.replace("第", "<font color=\"#666666\">第</font>")
					.replace("名", "<font color=\"#666666\">名</font>")));
		}
		topping_name.setText(mciUser.getFUserName());
		Score_and_task.setText(mciUser.getOUserGrade().getFLevel() + "");
		nick_name.setText(mciUser.getOUserGrade().getFName());
		ShowImageView mShowImageView = new ShowImageView(mContext);
		mShowImageView.setPicture(imageview, mciUser.getFHeadURL(),
				R.drawable.icon_user_xfxc2);
		// On Android versions before 4.4, addHeaderView must come before setAdapter, so onSuccess
		// calls this method first.
		lvContext.addHeaderView(bottomLayout, null, false);
	}

	private void setAdapter(List<MciUserRankList> servicegrouplist) {
		mAdapter = new AppUserRankListAdapter(this, servicegrouplist);
		mAdapter.getFilter().filter("");
		lvContext.setTextFilterEnabled(true);
		lvContext.setAdapter(mAdapter);
	}

	@Override
	public void onSuccess(String methodName, MciResult result) {
		if (methodName.equals("GetSysUserRankList")) {
			// With null content the header and adapter are skipped, but the progress bar is still
			// hidden below.
			if (result.getContent() != null) {
				Type type = new TypeToken<List<MciUserRankList>>(){}.getType();
				// Decodes the content in place into a list of the given Gson type; the unchecked
				// cast on the next line relies on this.
				RequestHelper.pharseZipResult(result, type);
				List<MciUserRankList> list = (List<MciUserRankList>) result.getContent();
				addFooterViewToListView(list);
				setAdapter(list);
			}
		}
		// Runs for any method name, so the progress bar is always cleared once a response arrives.
		setProgressBarVisibility(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onFailed(String methodName, String message) {
		// A failed request only swaps the progress bar for the content area, leaving an empty
		// list.
		setProgressBarVisibility(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
	}
}
