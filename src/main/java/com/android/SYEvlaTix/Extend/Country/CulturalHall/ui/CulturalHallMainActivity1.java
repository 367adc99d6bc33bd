/*
 * Shows a three-tab cultural hall screen (activities, search, favorites) by swapping fragments in
 * one container and changing the title bar for each tab. onCreate builds the views, opens tab 0,
 * asks the web service whether the user has role 1, and subscribes to "setSite", which closes the
 * screen. Tab clicks go through onClick to setChoiceItem, and the type field records the shown tab
 * so onRightClick knows whether to open the filter dialog or the manager screen. The static
 * isManager flag, set from the role reply, decides whether the favorites tab gets a settings
 * button.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Context;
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
import com.android.SYEvlaTix.Base.Views.ListViewDialog;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

/**
 * 文化礼堂主界面
 */

public class CulturalHallMainActivity1 extends BaseActivity {
    /**
     * 是否为管理员的标识符
     */
    public static boolean isManager = false;
    /**
     * 文化礼堂活动界面
     */
    private CulturalHallMainAcFragment mCulturalHallMainAcFragment;
    /**
     * 文化礼堂搜索界面
     */
    private CulturallHallSearchFragment mSearchFragment;
    /**
     * 文化礼堂我的收藏界面
     */
    private CulturalHallMyFragment mCulturalHallMyFragment;
    /**
     * 筛选列表对话框
     */
    private ListViewDialog mDialog;
    /**
     * Tab rows, icons and labels, in the order activities, search, favorites.
     */
    private LinearLayout mllSpecial, mllCollect, mllOrder;
    private ImageView mivSpecial, mivCollect, mivOrder;
    private TextView mtvSpecial, mtvCollect, mtvOrder;
    /**
     * Current tab: 0 activities, 1 search, 2 favorites. Only onCreate and onClick set it;
     * setChoiceItem does not.
     */
    private int type;

