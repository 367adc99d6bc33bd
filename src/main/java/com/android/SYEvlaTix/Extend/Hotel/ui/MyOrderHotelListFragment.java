/*
 * Hosts three tabs of hotel orders in a container view's pager, each page a HotelOrdersFragment
 * given its tab index in the "fragmentTag" argument. Tab labels come from titleArray, whose length
 * sets the page count, and each tab takes an equal share of the screen width.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;

public class MyOrderHotelListFragment extends BaseFragment {

	private BaseChildContainerView mContainerView;
	/**
	 * Refers to the page most recently built by getFragmentForPage.
	 */
	private HotelOrdersFragment mFragment;
	private String[] titleArray = { "所有", "未完成订单", "已完成订单" };
	/**
	 * Holds the position of the page most recently built by the adapter.
	 */
	private int type = 0;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		mContainerView = new BaseChildContainerView(getActivity());
		setContentView(mContainerView);
		initView();
		setContainerViewVisible(false, false, true);
	}

	private void initView() {
		mContainerView.setIconUserVisible(false);
		mContainerView.setVisibleEditText(false);
		// The pager goes into the container's content area and uses the child fragment manager, so
		// this fragment manages the pages.
		mContainerView.loadViewPager(mContainerView.getContentContainers(),
				new ViewPagerAdapter(getChildFragmentManager()), titleArray);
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

			// A recycled tab view is reused; otherwise tab_top is inflated and cast to TextView,
			// so that layout's root must be a TextView.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// For example, on a 1080-pixel-wide screen each of the three tabs is 360 pixels wide.
			textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
			textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// A new page fragment is built on each call, and its argument bundle is set before it
			// is returned.
			mFragment = new HotelOrdersFragment();
			Bundle mBundle = new Bundle();
			type = position;
			// Positions 0, 1 and 2 match the titleArray entries, so each page receives the index
			// of its own tab.
			mBundle.putInt("fragmentTag", position);
			mFragment.setArguments(mBundle);
			return mFragment;

		}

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
