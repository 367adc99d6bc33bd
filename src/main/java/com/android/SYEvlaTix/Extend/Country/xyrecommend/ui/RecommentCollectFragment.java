/*
 * Hosts a two-tab pager with a route list on the first tab and a RecommentMyFragment on the
 * second. The route list gets a fragmentTag of -1 in its arguments and through setColumnId, while
 * the second page gets 0 only in its bundle. Each call to getFragmentForPage makes a new instance,
 * and the two fields keep only the latest of each. Tab labels come from titleArray and each takes
 * an equal share of the screen width.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.content.Context;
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

public class RecommentCollectFragment extends BaseFragment {
    /**
     * The order sets which page each position builds: position 0 is the route list, any other is
     * RecommentMyFragment.
     */
    private String[] titleArray = {"线路", "乡游"};
    private BaseChildContainerView mContainerView;
    /**
     * Each field holds only the last instance getFragmentForPage made for its position.
     */
    private RecommentRouteListFragment mFragment;
    private RecommentMyFragment mRecommentMyFragment;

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
        mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(getChildFragmentManager()), titleArray);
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
            if (convertView == null) {
                // A supplied convertView is reused; tab_top is cast to TextView, so its root must
                // be one.
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            // With two titles on a 1080-pixel-wide screen, each tab is 540 pixels wide.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            // Any position other than 0 builds RecommentMyFragment; with two titles only 0 and 1
            // occur.
            if (position == 0) {
                mFragment = new RecommentRouteListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("fragmentTag", -1);
                // The same -1 goes both into the bundle and through setColumnId, so the fragment
                // has it before and after recreation.
                mFragment.setColumnId(-1);
                mFragment.setArguments(bundle);
                return mFragment;
            } else {
                mRecommentMyFragment = new RecommentMyFragment();
                Bundle bundle = new Bundle();
                // This page gets its tag only through the bundle; setColumnId is not called.
                bundle.putInt("fragmentTag", 0);
                mRecommentMyFragment.setArguments(bundle);
                return mRecommentMyFragment;
            }
        }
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
