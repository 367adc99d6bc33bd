/*
 * Hosts a three-tab pager for managing subscriptions: onCreate sets the title bar and adds a
 * FixedTabViewPager to the content layout, and its adapter builds one fragment per tab. Tabs 0 and
 * 1 create MediaSubManagerFragment and tab 2 a MediaInterestTagFragment, each told its role
 * through a FRAGMENTTYPE ordinal argument. When the static isChangedBook flag is set at destroy
 * time, it is reset and a local broadcast named mediaSiteRefresh is sent.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.FixedTabViewPager;

public class MediaSubManageActivity extends BaseActivity {
    /**
     * Its length sets the tab count, the indicator count and each tab's width, and its order must
     * match the position branches in getFragmentForPage.
     */
    private int[] titleArray = {R.string.fragment_media_submanager_hasSub,R.string.fragment_media_mine_recommend,
                    R.string.fragment_media_mine_interesttag};
    /**
     * Static, so the value outlives any one instance and is shared with other classes.
     */
    public static boolean isChangedBook = false;
    public static boolean isRefreshBookSite = false;
    /**
     * Fragments receive these as ordinals under the FRAGMENTTYPE key, so reordering the constants
     * changes the numbers they get.
     */
    public enum FRAGMENTTYPE{
        HASSUB,
        RECOMMED,
        INTRESTTAG
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        loadViewPager(containerView.getContentLayout());
        this.setContentLayoutVisible(true);
        this.setProgressBarVisible(false);
        this.setTitleBarVisible(true);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isChangedBook) {
            // Reset before broadcasting so the next instance starts with the flag clear.
            isChangedBook = false;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("mediaSiteRefresh"));
        }

    }

    private void setTitleBar() {
        showTitleBar(true, true, false);
        setTitleBarText("", "智媒体订阅管理", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onSuccess(String method, MciResult result) {

    }

    @Override
    public void onFailed(String method, String error) {

    }

    private void loadViewPager(LinearLayout rootView) {
        FixedTabViewPager viewPager = new FixedTabViewPager(mContext);
        int currentColor = mContext.getResources().getColor(R.color.app_base_background_green);
        ColorBar colorBar = new ColorBar(mContext, currentColor, 8);
        viewPager.setScrollBar(colorBar);
        viewPager.setIndicatorColorId(R.color.app_base_background_green,R.color.top_tab_unselect_color_gray);
        // The tab count passed here comes from titleArray, like getCount.
        viewPager.setViewPager(titleArray.length,true);
        viewPager.setAdapter(new ViewPagerAdapter(this.getSupportFragmentManager()));

        // The pager fills the content layout in both directions.
        rootView.addView(viewPager,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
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
                // A reused tab view is only re-filled; the cast below needs tab_top's root to be a
                // TextView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // Each tab gets an equal share of the screen, so a width of 1080 over three tabs gives
            // 360 each.
            textView.setWidth(width/getCount());
            textView.setTextColor(MediaSubManageActivity.this.getResources().getColorStateList(R.color.tab_top_selector_white));

            textView.setBackgroundResource(R.drawable.bg_smartinfo_title);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Any position past 2 gets a plain Fragment with an empty bundle.
            Fragment fragment=null;
            Bundle bundle = new Bundle();
           if (position==0){
                //己订阅
               fragment = new MediaSubManagerFragment();
               bundle.putInt("FRAGMENTTYPE", FRAGMENTTYPE.HASSUB.ordinal());
            }else if (position==1){
                //推荐
                fragment = new MediaSubManagerFragment();
                bundle.putInt("FRAGMENTTYPE",FRAGMENTTYPE.RECOMMED.ordinal());
            }else if(position==2){
                fragment = new MediaInterestTagFragment();
                bundle.putInt("FRAGMENTTYPE",FRAGMENTTYPE.INTRESTTAG.ordinal());
            }else {
                fragment = new Fragment();
           }
            // Every branch, including the fallback, gets a bundle, so a fragment can always read
            // its arguments.
            fragment.setArguments(bundle);
            return fragment;
        }
    }


}
