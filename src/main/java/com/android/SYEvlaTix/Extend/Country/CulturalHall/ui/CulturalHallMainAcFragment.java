/*
 * Hosts a three-tab pager inside a container view, one page per entry in titles, with a
 * CulturalHallMainFragment created for each page. The pager adapter gives each tab an equal share
 * of the screen width and tells each page its position and the current keyword text.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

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

public class CulturalHallMainAcFragment extends BaseFragment {

    private BaseChildContainerView mContainerView;

    /**
     * Tab labels; their count sets both the page count and the tab width.
     */
    private String[] titles = {"预告/进行中", "历史", "本村"};
    /**
     * Holds only the most recently created page fragment.
     */
    private CulturalHallMainFragment mFragment;

    @Override
    protected void onCreateView(Bundle onSaveInstace){
        super.onCreateView(onSaveInstace);

        //创建容器View
        mContainerView = new BaseChildContainerView(getActivity());
        setContentView(mContainerView);

        initView();

        setContainerViewVisible(false,false,true);
    }

    private void initView(){
        mContainerView.setIconUserVisible(false);
        mContainerView.setVisibleEditText(false);
        // The child fragment manager is used, so the pages belong to this fragment.
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(getChildFragmentManager()), titles);
    }

    private int type = 0;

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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Screen width is split evenly, for example 1080 px over 3 tabs gives 360 px each.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());

            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call creates a new fragment; the position goes into its arguments under
            // fragmentTag and into setColumnId, along with whatever is in the keyword field that
            // initView hid.
            mFragment = new CulturalHallMainFragment();
            Bundle b = new Bundle();
            // type ends up holding the position of the last page created, not necessarily the one
            // on screen.
            type = position;
            b.putInt("fragmentTag", position);
            mFragment.setColumnId(position,mContainerView.getEtKeyWords().getText().toString());
            mFragment.setArguments(b);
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
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }
}
