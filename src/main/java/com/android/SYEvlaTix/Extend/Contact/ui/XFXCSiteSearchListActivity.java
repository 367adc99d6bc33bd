/*
 * Runs a site search with the rid, address and key passed in the starting Intent, shows the
 * results, and lets a logged-in user join a site. onCreate builds the views; initData then reads
 * user data and extras, attaches the adapter and sends PostHvSiteSearch. The reply lands in
 * onSuccess, which fills the result list in place. A join either goes through
 * XFXCJoinSiteActivity, whose OK result marks the row joined, or posts PostHvSiteJoin directly for
 * a site already flagged joined. A successful join returns to AppMainActivity and broadcasts a
 * reload, and one progressDialog field is reused by both requests and closed by either callback.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.DeviceUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.XFXCSearchSiteListAdapter;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.AuxUserOrgan;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XFXCSiteSearchListActivity extends BaseActivity {
    private TextView tvPrompt;
    private ListView lvSearchList;

    private ProgressDialog progressDialog;

    private ArrayList<MciSiteInfoSearch> mciSiteInfoSearchList;
    private XFXCSearchSiteListAdapter mSearchSiteListAdapter;

    /**
     * codeFullMatch is never changed here, so every search sends false. mobiCodeIsTest is true
     * only when the user has a non-empty mobile number.
     */
    private boolean codeFullMatch = false, mobiCodeIsTest;
    private String mobilePhone = "", compd = "";

    /**
     * Row index of the site being joined through XFXCJoinSiteActivity, kept so onActivityResult
     * knows which row to mark.
     */
    private int currentPosition = 0;
    /**
     * Request code 0 for the join screen. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private int I_JOIN_SITE_REQUEST_CODE = 0;

    private String rid, address, key;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData sets the adapter on lvSearchList and would
        // hit a null list view otherwise.
        initView();
        initData();

        setTitleBarText("", getResources().getString(R.string.site_search_sitelist_cz_title), "");
        showTitleBar(true, true, false);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, false, true);

    }

    private void initData() {

        mobilePhone = UserUtil.getInstance().getFMobiPhone();
        List<AuxUserOrgan> userOrgans = UserCompanySQLManager.getInstance().getUserOrgan();
        // Each organ overwrites compd, so it ends as the name of the last organ returned. An empty
        // list leaves it as "".
        for (AuxUserOrgan auxUserOrgan : userOrgans) {
            compd = auxUserOrgan.getFName();
        }


        if (mobilePhone != null && !mobilePhone.equals("")) {  //手机号非空，验证
            mobiCodeIsTest = true;
        } else {
            mobiCodeIsTest = false;
        }


        // Missing keys become "". With no extras at all, rid, address and key stay null and are
        // sent that way.
        if (getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();
            rid = bundle.getString("rid") == null ? "" : bundle.getString("rid");
            address = bundle.getString("address") == null ? "" : bundle.getString("address");
            key = bundle.getString("key") == null ? "" : bundle.getString("key");
        }
        // The adapter is given this list object. Search results are later cleared and added into
        // it, rather than a new list being assigned, followed by notifyDataSetChanged.
        mciSiteInfoSearchList = new ArrayList<>();

        mSearchSiteListAdapter = new XFXCSearchSiteListAdapter(this, mciSiteInfoSearchList);
        mSearchSiteListAdapter.setJoinSiteClick(new XFXCSearchSiteListAdapter.JoinSiteClick() {
            @Override
            public void onJoinSite(int position) {    //加入网格事件

                // Guests are sent to login. For logged-in users, a verify code of 4 refuses the
                // join, an unjoined site opens the join form, and a site already flagged joined is
                // posted straight away with empty code, content and participant.
                if (UserUtil.getInstance().isLogin()) {
                    MciSiteInfoSearch selectedSiteItem = mciSiteInfoSearchList.get(position);
                    if (selectedSiteItem.getFVerifyCode() == 4) { // 验证类型为4时，不能加入网格
                        ToastUtils.showMessage(mContext.getString(R.string.string_cant_add_site));
                    } else {
                        boolean flagJoined = selectedSiteItem.isFIsJoined();    //是否是已经加入的网格
                        if (!flagJoined) {    //是否是已经加入的网格
                            currentPosition = position;
                            Intent intent = new Intent(XFXCSiteSearchListActivity.this, XFXCJoinSiteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("site_join_activity_show", selectedSiteItem);
                            intent.putExtras(bundle);
                            intent.putExtra("from", "1");    //1 从查找页面来的
                            startActivityForResult(intent, I_JOIN_SITE_REQUEST_CODE);

                        } else {    //已经加入的网格
                            PostSiteJoin("", "", compd, "", selectedSiteItem);

                        }
                    }
                } else {
                    KLApplication.getInstance().pleaseLogin(mContext);
                }
            }
        });
        lvSearchList.setAdapter(mSearchSiteListAdapter);
        getSiteSearchList();

    }

    //确认加入
    private void PostSiteJoin(String code, String content, String comp, String canticipant, MciSiteInfoSearch selectedSiteItem) {


        progressDialog = ProgressDialog.show(XFXCSiteSearchListActivity.this, null,
                "正在为您提交信息，请稍候...");
        //确认加入
        Object[] obj = new Object[]{"", selectedSiteItem.getFSCode(), code, content, mobiCodeIsTest, comp, canticipant, 2, 1};
        // The action name "PostHvSiteJoin" is the string onSuccess compares to choose its join
        // branch.
        KLApplication.getInstance().doRequest(mContext, "PostHvSiteJoin", ContactWebParam.paraXFXCPostSiteJoin, obj,
                mWebService, mWebService);
    }

    private void getSiteSearchList() {
        progressDialog = ProgressDialog.show(XFXCSiteSearchListActivity.this, null,
                "正在获取数据...");
        // Sent by position with ContactWebParam.paraXFXCPostSiteSearch. rid, address and key are
        // the values read from the extras in initData, and "PostHvSiteSearch" selects the result
        // branch in onSuccess.
        Object[] object = new Object[]{new DeviceUtil().getDeviceId(), "", rid, address, key, codeFullMatch};
        KLApplication.getInstance().doRequest(mContext, "PostHvSiteSearch", ContactWebParam.paraXFXCPostSiteSearch, object,
                mWebService, mWebService);
    }

    private void initView() {
        View contentView = loadContentView(R.layout.site_search_list_layout_xfxc);
        tvPrompt = (TextView) contentView.findViewById(R.id.tv_nodata_or_err);
        lvSearchList = (ListView) contentView.findViewById(R.id.site_search_sitelist_listview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == I_JOIN_SITE_REQUEST_CODE) {

            // currentPosition was saved when the join form was opened, so the row updated is the
            // one the user tapped. The list is not fetched again.
            mciSiteInfoSearchList.get(currentPosition).setFIsJoined(true);
            mSearchSiteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }


    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onSuccess(String action, MciResult result) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (action.equals("PostHvSiteJoin")) {
            ToastUtils.showMessage("村庄绑定成功");
            Intent intent = getIntent();
            // The incoming Intent is reused with its extras and redirected to AppMainActivity.
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task to the top and
            // closes the screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, AppMainActivity.class);
            startActivity(intent);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
            Intent intentBroadCast = new Intent();
            intentBroadCast.setAction("actionReLoadNet");
            // The "actionReLoadNet" broadcast goes through LocalBroadcastManager, so only
            // receivers in this app registered for that action get it.
            broadcastManager.sendBroadcast(intentBroadCast);
            finish();

        } else if (action.equals("PostHvSiteSearch")) {
            List<MciSiteInfoSearch> siteInfoSearches = null;
            if (result.getContent() != null) {
                Type type = new TypeToken<List<MciSiteInfoSearch>>() {
                }.getType();
                // Content is cast only after RequestHelper.pharseZipResult has processed the
                // result with the List<MciSiteInfoSearch> type. A null content skips both steps
                // and counts as no results.
                RequestHelper.pharseZipResult(result, type);
                siteInfoSearches = (List<MciSiteInfoSearch>) result.getContent();
            }

            // A null or empty list shows the prompt and hides the list view, leaving the previous
            // rows in mciSiteInfoSearchList untouched.
            if (siteInfoSearches != null && siteInfoSearches.size() > 0) {
                tvPrompt.setVisibility(View.GONE);
                lvSearchList.setVisibility(View.VISIBLE);
                mciSiteInfoSearchList.clear();
                mciSiteInfoSearchList.addAll(siteInfoSearches);
                mSearchSiteListAdapter.notifyDataSetChanged();
            } else {
                tvPrompt.setVisibility(View.VISIBLE);
                lvSearchList.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFailed(String action, String errMsg) {
        // A failure closes the dialog and shows the error message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showMessage(errMsg);
    }


}
