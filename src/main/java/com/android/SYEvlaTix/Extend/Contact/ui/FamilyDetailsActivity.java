/*
 * Shows one family's details as a read-only list. It reads fid and fscode from the launching
 * intent, requests GetHvFamilyInfo with fid, and fills the list adapter from the parsed reply. The
 * content layout stays hidden from creation until that request succeeds or fails. The reply also
 * decides whether the title bar offers an edit button, which it does only when the first entry has
 * FType 1. That button opens FamilyDetailsEditActivity1 with the same fid and fscode, and
 * receiving a RefreshFamilyDetailActivity action reloads the data.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.FamilyListViewAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyKeyValue;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 户情详情
 */
public class FamilyDetailsActivity extends BaseActivity {
    private boolean isLoading = false;
    private boolean isRefresh = true;
    private ListView mListView;
    private ImageView img;
    private TextView time;
    private String fid;// 家庭ID
    private String fscode;// 家庭组id流水号
    private View view;
    private FamilyListViewAdapter mAdapter;
    private List<MciHvFamilyKeyValue> mList;// 户情列表
    /**
     * Starts false, so the first title bar has no right button; onSuccess recomputes it from each
     * reply.
     */
    private boolean hasFamilyPermission = false;//没有编辑权限

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.family_details_activity);

        // initView must run before initData, because initData attaches the adapter to the ListView
        // that initView looks up.
        initView();
        initData();
        getData();
        // Stays hidden until onSuccess or onFailed calls setNoContent, which shows the content
        // layout again.
        setContentLayoutVisible(false);
        this.registerReceiver(new String[]{"RefreshFamilyDetailActivity"});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Reloads by hiding the content and requesting again, so the next reply replaces the list
        // and recomputes the edit permission.
        if ("RefreshFamilyDetailActivity".equals(intent.getAction())) {
            setContentLayoutVisible(false);

            getData();
        }
    }

    private void initData() {
        fid = getIntent().getStringExtra("fid");
        fscode = getIntent().getStringExtra("fscode");
        mList = new ArrayList<MciHvFamilyKeyValue>();
        // The adapter starts on an empty list; the edit screen builds the same adapter with 2 as
        // the last argument.
        mAdapter = new FamilyListViewAdapter(FamilyDetailsActivity.this, mList, 1);
        mListView.setAdapter(mAdapter);
        setProgressBarVisible(true);
    }

    private void initView() {
        if (hasFamilyPermission) {
            showTitleBar(true, true, true);
            setTitleBarVisible(true);
            setTitleBarText("", "户情", "编辑");
            setLeftBackgroundResource(R.drawable.btn_bar_back);
        } else {
            showTitleBar(true, true, false);
            setTitleBarVisible(true);
            setTitleBarText("", "户情", "");
            setLeftBackgroundResource(R.drawable.btn_bar_back);
        }
        mListView = (ListView) findViewById(R.id.family_details_listView);
        img = (ImageView) view.findViewById(R.id.family_details_img);
        // Adds the footer whose TextView becomes time; it needs mListView to be found first.
        setTime();
    }

    private void changeTitleBar() {
        if (hasFamilyPermission) {
            showTitleBar(true, true, true);
            setTitleBarVisible(true);
            setTitleBarText("", "户情", "编辑");
            setLeftBackgroundResource(R.drawable.btn_bar_back);
        } else {
            showTitleBar(true, true, false);
            setTitleBarVisible(true);
            setTitleBarText("", "户情", "");
            setLeftBackgroundResource(R.drawable.btn_bar_back);
        }
    }

    private void getData() {
        KLApplication.getInstance().doRequest(mContext, "GetHvFamilyInfo",
                ContactWebParam.paraGetHvFamilyInfo,
                new Object[]{fid}, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String methodType, MciResult result) {
        if (methodType.equals("GetHvFamilyInfo")) {
            if (result.getContent() != null) {
                // Turns the reply content into a List of MciHvFamilyKeyValue, which the cast on
                // the next line depends on.
                RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvFamilyKeyValue>>() {
                }.getType());
                mList = (List<MciHvFamilyKeyValue>) result.getContent();
                // Example: a reply whose first entry has FType 1 shows the 编辑 button; an empty
                // reply, or a first entry with any other FType, hides it.
                if (!mList.isEmpty() && mList.get(0).getFType() == 1) {
                    hasFamilyPermission = true;
                } else {
                    hasFamilyPermission = false;
                }
                changeTitleBar();
                time.setText("");
                // mList now points at the freshly parsed list, not the one the adapter was built
                // with, so the new list is passed in.
                mAdapter.notifyDataSetChanged(mList);
                isLoading = false;
                dimissDialog();
            }
        }
        // Runs after every success, including a reply with null content, so the content layout is
        // shown again either way.
        setNoContent();
    }

    private void setNoContent() {
        setContentLayoutVisible(true);
    }

    private void setTime() {
        View footer = getLayoutInflater().inflate(R.layout.family_details_footer, null);
        time = (TextView) footer.findViewById(R.id.textView1);
        footer.setVisibility(View.VISIBLE);
        mListView.addFooterView(footer);
    }

    @Override
    public void onFailed(String methodType, String errorMessage) {
        if (methodType.equals("GetHvFamilyInfo")) {
            ToastUtils.showMessage(errorMessage);
            isLoading = false;
            setNoContent();
        }

    }

    // 标题栏左边功能
    public void onLeftClick() {
        finish();
    }

    // 标题栏右边功能
    public void onRightClick() {
        Intent intent = new Intent();
        // The edit screen receives the same fid and fscode, so it works on the family shown here.
        intent.putExtra("fid", fid);
        intent.putExtra("fscode", fscode);
        startKLActivity(FamilyDetailsEditActivity1.class, intent);

    }

    public void onMiddleClick() {

    }
}
