/*
 * Shows the "more" section of the menu for one area in a plain grid, with MenuManager handling the
 * taps. Each move reported through onMove is counted, and the grid is reloaded from
 * MenuSQLManager. On leaving by back or the title bar, a local "MENU_REFRESH" broadcast is sent if
 * any move happened, then the page closes.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.MyGrideView;

public class MenuMoreActivity extends BaseActivity implements
        MenuListAdapter.OnMoveMenuListener {
    private MyGrideView mGridView;
    private MenuManager mMenuManager;
    private String areaId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerViewVisible(true, false, true);
        setTitleBarText("", "更多", "");
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);


        View view = loadContentView(R.layout.country_menu_more_activity_layout);
        mGridView = (MyGrideView) view.findViewById(R.id.mGridView);
        // The starting Intent must carry extras, or getExtras() returns null and this line throws.
        areaId = getIntent().getExtras().getString("AreaId");

        // The grid constructor is used, so the four-argument createCommonView is the one that
        // works here.
        mMenuManager = new MenuManager(this, mGridView, this, 0);
        mMenuManager.createCommonView(MenuSQLManager.getInstance().getModuleList(MenuSQLManager.MORE, areaId), 0, areaId);

    }

    @Override
    public void onLeftClick() {
        finishPage();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    public void finishPage() {
        // count is declared further down and rises once per move, so a page closed without any
        // move sends no refresh broadcast.
        if (count > 0) {
            Intent intent = new Intent();
            intent.setAction("MENU_REFRESH");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        }
        finish();
    }

    @Override
    public void onSuccess(String basePacketTag, MciResult result) {

    }

    @Override
    public void onFailed(String basePacketTag, String description) {
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onMiddleClick() {
    }

    private int count = 0;

    @Override
    public void onMove(int position) {
        count++;
        // This reuses the existing adapter, since createCommonView only swaps in the reloaded MORE
        // list on later calls.
        mMenuManager.createCommonView(MenuSQLManager.getInstance().getModuleList(MenuSQLManager.MORE, areaId), 0, areaId);
    }

}
