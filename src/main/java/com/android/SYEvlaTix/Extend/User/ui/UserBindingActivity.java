/*
 * Shows the community, household and name of a villager record passed in the starting intent, and
 * lets the user confirm it or report it as wrong. Confirming sends an activation request keyed by
 * the record id and, once that succeeds, a site-join request. Reporting sends a correction
 * request. A finished join (success or failure) or a successful correction leads to
 * startUserUploadUrlActivity. That method opens the avatar upload screen when the stored user has
 * no head image, then closes this screen. The back key checks shared-preference flags and a 30-day
 * interval to choose between closing and the same avatar check.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciHvSiteVillager;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自动激活用户信息页面
 */

public class UserBindingActivity extends BaseActivity {
    private TextView tvArea;//显示社区信息
    private TextView tvFamily;//显示户主名称
    private TextView tvName;//显示用户名称
    private Button btnEnsure;//加入社区
    private Button btnError;//用户信息不正确
    private MciHvSiteVillager mciHvSiteVillager;
    /**
     * Taken from the record in initView and sent as the only parameter of both activation and
     * correction.
     */
    private String mid;//村民记录ID，用于激活和纠错请求
    /**
     * Guards only the join request: set in PostHvAutoSiteJoin and cleared by its success or
     * failure callback.
     */
    private boolean isLoading = false;//用来判断是否有重复请求

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.user_binding_layout);
        setContentLayoutVisible(true); // 设置内容区域可见
        setProgressBarVisible(false); // 设置进度条不可见
        setTitleBarVisible(true);
        showTitleBar(false, true, false);
        initView(view);
        setTitleBarText("", "自动激活", "");
    }

    private void initView(View view) {
        tvArea = (TextView) view.findViewById(R.id.user_binding_area);
        tvFamily = (TextView) view.findViewById(R.id.user_binding_famliy);
        tvName = (TextView) view.findViewById(R.id.user_binding_name);
        btnEnsure = (Button) view.findViewById(R.id.user_binding_jion);
        // Clicks go to the onClick override below, which calls BaseActivity's handler first.
        btnEnsure.setOnClickListener(this);
        btnError = (Button) view.findViewById(R.id.user_binding_wrong);
        btnError.setOnClickListener(this);
        TextView tip = (TextView) view.findViewById(R.id.user_binding_tip);
        // The tip is three string resources concatenated in order.
        tip.setText(getResources().getString(R.string.user_binding_tishi) + getResources().getString(R.string.bottom_bar_contact_sht) + getResources().getString(R.string.user_binding_tishi_two));
        // The "bundle" extra and its villager entry are dereferenced without a null check, so the
        // starting intent must supply both.
        mciHvSiteVillager = (MciHvSiteVillager) getIntent().getBundleExtra("bundle").get("mciHvSiteVillager");
        mid = mciHvSiteVillager.getFSMID();
        setdata();

    }

    /**
     * 设置显示数据
     */
    private void setdata() {
        tvArea.setText(mciHvSiteVillager.getFSiteName());
        // The householder name is shown with the household suffix appended.
        tvFamily.setText(mciHvSiteVillager.getFHouseHolder() + "户");
        tvName.setText(mciHvSiteVillager.getFName());

    }

    /**
     * 加入社区进行验证
     */
    private void PostHvAutoSiteJoin() {
        // A second tap while the join is in flight returns without sending anything.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Positional parameters: mobile parameters, the record's site code, the user id and the
        // stored phone number, in the order of UserWebParam.paraPostHvAutoSiteJoin.
        Object[] para = {KLApplication.getMobileParamInstence(), mciHvSiteVillager.getFSCode(), UserUtil.getFUID(), UserUtil.getInstance().getFMobiPhone()};
        KLApplication.getInstance().doRequest(this, "PostHvAutoSiteJoin", UserWebParam.paraPostHvAutoSiteJoin, para, mWebService, mWebService);
    }

    /**
     * 验证用户信息
     */
    private void PostHvActivateUserVillagern() {
        // Activation and correction share one parameter description; only the web method name
        // differs, and that name routes the reply in onSuccess.
        Object[] para = {mid};
        KLApplication.getInstance().doRequest(this, "PostHvActivateUserVillager", UserWebParam.paraPostHvUserVillagerRelation, para, mWebService, mWebService);
    }

    /**
     * 信息不正确，提交纠错
     */
    private void PostUserVillagerCorrect() {
        Object[] para = {mid};
        KLApplication.getInstance().doRequest(this, "PostUserVillagerCorrect", UserWebParam.paraPostHvUserVillagerRelation, para, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String webMethod, MciResult mciResult) {
        if (webMethod.equals("PostHvAutoSiteJoin")) {
            isLoading = false;
            startUserUploadUrlActivity();
        } else if (webMethod.equals("PostHvActivateUserVillager")) {
            // The join is chained after activation succeeds, so confirming takes two requests
            // before the screen moves on.
            PostHvAutoSiteJoin();
        } else if (webMethod.equals("PostUserVillagerCorrect")) {
            showToast("信息提交成功");
            startUserUploadUrlActivity();
        }
    }

    @Override
    public void onFailed(String webMethod, String errorMessage) {
        // A failed activation or correction only shows the message and leaves the screen open for
        // another try. A failed join moves on just like a successful one.
        if (errorMessage != null) {
            showToast(errorMessage);
        }
        if (webMethod.equals("PostHvAutoSiteJoin")) {
            isLoading = false;
            startUserUploadUrlActivity();
        }
    }

    /**
     * 判断登陆后是否执行上传头像活动页
     */
    private void startUserUploadUrlActivity() {
        //用户信息存在且没有头像时跳转到上传头像页面
        MciUser mciUser = UserUtil.getInstance().getUserInfo();
        if (mciUser != null) {
            // A null or empty head URL counts as having no avatar. With no stored user, the screen
            // closes without opening the upload page.
            if (mciUser.getFHeadURL() == null || mciUser.getFHeadURL().equals("")) {
                startKLActivity(UserHeadUrlTsActivity.class, new Intent());
            }
        }
        // Runs whether or not the upload page was started, so this screen does not stay below it.
        finish();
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

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.user_binding_jion) {
            PostHvActivateUserVillagern();
        } else if (viewId == R.id.user_binding_wrong) {
            PostUserVillagerCorrect();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag is written as true just before it is read. The middle branch therefore
            // turns on the "UserHeadNotTips" flag and the elapsed time, and it clears the flag
            // again when taken.
            SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", true);
            if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadNotTips", false)) {
                this.finish();
            } else if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadYHZSTips", false) && isReachTime()) {
                SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", false);
                startUserUploadUrlActivity();
            } else {
                this.finish();
            }
        }
        // super.onKeyDown still runs after these branches, so the default back handling applies as
        // well.
        return super.onKeyDown(keyCode, event);
    }

    private boolean isReachTime() {
        boolean isReach;
        // The current time is formatted in the same yyyy/MM/dd HH:mm:ss pattern as the stored
        // value and compared by DateUtil.daysOfTwo. More than 30 days counts as reached.
        String lastTime = SharedPreferencesUtil.getStringValueByKey("UserHeadUrlTime", "");
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        isReach = DateUtil.daysOfTwo(simpleDateFormat.format(date), lastTime) > 30;
        return isReach;
    }
}
