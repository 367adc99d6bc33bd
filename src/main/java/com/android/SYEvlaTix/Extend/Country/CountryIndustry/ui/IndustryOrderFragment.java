/*
 * Shows the user's orders as a three-page tabbed pager: all orders, unpaid orders and paid orders.
 * Each page is a new IndustryOrderListFragment whose "fragmentTag" argument is its position, 0 to
 * 2, which corresponds to the title at the same index.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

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

/**
 * 工业订单
 */
public class IndustryOrderFragment extends BaseFragment {
    private BaseChildContainerView mContainerView;
    /**
     * The titles set both the number of pages and their order. A title's index becomes the
     * position passed to the list page.
     */
    private String[] titleArray = new String[]{"所有", "未支付订单", "已支付订单"};
    private IndustryOrderListFragment mFragment;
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
        // The adapter is given the child fragment manager, so the order-list pages are nested
        // inside this fragment.
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(getChildFragmentManager()), titleArray);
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
    protected void lazyLoad() {

    }

    private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are reused when convertView is given. The inflated layout's root must be a
            // TextView because of the cast that follows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            // The screen width is split evenly across the tabs, for example a 1080-pixel-wide
            // display gives three tabs of 360 pixels.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call creates a new page. mFragment and type end up holding the most recently
            // created page and its position, which is not necessarily the page on screen.
            mFragment = new IndustryOrderListFragment();
            Bundle bundle = new Bundle();
            type = position;
            bundle.putInt("fragmentTag", position);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }

}
