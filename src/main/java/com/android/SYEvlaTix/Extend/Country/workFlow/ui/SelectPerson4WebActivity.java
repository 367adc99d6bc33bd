/*
 * Screen that lets the user pick an executor from a member list fetched from the server, then
 * returns the choice to its caller as parcelable User objects. onCreate builds the
 * SelectPersonView, wires its click callback through initView, reads the result code to reply with
 * from the RESULT extra, and requests the member list. The server reply arrives in onSuccess,
 * which unpacks the list and hands it to the view. A tap calls setMciMissonInfo, which converts
 * the picks and finishes with the stored result code. Leaving by the bar button or the back key
 * reports RESULT_CANCELED.
 */
package com.android.SYEvlaTix.Extend.Country.workFlow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserList;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.SelectPersonView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// 为了WebView能调用
public class SelectPerson4WebActivity extends BaseActivity {
    private SelectPersonView mSelectPersonView;
    /**
     * Empty list the view starts with, before onSuccess supplies the fetched members.
     */
    private List<MciUserList> allList;
    private boolean isLoading = false;
    private String FTitle = "", time, FContent = "";
    /**
     * resultCode is the code sent back through setResult on a successful pick, read from the
     * caller's RESULT int extra and 0 when that extra is absent.
     */
    private int resultCode, FFType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectPersonView = new SelectPersonView(this);
        mSelectPersonView.setSelectNum(1);
        loadContentView(mSelectPersonView);
        initView();
        setContentLayoutVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "选择执行人", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        resultCode = getIntent().getIntExtra("RESULT", 0);
        // The request starts after the view is set up, so the reply can replace its data straight
        // away.
        GetMemberList();
    }

    private void initView() {
        allList = new ArrayList<MciUserList>();
        mSelectPersonView.setOnClick(new SelectPersonView.OnClick() {
            @Override
            public void onclick(List<MciUserList> list) {
                // Each tap on the view hands over the current selection, which may be empty.
                setMciMissonInfo(list);
            }
        });
        mSelectPersonView.setData(allList);
    }

    /**
     * Fills allList with three fixed entries, one per loop pass.
     */
    private void initData() {
        for (int i = 0; i < 3; i++) {
            MciUserList item;
            switch (i) {
                case 0:
                    item = new MciUserList();
                    item.setFGName("测试");
                    item.setFName("测试");
                    item.setFUID("505854");
                    allList.add(item);
                    break;
                case 1:
                    item = new MciUserList();
                    item.setFGName("打杂");
                    item.setFName("王五");
                    item.setFUID("505855");
                    allList.add(item);
                    break;
                case 2:
                    item = new MciUserList();
                    item.setFGName("主任");
                    item.setFName("赵六");
                    item.setFUID("505856");
                    allList.add(item);
                    break;
            }
        }
    }

    @Override
    public void onLeftClick() {
        HideInputToken(mSelectPersonView);
        // Cancels without data, so the caller receives no RESULT list.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setMciMissonInfo(List<MciUserList> list) {
        ArrayList<User> users = new ArrayList<>();
        // With nothing picked, the screen stays open and shows a prompt instead of returning.
        if (list == null || list.size() == 0) {
            showToast("请选择执行人");
            return;
        }
        for (MciUserList u : list) {
            // Each User comes from an empty obtained Parcel through its CREATOR, then gets the
            // member's FUID and name; the parcel is recycled after each entry.
            Parcel in = Parcel.obtain();
            User dp = User.CREATOR.createFromParcel(in);
            dp.setUid(u.getFUID());
            dp.setuName(u.getFName());
            users.add(dp);
            in.recycle();
        }

        Intent intent = new Intent();
        // The list goes under the RESULT key, which WorkFlowWebViewActivity reads in
        // onActivityResult.
        intent.putParcelableArrayListExtra("RESULT", users);
        setResult(resultCode, intent);
        HideInputToken(mSelectPersonView);
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }

    // 获取联系人
    private void GetMemberList() {
        // The current user's FUID is the only parameter, paired with
        // WorkWebParam.paraGetMemberList when the JSON is built.
        Object[] params = new Object[]{
                UserUtil.getFUID(),
        };
        String url = RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList");
        String tocken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(
                WorkWebParam.paraGetMemberList, params);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                url, jsonParam, tocken, MciResult.class, mWebService, mWebService);
        // onSuccess checks this action name to recognise the reply.
        helper.setActionName("WorkFlow/GetMemberList");
        helper.doRequest();
    }

    @Override
    public void onFailed(String actionName, String messageResult) {
        // A failure with a null message shows nothing.
        if (messageResult != null) {
            showToast(messageResult);
        }
    }

    @Override
    public void onSuccess(String actionName, MciResult messageResult) {
        if (actionName.equals("WorkFlow/GetMemberList")) {
            Type listType = new TypeToken<List<MciUserList>>() {
            }.getType();
            // A reply with null content leaves the current list in the view.
            if (messageResult.getContent() != null) {
                // Unpacks the content with the same list type that the cast below expects, before
                // getContent() is read.
                RequestHelper.pharseZipResult(messageResult, listType);
                List<MciUserList> uList = (List<MciUserList>) messageResult
                        .getContent();
                mSelectPersonView.setData(uList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; onLeftClick then sets RESULT_CANCELED and hides the
        // keyboard.
        super.onBackPressed();
        onLeftClick();
    }

}
