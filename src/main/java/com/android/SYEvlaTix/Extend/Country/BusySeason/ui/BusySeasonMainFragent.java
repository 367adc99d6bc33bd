/*
 * Shows a three-tab pager in which every tab page is a BusySeasonMainFragment1 that receives its
 * tab index as its column id. The page fragments are owned by the child fragment manager, so this
 * fragment only sets up the container and the tabs. When the fragment is destroyed, it saves the
 * current local time, to the second, as a formatted string under a preference key.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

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
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BusySeasonMainFragent extends BaseFragment {

    private BaseChildContainerView mContainerView;
    private BusySeasonMainFragment1 mFragment;
    /**
     * These titles set both the page count that getCount returns and the width of each tab.
     */
    private String[] titleArray = {"最新", "热门", "本村"};
    public boolean isShow = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies the tab strip and the pager. Its edit box and user icon are
        // hidden before the pager is loaded into it.
        mContainerView = new BaseChildContainerView(mContext);
        mContainerView.setVisibleEditText(false);
        mContainerView.setIconUserVisible(false);
        initView();
        return mContainerView;
    }

    private void initTitleBar() {
    }

    private void initView() {
        mContainerView.setVisibleEditText(false);
        // ViewPagerAdapter builds the pages through getChildFragmentManager, so their lifecycle
        // follows this fragment.
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(getChildFragmentManager()), titleArray);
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

    @Override
    public void onDestroy() {
        // The timestamp is written before the base class tears down, using the device's default
        // time zone and locale.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String refreshTime = sDateFormat.format(new Date());
        SharedPreferencesUtil.setStringValueByKey("GetHvbusyseasonInfolastGetTime",refreshTime);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {

    }

    @Override
    public void onFailed(String actionName, String errMsg) {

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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            // Splits the screen width evenly across the tabs. With a 1080-pixel display and three
            // titles, each tab is 360 pixels wide, and integer division drops any remainder.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call creates a new page, and mFragment keeps only the latest one. The tab index
            // goes to setColumnId, where it becomes the page's fromType and chooses its request
            // type; the same index is also stored in the arguments under fragmentTag.
            mFragment = new BusySeasonMainFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentTag", position);
            mFragment.setColumnId(position);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }


}
