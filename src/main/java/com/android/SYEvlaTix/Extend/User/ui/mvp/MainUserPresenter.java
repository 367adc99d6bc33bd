/*
 * Connects the user page view to MainUserModle. Each action is passed to the model, and when the
 * model reports success the view is told to redraw. After a profile refresh it may open the avatar
 * upload page, deciding from SharedPreferences flags and a stored date. The latest check-in JSON
 * is kept in the json field.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

import android.content.Context;
import android.content.Intent;

import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.UserHeadUrlTsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainUserPresenter implements IMainUserPresenter {
    private Context mContext;
    private IMainUserView iMainUserView;
    private IMainUserModle iMainUserModle;
    /**
     * Holds the last non-empty check-in JSON and starts empty.
     */
    String json = "";

    public MainUserPresenter(Context context, IMainUserView iMainUserView) {
        this.mContext = context;
        this.iMainUserView = iMainUserView;
        this.iMainUserModle = new MainUserModle(mContext);
    }

    @Override
    public void refreshUserInfo() {

        iMainUserModle.refreshUserInfo(new IMainUserModle.ICallBack() {
            @Override
            public void onResult(boolean isSuccess, String errMsg) {
                if (isSuccess) {
                    iMainUserView.setUserInfoDisplay();
                    //引导用户上传头像
                    if (!SharedPreferencesUtil.getBooleanValueByKey("UserHeadUrlShow", false)
                            && !SharedPreferencesUtil.getBooleanValueByKey("UserHeadNotTips", false) && !SharedPreferencesUtil.getBooleanValueByKey("UserHeadYHZSTips", false)) {

                        // Setting UserHeadUrlShow before opening the page stops this first-time
                        // branch from running again while the flag stays set.
                        SharedPreferencesUtil.setBooleanValueByKey("UserHeadUrlShow", true);
                        startUserUploadUrlActivity();
                    } else if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadYHZSTips", false)) {
                        // This branch runs whenever UserHeadYHZSTips is set, even if
                        // UserHeadNotTips is also set.
                        if (isReachTime()) {
                            //超过30天再次提醒上传头像
                            startUserUploadUrlActivity();
                        }
                    }
                } else {
                    iMainUserView.setUserInfoDisplay();
                }

            }
        });
    }

    /**
     * 当前日期与共享参数UserHeadUrlTime记录的日期相差
     * 大于30天时返回true，提醒用户上传头像
     */
    private boolean isReachTime() {
        // DateUtil.daysOfTwo gets the current time in "yyyy/MM/dd HH:mm:ss" form and the stored
        // string as it is. A gap of exactly 30 returns false, while 31 returns true.
        String userHeadUrlTime = SharedPreferencesUtil.getStringValueByKey("UserHeadUrlTime", "");
        Date d = new Date();
        SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final String dateNowStr = sim.format(d);
        int distance = DateUtil.daysOfTwo(dateNowStr, userHeadUrlTime);
        if (distance > 30) {
            return true;
        }
        return false;
    }

    /**
     * 跳转上传头像界面
     */
    public void startUserUploadUrlActivity() {
        MciUser user = UserUtil.getInstance().getUserInfo();
        // The upload page opens only when a local user exists and its head URL is null or empty,
        // so users who already have an avatar are never sent there.
        if (user != null && (user.getFHeadURL() == null || user.getFHeadURL().equals(""))) {
            Intent intent = new Intent();
            intent.setClass(mContext, UserHeadUrlTsActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void GetIsVillageOfficer() {
        iMainUserModle.GetIsVillageOfficer();
    }


    @Override
    public boolean GetIsMerchant() {

        boolean hasChange = iMainUserModle.GetIsMerchant(new IMainUserModle.ICallBack() {
            @Override
            public void onResult(boolean isSuccess, String errMsg) {

                if (isSuccess) {
                    // The view refresh happens later, in this callback, and only on success; the
                    // returned hasChange does not wait for it.
                    iMainUserView.refreshBussiness();
                }
            }
        });
        return hasChange;
    }

    @Override
    public void getSignInfo() {
        iMainUserModle.getSignInfo(new IMainUserModle.ICallBack() {
            @Override
            public void onResult(boolean isSuccess, String value) {
                // An empty JSON string is ignored, so both json and the view keep the previous
                // check-in data.
                if (isSuccess && !StringUtils.isEmpty(value)) {
                    json = value;
                    iMainUserView.refreshSign(value);
                }
            }
        });
    }

}
