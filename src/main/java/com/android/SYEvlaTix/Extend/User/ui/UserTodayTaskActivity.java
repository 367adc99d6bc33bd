/*
 * Lists today's tasks fetched with the GetSysTodayTask request and routes a tap on an unfinished
 * task to the screen that handles it. onCreate builds the list and adapter around the userinfo
 * list, shows a progress bar and fires the request; onSuccess appends the parsed tasks and swaps
 * the progress bar for the content. Tapping the share task first calls the public/IsSiteMember
 * endpoint, guarded by isLoading so one such request runs at a time, and its reply opens an
 * invitation web page. Both requests report to onSuccess and onFailed, told apart by action name.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.H5.H5UrlManager;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMainActivity1;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryPublishActivity;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.ui.MenuSQLManager;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciUserTaskInfo;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.UserTodayTaskAdapter;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserTodayTaskActivity extends BaseActivity {
    private ListView lvTodayTask;
    /**
     * Same list instance the adapter holds, so adding to it and calling notifyDataSetChanged
     * refreshes the list view.
     */
    private List<MciUserTaskInfo> userinfo;
    private UserTodayTaskAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.user_today_task_activity);
        initView();
    }

    private void initTitle() {
        // Content stays hidden behind the progress bar until onSuccess or onFailed reverses these
        // two calls.
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", getResources().getString(R.string.user_center_today_task), "");
    }


    private void initView() {
        userinfo = new ArrayList<>();
        mAdapter = new UserTodayTaskAdapter(this, userinfo);
        initTitle();
        lvTodayTask = (ListView) findViewById(R.id.lv_app_today_task);
        lvTodayTask.setAdapter(mAdapter);
        // Row taps arrive in onItemClick below.
        lvTodayTask.setOnItemClickListener(this);
        getTodayTas();
    }

    private void getTodayTas() {
        // The action name here must equal the string onSuccess checks.
        KLApplication.getInstance().doRequest(mContext, "GetSysTodayTask", UserWebParam.paraGetSysTodayTask, null, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String actionName, MciResult mciResult) {
        if (actionName.equals("GetSysTodayTask")) {
            Type type = new TypeToken<List<MciUserTaskInfo>>() {
            }.getType();
            if (mciResult.getContent() != null) {
                // pharseZipResult decodes the content according to the list type, which is why the
                // cast on the next line is expected to hold.
                RequestHelper.pharseZipResult(mciResult, type);
                List<MciUserTaskInfo> result = (List<MciUserTaskInfo>) mciResult.getContent();
                // Results are appended rather than replacing the list, so each successful reply
                // adds its tasks to those already shown.
                userinfo.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
        } else if (actionName.equals("public/IsSiteMember")) {
            Type type = new TypeToken<String>() {
            }.getType();
            if (mciResult.getContent() != null) {
                RequestHelper.pharseZipResult(mciResult, type);
                // FIType defaults to 2 when the message is not an integer. A message of "1" gives
                // FIType=1, while null or non-numeric text makes parseInt throw, which is caught,
                // so 2 is kept.
                int title = 2;
                try {
                    title = Integer.parseInt(mciResult.getMsg());
                } catch (Exception e) {
                }
                String fuid = UserUtil.getFUID();
                Intent intent = new Intent();
                // Invitation page URL combines the H5 base, the FIType value and the user's FUID.
                intent.putExtra("PageUrl", Constant.getH5Url() + "/Platform/Invitation/InvitationShare?FIType=" + title + "&FIERID=" + fuid);
                intent.putExtra("from", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startKLActivity(CommonWebViewActivity.class, intent);
            }
            // Cleared even when the content is null, so a later tap can send the request again.
            isLoading = false;
        }
    }

    @Override
    public void onFailed(String actionName, String errorMsg) {
        // A null message suppresses only the toast; the layout and the isLoading flag are reset
        // for either request.
        if (errorMsg != null) {
            showToast(errorMsg);
        }
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        isLoading = false;
    }

    /**
     * True from an IsSiteMember call until its reply or failure, so repeated taps meanwhile send
     * nothing.
     */
    private boolean isLoading = false;

    private void IsSiteMember() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The user's mobile number is the only request parameter.
        Object[] param = {UserUtil.getInstance().getFMobiPhone()};
        String ressturl = RequestHelper.appendNewApiUrl("public/IsSiteMember");
        // An empty string is used when no token is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String resstparam = RequestHelper.getJsonParamByObject(UserWebParam.paraIsSiteMember, param);
        NewApiRequestHelper apiRequestHelper = new NewApiRequestHelper<MciResult>(ressturl, resstparam, token,
                MciResult.class, mWebService, mWebService);
        // This action name routes the reply to the public/IsSiteMember branch of onSuccess.
        apiRequestHelper.setActionName("public/IsSiteMember");
        apiRequestHelper.doRequest();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tasks whose FStatusCode is 1 ignore taps.
        if (userinfo.get(position).getFStatusCode() == 1) {
            return;
        }
        String appname = getString(com.EvlaTix.Core.R.string.app_name);
        String fname = userinfo.get(position).getFName();
        // The code drops the last four characters, the length of "{AN}", and appends the app name,
        // so it expects the placeholder at the end. For example, "分享{AN}" becomes "分享" plus the
        // app name, which the share check below then matches.
        if (fname.contains("{AN}")) {
            fname = fname.substring(0, fname.length() - 4).toString() + appname;
        }
        // Names containing this text end the tap without any action.
        if (fname.contains("开启")) {
            return;
        }
        // Branches are tested top to bottom and the first match wins; names matching none fall to
        // the final else, which opens SceneryMainActivity1.
        if ("分享".concat(appname).equals(fname)) {
            IsSiteMember();
        } else if ("乡间足迹发布".endsWith(fname)) {
            startKLActivity(SceneryPublishActivity.class, new Intent());
        } else if ("充值话费".endsWith(fname)) {
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            intent.putExtra("PageUrl", H5UrlManager.getCommonH5Url("SJCZ", false, "", ""));
            startKLActivity(CommonWebViewActivity.class, intent);
        } else if (fname.contains("需采纳")) {
            // Sends a local broadcast with action "todaytask" and then closes this screen.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("todaytask"));
            finish();
        } else if (fname.contains("打赏")) {
            startKLActivity(SceneryMainActivity1.class, new Intent());
        } else if (fname.contains("登录新信")) {
            Intent intent = new Intent();
            // The saved area is read as JSON from preferences, and its id selects the "XX" menu
            // entry.
            MciCustomerAreaList myArea = (MciCustomerAreaList) JsonUtil.json2Any(SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", ""),
                    new TypeToken<MciCustomerAreaList>() {
                    }.getType());
            MciCustomerModuleList mciCustomerModuleList = MenuSQLManager.getInstance().searchMenuByCode("XX", myArea.getId());
            String url = "";
            // If no menu entry is found, the URL stays empty and is passed as is to
            // getCommonH5Url.
            if (mciCustomerModuleList != null) {
                url = mciCustomerModuleList.getUrl();
            }
            intent.putExtra("PageUrl", H5UrlManager.getCommonH5Url("XX", false, "", url));
            startKLActivity(CommonWebViewActivity.class, intent);
        } else {
            startKLActivity(SceneryMainActivity1.class, new Intent());
        }
    }

    @Override
    public void onLeftClick() {
        // The back button closes the screen.
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
    }

}
