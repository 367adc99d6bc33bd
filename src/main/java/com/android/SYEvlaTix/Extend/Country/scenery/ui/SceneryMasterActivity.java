/*
 * Shows the list screen in one of two modes chosen by the "type" intent extra. With type 1 it
 * hosts a single SceneryMasterFragment with column id -1 in the base content container. With any
 * other value it builds a BaseChildContainerView with a three-tab indicator pager, where each page
 * is a SceneryMasterFragment whose column id is its tab position. The title bar's left button
 * finishes the activity. The right button opens SceneryPublishActivity for a logged-in user and
 * otherwise asks the application to prompt for login.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

public class SceneryMasterActivity extends BaseActivity {

    private SceneryMasterFragment mFragment;
    private BaseChildContainerView mContainerView;
    /**
     * Tab labels; the array length sets getCount and the tab width, and each index becomes the
     * column id of that page's fragment.
     */
    private String[] titles = {"热门", "大咖", "发烧"};
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, which takes the tabbed branch.
        type = getIntent().getIntExtra("type", 0);
        setContainerViewVisible(true, false, true);
        showTitleBar(true, true, true);
        if (type == 1) {
            setTitleBarText("", "新人秀", "");
            FragmentManager fm = getSupportFragmentManager();
            // Looking the fragment up by tag lets a fragment restored after recreation be reused
            // instead of adding a second one under the same tag; the column id lives only in a
            // field of the fragment, so it is set again here.
            SceneryMasterFragment restored = (SceneryMasterFragment) fm.findFragmentByTag("masterFragment");
            if (restored != null) {
                restored.setColumnId(-1);
            } else {
            SceneryMasterFragment fragment = new SceneryMasterFragment();
            // -1 makes the fragment's getList request the new-star list instead of a column list.
            fragment.setColumnId(-1);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.app_base_layout_contentContainer, fragment, "masterFragment");
            transaction.commit();
            }
        } else {
            setTitleBarText("", "达人秀", "");
            mContainerView = new BaseChildContainerView(this);
            loadContentView(mContainerView);
            initView();
        }
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_publish);
    }

    private void initView() {

        mContainerView.setIconUserVisible(false);
        mContainerView.setVisibleEditText(false);
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(this.getSupportFragmentManager()), titles);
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
            // Each tab gets an equal share of the display width; for example a 1080-pixel display
            // with three titles gives 360 pixels per tab.
            textView.setWidth(((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;

        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // mFragment holds only the most recently created page.
            mFragment = new SceneryMasterFragment();
            Bundle bundle = new Bundle();
            type = position;
            bundle.putInt("fragmentTag", position);
            // Position 0 to 2 becomes the column id; the fragment adds 1, so the server sees
            // column types 1 to 3.
            mFragment.setColumnId(position);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }

    @Override
    public void onSuccess(String action, MciResult result) {

    }

    @Override
    public void onFailed(String action, String errorCode) {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
        // Publishing requires a logged-in user.
        if (UserUtil.getInstance().isLogin()) {
            startKLActivity(SceneryPublishActivity.class, new Intent());
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
    }
}
