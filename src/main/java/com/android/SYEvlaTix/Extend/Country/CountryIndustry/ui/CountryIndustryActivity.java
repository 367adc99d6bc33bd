/*
 * Shows a pull-to-refresh list of villages and special products for the selected area, filled by
 * two backend actions. onCreate reuses a combined result cached in shared preferences if it was
 * saved within the last ten minutes, and otherwise requests the combined village/special list.
 * Pulling down resets the page and reloads that combined list. Pulling up advances the page and
 * requests only specials, which go to the adapter's addList. Both requests report back through
 * onSuccess and onFailed, keyed by action name, which update the cache, the total count and the
 * load-more tip, then end the refresh.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter.CountryIndustryAdapter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageSpecialModel;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CountryIndustryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Message code that mHandler handles with a no-more-data toast and an end to the refresh.
     */
    private static final int LOAD_MORE_DATA_NOMORE = 2;
    private PullToRefreshListView mRefreshListView;
    private CountryIndustryAdapter mAdapter;
    /**
     * Request size for both calls, and the divisor for the no-more check: at page 2 with totalNum
     * 25, 20 < 25, so more pages remain.
     */
    private int pageSize = 10;
    /**
     * rid is the area id sent in both requests and stays empty unless initView finds a stored
     * area; tid is sent as empty.
     */
    private String rid = "",tid = "";
    /**
     * type and keyword are fixed filters passed only with the specials request.
     */
    private int type = 3;
    private String keyword = "";
    /**
     * page is a 1-based index for the specials request; totalNum comes from the response message
     * or from the cached count.
     */
    private int page = 1,totalNum;
    /**
     * Last combined result, also saved as JSON under "CImian_" for reuse by onCreate.
     */
    private MciHvVillageSpecialModel villageSpecialModel = new MciHvVillageSpecialModel();
    /**
     * Same list instance the adapter was built with; initAdapter refills it in place.
     */
    private ArrayList<MciHvVillageSpecialModel> villageSpecialModelList = new ArrayList<>();
    /**
     * Set while the combined request runs, so that a second pull-down does not send another
     * request.
     */
    private boolean isLoading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = loadContentView(R.layout.country_industry_layout);
        setContentLayoutVisible(true);
        initTitleBar();
        initView(rootView);
        // Time of the last saved combined result, written by onSuccess.
        long time = SharedPreferencesUtil.getLongValueByKey("CImiantime_",0);
        long t = DateUtil.compareDate(System.currentTimeMillis(), time);
        //10 mim = 60 sec X 10 min =600 sec=600000 miliseconds
        if( t < 600000){
            String result = SharedPreferencesUtil.getStringValueByKey("CImian_","");
            // Cached total count, needed later by the specials no-more check.
            totalNum =  SharedPreferencesUtil.getIntValueByKey("CImianpageCount_", 0);
            if(!StringUtils.isEmpty(result)){
                villageSpecialModel = JsonUtil.json2Any(result, new TypeToken<MciHvVillageSpecialModel>(){}.getType());
                if (null != villageSpecialModel) {
                    initAdapter(villageSpecialModel.getLVillages(), villageSpecialModel.getLSpecials());
                    // Fewer cached specials than a page means the first page held them all; for
                    // example, 7 < 10 gives NOMORE. A null specials list falls to MORE.
                    if(villageSpecialModel.getLSpecials() != null && villageSpecialModel.getLSpecials().size() < pageSize){
                        mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    }else {
                        mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    }
                }
                // No request runs on this path, so the progress bar turned on by initTitleBar is
                // hidden here.
                setProgressBarVisible(false);
            }else {
                getVillageSpecialList();
            }
        }else {
            getVillageSpecialList();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        intent.setClass(CountryIndustryActivity.this, CategoriesFindActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMiddleClick() {

    }

    private void initTitleBar() {
        showTitleBar(true, true, true);
        setTitleBarText("", "淘乡味", "");
        setTitleBarVisible(true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_search);
        // Stays visible until a response arrives or the cache path hides it.
        setProgressBarVisible(true);
        setRightPadding(0,0,35,0);
    }

    private void initView(View rootView) {

        mRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.app_base_layout_listview);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(this);

        // Uses the same key that onPullDownToRefresh passes to getTimeText.
        String update = SharedPreferencesUtil.getStringValueByKey("countryIndustry_updateTime", "");
        if(!TextUtils.isEmpty(update)){
            mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + update);
        }else {
            setTextLabel(mRefreshListView,true,false,"");
        }

        setTextLabel(mRefreshListView,false,true,"");
        mAdapter = new CountryIndustryAdapter(this, villageSpecialModelList);
        mRefreshListView.setAdapter(mAdapter);

        String s = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
        if (!StringUtils.isEmpty(s)){
            MciCustomerAreaList mciCustomerAreaList = JsonUtil.json2Any(s, new TypeToken<MciCustomerAreaList>() {}.getType());
            // An area with this RID leaves rid empty.
            if(!"00000000-0000-0000-0000-000000000000".equals(mciCustomerAreaList.getRID())){
                rid = mciCustomerAreaList.getRID();
            }
        }
    }

    private void getVillageSpecialList(){
        // Cleared again in onSuccess or onFailed for this action.
        isLoading = true;
        // Values are matched by position to paraGetHvVillageSpecialList. No page number is sent,
        // so this always loads the first page of specials.
        Object[] paramObjects = {(pageSize), "LX", rid};
        String url = RequestHelper.appendNewApiUrl("Product/GetHvVillageSpecialList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String params = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvVillageSpecialList, paramObjects);
        NewApiRequestHelper requestHelper = new NewApiRequestHelper(url, params, token,
                MciResult.class, mWebService, mWebService);
        // This action name is the key that onSuccess and onFailed use to tell the two requests
        // apart.
        requestHelper.setActionName("Product/GetHvVillageSpecialList");
        requestHelper.doRequest();
    }

    private void getSpecialList(){
        // Matched by position to paraGetHvSpecialList; page has already been advanced by
        // onPullUpToRefresh.
        Object[] paramObjects = {(rid), tid, type, keyword, page, pageSize, "LX"};
        String url = RequestHelper.appendNewApiUrl("Product/GetHvSpecialList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String params = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvSpecialList, paramObjects);
        NewApiRequestHelper requestHelper = new NewApiRequestHelper(url, params, token,
                MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("Product/GetHvSpecialList");
        requestHelper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if(action.equals("Product/GetHvVillageSpecialList")){
            if(result.getContent() != null){
                // Decodes the content into the combined model type, which the next line then casts
                // to.
                RequestHelper.pharseZipResult(result, new TypeToken<MciHvVillageSpecialModel>(){}.getType());
                villageSpecialModel = (MciHvVillageSpecialModel) result.getContent();
                if (null != villageSpecialModel) {
                    initAdapter(villageSpecialModel.getLVillages(), villageSpecialModel.getLSpecials());
                }
                if(!TextUtils.isEmpty(result.getMsg())){
                    // The message carries the total number of specials; text that is not a number
                    // makes parseInt throw.
                    totalNum = Integer.parseInt(result.getMsg());
                    SharedPreferencesUtil.setIntValueByKey("CImianpageCount_", totalNum);
                }
                // Caches the model and the save time together, so onCreate can apply the
                // ten-minute reuse rule.
                SharedPreferencesUtil.setStringValueByKey("CImian_", JsonUtil.toJson(villageSpecialModel));
                SharedPreferencesUtil.setLongValueByKey("CImiantime_", System.currentTimeMillis());
            }else {
                // Without content, the current list is kept and only redrawn.
                mAdapter.notifyDataSetChanged();
            }
            isLoading = false;
            mRefreshListView.onRefreshComplete();
        }else if(action.equals("Product/GetHvSpecialList")){
            if(result.getContent() != null){
                RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvSpecialBase>>(){}.getType());
                List<MciHvSpecialBase> lSpecialBases = (List<MciHvSpecialBase>) result.getContent();
                if(lSpecialBases != null && lSpecialBases.size() > 0){
                    mAdapter.addList(lSpecialBases, true);
                }
            }
            // For example, pageSize 10, page 3 and totalNum 25 give 30 >= 25, so NOMORE. If
            // totalNum was never set, it stays 0 and the result is always NOMORE.
            if((pageSize * page)>= totalNum){
                mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            }else {
                mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
            mRefreshListView.onRefreshComplete();
        }
        setProgressBarVisible(false);
    }

    private void initAdapter(List<MciHvVillageBase> lVillages, List<MciHvSpecialBase> lSpecials){
        // Rebuilds the list as exactly two entries, the first holding only villages and the second
        // only specials, then passes it to the adapter.
        villageSpecialModelList.clear();
        MciHvVillageSpecialModel villagesModel = new  MciHvVillageSpecialModel();
        villagesModel.setLVillages(lVillages);
        MciHvVillageSpecialModel specialsModel = new  MciHvVillageSpecialModel();
        specialsModel.setLSpecials(lSpecials);
        villageSpecialModelList.add(villagesModel);
        villageSpecialModelList.add(specialsModel);
        mAdapter.notifyDataSetChanged(villageSpecialModelList);
    }

    @Override
    public void onFailed(String action, String message) {
        if(action.equals("Product/GetHvVillageSpecialList")){
            if (null != message) {
                ToastUtils.showMessage(message);
            }
        }else if(action.equals("Product/GetHvSpecialList")){
            // Rolls back the increment from onPullUpToRefresh, so the next pull-up asks for the
            // same page again; page 1 is never lowered.
            if (page > 1) {
                page --;
            }
            if (null != message) {
                ToastUtils.showMessage(message);
            }
        }
        // Reset for both actions, so a failed combined request does not block later pull-downs.
        isLoading = false;
        setProgressBarVisible(false);
        mRefreshListView.showProgressBar(false);
        mRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isLoading){
            // Records the refresh time under the key whose label initView shows.
            getTimeText("countryIndustry_updateTime");
            isLoading = true;
            // The combined request returns the first page of specials, so paging starts over.
            page = 1;
            getVillageSpecialList();
            mRefreshListView.setRefreshing();
        }else {
            // A load is already running, so only the refresh indicator is shown.
            mRefreshListView.setRefreshing();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        setTextLabel(mRefreshListView,false,true,"");
        // There is no isLoading check here; the page advances before the request, and onFailed
        // undoes it.
        page ++;
        getSpecialList();
        mRefreshListView.setRefreshing();
        mRefreshListView.showProgressBar(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_DATA_NOMORE:
                    ToastUtils.showMessage("没有更多数据了");
                    isLoading = false;
                    mRefreshListView.setRefreshing();
                    mRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };
}
