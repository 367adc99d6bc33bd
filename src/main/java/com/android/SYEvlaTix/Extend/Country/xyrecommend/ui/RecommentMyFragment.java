/*
 * Shows a paged tour list with pull-down refresh and pull-up load-more. onCreateView reads the
 * stored location and area, requests page 1 and registers for "RecommentMy.refresh", which reruns
 * the pull-down path. getpListData requests page pPage of pPageSize items. onSuccess either
 * replaces the list (ispRefresh true) or appends to it, then sets the load-more tip. isLoading
 * blocks overlapping requests and is cleared by both the success and failure handlers for this
 * action.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter.RecommentListAdapter;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 乡游推荐列表（可下拉刷新、上拉加载更多）
 */
public class RecommentMyFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView nListView;
    private RecommentListAdapter pListAdapter;
    private List<MciHvTourList> pTourList;
    /**
     * Current page, counted from 1. Reset to 1 on pull-down, incremented before each load-more and
     * decremented again if that load-more fails.
     */
    private int pPage = 1;
    private int pPageSize = 10;
    /**
     * True when the pending reply should replace the list, false when it should be appended.
     */
    private boolean ispRefresh = true;
    public boolean ispFirstGet = true;
    /**
     * Area ID sent with every request; stays null when no area is stored or the stored RID equals
     * the constant checked in initView.
     */
    private String rid;
    /**
     * Stored map coordinates, 0.0 when absent, sent as the single string "x,y".
     */
    private float posX;
    private float posY;
    /**
     * Sent as-is in every request; nothing here changes it from 0.
     */
    private int range = 0;
    /**
     * Set when a request starts and cleared by onSuccess or onFailed for "Tour/GetHvTourList";
     * both pull handlers and getpListData return early while it is true.
     */
    private boolean isLoading = false;
    private String[] actions = new String[]{"RecommentMy.refresh"};


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        View mView = this.loadContentView(R.layout.mycollect_layout);

        // initView must run first, because getpListData reads posX, posY and rid, and onSuccess
        // uses the list and adapter it creates.
        initView(mView);
        getpListData();
        registerReceiver(actions);
        setContainerViewVisible(false,true,false);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Reuses the pull-down path, so this broadcast is ignored while a request is already
        // running.
        if ("RecommentMy.refresh".equals(intent.getAction())) {
            onPullDownToRefresh(nListView);
        }
    }


    private void initView(View view) {
        posX = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX",0.0f);
        posY = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY",0.0f);
        pTourList = new ArrayList<>();
        pListAdapter = new RecommentListAdapter(getActivity(), pTourList,false);
        ImageView imageView = (ImageView) view.findViewById(R.id.mycollect_list_imageview);
        nListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        // The image is shown in place of the list while the adapter is empty.
        nListView.setEmptyView(imageView);
        nListView.setAdapter(pListAdapter);
        // BOTH enables the pull-down and pull-up callbacks below.
        nListView.setMode(PullToRefreshBase.Mode.BOTH);
        nListView.setOnRefreshListener(this);
        nListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.activity_divide_line_color));
        nListView.getRefreshableView().setDividerHeight(2);
        // The selected area is stored as JSON and parsed only when the stored string is non-empty.
        String rIDString  = SharedPreferencesUtil.getStringValueByKey(
                "keyCurrentAreaSelected", "");
        if(!StringUtils.isEmpty(rIDString)){
            MciCustomerAreaList rIDBean = (MciCustomerAreaList)JsonUtil.json2Any(rIDString,new TypeToken<MciCustomerAreaList>(){}.getType());
            if(!"00000000-0000-0000-0000-000000000000".equals(rIDBean.getRID())){
                rid = rIDBean.getRID();
            }
        }
    }




    /**
     * 获取数据
     */
    public void getpListData() {
        // Returns without a request when one is outstanding.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String webMethod = "Tour/GetHvTourList";
        String posXString = posX+"";
        String posYString = posY+"";
        // Positional parameters for paraGetRecommentList. For example, page 2 with no stored
        // location sends 2, "", "", rid, "0.0,0.0", 0, 2, 10.
        Object[] param = new Object[] {2,"","",rid,posXString+","+posYString,range,pPage,
                pPageSize};
        String appendNewApiUrl = RequestHelper.appendNewApiUrl(webMethod);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramString = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraGetRecommentList, param);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                appendNewApiUrl, paramString, token, MciResult.class,mWebService,mWebService);
        helper.setActionName(webMethod);
        helper.doRequest();
    }


    @Override
    public void onSuccess(String actionName, MciResult mciResult) {
        if (actionName.equals("Tour/GetHvTourList")) {
            if ((mciResult.getContent()) != null) {
                Type listType = new TypeToken<List<MciHvTourList>>() {
                }.getType();
                RequestHelper.pharseZipResult(mciResult, listType);
                List tourResult = (List) mciResult.getContent();
                // Refresh replaces the list. Fewer items than pPageSize (for example 7 of 10) mean
                // there is no further page, so the tip becomes NOMORE.
                if (ispRefresh) {
                    if (tourResult != null && tourResult.size() > 0) {
                        pTourList.clear();
                        pTourList.addAll(tourResult);
                        pListAdapter.notifyDataSetChanged();
                        if (tourResult.size() < pPageSize) {
                            nListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                        } else {
                            nListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }
                    } else {
                        pTourList.clear();
                        pListAdapter.notifyDataSetChanged();
                        nListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    }

                } else {
                    // Load-more appends the page. An empty page shows a toast and sets NOMORE, and
                    // pPage keeps its incremented value.
                    if (tourResult != null && tourResult.size() > 0) {
                        pTourList.addAll(tourResult);
                        pListAdapter.notifyDataSetChanged();
                        nListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    } else {
                        ToastUtils.showMessage("没有更多");
                        nListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    }

                }
            } else {
                // With null content, only a refresh clears the list; a load-more leaves it as it
                // was.
                if (ispRefresh) {
                    pTourList.clear();
                    pListAdapter.notifyDataSetChanged();
                }
            }
            // Reached for every reply to this action, so the next pull is allowed and the refresh
            // indicator stops.
            isLoading = false;
            nListView.onRefreshComplete();
            this.setContentLayoutVisible(true);
            this.setProgressBarVisible(false);
        }
    }

    @Override
    public void onFailed(String actionName, String msg) {
        if (actionName.equals("Tour/GetHvTourList")) {
            isLoading = false;
            // A failed load-more undoes its pPage++, so the next pull-up asks for the same page.
            // For example, a failure on page 3 leaves pPage at 2.
            if (!ispRefresh && pPage > 1) {
                pPage--;
            }
            if (msg != null) {
                ToastUtils.showMessage(msg);
            }
            nListView.onRefreshComplete();
            nListView.showProgressBar(false);
            this.setContentLayoutVisible(true);
            this.setProgressBarVisible(false);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }

        getTimeText("culturalHall_main_updateTime");
        ispRefresh = true;
        // Back to the first page; onSuccess will replace the list because ispRefresh is true.
        pPage = 1;
        getpListData();
        nListView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        this.setTextLabel(nListView, false, true, "");
        ispRefresh = false;
        // The page advances before the request; onFailed rolls it back if the request fails.
        pPage++;
        getpListData();
        nListView.setRefreshing();
        nListView.showProgressBar(true);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }
}
