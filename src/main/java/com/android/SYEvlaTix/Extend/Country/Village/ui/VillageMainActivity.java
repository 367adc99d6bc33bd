/*
 * Searches villages by keyword as the user types and shows the results in a pull-to-refresh list
 * that pages in both directions. Every text change resets paging to page 1 and sends one request
 * with the keyword, the stored map coordinates, the page and pageSize. onSuccess either replaces
 * the list for a fresh search or appends to it for load-more, and onFailed rolls back the page
 * that was advanced. isLoad blocks a second request while one is pending and isLoading blocks a
 * second pull-down; the network callbacks clear both. The main-thread handler ends the refresh
 * animation, and pageAddSize is compared with the server total pageCount to decide whether another
 * page may be requested.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

/**
 * Each switch runs one fragment transaction. It hides every fragment created so far, then either
 * adds the chosen one under a fixed tag on first use or shows it again, and recolours the bar so
 * only the chosen tab is highlighted. initView looks the fragments up by those same tags, so after
 * the activity is recreated the existing instances are reused rather than added a second time.
 */
public class VillageMainActivity extends BaseActivity {
    /**
     * Despite their names, the icon and text fields pair with the tabs in the order village,
     * search, collected, as setChoiceItem uses them.
     */
    private ImageView mivSpecial;
    private ImageView mivCollect;
    private ImageView mivOrder;
    private TextView mtvSpecial, mtvCollect, mtvOrder;
    //定义FragmentManager对象管理器
    private FragmentManager fragmentManager;
    //定义一个布局
    private LinearLayout mllSpecial, mllCollect, mllOrder;
    //定义fragment界面
    private VillageSearchFragment mSearchFragment;
    /**
     * Each fragment field stays null until its tab is first chosen or the fragment is found by
     * tag, and a non-null value means the fragment is already in the manager.
     */
    private VillageFragment mVillageFragment;
    private MyVillagesFragment mCollectFragment;
    /**
     * Reassigned on every setChoiceItem call and valid only until that call's commit.
     */
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow loadContentView, or the bottom bar lookups by id would find
        // nothing.
        loadContentView(R.layout.village_bottom);
        initView();
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, false);
        setTitleBarText("", "魅力村庄", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        //from为1时直接显示收藏页
        if (getIntent() != null && getIntent().getIntExtra("from", 0) == 1) {
            setChoiceItem(2);
        } else {
            setChoiceItem(0);
        }

    }

    private void initView() {
        mllSpecial = (LinearLayout) findViewById(R.id.cz);
        mllSpecial.setOnClickListener(this);
        mllCollect = (LinearLayout) findViewById(R.id.ss);
        mllCollect.setOnClickListener(this);
        mllOrder = (LinearLayout) findViewById(R.id.sc);
        mllOrder.setOnClickListener(this);
        mivSpecial = (ImageView) findViewById(R.id.ci_zc_icon);
        mivCollect = (ImageView) findViewById(R.id.ci_sc_icon);
        mivOrder = (ImageView) findViewById(R.id.ci_dd_icon);
        mtvSpecial = (TextView) findViewById(R.id.ci_zc_tv);
        mtvCollect = (TextView) findViewById(R.id.ci_sc_tv);
        mtvOrder = (TextView) findViewById(R.id.ci_dd_tv);
        fragmentManager = getSupportFragmentManager();
        // On a fresh start these lookups return null; after recreation they return the fragments
        // added earlier under the same tags.
        mVillageFragment = (VillageFragment) fragmentManager.findFragmentByTag("village");
        mSearchFragment = (VillageSearchFragment) fragmentManager.findFragmentByTag("search");
        mCollectFragment = (MyVillagesFragment) fragmentManager.findFragmentByTag("collect");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //村庄
            case R.id.cz:
                setChoiceItem(0);
                setTitleBarText("", "村庄", "");
                break;
            //搜索村庄
            case R.id.ss:
                setChoiceItem(1);
                // VillageSearchFragment registers for this action and hides its search tip when it
                // arrives.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("findVillage"));
                setTitleBarText("", "搜索", "");
                break;
            //我的收藏
            case R.id.sc:
                // When the user is not logged in, the current tab and title stay as they are and
                // only the login prompt is shown.
                if (UserUtil.getInstance().isLogin()) {
                    setChoiceItem(2);
                    setTitleBarText("", "收藏", "");
                } else {
                    KLApplication.getInstance().pleaseLogin(this);
                }

                break;
        }
    }

    /**
     * Index 0 shows the village list, 1 the search and 2 the collected villages; any other index
     * still hides every fragment but leaves the bar colours unchanged.
     */
    public void setChoiceItem(int index) {
        transaction = fragmentManager.beginTransaction();
        // Hiding everything first keeps only one fragment visible, because the chosen one is then
        // shown again in this same transaction.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mVillageFragment == null) {
                    mVillageFragment = new VillageFragment();
                    // Adding under a tag is what lets initView find this instance again after
                    // recreation.
                    transaction.add(R.id.ci_fl, mVillageFragment, "village");
                } else {
                    transaction.show(mVillageFragment);
                }
                // clearSelect resets all three tabs before the chosen one is highlighted, so no
                // earlier highlight remains.
                clearSelect();
                mivSpecial.setBackgroundResource(R.drawable.ico_village_p);
                mtvSpecial.setTextColor(getResources().getColor(R.color.green));
                break;
            case 1:
                if (mSearchFragment == null) {
                    mSearchFragment = new VillageSearchFragment();
                    transaction.add(R.id.ci_fl, mSearchFragment, "search");
                } else {
                    transaction.show(mSearchFragment);
                }
                clearSelect();
                mivCollect.setBackgroundResource(R.drawable.ico_current_p);
                mtvCollect.setTextColor(getResources().getColor(R.color.green));
                break;
            case 2:
                if (mCollectFragment == null) {
                    mCollectFragment = new MyVillagesFragment();
                    transaction.add(R.id.ci_fl, mCollectFragment, "collect");
                } else {
                    transaction.show(mCollectFragment);
                }
                clearSelect();
                mivOrder.setBackgroundResource(R.drawable.ico_collection_p);
                mtvOrder.setTextColor(getResources().getColor(R.color.green));
                break;
            default:
                break;
        }
        // All hide, show and add steps take effect together when this commit runs.
        transaction.commit();
    }

    /**
     * Fragments that are still null were never added, so there is nothing to hide for them.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mVillageFragment != null) {
            transaction.hide(mVillageFragment);
        }
        if (mSearchFragment != null) {
            transaction.hide(mSearchFragment);
        }
        if (mCollectFragment != null) {
            transaction.hide(mCollectFragment);
        }
    }

    /**
     * Puts every tab back to its unselected icon and the same text colour.
     */
    private void clearSelect() {
        mivSpecial.setBackgroundResource(R.drawable.ico_village);
        mivCollect.setBackgroundResource(R.drawable.ico_current);
        mivOrder.setBackgroundResource(R.drawable.ico_collection);
        mtvSpecial.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvCollect.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvOrder.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
    }

    @Override
    public void onLeftClick() {
        HideInputToken(mtvOrder);
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * The activity sends no web requests, so these network callbacks are left empty.
     */
    @Override
    public void onSuccess(String actionName, MciResult result) {

    }

    @Override
    public void onFailed(String actionName, String errmsg) {

    }
}
