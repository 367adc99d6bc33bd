/*
 * Hosts a two-tab pager titled from titleArray, where each tab is a MyBecomeRichFragment whose
 * column id equals the tab position, so tab 0 shows the rich-quick list and tab 1 shows the
 * comment list. The title bar's left button closes the screen.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.ui;

import android.app.Activity;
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

public class My_BecomeRich_Activity extends BaseActivity{
	
	private BaseChildContainerView mContainerView;
	/**
	 * Tab order matters: position 0 and 1 become the fragment's fromType, and the array length
	 * sets the tab count.
	 */
	private String[] titleArray = { "喜欢", "评论" };
	private MyBecomeRichFragment mFragment;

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
		showTitleBar(true, true, false);
		setTitleBarText("", "我的致富经", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView() {
		mContainerView.setIconUserVisible(false);
		mContainerView.setVisibleEditText(false);
		mContainerView.loadViewPager(mContainerView.getContentContainers(),
				new ViewPagerAdapter(getSupportFragmentManager()), titleArray);

	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onFailed(String action, String errorCode) {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onSuccess(String action, MciResult result) {

	}

	/**
	 * Supplies both the tab header views and the page fragments to the indicator pager.
	 */
	private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// A recycled header is reused as is; only a new one is inflated from the tab layout.
			if (convertView == null) {
				convertView = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// Splits the screen width evenly across tabs, for example 1080 pixels over 2 tabs
			// gives each tab 540 pixels.
			int textWidth = ((Activity) mContext).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ getCount();
			textView.setWidth(textWidth);
			textView.setTextColor(getResources().getColorStateList(
					R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return textView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// A new fragment is built on each call and mFragment holds only the latest one.
			mFragment = new MyBecomeRichFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentTag", position);
			// The fragment picks its list from this value, not from the bundle entry, so it must
			// be set before the fragment creates its view.
			mFragment.setColumnId(position);
			mFragment.setArguments(bundle);
			return mFragment;
		}

	}
}