    private FragmentManager fragmentManager;
    /**
     * Kept in a field but rebuilt on every setChoiceItem call, so it never outlives one tab
     * switch.
     */
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before tab 0 is shown so the right button opens the filter dialog from the start.
        type = 0;
        loadContentView(R.layout.cindustry_layout);
        initView();
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Must follow initView, because setChoiceItem uses fragmentManager and the tab views that
        // initView fills in.
        setChoiceItem(0);
        // The reply arrives later. Until then isManager keeps its last static value: false on
        // first launch, or whatever an earlier instance left.
        checkRole();
        // Subscribes to the "setSite" action that handleReceiver reacts to.
        registerReceiver(new String[]{"setSite"});
    }

    /**
     * 广播处理
     *
     * @param context 上下文
     * @param intent  广播实体类
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        String action = intent.getAction();
        // Putting the literal first keeps a null action from throwing.
        if ("setSite".equals(action)) {
            finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 顶部导航切换 文化礼堂活动
        mllSpecial = (LinearLayout) findViewById(R.id.ci_zc);
        mllSpecial.setOnClickListener(this);
        // 顶部导航切换 文化礼堂搜索
        mllCollect = (LinearLayout) findViewById(R.id.ci_sc);
        mllCollect.setOnClickListener(this);
        // 顶部导航切换 文化礼堂我的收藏
        mllOrder = (LinearLayout) findViewById(R.id.ci_dd);
        mllOrder.setOnClickListener(this);
        // 导航图标与文字
        mivSpecial = (ImageView) findViewById(R.id.ci_zc_icon);
        mivCollect = (ImageView) findViewById(R.id.ci_sc_icon);
        mivOrder = (ImageView) findViewById(R.id.ci_dd_icon);
        mtvSpecial = (TextView) findViewById(R.id.ci_zc_tv);
        mtvCollect = (TextView) findViewById(R.id.ci_sc_tv);
        mtvOrder = (TextView) findViewById(R.id.ci_dd_tv);
        fragmentManager = getSupportFragmentManager();// fragment管理类
        // Picks up fragments the manager restored after the activity was recreated, so
        // setChoiceItem shows them instead of adding duplicates. These tags must match the ones
        // used in setChoiceItem.
        mCulturalHallMainAcFragment = (CulturalHallMainAcFragment) fragmentManager.findFragmentByTag("activity");
        mSearchFragment = (CulturallHallSearchFragment) fragmentManager.findFragmentByTag("search");
        mCulturalHallMyFragment = (CulturalHallMyFragment) fragmentManager.findFragmentByTag("collect");
        setinitialText();// 顶部导航栏初始化
    }

    /**
     * 判断是否有管理权限
     */
    private void checkRole() {
        // Falls back to an empty string when no binding has been stored.
        String userBind = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        // Sends the stored binding and the literal 1. The reply is matched by URL suffix in
        // onSuccess.
        KLApplication.getInstance().doRequest(this, "GetHvCheckRole", CulturalHalWebParam.paraGetHvCheckRole, new Object[]{userBind, 1}, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String url, MciResult result) {
        if (url.endsWith("GetHvCheckRole")) {
            // The role comes back as the message text, so text that is not a number makes parseInt
            // throw.
            int roleType = Integer.parseInt(result.getMsg());
            // Only 1 grants manager rights; "0" or "2", for example, clears the flag.
            if (roleType == 1) {
                isManager = true;
            } else {
                isManager = false;
            }
        }
    }

    /**
     * Fragment 切换 计数 0-->文化礼堂 1-->搜索 2-->收藏
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ci_zc:
                setChoiceItem(0);
                type = 0;
                break;
            // 搜索
            case R.id.ci_sc:
                setChoiceItem(1);
                // Sent on every click of this tab, even when search is already showing.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("StartSearch"));
                type = 1;
                break;
            // 我的收藏
            case R.id.ci_dd:
                // If no user is logged in, the current tab and type stay as they were and a login
                // prompt is shown.
                if (UserUtil.getInstance().isLogin()) {
                    setChoiceItem(2);
                    type = 2;
                } else {
                    KLApplication.getInstance().pleaseLogin(this);
                }
                break;
        }
    }

    public void setChoiceItem(int index) {
        transaction = fragmentManager.beginTransaction();
        // Hides every fragment that exists, so only the chosen one is visible once the transaction
        // commits.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // The first visit adds the fragment with its tag; later visits just show the kept
                // instance.
                if (mCulturalHallMainAcFragment == null) {
                    mCulturalHallMainAcFragment = new CulturalHallMainAcFragment();
                    transaction.add(R.id.ci_fl, mCulturalHallMainAcFragment, "activity");
                } else {
                    transaction.show(mCulturalHallMainAcFragment);
                }
                // Resets all three tabs to their unselected look, then highlights this one.
                clearSelect();
                mivSpecial.setBackgroundResource(R.drawable.ico_activity_p);
                mtvSpecial.setTextColor(getResources().getColor(R.color.green));
                showTitleBar(true, true, true);
                setTitleBarText("", "文化礼堂", "全部");
                setRightBackgroundResource(R.drawable.btn_bar_filter);
                break;
            case 1:
                if (mSearchFragment == null) {
                    mSearchFragment = new CulturallHallSearchFragment();
                    transaction.add(R.id.ci_fl, mSearchFragment, "search");
                } else {
                    transaction.show(mSearchFragment);
                }
                clearSelect();
                mivCollect.setBackgroundResource(R.drawable.ico_current_p);
                mtvCollect.setTextColor(getResources().getColor(R.color.green));
                showTitleBar(true, true, false);
                setTitleBarText("", "搜索", "");
                break;
            case 2:
                if (mCulturalHallMyFragment == null) {
                    mCulturalHallMyFragment = new CulturalHallMyFragment();
                    transaction.add(R.id.ci_fl, mCulturalHallMyFragment, "collect");
                } else {
                    transaction.show(mCulturalHallMyFragment);
                }
                clearSelect();
                mivOrder.setBackgroundResource(R.drawable.ico_collection_p);
                mtvOrder.setTextColor(getResources().getColor(R.color.green));
                // isManager is read when the tab is chosen, so a role reply that arrives later
                // only takes effect the next time this tab is selected.
                if (isManager) {
                    showTitleBar(true, true, true);
                    setTitleBarText("", "收藏", "");
                    setRightBackgroundResource(R.drawable.btn_bar_setting);
                } else {
                    showTitleBar(true, true, false);
                    setTitleBarText("", "收藏", "");
                }
                break;
        }
        // Hides, adds and shows are applied together when this one transaction commits.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mCulturalHallMainAcFragment != null) {
            transaction.hide(mCulturalHallMainAcFragment);
        }
        if (mSearchFragment != null) {
            transaction.hide(mSearchFragment);
        }
        if (mCulturalHallMyFragment != null) {
            transaction.hide(mCulturalHallMyFragment);
        }
    }

    /**
     * Puts every tab icon and label back to its unselected state.
     */
    private void clearSelect() {
        mivSpecial.setBackgroundResource(R.drawable.ico_activity);
        mivCollect.setBackgroundResource(R.drawable.ico_current);
        mivOrder.setBackgroundResource(R.drawable.ico_collection);
        mtvSpecial.setTextColor(getResources().getColor(
                R.color.media_special_title_color_pressed));
        mtvCollect.setTextColor(getResources().getColor(
                R.color.media_special_title_color_pressed));
        mtvOrder.setTextColor(getResources().getColor(
                R.color.media_special_title_color_pressed));

    }

    /**
     * Sets the tab labels and unselected icons once, during initView.
     */
    private void setinitialText() {
        mtvSpecial.setText("活动");
        mtvCollect.setText("搜索");
        mtvOrder.setText("收藏");
        mivSpecial.setBackgroundResource(R.drawable.ico_activity);
        mivCollect.setBackgroundResource(R.drawable.ico_current);
        mivOrder.setBackgroundResource(R.drawable.ico_collection);

    }

    /**
     * The middle title area does nothing on this screen.
     */
    @Override
    public void onMiddleClick() {

    }

    /**
     * 退出界面
     */

    @Override
    public void onLeftClick() {
        // Gives HideInputToken a view from this window before the screen closes.
        HideInputToken(mtvOrder);
        this.finish();
    }

    /**
     * 点击右侧图标进入筛选界面（活动界面）
     */
    @Override
    public void onRightClick() {
        // Tab 0 opens the filter dialog, and tab 2 opens the manager screen only for managers. Tab
        // 1 has no right button, so nothing happens.
        if (type == 0) {
            mDialog = new ListViewDialog(mContext, 0,
                    new ListViewDialog.DialogCallBack() {
                        @Override
                        public void getName(String rId, String select_name, String select_type) {

                            // Filters by the chosen rId with an empty keyword. The title's right
                            // text then becomes the chosen type, replacing "全部".
                            refreshData("", rId);
                            setTitleBarText("", mContext.getResources().getString(
                                    R.string.culturalhall), select_type);
                        }
                    });
            mDialog.show();
        } else if (type == 2) {
            if (isManager) {
                startKLActivity(CulturalHallMnagerActivity.class, new Intent());
            }
        }

    }

    /**
     * 刷新搜索结果
     */
    private void refreshData(String name, String rId) {
        // Uses the first action in culturalHall_search, so listeners must register that action to
        // receive the keyword and rID extras.
        Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[0]);
        intent.putExtra("keyword", name);
        intent.putExtra("rID", rId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Failures are ignored, so a failed role check leaves isManager unchanged.
     */
    @Override
    public void onFailed(String url, String error) {

    }
}
