/*
 * Hosts the activity management screen: a title bar with back and publish buttons above a view
 * pager of three tabs. Each tab is a new CulturalHallMainagerFragment that gets its page position
 * as column id, and that fragment turns the id into the draft, preview/ongoing or all-activities
 * filter. Tab labels come from titleArray in getViewForTab, while titles is passed to
 * loadViewPager; each holds three entries.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

/**
 * 文化大厅 活动管理
 */
public class CulturalHallMnagerActivity extends BaseActivity {
	protected static final String FRAGMENT_TAG = "fragmentTag";
	/**
	 * Holds only the fragment most recently created by getFragmentForPage.
	 */
	private CulturalHallMainagerFragment mFragment;
	private BaseChildContainerView mContainerView;
	/**
	 * Tab label resources; the length of this array is the page count that getCount returns.
	 */
	private int[] titleArray = {R.string.draft_activities, R.string.culturalhall_preview,
			R.string.culturalhall_all_activity};
	private String[] titles = new String[]{"活动草稿", "预告/进行中", "所有活动"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainerView = new BaseChildContainerView(this);
		addContainer(mContainerView);
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, true);
		setTitleBarText("", "活动管理", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_release);

	}

	private void initView() {
		// The search box is hidden, and the text watcher below has empty bodies.
		mContainerView.setVisibleEditText(false);
		mContainerView.setIconUserVisible(false);
		mContainerView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
		mContainerView.loadViewPager(mContainerView.getContentContainers(),
				new ViewPagerAdapter(getSupportFragmentManager()), titles);
	}

	@Override
	public void onSuccess(String actionName, MciResult webResult) {

	}

	@Override
	public void onFailed(String actionName, String errMsg) {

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
		// Clears the isFromActivityManager flag before opening the publish screen.
		SharedPreferencesUtil.setBooleanValueByKey("isFromActivityManager", false);
		startActivity(new Intent(this, CulturalHallPublishActivity.class));
	}

	private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// Each tab gets an equal share of the display width; for example, 1080 px over 3 tabs
			// gives 360 px.
			textView.setWidth(((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / getCount());
			textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Creates a fresh fragment on each call; setColumnId sets the filter used by its first
			// request, and the position is also stored in the arguments under FRAGMENT_TAG.
			mFragment = new CulturalHallMainagerFragment();
			Bundle args = new Bundle();
			args.putInt(FRAGMENT_TAG, position);
			mFragment.setColumnId(position);
			mFragment.setArguments(args);
			return mFragment;
		}
	}

}
