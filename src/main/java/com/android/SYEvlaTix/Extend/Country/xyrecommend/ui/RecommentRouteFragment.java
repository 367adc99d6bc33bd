/*
 * Builds a four-tab pager inside a BaseChildContainerView, with one tab per entry of titleArray.
 * ViewPagerAdapter supplies a text tab view for each title and a new RecommentRouteListFragment
 * for each page. The page position reaches that fragment both as the "fragmentTag" argument and
 * through setColumnId.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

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

public class RecommentRouteFragment extends BaseFragment {

    /**
     * Holds only the most recently created page fragment; getFragmentForPage overwrites it on each
     * call.
     */
    private RecommentRouteListFragment mFragment;
    private BaseChildContainerView mContainerView;
    /**
     * Its length sets both the page count and the tab count; a title's index is the position
     * handed to its page fragment.
     */
    private String[] titleArray = new String[]{"所有","预告","进行中","历史"};
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        mContainerView = new BaseChildContainerView(this.getActivity());
        setContentView(mContainerView);
        initView();
        setContainerViewVisible(false,false,true);
    }



    /**
     * Hides the user icon and edit text, then loads the pager into the container's content area.
     * The child fragment manager nests the pages under this fragment.
     */
    private void initView() {
        mContainerView.setIconUserVisible(false);
        mContainerView.setVisibleEditText(false);
        mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(
                getChildFragmentManager()), titleArray);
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
            // Inflates the tab layout only when no view is offered for reuse; the cast below
            // expects its root to be a TextView.
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.tab_top,
                        container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            // Each tab gets an equal share of the screen width. For example, 1080 pixels over 4
            // titles gives 270 per tab.
            int widh = mContext.getWindowManager().getDefaultDisplay()
                    .getWidth() / getCount();
            textView.setWidth(widh);
            textView.setTextColor(getResources().getColorStateList(
                    R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(
                    R.color.white));

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Creates a fresh fragment on every call, passing the position twice: as the
            // "fragmentTag" argument and through setColumnId.
            mFragment = new RecommentRouteListFragment();
            Bundle args = new Bundle();
            args.putInt("fragmentTag", position);
            mFragment.setColumnId(position);
            mFragment.setArguments(args);
            return mFragment;
        }
    }
}
