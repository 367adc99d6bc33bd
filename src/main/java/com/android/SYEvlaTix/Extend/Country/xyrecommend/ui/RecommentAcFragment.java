/*
 * Hosts a two-tab pager whose pages are each a RecommendMainFragment. Each page gets its tab
 * position as fragmentTag, both through setColumnId and in its arguments, and
 * RecommendMainFragment turns 0 or 1 into the request type. The keyword is read from the
 * container's text field when the page is created. Tab labels come from titleArray, and each label
 * takes an equal share of the screen width.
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

public class RecommentAcFragment extends BaseFragment {
    /**
     * The order sets the page positions, and so the fragmentTag, and with it the request type,
     * each page receives.
     */
    private String[] titleArray = {"附近", "人气"};
    private BaseChildContainerView mContainerView;
    private RecommendMainFragment mFragment;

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
        mContainerView.setVisibleEditText(false); // 推荐页面的头部
        mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(getChildFragmentManager()), titleArray);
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
            // Each tab gets the screen width divided by the page count, for example 1080 / 2 = 540
            // pixels.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            // A new instance is made per call, and mFragment holds only the last one. The position
            // reaches it through setColumnId, and through the bundle when the page is recreated.
            mFragment = new RecommendMainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentTag", position);
            // queryName is static, so this keyword, read when the page is made, becomes the
            // keyword for every RecommendMainFragment.
            mFragment.setColumnId(position, mContainerView.getEtKeyWords().getText().toString());
            mFragment.setArguments(bundle);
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
