package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.FollowList;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryFansAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SceneryFansActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    private PullToRefreshListView listView;
    private SceneryFansAdapter adapter;
    private List<FollowList> mList;
    private ImageView emptyView;
    private boolean isRefresh = true;
    private boolean isHasData = true;
    private boolean isLoading = false;
    private int type = 0;
    private String uid = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.culturalhall_myattention_layout);

        uid = getIntent().getStringExtra("uid");
        initView();
        setContainerViewVisible(true, true, false);
        showTitleBar(true, true, false);

        type = getIntent().getIntExtra("type", 0);
        int num = getIntent().getIntExtra("num", 0);
        setLeftBackgroundResource(R.drawable.btn_bar_back);

        if (type == 1)
        {
            setTitleBarText("", "我的关注 (" + num + ")", "");
            GetLikeList();
        }
        else
        {
            setTitleBarText("", "我的粉丝 (" + num + ")", "");
            GetFollowList();
        }

    }

    private void initView()
    {
        mList = new ArrayList<FollowList>();

        adapter = new SceneryFansAdapter(this, mList, (UserUtil.getInstance()
            .isLogin() && UserUtil.getFUID().equals(uid)));

        if (UserUtil.getInstance().isLogin()
            && UserUtil.getFUID().equals(uid))
        {
            adapter.setOnSLitemClickListener(new SceneryFansAdapter.OnSFitemClick()
            {

                @Override
                public void OnFollowClick(FollowList enty)
                {
                    if (UserUtil.getInstance().isLogin())
                    {
                        PostFollow(enty.getFuid() + "", enty.getIsFollow());
                    }
                    else
                    {
                        KLApplication.getInstance()
                            .pleaseLogin(SceneryFansActivity.this);
                    }
                }
            });
        }
        LinearLayout head1 = new LinearLayout(this);
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(
            android.view.ViewGroup.LayoutParams.FILL_PARENT, DensityUtil
                .dip2px(10));
        layoutParams1.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams1.height = DensityUtil.dip2px(10);
        head1.setLayoutParams(layoutParams1);
        head1.setBackgroundColor(Color.parseColor("#f4f4f4"));

        LinearLayout head2 = new LinearLayout(this);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(
            android.view.ViewGroup.LayoutParams.FILL_PARENT, DensityUtil
                .dip2px(10));
        layoutParams2.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams2.height = DensityUtil.dip2px(1);
        head2.setLayoutParams(layoutParams2);
        head2.setBackgroundColor(Color.parseColor("#E4E4E4"));

        emptyView = (ImageView) findViewById(R.id.culturalhall_myattention_empty);

        listView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        listView.getRefreshableView().addHeaderView(head1);
        listView.getRefreshableView().addHeaderView(head2);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(emptyView);
        listView.getRefreshableView().setDivider(null);
        String lasttime = SharedPreferencesUtil
            .getStringValueByKey("culturalHall_my_updateTime", "");
        if (!TextUtils.isEmpty(lasttime))
        {
            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "上次刷新时间:" + lasttime);
        }
        else
        {
            setTextLabel(listView, true, false, "");
        }
        setTextLabel(listView, false, true, "");
    }

    // 关注或取消
    private void PostFollow(String Fuid, int isFollow)
    {
        Object[] data = new Object[] { UserUtil.getFUID(), Fuid };
        String url = RequestHelper.appendNewApiUrl("Scenery/PostFollow");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String requeststring = RequestHelper.getJsonParamByObject(
            SceneryWebParams.paraPostFollow, data);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
            url, requeststring, token, MciResult.class, mWebService,
            mWebService);
        helper.setActionName("Scenery/PostFollow");
        helper.doRequest();
    }

    // 粉丝列表
    private void GetFollowList()
    {
        if (isLoading)
            return;
        isLoading = true;
        Object[] data = new Object[] { UserUtil.getFUID(), uid };
        String url = RequestHelper.appendNewApiUrl("Scenery/GetFollowList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String requeststring = RequestHelper.getJsonParamByObject(
            SceneryWebParams.paraGetFollowList, data);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
            url, requeststring, token, MciResult.class, mWebService,
            mWebService);
        helper.setActionName("Scenery/GetFollowList");
        helper.doRequest();
    }

    // 关注列表
    private void GetLikeList()
    {
        if (isLoading)
            return;
        isLoading = true;
        Object[] data = new Object[] { UserUtil.getFUID(), uid };
        String url = RequestHelper.appendNewApiUrl("Scenery/GetLikeList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String requeststring = RequestHelper.getJsonParamByObject(
            SceneryWebParams.paraGetFollowList, data);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
            url, requeststring, token, MciResult.class, mWebService,
            mWebService);
        helper.setActionName("Scenery/GetLikeList");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String method, MciResult result)
    {
        if (method.equals("Scenery/GetFollowList")
            || method.equals("Scenery/GetLikeList"))
        {
            Type type = new TypeToken<List<FollowList>>()
            {
            }.getType();
            if (result.getContent() != null)
            {
                RequestHelper.pharseZipResult(result, type);
                List<FollowList> list = (List<FollowList>) result.getContent();
                if (isRefresh)
                {
                    mList.clear();
                    if (list != null && list.size() > 0)
                    {
                        mList.addAll(list);
                    }
                    else
                    {
                        isHasData = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    if (list != null && list.size() > 0)
                    {
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        isHasData = false;
                        ToastUtils.showMessage("没有更多");
                    }
                }
            }
            else
            {
                mList.clear();
                adapter.notifyDataSetChanged();
                isHasData = false;
            }

            // 停止进度
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
            listView.onRefreshComplete();
            listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        }
        else if (method.equals("Scenery/PostFollow"))
        {
            isRefresh = true;
            if (type == 1)
            {
                GetLikeList();
            }
            else
            {
                GetFollowList();
            }
            return;
        }
        isLoading = false;
    }

    @Override
    public void onFailed(String method, String errorinfo)
    {

        if (errorinfo != null)
        {
            ToastUtils.showMessage(errorinfo);
        }
        setProgressBarVisible(false);

        listView.onRefreshComplete();
        listView.showProgressBar(false);
        setContentLayoutVisible(true);

        if (!method.equals("Scenery/PostFollow"))
        {
            isLoading = false;
        }

    }

    @Override
    public void onLeftClick()
    {
        finish();
    }

    @Override
    public void onRightClick()
    {

    }

    @Override
    public void onMiddleClick()
    {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (!isLoading)
        {
            isRefresh = true;
            listView.setRefreshing();
            if (type == 1)
            {
                GetLikeList();
            }
            else
            {
                GetFollowList();
            }

            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                getResources().getString(R.string.xlistview_header_last_time)
                    + df.format(date));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (!isLoading)
        {
            isRefresh = false;
            listView.setRefreshing();
            if (type == 1)
            {
                GetLikeList();
            }
            else
            {
                GetFollowList();
            }

            listView.showProgressBar(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        FollowList msg = (FollowList) parent.getAdapter().getItem(position);
        if (msg == null)
        {
            return;
        }
        Intent intent = new Intent("toUserHomepage");
        intent.putExtra("uid", msg.getFuid());
        startKLActivity(SceneryMyActivity.class, intent);
    }

}
