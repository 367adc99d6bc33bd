/*
 * Hosts a two-tab pager of MyBusySeasonFragment1 pages, each given its tab index as its column id,
 * below a title bar set up by the base class. The right title-bar action checks the stored bind
 * flag. If the site is bound, it opens BusySeasonAddActivity; otherwise it shows a dialog whose
 * positive button opens the site-finding activity.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

import android.content.Intent;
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
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.ui.XFXCSiteFindingSiteActivity;

public class MyBusySeasonFragment extends BaseFragment {

    private BaseChildContainerView mContainerView;
    private MyBusySeasonFragment1 mFragment;
    /**
     * These titles set the page count and the width of each tab, which is the screen width divided
     * by the count.
     */
    private String[] titleArray = {"互助", "评论"};
    private AppBaseDialog dialog;
    public boolean isBind;
    public boolean isShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = new BaseChildContainerView(mContext);
        initTitleBar();
        initView();
        return mContainerView;
    }

    private void initTitleBar() {
        // The title bar is given its text and its back and release images, then hidden with
        // setTitleBarVisible(false). The progress bar is hidden and the content is shown.
        setContentLayoutVisible(true);
        showTitleBar(true, true, true);
        setTitleBarText("", "我的互助", "");
        setTitleBarVisible(false);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_release);
    }

    private void initView() {
        // Bind state is read when the view is built and read again by onRightClick, so a
        // binding made later is seen on the next tap.
        isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
        mContainerView.setVisibleEditText(false);
        mContainerView.setIconUserVisible(false);
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(getChildFragmentManager()), titleArray);
    }

    private void showIsBindDialog() {
        // The dialog is kept in a field so that its negative button can dismiss it.
        dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog, getString(R.string.unbind_toast), "立即绑定", "稍后绑定", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                // Opens the site-finding screen so the user can bind a site.
                startActivity(new Intent(mContext, XFXCSiteFindingSiteActivity.class));
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRightClick() {
        // The flag is read again on every tap, so a binding made since the view was built takes
        // effect immediately.
        isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
        if (!isBind) {
            showIsBindDialog();
        } else {
            startKLActivity(BusySeasonAddActivity.class, new Intent());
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
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call creates a new page, and mFragment holds only the most recent one. The tab
            // index goes both to setColumnId and to the arguments under fragmentTag.
            mFragment = new MyBusySeasonFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentTag", position);
            mFragment.setColumnId(position);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }

}
