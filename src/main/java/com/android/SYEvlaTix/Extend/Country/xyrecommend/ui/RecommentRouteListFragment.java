/*
 * Shows one paged list of recommended routes in a pull-to-refresh list, chosen by a column tag
 * that is mapped to a request type. The first fetch starts when the view is first built. Pulling
 * down reloads page 1 and pulling up asks for the next page. Both go through refreshData and
 * getListData, and the reply arrives in onSuccess or onFailed, which either replace or append the
 * rows in tourismList and update the no-data image and the load-more tip. The shared flags
 * isLoading, isRefresh and page tie each reply to the gesture that asked for it.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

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
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter.RecommentRouteListAdapter;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourismList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：推荐路线
 */
public class RecommentRouteListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set once in lazyLoad after the view is prepared and visible; nothing in this class reads it
     * afterwards.
     */
    private boolean isFirst = false;
    private PullToRefreshListView mListView;


    /**
     * 1-based page number sent with each request. Pull-up raises it before the request, and
     * onFailed lowers it again if a load-more fails.
     */
    private int page = 1;//访问页码
    private int PageSize = 10;//页面尺寸
    /**
     * Column selector given by setColumnId and kept across state saves; refreshData turns it into
     * the request type.
     */
    private int fragmentTag = 0;
    /**
     * True for page-1 loads, which replace the list, and false for load-more, which appends to it.
     */
    private boolean isRefresh = true;//是否刷新
    public boolean isFirstGet = true;

    /**
     * The list the adapter shows. onSuccess changes it in place and then notifies the adapter.
     */
    private List<MciHvTourismList> tourismList = new ArrayList<>();//列表数据
    protected BaseMainNoTitleContainerView containerView1;
    /**
     * Blocks a new pull gesture while a request is in flight; it is cleared on both success and
     * failure.
     */
    private boolean isLoading = false;
    private RecommentRouteListAdapter mAdapter;
    private ImageView mIvNoData;

    private int type = 0;//请求类型
    /**
     * Server-reported row count, parsed from the result message. The paging checks compare it with
     * page times page size.
     */
    private int total = 0;//总条数

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tag restored from saved state takes precedence over the default or any earlier
        // setColumnId value.
        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getInt("fragmentTag", fragmentTag);
        }
        // The container view is built once and returned again on later calls, so recreating the
        // view does not inflate a second layout or send another first request.
        if (containerView1 == null) {
            isPrepared = true;
            containerView1 = new BaseMainNoTitleContainerView(mContext, this);
            View chidrenView = LayoutInflater.from(mContext).inflate(R.layout.country_special_village_fragment_layout, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerView1.getContentLayout().addView(chidrenView, lp);
            initView(containerView1);
            // First load with the default page 1 and isRefresh true, so the reply replaces the
            // list.
            refreshData(fragmentTag);
        }
        return containerView1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentTag", fragmentTag);
    }

    /**
     * Must be called before onCreateView for the first request to use this column; later changes
     * only affect the next pull.
     */
    public void setColumnId(int columnId) {
        this.fragmentTag = columnId;
        if (fragmentTag == 0) {
        }
    }

    /**
     * Message 0 stops the refresh indicator; pull-up posts it when there are no more pages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mListView.onRefreshComplete();
                    break;
            }
        }
    };
    private void initView(final View inflate) {

        mAdapter = new RecommentRouteListAdapter(mContext, tourismList);
        mIvNoData = (ImageView) inflate.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) inflate.findViewById(R.id.app_base_layout_listview);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.activity_divide_line_color));
        mListView.getRefreshableView().setDividerHeight(2);
        // Reads the time stored under this key by getTimeText on each pull-down and shows it as
        // the pull-down label.
        String time = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
        if (!TextUtils.isEmpty(time)) {
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + time);
        } else {
            setTextLabel(mListView, true, false, "");
        }
        setTextLabel(mListView, false, true, "");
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

    /**
     * Maps the column tag to a request type: 0→9, 1→0, 2→1, 3→2 and -1→8. Any other tag leaves
     * type at its previous value, which starts at 0.
     */
    private void refreshData(int cType) {
        if (cType == 0) {
            type = 9;
        } else if (cType == 1) {
            type = 0;
        } else if (cType == 2) {
            type = 1;
        } else if (cType == 3) {
            type = 2;
        } else if (cType == -1) {
            type = 8;
        }
        getListData(type);
    }

    /**
     * 获取推荐路线列表
     */
    public void getListData(int type) {
        // Values are positional and are serialized against paraGetTourismList, so their order must
        // match that key list.
        Object[] obj = new Object[]{type, page, PageSize};
        String url = RequestHelper.appendNewApiUrl("Tourism/GetTourismList");
        String Token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String rparms = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraGetTourismList, obj);
        NewApiRequestHelper<MciResult> webservice = new NewApiRequestHelper<>(url, rparms, Token, MciResult.class,
                mWebService, mWebService);
        // The action name must equal the string checked in onSuccess and onFailed, or the reply is
        // ignored.
        webservice.setActionName("Tourism/GetTourismList");
        webservice.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("Tourism/GetTourismList")) {
            if (result.getContent() != null) {
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                Type type = new TypeToken<List<MciHvTourismList>>() {
                }.getType();
                // content is read only after this call and is then treated as a list of
                // MciHvTourismList.
                RequestHelper.pharseZipResult(result, type);
                List content = (List) result.getContent();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    // A message that is not numeric makes parseInt throw. The count is also stored
                    // per column under "RmianpageCount_" plus the tag.
                    total = Integer.parseInt(result.getMsg());
                    SharedPreferencesUtil.setIntValueByKey("RmianpageCount_" + fragmentTag, total);
                }
                // A refresh always clears first, so an empty page 1 leaves an empty list. An empty
                // load-more page leaves rows unchanged and shows a toast.
                if (isRefresh) {
                    tourismList.clear();
                    if (content != null && content.size() > 0) {
                        tourismList.addAll(content);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (content != null && content.size() > 0) {
                        tourismList.addAll(content);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {//没有数据时显示提示
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                tourismList.clear();
                mAdapter.notifyDataSetChanged();
            }
            isLoading = false;
            mListView.onRefreshComplete();
            // Example: with total 25, page 2 gives 20 < 25, so the tip is MORE; page 3 gives 30 ≥
            // 25, so it is NOMORE.
            if (page * PageSize >= total) {
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        }
        // Runs for every action, so the container's progress bar is hidden even for other replies.
        containerView1.setProgressBarVisible(false);
        containerView1.setContentLayoutVisible(true);
    }

    @Override
    public void onFailed(String action, String errString) {
        if (action.equals("Tourism/GetTourismList")) {
            if (errString != null) {
                ToastUtils.showMessage(errString);
            }
            if (isRefresh) {
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again.
                page--;
            }
        }
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
        containerView1.setProgressBarVisible(false);
        containerView1.setContentLayoutVisible(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        getTimeText("culturalHall_main_updateTime");
        isLoading = true;
        page = 1;
        isRefresh = true;
        refreshData(fragmentTag);
        mListView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        // Uses a fixed 10 rather than PageSize. For example, page 1 with total 10 stops here and
        // only posts message 0 to end the gesture.
        if (page * 10 >= total) {
            ToastUtils.showMessage("没有更多数据");
            mHandler.sendEmptyMessage(0);
        } else {
            isLoading = true;
            isRefresh = false;
            page++;
            refreshData(fragmentTag);
            mListView.setRefreshing();
            mListView.showProgressBar(true);
        }
    }

    @Override
    protected void lazyLoad() {
        //视图已初始化且可见时，仅首次标记
        if (isPrepared && isVisible) {
            if (!isFirst) {
                isFirst = true;
            }
        }
    }
}
