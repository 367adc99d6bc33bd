/*
 * Same pick-executors-and-submit flow as the first activity, but the list, search and selection UI
 * live in a SelectPersonView built in code. The activity fetches the member list, passes it to the
 * view with setData, and gets the final selection back through the view's onclick callback. The
 * selection is turned into an MciMissonInfo, now also carrying the "TownId" preference as FVID,
 * and posted once while isLoading guards against repeats. The progress bar stays up until the
 * member request either succeeds with content or fails.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciMissonInfo;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作计划——>新建工作——>选择执行人
 *
 */
public class SelectPersonActivity2 extends BaseActivity {

    /** 是否正在提交选择 */
    private boolean isLoading = false;

    /** 工作标题 */
    private String FTitle = "";
    /** 工作内容 */
    private String FContent = "";
    /**
     * Work type from the "type" Intent extra, default 0, copied into the submitted work info.
     */
    private int FFType = 0;

    // 数据
    private List<MciUserList> allList;// 全部人员

    /**
     * Built by setMciMissonInfo from the view's selection and read by AddMisson.
     */
    private MciMissonInfo mMciMissonInfo;

    private String time;

    private SelectPersonView mSelectPersonView;
    /**
     * 初始化View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created in code and must exist before initView registers the submit callback
        // on it.
        mSelectPersonView = new SelectPersonView(this);
        loadContentView(mSelectPersonView);
        initView();
        // Content stays hidden behind the progress bar until the member request returns.
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        showTitleBar(true, true, false);
        setTitleBarText("", "选择执行人", "");
        setTitleBarVisible(true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);

        GetMemberList();
    }

    private void initView() {
        FTitle = getIntent().getStringExtra("title");
        FContent = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
        FFType = getIntent().getIntExtra("type", 0);

        // 全部人数
        allList = new ArrayList<>();

        // The view decides when the user confirms and passes its current selection; submission
        // only starts when that selection is non-empty.
        mSelectPersonView.setOnClick(new SelectPersonView.OnClick() {
            @Override
            public void onclick(List<MciUserList> selectList) {
                if (setMciMissonInfo(selectList))
                    AddMisson();
            }
        });
    }

    /**
     * 提交新工作
     */
    private void AddMisson(){
        // Blocks a second submission until onSuccess or onFailed clears the flag.
        if (isLoading) return;
        isLoading = true;
        showDialogByStr("请稍后...");
        Object[] objects = new Object[]{UserUtil.getFUID(), mMciMissonInfo};
        String actionName = "WorkFlow/AddMisson";
        String url = RequestHelper.appendNewApiUrl(actionName);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(WorkWebParam.paraAddMisson, objects);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<>(url, param, token,
                MciResult.class,  mWebService, mWebService);
        requestHelper.setActionName(actionName);
        requestHelper.doRequest();
    }

    /**
     * Unlike the first activity, no wait dialog is shown here; the progress bar set in onCreate
     * covers the loading.
     */
    private void GetMemberList(){
        Object[] objects = new Object[]{UserUtil.getFUID()};
        String actionName = "WorkFlow/GetMemberList";
        String url = RequestHelper.appendNewApiUrl(actionName);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(WorkWebParam.paraGetMemberList, objects);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<>(url, param, token,
                MciResult.class,  mWebService, mWebService);
        requestHelper.setActionName(actionName);
        requestHelper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Replies are told apart by actionName; null content on submission dismisses the dialog
        // and resets isLoading without a toast.
        if (actionName.equals("WorkFlow/AddMisson")) {
            dimissDialog();
            Type type = new TypeToken<Boolean>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                boolean b = (Boolean) result.getContent();
                if (!b) {
                    showToast("提交失败");
                    isLoading = false;
                    return;
                }
                showToast("提交成功");
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("addwork_success"));
                finish();
            }
            isLoading = false;
        } else if (actionName.equals("WorkFlow/GetMemberList")) {
            Type type = new TypeToken<List<MciUserList>>() {
            }.getType();
            // The content is shown only when the request returned content; otherwise the progress
            // bar stays visible.
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);

                List<MciUserList> userlist = (List<MciUserList>) result.getContent();
                // Raw server list is handed over unchanged; any sorting or grouping happens inside
                // the view.
                mSelectPersonView.setData(userlist);
                setProgressBarVisible(false);
                setContentLayoutVisible(true);
            }
        }
    }

    @Override
    public void onFailed(String actionName, String errMsg) {
        if (actionName.equals("WorkFlow/AddMisson")) {
            dimissDialog();
            isLoading = false;
        }
        if (errMsg != null) {
            showToast(errMsg);
        }
        // Any failure, including a failed submission, reveals the content so the screen is not
        // left on the progress bar.
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    /**
     * 重写头部返回键响应事件
     */
    @Override
    public void onLeftClick() {
        HideInputToken(mSelectPersonView);
        finish();
    }

    /**
     * 根据已选择的人员生成提交的工作信息
     *
     * @return 未选择人员时返回false
     */
    private boolean setMciMissonInfo(List<MciUserList> selectList) {
        if (selectList == null || selectList.size() == 0) {
            showToast("请选择执行人");
            return false;
        } else {
            mMciMissonInfo = new MciMissonInfo();
            mMciMissonInfo.setFContent(FContent);
            mMciMissonInfo.setFFType(FFType);
            mMciMissonInfo.setFTitle(FTitle);
            mMciMissonInfo.setFPlanTime(time);


            // Town id from preferences, null when not stored, is sent as the work's FVID.
            String townId = SharedPreferencesUtil.getStringValueByKey(
                    "TownId", null);

            mMciMissonInfo.setFVID(townId);

            // Ids and names are collected in the order the view supplied, index for index.
            List<String> fuidList = new ArrayList<>();
            List<String> fuNameList = new ArrayList<>();
            for (MciUserList item : selectList) {
                fuidList.add(item.getFUID());
                fuNameList.add(item.getFName());
            }

            mMciMissonInfo.setFuidList(fuidList);
            mMciMissonInfo.setFuNameList(fuNameList);
            return true;
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onMiddleClick() {
    }
}
