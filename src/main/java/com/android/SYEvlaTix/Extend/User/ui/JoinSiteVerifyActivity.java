/*
 * Shows the pending site-join audits. onCreate shows a spinner and, when a user is logged in,
 * requests "GetHvSiteJoinAudit". onSuccess parses the result into the list field and binds it to
 * the list view through JoinSiteVerifyAdapter. A "joinsite.refresh" broadcast removes one join
 * user from one audit group, drops groups left empty and refreshes the same adapter, so it relies
 * on the list and adapter set by an earlier onSuccess. The right title-bar button repeats the
 * request for logged-in users.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.GetHvSiteJoinAuditTask;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteJoinAudit;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.JoinSiteVerifyAdapter;
import com.android.SYEvlaTix.Extend.User.view.BillListView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: JoinSiteVerifyActivity
 * @Description: 入站审核
 **/
public class JoinSiteVerifyActivity extends BaseActivity implements View.OnClickListener{

    private BillListView mBillListView;
    private FrameLayout mFragmentList;

    private GetHvSiteJoinAuditTask mGetHvSiteJoinAuditTask;

    private JoinSiteVerifyAdapter mAdapter;

    /**
     * Audit groups from the last successful response. It is null until then, which setAdapter
     * treats as no data, and dealWithData filters it in place.
     */
    private List<MciSiteJoinAudit> list;

    private LinearLayout llNoDate;
    private ImageView ivRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = loadContentView(R.layout.main_fragment_app_center_join_site_verify);
        initView(view);
        // The spinner stays up and the content stays hidden until onSuccess or onFailed. Without a
        // login no request is made, so both are switched back at once.
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        if (UserUtil.getInstance().isLogin()) {
            getData();
        } else {
            setProgressBarVisible(false);
            setContentLayoutVisible(true);

        }

        // Registered after the request is issued; broadcasts with this action are handled in
        // handleReceiver.
        this.registerReceiver(new String[]{"joinsite.refresh"});

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("joinsite.refresh".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // Bundle.getInt yields 0 for a missing key, so absent extras target the first user of
            // the first group.
            int pos = bundle.getInt("position");
            int uppos = bundle.getInt("upposition");
            int size = list.get(uppos).getLJoinUsers().size();
            // Removes user pos from group uppos, so position 1 and upposition 0 delete the second
            // user of the first group. dealWithData then drops that group if this left it empty.
            list.get(uppos).getLJoinUsers().remove(pos);
            dealWithData(list.size());
            mAdapter.notifyDataSetChanged();
        }
    }


    private void initView(View view) {

        showTitleBar(true, true, true);
        setTitleBarText("", "入站审核", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.icon_bar_refresh);
        setTitleBarVisible(true);

        mBillListView = (BillListView) view.findViewById(R.id.main_fragment_app_center_join_site_verify_bill_list_view);
        mFragmentList = (FrameLayout) view.findViewById(R.id.main_fragment_app_center_join_site_verify_list);
        llNoDate = (LinearLayout) view.findViewById(R.id.main_fragment_app_center_join_site_verify_no_data);

    }
    private void setAdapter() {

        // Only a null list shows the no-data layout; an empty but non-null list still shows the
        // list container.
        if (list == null) {
            llNoDate.setVisibility(View.VISIBLE);
            mFragmentList.setVisibility(View.GONE);
        } else {
            llNoDate.setVisibility(View.GONE);
            mFragmentList.setVisibility(View.VISIBLE);
            mAdapter = new JoinSiteVerifyAdapter(this, list);
            mBillListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        // Skips the request when the task field is set. The request goes through KLApplication,
        // with mWebService passed as both callback arguments.
        if (mGetHvSiteJoinAuditTask != null) {
            return;
        }
        getSiteJoinAudit();
    }

    /**
     * 获取入站审核列表
     */
    private void getSiteJoinAudit() {
        KLApplication.getInstance().doRequest(mContext, "GetHvSiteJoinAudit", UserWebParam.paraGetSiteJoinAudit, null, mWebService,
                mWebService);
    }

    private void dealWithData(int size) {
        // Keeps only groups whose join-user list is non-empty, in their original order, so group
        // sizes [2, 0, 1] become [2, 1]. The list is cleared and refilled rather than replaced, so
        // the field keeps pointing to the same list object.
        List<MciSiteJoinAudit> newList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getLJoinUsers().size() != 0) {
                newList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(newList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels only while the task has not finished; cancel(true) may interrupt its running
        // background work.
        if (mGetHvSiteJoinAuditTask != null && mGetHvSiteJoinAuditTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetHvSiteJoinAuditTask.cancel(true);
            mGetHvSiteJoinAuditTask = null;
        }
    }

    @Override
    public void onSuccess(String actionName, MciResult data) {
        if (actionName.equals("GetHvSiteJoinAudit")) {
            // With null content the list and adapter are left as they were, but the spinner is
            // still hidden below.
            if (data.getContent() != null) {
                Type type = new TypeToken<List<MciSiteJoinAudit>>() {}.getType();
                RequestHelper.pharseZipResult(data, type);
                list = (ArrayList<MciSiteJoinAudit>) data.getContent();
                setAdapter();
            }
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        }


    }

    @Override
    public void onFailed(String actionName, String errMsg) {
        // Failure of any action is handled the same way: show the message and reveal the content
        // area.
        ToastUtils.showMessage(errMsg);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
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
        if (UserUtil.getInstance().isLogin()) {
            getData();
        }
    }
    
}
