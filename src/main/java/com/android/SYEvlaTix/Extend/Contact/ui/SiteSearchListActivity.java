/*
 * Shows a one-shot list of sites that match a search passed in the launching Intent's extras, and
 * lets a logged-in user ask to join one. onCreate builds the view, then initData reads the bid,
 * rid, address and key extras, connects the adapter and sends a single "PostSiteSearch" request.
 * onSuccess then fills the shared list or shows the prompt. A join tap stores the row in
 * currentPosition and opens JoinSiteActivity for a result, and onActivityResult uses that index to
 * mark the same row as joined.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.DeviceUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SearchSiteListAdapter;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SiteSearchListActivity extends BaseActivity {

    private TextView tvPrompt;
    private ListView lvSearchList;
    private ProgressDialog progressDialog;

    /**
     * This is the same list instance given to the adapter in initData; onSuccess refills it in
     * place with clear and addAll so the adapter keeps seeing it.
     */
    private ArrayList<MciSiteInfoSearch> mciSiteInfoSearchList;

    private SearchSiteListAdapter mSearchSiteListAdapter;

    private String bid;
    private String rid;
    private String address;
    private String key;
    private boolean codeFullMatch = false; //是否使用精确搜索

    /**
     * Holds the row index of the last join tap across the JoinSiteActivity round trip, so
     * onActivityResult knows which row to mark.
     */
    private int currentPosition = 0;

    /**
     * Request code for JoinSiteActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private int I_JOIN_SITE_REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = loadContentView(R.layout.site_search_list_layout);
        setTitleBarText("", getResources().getString(R.string.site_search_sitelist_title), "");
        showTitleBar(true, true, false);

        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, true, false);

        // initView must run first, because initData sets the adapter on lvSearchList and starts
        // the request.
        initView(v);
        initData();
    }

    private void initView(View v) {
        tvPrompt = (TextView) v.findViewById(R.id.tv_nodata_or_err);
        lvSearchList = (ListView) v.findViewById(R.id.site_search_sitelist_listview);
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Each missing extra becomes an empty string; if there are no extras at all, these
            // fields stay null.
            bid = bundle.getString("bid") == null ? "" : bundle.getString("bid");
            rid = bundle.getString("rid") == null ? "" : bundle.getString("rid");
            address = bundle.getString("address") == null ? "" : bundle.getString("address");
            key = bundle.getString("key") == null ? "" : bundle.getString("key");
        }
        mciSiteInfoSearchList = new ArrayList<MciSiteInfoSearch>();
        mSearchSiteListAdapter = new SearchSiteListAdapter(this, mciSiteInfoSearchList);
        mSearchSiteListAdapter.setJoinSiteClick(new SearchSiteListAdapter.JoinSiteClick() {

            @Override
            public void onJoinSite(int position) {
                // Joining needs a login; otherwise only the app's login prompt is shown.
                if (UserUtil.getInstance().isLogin()) {
                    MciSiteInfoSearch siteInfo = mciSiteInfoSearchList.get(position);
                    // A verify code of 4 stops the join with a toast instead of opening the join
                    // screen.
                    if (siteInfo.getFVerifyCode() == 4) {
                        Toast.makeText(SiteSearchListActivity.this, getString(R.string.string_cant_add_site),
                                Toast.LENGTH_LONG).show();
                    } else {
                        currentPosition = position;
                        Intent intent2Join = new Intent(SiteSearchListActivity.this, JoinSiteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("site_join_activity_show", siteInfo);
                        intent2Join.putExtras(bundle);
                        intent2Join.putExtra("from", "1");
                        startActivityForResult(intent2Join, I_JOIN_SITE_REQUEST_CODE);
                    }
                } else {
                    KLApplication.getInstance().pleaseLogin(SiteSearchListActivity.this);
                }
            }
        });
        lvSearchList.setAdapter(mSearchSiteListAdapter);


        getSiteSearchList();

    }

    private void getSiteSearchList() {
        // The dialog stays up until onSuccess or onFailed dismisses it.
        progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
        // The order must match ContactWebParam.paraXFXCPostSiteSearch, the six names given here.
        // codeFullMatch is always false here.
        Object[] vParamsValues = {new DeviceUtil().getDeviceId(), bid, rid, address, key, codeFullMatch};
        KLApplication.getInstance().doRequest(mContext, "PostSiteSearch", ContactWebParam.paraXFXCPostSiteSearch, vParamsValues, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String funcCode, MciResult result) {
        if (funcCode.equals("PostSiteSearch")) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // The return value of pharseZipResult is ignored, and the parsed list is read back
            // from result.getContent() on the next line.
            RequestHelper.pharseZipResult(result, new TypeToken<List<MciSiteInfoSearch>>() {
            }.getType());
            List<MciSiteInfoSearch> datas = (List<MciSiteInfoSearch>) result.getContent();

            // A null or empty result shows the prompt and hides the list, but any earlier rows
            // stay in mciSiteInfoSearchList.
            if (datas != null && datas.size() > 0) {
                tvPrompt.setVisibility(View.GONE);
                lvSearchList.setVisibility(View.VISIBLE);
                mciSiteInfoSearchList.clear();
                mciSiteInfoSearchList.addAll(datas);
                mSearchSiteListAdapter.notifyDataSetChanged();
            } else {
                tvPrompt.setVisibility(View.VISIBLE);
                lvSearchList.setVisibility(View.GONE);
            }
            setContainerViewVisible(true, false, true);
        }
    }

    @Override
    public void onFailed(String funcCode, String errorStr) {
        // On failure only the dialog and the container are reset; the prompt and the list keep
        // their current visibility.
        setContainerViewVisible(true, false, true);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == I_JOIN_SITE_REQUEST_CODE) {
                // Only the remembered row is marked as joined; the list is not fetched again.
                mciSiteInfoSearchList.get(currentPosition).setFIsJoined(true);
                mSearchSiteListAdapter.notifyDataSetChanged();
            }
        }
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
}
