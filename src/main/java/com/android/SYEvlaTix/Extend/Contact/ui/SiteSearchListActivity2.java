/*
 * Searches sites page by page, using three filters the user can change on screen: a region picked
 * in a tab, an all-or-village toggle (type 0 or 1) and a typed keyword. Each filter change goes
 * through reLoadList, which cancels the pending "PostHvSiteSearch" call, clears the isLoading
 * guard in stopRequest and asks getSiteList for page 1. Pull-up instead works out the next page
 * from the adapter's row count and calls doPost with loadMode 2. onSuccess passes each page to the
 * adapter together with key and loadMode and decides whether more pages exist. A join tap stores
 * the row in currentPosition so onActivityResult can mark it as joined.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.Table.ExpandTabView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.DeviceUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SearchSiteListAdapter;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.views.ViewLeft;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Main.ui.GetRegionDataTask;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SiteSearchListActivity2 extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        SearchSiteListAdapter.JoinSiteClick {
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private PullToRefreshListView mRefreshListView;
    /**
     * Holds only the latest result from onSuccess; the reference is replaced on every success and
     * is never given to the adapter's constructor.
     */
    private ArrayList<MciSiteInfoSearch> siteList = new ArrayList<>();
    private String rid = "";
    private String tid = "";
    private String bid = "";
    private String address =  "";
    private String key = "";
    /**
     * Sent as the type parameter: 0 or 1 from the toggle, or at start the "type" extra, which
     * Bundle.getInt turns into 0 when it is absent.
     */
    private int type = 0;
    private boolean codeFullMatch = false;  //是否使用精确搜索

    private SearchSiteListAdapter mAdapter;
    private ExpandTabView expandTabView;
    private ViewLeft viewLeft1;
    private ToggleButton mToogleButton;
    private ProgressDialog progressDialog;
    /**
     * Prevents overlapping searches: getSiteList and onPullUpToRefresh do nothing while it is
     * true, and only stopRequest clears it.
     */
    private boolean isLoading = false;

    private int currentPosition = 0;
    private boolean isFirst = true;
    private SearchEditText mEditText;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set to 1 for a first-page load and 2 for a pull-up load of a further page; it is passed to
     * the adapter, and onSuccess uses it to choose the empty-result view.
     */
    private int loadMode = 1;

    private int I_JOIN_SITE_REQUEST_CODE = 0;
    private ImageView mNoDataImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.contact_site_search_layout2);
        setContentLayoutVisible(true);

        new GetRegionDataTask(SiteSearchListActivity2.this).execute();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            bid = bundle.getString("bid") == null ? "" : bundle.getString("bid");
            rid = bundle.getString("rid") == null ? "" : bundle.getString("rid");
            address = bundle.getString("address") == null ? "" : bundle.getString("address");
            key = bundle.getString("key") == null ? "" : bundle.getString("key");
            type = bundle.getInt("type");
        }

        initView(view);

        initVaule();
        initListener();

        // The first search uses whatever filters the extras supplied.
        getSiteList(1);
        isFirst = false;

    }

    private void initView(View view) {
        initTitleBar();

        expandTabView = (ExpandTabView)view.findViewById(R.id.categories_find_etv);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        expandTabView.setLayoutParams(ll);

        mToogleButton = (ToggleButton)view.findViewById(R.id.categories_find_toggle_button);
        mToogleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean value) {
                mToogleButton.setText(value ? "乡村组织" : "全部组织");
                // Checked means type 1 and unchecked means type 0; either change restarts the
                // search from page 1.
                type = value ? 1 : 0;
                reLoadList();
            }
        });

        mNoDataImage = (ImageView)view.findViewById(R.id.no_data);
        mNoDataImage.setVisibility(View.GONE);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        mAdapter = new SearchSiteListAdapter(this, new ArrayList<MciSiteInfoSearch>());
        mAdapter.setJoinSiteClick(this);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(this);

        // The header label shows the stored last-refresh time when one exists; the footer label is
        // always set to an empty string.
        String lastUpdateTime = SharedPreferencesUtil.getStringValueByKey("SiteSearch_updateTime", "");
        if (!TextUtils.isEmpty(lastUpdateTime)) {
            mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:"+ lastUpdateTime);
        } else {
            setTextLabel(mRefreshListView, true, false, "");
        }
        setTextLabel(mRefreshListView, false, true, "");

        //输入
        mEditText = (SearchEditText) findViewById(R.id.categories_find_et);
        mEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.getEditText().setSingleLine(true);
        mEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key, and returns true
                // to consume the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The raw text becomes key; doPost passes it through
                    // StringUtils.StringFilterAll only when sending.
                    key = mEditText.getText().toString();
                    reLoadList();
                    HideInputToken(mEditText);
                    return true;
                }
                return false;
            }
        });
    }


    private void reLoadList() {
        try {
            // stopRequest must run before getSiteList, because isLoading is still true from the
            // cancelled call and getSiteList would otherwise return without sending anything.
            // Exceptions from the cancel are swallowed so the reload still happens.
            KLApplication.getInstance().cancelRequest("PostHvSiteSearch");
            stopRequest();
        } catch (Exception e) {
        }
        getSiteList(1);
    }

    private void initTitleBar() {
        showTitleBar(true, true, true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "组织查找", "创建");
        setTitleBarVisible(true);
        setProgressBarVisible(true);
    }

    private void initVaule() {
        // Only one tab view is registered, so getPositon returns 0 for viewLeft1 and -1 for any
        // other view.
        viewLeft1 = new ViewLeft(this);
        mViewArray.add(viewLeft1);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域选择");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(viewLeft1.getShowText(), 0);
    }

    private void initListener() {
        viewLeft1.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String showText, String regionId) {
                // A region pick carries no tid, so an empty string is passed.
                onRefresh(viewLeft1, showText, regionId, "");
            }
        });
    }

    /**
     * Picking the tab's current region again (same id, title shown as is or cut or padded) does
     * nothing. Otherwise the filter changes and the search restarts from page 1.
     */
    private void onRefresh(View view, String showText, String rid, String tid) {

        expandTabView.onPressBack();
        int position = getPositon(view);
        // Because && binds tighter than ||, a new region id always passes this test. With the same
        // id, the pick passes only when the tab title matches neither showText nor its shortened
        // form.
        if (position >= 0 && (!TextUtils.equals(rid, this.rid)
                || !expandTabView.getTitle(position).equals(showText)
                && !expandTabView.getTitle(position).equals(getShownTitle(showText, position)))) {
            // Mirrors getShownTitle and must stay in step with it, or the repeat-pick test above
            // stops matching. Example at position 0: "ABCDEFG" becomes "ABCD...", "AB" becomes "
            // AB", and "ABCD" stays as it is. The over-4 test ignores spaces, but substring counts
            // them.
            if (showText.replace(" ", "").length() > 4) {
                if (position != 1){
                    expandTabView.setTitle(showText.substring(0, 4) + "...", position);
                } else {
                    expandTabView.setTitle(showText, position);
                }
            } else if (showText.length() <= 3) {
               expandTabView.setTitle("  " + showText, position);
            } else {
                expandTabView.setTitle(showText, position);
            }
            this.rid = rid;
            this.tid = tid;
            // The region's shown text is sent as the address parameter of the search.
            this.address = showText;
            reLoadList();
        }

    }

    private String getShownTitle(String showText, int position) {
        if (showText.replace(" ", "").length() > 4) {
            return position != 1 ? showText.substring(0, 4) + "..." : showText;
        } else if (showText.length() <= 3) {
            return "  " + showText;
        }
        return showText;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when expandTabView.onPressBack() returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private void getSiteList(int page) {

        // A call made while a search is running is dropped, so loadMode and the dialog stay as
        // they are.
        if (isLoading) return;
        loadMode = 1;
        isLoading = true;
        progressDialog = ProgressDialog.show(this, null, "正在获取数据...");

        doPost(page);
    }

    private void doPost(int pageIndex) {
        // These nine values must follow the order of ContactWebParam.paraPostSiteSearch; the page
        // comes from this method's pageIndex parameter, not from the field of the same name.
        Object[] vParamsValues = {new DeviceUtil().getDeviceId(), bid, rid, address, StringUtils.StringFilterAll(key), codeFullMatch, type, pageIndex, pageSize};
        KLApplication.getInstance().doRequest(mContext, "PostHvSiteSearch", ContactWebParam.paraPostSiteSearch, vParamsValues, mWebService, mWebService);
    }

    /**
     * Ends a search round: it clears isLoading, completes the pull indicator, and dismisses and
     * drops the dialog. It is called on success, on failure, on reload and on the no-more path.
     */
    private synchronized void stopRequest() {
        isLoading = false;
        mRefreshListView.onRefreshComplete();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onSuccess(String funcCode, MciResult result) {
        if (funcCode.equals("PostHvSiteSearch")) {
            RequestHelper.pharseZipResult(result, new TypeToken<List<MciSiteInfoSearch>>() {
            }.getType());
            // Empties the previous result list before the reference is replaced with the new one.
            if (siteList != null)
                siteList.clear();
            siteList = (ArrayList<MciSiteInfoSearch>) result.getContent();
            if (siteList != null && siteList.size() > 0) {
                mNoDataImage.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged(siteList, key, loadMode);
                // A short page marks the end: with pageSize 10, a page of 7 rows shows NOMORE and
                // a page of 10 rows shows MORE.
                if (siteList.size() < pageSize) {
                    mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                } else {
                    mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                }

            } else {
                //如果是下拉处理没有数据
                if(loadMode == 1){
                    mNoDataImage.setVisibility(View.VISIBLE);
                    mRefreshListView.setVisibility(View.GONE);
                } else {
                    // An empty further page keeps the rows that are already shown.
                    mNoDataImage.setVisibility(View.GONE);
                    mRefreshListView.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged(null, key, loadMode);
            }

            setContainerViewVisible(true, false, true);
            stopRequest();
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Cancels the pending search and dismisses the dialog before the activity goes away;
            // any exception from the cancel is ignored.
            KLApplication.getInstance().cancelRequest("PostHvSiteSearch");
        } catch (Exception e) {
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onFailed(String funcCode, String errorStr) {
        stopRequest();
        // Also hides the footer progress bar that onPullUpToRefresh turned on.
        mRefreshListView.showProgressBar(false);
    }

    @Override
    public void onLeftClick() {
        HideInputToken(mEditText);
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
        HideInputToken(mEditText);
        startKLActivity(CreateSiteActivity.class, new Intent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == I_JOIN_SITE_REQUEST_CODE) {
                // The row is read back from the adapter, so currentPosition must still point to
                // the same item when the join screen returns.
                mAdapter.getItem(currentPosition).setFIsJoined(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getSiteList(1);
       // getSiteList sets loadMode to 1 only when it sent a request.
       mRefreshListView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        int count = mAdapter.getCount();
        // A row count that is not a multiple of pageSize means the last page came back short, so
        // no request is sent. For 23 rows, 23 % 10 is 3, so after one second the pull is ended and
        // a no-more toast is shown.
        if (count % pageSize != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRequest();
                    ToastUtils.showMessage("没有更多了");
                }
            }, 1000);
            return;
        }
        // count is a multiple of pageSize here, so the integer division is exact and ceil changes
        // nothing: 20 rows give page 2 and page 3 is requested, while 0 rows give a request for
        // page 1.
        int page = (int)Math.ceil(count / pageSize);
        if (isLoading) return;
        isLoading = true;
        loadMode = 2;
        doPost(page + 1);
        // Unlike getSiteList, no dialog is shown here; the footer progress bar marks the load.
        mRefreshListView.showProgressBar(true);
    }

    @Override
    public void onJoinSite(int position) {
        if (UserUtil.getInstance().isLogin()) {
            // The row comes from the adapter, not from siteList, which holds only the latest
            // result.
            MciSiteInfoSearch siteInfo = mAdapter.getItem(position);
            // A verify code of 4 blocks the join with a toast; otherwise the row index is kept for
            // onActivityResult.
            if (siteInfo.getFVerifyCode() == 4) {
                Toast.makeText(mContext, getString(R.string.string_cant_add_site),
                        Toast.LENGTH_LONG).show();
            } else {
                currentPosition = position;
                Intent intent2Join = new Intent(mContext, JoinSiteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("site_join_activity_show", siteInfo);
                intent2Join.putExtras(bundle);
                intent2Join.putExtra("from", "1");
                startActivityForResult(intent2Join, I_JOIN_SITE_REQUEST_CODE);
            }
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
    }
}
