/*
 * Shows a two-tab work report screen, one tab for reports the user sent and one for reports sent
 * to the user. onCreate adds the container view before initView, because initView loads the view
 * pager into that container's content area. The pager adapter builds one tab label and one
 * WorkReportMainFragment per title, and passes each page position to its fragment as the
 * fragment's fromType. The left title button hides the keyboard and closes the screen. The right
 * title button opens NewWorkReportActivity.
 */
package com.android.SYEvlaTix.Extend.Country.workReport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;

public class WorkReportMainActivity extends BaseActivity {

	private BaseChildContainerView mContainerView;
	private WorkReportMainFragment mFragment;
	/**
	 * Array order sets tab order and count, and each index becomes the page fragment's fromType,
	 * so index 0 is the sent list and index 1 the received list.
	 */
	private String[] titleArray = { "我发的汇报", "给我的汇报" };
	public boolean isBind = false;
	public boolean isShow = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainerView = new BaseChildContainerView(this);
		addContainer(mContainerView);
		initTitleBar();
		initView();
	}
	
	private void initView(){
		mContainerView.setVisibleEditText(false);
		mContainerView.setIconUserVisible(false);
		// The same titleArray feeds the indicator labels and getCount, so labels and pages stay
		// equal in number.
		mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(
				getSupportFragmentManager()), titleArray);
	}

	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, true);
		setTitleBarText("", "工作汇报", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_release);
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
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.tab_top, container, false);
			}
			// The cast requires the root of tab_top to be a TextView.
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// 设置Tab宽度
			textView.setWidth(((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / getCount());
			textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// A new fragment is made for each call and mFragment keeps only the latest one. The
			// position is passed both as the "fragmentTag" argument and through setColumnId, which
			// sets the fragment's fromType before its view is created.
			mFragment = new WorkReportMainFragment();
			Bundle bargs = new Bundle();
			bargs.putInt("fragmentTag", position);
			mFragment.setColumnId(position);
			mFragment.setArguments(bargs);
			return mFragment;
		}
	}
	
	@Override
	public void onLeftClick() {
		HideInputToken(containerView);
		finish();
	}
	
	@Override
	public void onMiddleClick() {

	}
	
	@Override
	public void onRightClick() {
		// Opens the form for writing a new report.
		startKLActivity(NewWorkReportActivity.class, new Intent());
	}
	
	@Override
	public void onSuccess(String actionName, MciResult result) {
		
	}
	
	@Override
	public void onFailed(String actionName, String throwable) {
		
	}
	
}
