/*
 * Hosts a three-tab indicator pager inside a BaseChildContainerView, with each page a
 * SceneryMyFragment. Each page fragment gets its tab position both as its column id and as the
 * "fragmentTag" argument. The title bar handlers and lazyLoad do nothing.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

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

public class SceneryMyAcFragment extends BaseFragment {

    private BaseChildContainerView mContainerView;
    private SceneryMyFragment mFragment;
    private String[] titles = {"原创", "喜欢", "评论"};

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The container is built from the hosting activity and becomes this fragment's content.
        mContainerView = new BaseChildContainerView(getActivity());
        setContentView(mContainerView);
        initView();
        setContainerViewVisible(false, false, true);

    }

    private void initView() {

        mContainerView.setIconUserVisible(false);
        mContainerView.setVisibleEditText(false);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(getChildFragmentManager()), titles);
    }

    private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = (LayoutInflater.from(mContext)).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Each tab gets a third of the display width, since there are three titles; for
            // example 1080 pixels gives 360.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;

        }

        @Override
        public Fragment getFragmentForPage(int position) {
            mFragment = new SceneryMyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentTag", position);
            // The column id is stored both in a field of the page and in its arguments under
            // "fragmentTag".
            mFragment.setColumnId(position);
            mFragment.setArguments(bundle);
            return mFragment;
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

    @Override
    protected void lazyLoad() {

    }
}
