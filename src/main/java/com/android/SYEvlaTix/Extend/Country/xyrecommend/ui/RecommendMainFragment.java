/*
 * Shows a pull-to-refresh list of tour entries loaded page by page from the "Tour/GetHvTourList"
 * service, which receives the type, keyword, tag id, area id, location and page number.
 * onCreateView builds the view once and shows the first page saved in SharedPreferences if that
 * page is fresh and no keyword is set; otherwise it sends a request. Pulling down resets to page 1
 * and replaces the list, pulling up moves to the next page and appends, and onSuccess and onFailed
 * apply the result or roll the page back. isLoading stops overlapping pulls, and a
 * "recommend.refresh" broadcast swaps keyword and tag and reloads. queryName is static, so every
 * instance shares one keyword.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class RecommendMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Kept so a later onCreateView returns the same view tree instead of building it, registering
     * the receiver and requesting again.
     */
    protected BaseMainNoTitleContainerView containerView1;

    private RecommentListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private boolean isFirst = false;
    /**
     * One-based page number; together with total it decides whether more pages exist, using page *
     * 10 >= total rather than PageSize.
     */
    private int page = 1;
    private int PageSize = 10;
    private boolean isPrepared;
    private int fragmentTag = 0; //默认为0
    /**
     * True means the next response replaces the list and may be cached; false means it is
     * appended, and a failure steps page back.
     */
    private boolean isRefresh = true;
    public boolean isFirstGet = true;
    private List<MciHvTourList> tourList = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Static, so setColumnId and the broadcast on any instance change the keyword used by all of
     * them.
     */
    public static String queryName = "";
    private int type = 0;
    private String tagsID = "";  //标签id
    private float posX;//范围的中心点的地理经度
    private float posY;//范围的中心点的地理纬度
    private String rid;
    private int total = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (containerView1 != null)
            return containerView1;
        isPrepared = true;
        // The bundle value wins when present, so the tab index survives recreation; otherwise the
        // value from setColumnId or 0 stays.
        if (getArguments() != null)
            fragmentTag = getArguments().getInt("fragmentTag", fragmentTag);
        containerView1 = new BaseMainNoTitleContainerView(mContext, this);
        View root = LayoutInflater.from(mContext).inflate(R.layout.country_special_village_fragment_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView1.getContentLayout().addView(root, params);
        initView(containerView1);
        registerReceiver(new String[]{"recommend.refresh"});
        // Every cache key ends in fragmentTag, so each tab keeps its own list, save time and
        // total.
        long bt = SharedPreferencesUtil.getLongValueByKey("Rmiantime_" + fragmentTag, 0);
        long endTme = System.currentTimeMillis();
        // 缓存10分钟内有效
        if (DateUtil.compareDate(endTme, bt) < 600000) {
            // Only keyword-free results are ever written to the cache, so a search always goes to
            // the network.
            if (StringUtils.isEmpty(queryName)) {
                String values = SharedPreferencesUtil.getStringValueByKey("Rmian_" + fragmentTag, "");
                total = SharedPreferencesUtil.getIntValueByKey("RmianpageCount_" + fragmentTag, 0);
                if (!StringUtils.isEmpty(values)) {
                    List<MciHvTourList> liststate = (List<MciHvTourList>) JsonUtil.json2Any(values, new TypeToken<List<MciHvTourList>>() {
                    }.getType());
                    if (liststate != null && liststate.size() > 0) {
                        tourList.addAll(liststate);
                        mAdapter.notifyDataSetChanged();
                        // Here the choice rests on the cached list size: 7 items show NOMORE and
                        // 10 show MORE, while responses use page and total instead.
                        if (liststate.size() < 10) {
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                        } else {
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }
                    }
                    // These run whenever cached text exists, even if it parses to null or an empty
                    // list.
                    mIvNoData.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    containerView1.setProgressBarVisible(false);
                    containerView1.setContentLayoutVisible(true);
                } else {
                    refreshData(fragmentTag);
                }
            } else {
                refreshData(fragmentTag);
            }
        } else {
            refreshData(fragmentTag);
        }
        return containerView1;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        String action = intent.getAction();
        // The broadcast replaces the keyword and tag id, then reloads from the first page.
        if (action.equals("recommend.refresh")) {
            queryName = intent.getStringExtra("keyword");
            tagsID = intent.getStringExtra("rID");
            // Page 1 with isRefresh true makes onSuccess clear and replace the list.
            page = 1;
            isRefresh = true;
            refreshData(fragmentTag);
            if (null != mListView)
                mListView.getRefreshableView().setSelection(0);//滑动到第一条
        }
    }


    @Override
    protected void lazyLoad() {
        // Only records the first visible pass; loading itself starts in onCreateView.
        if (!isPrepared || !isVisible || isFirst) {
            return;
        }
        isFirst = true;
    }

    /**
     * Message 0 ends the pull indicator from the queue, after the current call has returned;
     * onPullUpToRefresh uses it when no more pages exist.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    mListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run before the view is created to take effect; the keyword it sets is shared by every
     * instance.
     */
    public void setColumnId(int index, String query) {
        fragmentTag = index;
        queryName = query;
    }

    private ImageView mIvNoData;

    private void initView(View view) {
        // Read once here; the request sends them as "posX,posY", for example "0.0,0.0" when
        // nothing is stored.
        posX = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0f);
        posY = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0f);
        // The adapter holds tourList itself, so the list is changed in place and then
        // notifyDataSetChanged is called.
        mAdapter = new RecommentListAdapter(mContext, tourList, false);
        mIvNoData = (ImageView) view.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down refresh and pull-up paging, which arrive in the two
        // OnRefreshListener2 callbacks.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.activity_divide_line_color));
        mListView.getRefreshableView().setDividerHeight(2);
        String label = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
        if (!TextUtils.isEmpty(label))
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + label);
        else
            setTextLabel(mListView, true, false, "");
        setTextLabel(mListView, false, true, "");
        String areaStr = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
        if (!StringUtils.isEmpty(areaStr)) {
            MciCustomerAreaList ca = (MciCustomerAreaList) JsonUtil.json2Any(areaStr, new TypeToken<MciCustomerAreaList>() {
            }.getType());
            // rid is set only from a stored area whose RID differs from this constant; otherwise
            // it stays null and goes out as the city id.
            if (!"00000000-0000-0000-0000-000000000000".equals(ca.getRID()))
                rid = ca.getRID();
        }
    }

    /**
     * Only 0 and 1 change type; any other index, such as -1, keeps the previous value, which
     * starts at 0.
     */
    private void refreshData(int index) {
        //分类
        if (index == 0) {
            type = 0;
        } else if (index == 1) {
            type = 1;
        }
        getListData(type);
    }

    public void getListData(int type) {
        String cityId = rid;
        // The values are passed by position together with paraGetRecommentList to build the JSON
        // body, so their order matters.
        Object[] param = {type, queryName, tagsID, cityId, posX + "," + posY, 0, page, PageSize};
        final String serviceName = RequestHelper.appendNewApiUrl("Tour/GetHvTourList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraGetRecommentList, param);
        NewApiRequestHelper mTask = new NewApiRequestHelper<MciResult>(serviceName, json, token, MciResult.class, mWebService, mWebService);
        // onSuccess and onFailed compare against this action name to pick out this request.
        mTask.setActionName("Tour/GetHvTourList");
        mTask.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        if (actionName.equals("Tour/GetHvTourList")) {
            if (null != result.getContent()) {
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Given the list type so the content can be cast to List<MciHvTourList> on the
                // next line.
                RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvTourList>>() {
                }.getType());
                List<MciHvTourList> liststate = (List<MciHvTourList>) result.getContent();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    // The message holds the total item count; non-numeric text makes
                    // Integer.parseInt throw NumberFormatException.
                    total = Integer.parseInt(result.getMsg());
                    SharedPreferencesUtil.setIntValueByKey("RmianpageCount_" + fragmentTag, total);
                }
                // A refresh clears and refills the list and, with no keyword, saves it with the
                // current time for the cache check in onCreateView.
                if (isRefresh) {
                    tourList.clear();
                    if (null != liststate && liststate.size() > 0) {
                        tourList.addAll(liststate);
                    }
                    if (StringUtils.isEmpty(queryName)) {
                        SharedPreferencesUtil.setStringValueByKey("Rmian_" + fragmentTag, JsonUtil.toJson(tourList));
                        SharedPreferencesUtil.setLongValueByKey("Rmiantime_" + fragmentTag, System.currentTimeMillis());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (null != liststate && liststate.size() > 0) {
                        tourList.addAll(liststate);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                tourList.clear();
                mAdapter.notifyDataSetChanged();
            }
            isLoading = false;
            mListView.onRefreshComplete();
            // With total 25, page 2 gives 20 < 25 and shows MORE, while page 3 gives 30 >= 25 and
            // shows NOMORE; a total of 0 always shows NOMORE.
            if (page * 10 >= total)
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            else
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
        // Runs for every action name, so the progress bar is hidden whatever request finished.
        containerView1.setProgressBarVisible(false);
        containerView1.setContentLayoutVisible(true);
    }

    @Override
    public void onFailed(String actionName, String result) {
        if (actionName.equals("Tour/GetHvTourList")) {
            if (null != result) {
                showMessage(result);
            }
            // A failed pull-up undoes its increment, so page 3 goes back to 2 and the next pull
            // asks for page 3 again.
            if (!isRefresh) {
                page -= 1;
            } else {
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

        }
        // Cleared in every case so the next pull is accepted.
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
        containerView1.setProgressBarVisible(false);
        containerView1.setContentLayoutVisible(true);
    }

    private void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showMessage(msg);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a request is in flight, since page and isRefresh would be reset
        // mid-request.
        if (!isLoading) {
            getTimeText("culturalHall_main_updateTime");
            isLoading = true;
            page = 1;
            isRefresh = true;
            refreshData(fragmentTag);
            mListView.setRefreshing();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // With total 25 and page 3, 30 >= 25 stops here without changing page or isLoading.
            if (page * 10 >= total) {
                ToastUtils.showMessage("没有更多数据");
                mHandler.sendEmptyMessage(0);
                return;
            }
            isLoading = true;
            isRefresh = false;
            // Page moves forward before the request; onFailed steps it back if the load fails.
            page += 1;
            refreshData(fragmentTag);
            mListView.setRefreshing();
            mListView.showProgressBar(true);
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
