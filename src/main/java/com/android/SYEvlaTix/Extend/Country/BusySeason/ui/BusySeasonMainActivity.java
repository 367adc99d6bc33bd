/*
 * Hosts a three-tab screen whose tabs share one container, R.id.ci_fl, showing one fragment at a
 * time. Each fragment is created and added with a tag the first time its tab is chosen. After that
 * it is only hidden and shown again. initView finds fragments the manager restored by tag, so a
 * recreated activity reuses them. The title-bar right button checks login, then a stored bind
 * flag, and either opens BusySeasonAddActivity or shows a dialog that sends the user to
 * AppMainActivity with a local "setSite" broadcast.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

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
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

/**
 * 农忙bottomactivity
 */
public class BusySeasonMainActivity extends BaseActivity {
   //LinearLayout
    private LinearLayout mllSpecial, mllCollect, mllOrder;

    //Imageview
    private ImageView mivSpecial, mivCollect, mivOrder;

    //TextView
    private TextView mtvSpecial, mtvCollect, mtvOrder;

    private FragmentManager fragmentManager;
    /**
     * Each of the three tab fragments stays null until its tab is first chosen or it is found by
     * tag after recreation; setChoiceItem and hideFragments both depend on that null check.
     */
    private BusySeasonMainFragent mMainFragment;//农忙主界面
    private MyBusySeasonFragment1 mHelpFragment;//互助
    private MyBusySeasonFragment1 mCommentFragment;  //评论

    /**
     * Public and written in two places: onCreate and each onRightClick.
     */
    public boolean isBind;

    /**
     * Replaced on every setChoiceItem call and committed at its end, so it must not be reused
     * after that.
     */
    private FragmentTransaction transaction;

