/*
 * Collection screen with three tabs, each page a ProductCollectFragment that gets its tab index as
 * both column id and "fragmentTag" argument. onCreateView builds a BaseChildContainerView, hides
 * its edit text and user icon, and initView attaches a pager adapter whose tab labels and page
 * count both come from titleArray.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;

public class IndustryCollectFragment extends BaseFragment {
    private BaseChildContainerView mContainerView;
    /**
     * Order sets the column ids given to the pages: 0 is 所有, 1 is 村品, 2 is 专场.
     */
    private String[] titleArray = {"所有", "村品", "专场"};
    private ProductCollectFragment mFragment;
    private int type;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = new BaseChildContainerView(mContext);
        mContainerView.setVisibleEditText(false);
        mContainerView.setIconUserVisible(false);
        initView();
        return mContainerView;
    }

    private void initView() {
        mContainerView.loadViewPager(mContainerView.getContentContainers(), new IndicatorViewPager.IndicatorFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // A recycled tab view is reused and only relabelled and resized.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
                }
                TextView textView = (TextView) convertView;
                textView.setText(titleArray[position]);

                // Each tab gets an equal share of the screen width, e.g. 1080 px / 3 tabs = 360
                // px.
                int width = mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount();
                textView.setWidth(width);
                textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                return convertView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                // A new fragment is built for each request, so mFragment and type only hold the
                // values of the page created last.
                mFragment = new ProductCollectFragment();
                Bundle bundle = new Bundle();
                type = position;
                bundle.putInt("fragmentTag",position);
                mFragment.setColumnId(position);
                mFragment.setArguments(bundle);
                return mFragment;
            }

            @Override
            public int getCount() {
                return titleArray.length;
            }
        }, titleArray);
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
