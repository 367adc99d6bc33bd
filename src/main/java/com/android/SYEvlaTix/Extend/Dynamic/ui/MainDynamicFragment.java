/*
 * Hosts the top-level dynamic tab: a FixedTabViewPager whose first page is CallLogFragment and
 * second is DynamicFragment, with a red tip on the second tab. lazyLoad sets the title bar, builds
 * the pager and then registers for ACTION_TIPS_COUNT. Each such broadcast reads the unread count
 * from NoticeSQLManager, writes the tip state into tabRedTipsShow and hands it to the adapter,
 * which redraws the tab views. onResume and onPause bracket the page for analytics.
 */
package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.FixedTabViewPager;
import com.android.SYEvlaTix.Base.Views.RedTipTextView;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Top-level dynamic tab with two pages. The second tab (消息) carries a red tip while unread
 * notices exist.
 */
public class MainDynamicFragment extends BaseFragment {

    private boolean isPrepared;
    private FixedTabViewPager tabViewPager;
    private String[] tabTitle;
    /**
     * Tip state per tab, indexed like tabTitle; only index 1 is changed. After the first
     * setTabIcon call the adapter holds this same array object.
     */
    private int[] tabRedTipsShow = {RedTipTextView.RED_TIP_GONE, RedTipTextView.RED_TIP_GONE};
    private ViewPagerAdapter adapter;
    /**
     * Action this fragment registers for to recompute the red tip.
     */
    public static String ACTION_TIPS_COUNT = "actionTipsCount";

    /**
     * Ordinals handed to the pages: INFO is 0 and CALL is 1.
     */
    public enum FRAGMENTTYPE {INFO, CALL}

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_TIPS_COUNT)) {
            if (adapter != null) {
                // A positive unread count shows the tip on the second tab, zero or less hides it;
                // notifyDataSetChanged makes the pager call getViewForTab again so the new state
                // is drawn.
                int noReadNum = NoticeSQLManager.getInstance().getUnReadCount();
                if (noReadNum > 0) {
                    tabRedTipsShow[1] = RedTipTextView.RED_TIP_VISIBLE;
                } else {
                    tabRedTipsShow[1] = RedTipTextView.RED_TIP_GONE;
                }
                adapter.setTabIcon(tabRedTipsShow);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void lazyLoad() {
        setTitleBar();
        loadViewPager();
        // Registration follows loadViewPager, so adapter is already set when this fragment handles
        // a tips broadcast.
        registerReceiver(new String[]{ACTION_TIPS_COUNT});
    }

    /**
     * 设置标题栏
     */
    private void setTitleBar() {
        showTitleBar(false, true, false);
        setTitleBarText("", "动态", "");
    }

    private void loadViewPager() {
        tabTitle = getResources().getStringArray(R.array.DyanmicTabTitle);
        tabViewPager = new FixedTabViewPager(mContext);
        tabViewPager.setTitles(tabTitle);
        int tabColor = mContext.getResources().getColor(R.color.top_tab_select_color_blue);
        ColorBar slidebar = new ColorBar(mContext, tabColor, 8);
        tabViewPager.setScrollBar(slidebar);
        tabViewPager.setIndicatorColorId(R.color.top_tab_select_color_blue, R.color.top_tab_unselect_color_gray);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getLinearLayout().addView(tabViewPager, layoutParams);
        // The page count comes from the title array and is set before the adapter is attached.
        tabViewPager.setViewPager(tabTitle.length, false);
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        tabViewPager.setAdapter(adapter);
        setContainerViewVisible(true, false, true);
    }

    private final class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private int[] tabIcon = {RedTipTextView.RED_TIP_GONE, RedTipTextView.RED_TIP_GONE};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return tabTitle.length;
        }

        public void setTabIcon(int[] tabIcon) {
            this.tabIcon = tabIcon;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are inflated once from tab_top_with_tips and reused; each call rewrites
            // the title, tip state, width and background.
            if (convertView == null) {
                //取tab_top_with_tips的布局
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.tab_top_with_tips, container, false);
            }

            RedTipTextView tipsView = (RedTipTextView) convertView;
            tipsView.setText(tabTitle[position]);
            tipsView.setVisibility(tabIcon[position]);
            WindowManager wm = mContext.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each tab takes an equal share of the display width, e.g. 1080 px across two titles
            // gives 540 px per tab.
            tipsView.setWidth(width / getCount());
            tipsView.setBackgroundResource(R.drawable.bg_smartinfo_title);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            // Page 0 receives the CALL ordinal (1) and page 1 the INFO ordinal (0); any other
            // position gets an empty Fragment with an empty bundle.
            if (position == 0) {
                fragment = new CallLogFragment();
                bundle.putInt("FRAGMENTTYPE", FRAGMENTTYPE.CALL.ordinal());
            } else if (position == 1) {
                fragment = new DynamicFragment();
                bundle.putInt("FRAGMENTTYPE", FRAGMENTTYPE.INFO.ordinal());
            } else {
                fragment = new Fragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics library can pair them into one
        // visit.
        MobclickAgent.onPageStart("动态");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态");
    }

    @Override
    public void onFailed(String requestType, String content) {

    }

    @Override
    public void onSuccess(String requestType, MciResult Result) {

    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }

}