    /**
     * Kept in a field so the dialog's own onNegative can dismiss it.
     */
    private AppBaseDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.busyseason_bottom);
        // initView must run before setChoiceItem, because it sets fragmentManager and the tab
        // views that setChoiceItem uses.
        initView();
        // Read here and again by onRightClick. A missing key counts as bound.
        isBind=SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind",true);
        //进入时，不影藏内容
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, true);
        setTitleBarText("", "邻里帮", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_release);

        //判断从什么地方过来的，要显示什么
        if(getIntent()!=null&&getIntent().getIntExtra("from",0)==1){
            setChoiceItem(2);
        }else{
            setChoiceItem(0);
        }

    }
    /**
     * 初始化视图
     */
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
        // Looking up by tag first keeps a recreated activity from adding a second copy of a
        // fragment the manager has already restored.
        mMainFragment = (BusySeasonMainFragent) fragmentManager.findFragmentByTag("main");
        mHelpFragment = (MyBusySeasonFragment1) fragmentManager.findFragmentByTag("help");
        mCommentFragment = (MyBusySeasonFragment1) fragmentManager.findFragmentByTag("comment");
        // A restored fragment loses its column id, so the comments list gets it back here.
        if (mCommentFragment != null) {
            mCommentFragment.setColumnId(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab both switches the fragment and resets the title. The comments tab is guarded by
        // login.
        switch (v.getId()) {
            case R.id.cz:
                setChoiceItem(0);
                setTitleBarText("", "邻里帮", "");
                showTitleBar(true, true, true);
                break;
            case R.id.ss:
                setChoiceItem(1);
                setTitleBarText("", "互助", "");
                showTitleBar(true, true, true);
                break;
            case R.id.sc:
                if(UserUtil.getInstance().isLogin()){
                    setChoiceItem(2);
                    setTitleBarText("","评论","");
                    // The third title-bar flag is false only for the comments tab.
                    showTitleBar(true,true,false);
                }else{
                    // When not logged in, the current tab, title and highlight are left unchanged.
                    KLApplication.getInstance().pleaseLogin(this);
                }
                break;
        }
    }

    /**
     * Hides every existing fragment, then shows or lazily adds the one for index 0, 1 or 2, and
     * highlights that tab. Any other index only hides all and leaves the highlight as it was.
     */
    public void setChoiceItem(int index) {
        transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        switch (index) {
            case 0:
                // The first visit adds the fragment; later visits only show it, so its state
                // survives tab switches.
                if (mMainFragment == null) {
                    mMainFragment = new BusySeasonMainFragent();
                    transaction.add(R.id.ci_fl, mMainFragment, "main");
                } else {
                    transaction.show(mMainFragment);
                }

                // clearSelect must come before the highlight, or it would turn the chosen tab back
                // to the unselected look.
                clearSelect();
                mivSpecial.setBackgroundResource(R.drawable.ico_llb_p);
                mtvSpecial.setTextColor(getResources().getColor(R.color.green));
                break;

            case 1:
                if (mHelpFragment == null) {
                    mHelpFragment = new MyBusySeasonFragment1();
                    // The column id is set before the add, so the fragment carries it from its
                    // first attach.
                    mHelpFragment.setColumnId(0);
                    transaction.add(R.id.ci_fl, mHelpFragment, "help");
                } else {
                    transaction.show(mHelpFragment);
                }

                clearSelect();
                mivCollect.setBackgroundResource(R.drawable.ico_llb_help_p);
                mtvCollect.setTextColor(getResources().getColor(R.color.green));
                break;

            case 2:
                if (mCommentFragment == null) {
                    mCommentFragment = new MyBusySeasonFragment1();
                    mCommentFragment.setColumnId(1);
                    transaction.add(R.id.ci_fl, mCommentFragment, "comment");
                } else {
                    transaction.show(mCommentFragment);
                }
                clearSelect();
                mivOrder.setBackgroundResource(R.drawable.ico_comments_p);
                mtvOrder.setTextColor(getResources().getColor(R.color.green));
                break;
        }
        // All hides and the show or add are applied together when this transaction commits.
        transaction.commit();
    }
    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks are needed because fragments exist only once their tab has been opened.
        if (mMainFragment != null) {
            transaction.hide(mMainFragment);
        }
        if (mHelpFragment != null) {
            transaction.hide(mHelpFragment);
        }
        if (mCommentFragment != null) {
            transaction.hide(mCommentFragment);
        }
    }
    /**
     * 清除所有选择
     */
    private void clearSelect() {
        // Resets all three tabs to their unselected icon and shared text color.
        mivSpecial.setBackgroundResource(R.drawable.ico_llb);
        mivCollect.setBackgroundResource(R.drawable.ico_llb_help);
        mivOrder.setBackgroundResource(R.drawable.ico_comments);
        mtvSpecial.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvCollect.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvOrder.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
    }
    @Override
    public void onLeftClick() {
        // Passes mtvOrder to HideInputToken before finishing.
        HideInputToken(mtvOrder);
        this.finish();
    }

    @Override
    public void onRightClick() {
        if (!UserUtil.getInstance().isLogin()) {//登陆
            KLApplication.getInstance().pleaseLogin(mContext);
        } else {
            // Re-read on every tap so a bind flag saved since onCreate is picked up. When the user
            // is logged in and bound, the add screen opens.
            isBind=SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind",true);
            if(!isBind){
                showIsBindDialog();
            }else{
                startKLActivity(BusySeasonAddActivity.class,new Intent());
            }
        }

    }
    private void showIsBindDialog() {
        // Title, message resource, positive and negative labels, and the listener are all passed
        // to AppBaseDialog at construction.
        dialog = new AppBaseDialog(mContext, "温馨提示", R.style.MyDialog, getString(R.string.unbind_toast),"立即设置","稍后设置",
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        // Opens AppMainActivity, then sends the local "setSite" broadcast and
                        // closes the dialog through KLApplication rather than this.dialog.
                        startKLActivity(AppMainActivity.class,new Intent());
                        Intent intent = new Intent();
                        intent.setAction("setSite");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        KLApplication.getInstance().dismissDialog();
                    }

                    @Override
                    public void onNegative() {
                        // Uses the field, which is already assigned by the time a button can be
                        // pressed.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
    @Override
    public void onSuccess(String methodName, MciResult result) {

    }

    @Override
    public void onFailed(String methodName, String errMsg) {

    }

    @Override
    public void onMiddleClick() {

    }
}
