/*
 * Shows a paged list of scenery posts requested for the user id passed in the launching intent,
 * and lets the user share, comment on, tip or delete a post, follow its author or toggle attention
 * on it. Every network call goes through NewApiRequestHelper with an action name, and onSuccess
 * and onFailed branch on that name. Successful changes are not applied to the list in place. They
 * are sent as local "scenery.refresh" or "remarksuccess" broadcasts, which are actions this
 * activity registers for in onCreate, and handleReceiver applies them to rList. Paging state lives
 * in page, isRefresh, isHasData and isLoading, and isFollowing stops a second change request from
 * starting while one is pending.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciCcRemarkBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciPresentExt;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebInterface;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryListAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.view.PullWallFallList;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 风景 我的收藏 页面
 */
public class SceneryMyLikeActivity extends BaseActivity implements PullWallFallList.IXListViewListener, PullToRefreshBase.OnRefreshListener2<ListView>, ShareManager.SharedCallBack {


    /**
     * The pull-to-refresh list; it also anchors the share popup, and every callback calls
     * onRefreshComplete on it.
     */
    private PullToRefreshListView mlistView;

    private SceneryListAdapter mAdapter = null;

    /**
     * Decides how the next list result is used: true replaces rList with it, false appends it to
     * rList.
     */
    private boolean isRefresh = true;   //是否刷新，默认刷新
    /**
     * Set to false when a page comes back empty or shorter than size; the list footer then shows
     * the no-more tip instead of the more tip.
     */
    private boolean isHasData = true;   //是否有数据

    /**
     * The same list instance is handed to the adapter, so it is only changed in place and followed
     * by notifyDataSetChanged; it is never reassigned.
     */
    private List<MciHvSceneryList> rList; // 数据

    /**
     * One-based page number; it goes up before a load-more request and goes back down if that
     * request fails.
     */
    private int page = 1;    //刷新后的页数

    /**
     * Page size. A page shorter than this ends paging: for example, 7 rows is less than 10, so
     * isHasData becomes false.
     */
    private int size = 10;  //每页返回的条数

    private int fromType = 0;   // 版块ID

    /**
     * Set by getData and cleared only by the list action's success or failure, so overlapping list
     * requests are dropped.
     */
    private boolean isLoading = false;

    private View view;

    /**
     * Shared by PostFollow, postThank and changeAttention: while it is true, all three return
     * without sending anything. Any onFailed call clears it, and so does the success of each
     * change action.
     */
    private boolean isFollowing = false; // 是否有操作请求正在进行

    /**
     * Written just before each change request and read in onSuccess to tag the broadcast; it holds
     * the author's user id for a follow and the post id otherwise.
     */
    private String itemId;  // 当前操作对象的id

    /**
     * Sent as the first request parameter of every list request.
     */
    private String uid; // 初次进来时用户id

    private SharePopupWindiw mSharePopupWindiw; // 分享弹框

    private AppBaseDialog dialog;   // 删除提示弹框

    /**
     * Row index into rList for the pending tip, read when the tip succeeds.
     */
    private int number; // 打赏条目的位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
        }
        mlistView = (PullToRefreshListView) loadContentView(R.layout.app_base_listview_layout);
        setTitleBarVisible(false);

        // initView must run before the first request and before receivers are registered, because
        // it creates rList and the adapter that both paths write into.
        initView();
        refreshData(fromType);

        // Each of these actions is dispatched in handleReceiver below.
        registerReceiver(new String[]{"scenery.refresh", "toSpecial",
                "remarksuccess", "userLogin"});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A login only changes how rows are drawn, so the rows are redrawn without reloading.
        if ("userLogin".equals(intent.getAction())) {
            mAdapter.notifyDataSetChanged();
        } else if ("scenery.refresh".equals(intent.getAction())) {
            // A missing type reads as -1 and falls through to the full reload at the end of this
            // branch.
            int type = intent.getIntExtra("type", -1);
            if (type == 0) {        // 删除条目
                String id = intent.getStringExtra("id");
                // Removes the rows whose id matches the deleted post's id, then redraws.
                for (int i = 0; i < rList.size(); i++) {
                    if (rList.get(i).getId().equals(id)) {
                        rList.remove(i);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (type == 1) {     // 改变是否关注对象
                String id = intent.getStringExtra("id");
                for (MciHvSceneryList item : rList) {
                    if (item.getId().equals(id)) {
                        // Flips attention and adjusts the count to match: attended 1 with count 5
                        // becomes 0 and 4, and attended 0 with count 5 becomes 1 and 6.
                        int num = 1;
                        if (item.getIsAttented() == 1) {
                            num = -1;
                        }
                        item.setFAttentionCount(item.getFAttentionCount() + num);
                        item.setIsAttented(item.getIsAttented() == 1 ? 0 : 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {     // 改变是否关注人
                for (MciHvSceneryList item : rList) {
                    // Compares against the intent's "id" extra, the author id. Every row by that
                    // author flips together, since the follow applies to the person.
                    if ((item.getFUID() + "").equals(intent.getStringExtra("id"))) {
                        item.setIsFollow(item.getIsFollow() == 1 ? 0 : 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Any other type reloads the list from page 1 through the pull-down path.
                onPullDownToRefresh(mlistView);
            }
        } else if ("toSpecial".equals(intent.getAction())) {  // 关闭本页面
            finish();
        } else if ("remarksuccess".equals(intent.getAction())) { // 直接显示评论
            String id = intent.getStringExtra("id");
            String content = intent.getStringExtra("content");
            // Type 0 is a real comment and raises the remark count; type 1 comes from a successful
            // tip and only inserts its text.
            int type = intent.getIntExtra("type", 0);
            for (MciHvSceneryList item : rList) {
                if (item.getId().equals(id)) {
                    if (type == 0) {
                        item.setFRemarkCount(item.getFRemarkCount() + 1);
                    }

                    List<MciCcRemarkBase> list = item.getFRemarkList();
                    String name = UserUtil.getInstance().getFName();
                    // Falls back to the account user name when the display name is empty.
                    if (StringUtils.isEmpty(UserUtil.getInstance().getFName())) {
                        name = UserUtil.getInstance().getUserInfo().getFUserName();
                    }
                    // Integer.parseInt throws NumberFormatException if the stored user id is not
                    // numeric.
                    MciCcRemarkBase remarkBase = new MciCcRemarkBase(content, "", Integer.parseInt(UserUtil.getFUID()), name);
                    if (list == null) {
                        list = new ArrayList<MciCcRemarkBase>();
                    }
                    // Inserted at index 0 so the newest remark shows first; a null list is
                    // replaced by a new one first.
                    list.add(0, remarkBase);
                    item.setFRemarkList(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        // The title shows the count passed as the "num" extra, which defaults to 0; for example
        // num 3 gives "我的收藏(3)".
        setTitleBarText("", "我的收藏"+"("+getIntent().getIntExtra("num",0)+")", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);

        rList = new ArrayList<MciHvSceneryList>();

        mAdapter = new SceneryListAdapter(mContext, rList,false);
        mAdapter.setOnSLitemClickListener(new SceneryListAdapter.OnSLitemClick() {
            @Override
            public void onShareClick(MciHvSceneryList item) {
                // The share link is built from the post id on the shared scenery URL.
                String url = Constant.getSharedUrl(SceneryWebInterface.Scenery_shareUrl, item.getId());
                UMImage image = new UMImage(mContext, item.getFTitleImg());
                share("乡间足迹", item.getFContent(), url, image);
            }

            @Override
            public void OnUserClick(MciHvSceneryList item) {
                Intent intent = new Intent("toUserHomepage");
                intent.putExtra("uid", item.getFUID() + "");
                startKLActivity(SceneryMyActivity.class, intent);
            }

            @Override
            public void OnFollowClick(MciHvSceneryList item) {
                PostFollow(item.getFUID() + "", item.getIsFollow());
            }

            @Override
            public void OnCommentClick(MciHvSceneryList item) {
                Intent intent = new Intent();
                intent.putExtra("title", item.getFContent());
                intent.putExtra("pubtime", item.getFPubTime());
                intent.putExtra("projectID", item.getId());
                intent.putExtra("FRemarkCount", item.getFRemarkCount());
                intent.putExtra("isFromScenery",1);
                startKLActivity(CulturalHallRemarkListActivity.class, intent);
            }

            @Override
            public void OnAttentClick(MciHvSceneryList item) {
                changeAttention(item.getId(), item.getIsAttented());
            }

            @Override
            public void onDelClick(MciHvSceneryList item) {
                showDialog(item.getId());
            }

            // The adapter passes a row position, not the item, so it is kept in number for the
            // tip's success branch.
            @Override
            public void onThankClick(int item) {
                number = item;
                postThank(rList.get(item).getFUID()+"",rList.get(item).getId());
            }
        });

        // BOTH allows pull-down and pull-up, which reach onPullDownToRefresh and onPullUpToRefresh
        // through the listener set next.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新监听器
        mlistView.setOnRefreshListener(this);
        // 设置点击监听器
        mlistView.setOnItemClickListener(this);
        //去除分割线
        mlistView.getRefreshableView().setDivider(null);
        mlistView.setAdapter(mAdapter);
    }

    public void setColumnId(int columnId) {
        this.fromType = columnId;
    }

    /**
     * 刷新数据
     */
    private void refreshData(int columnId) {
        // The column id is not passed on: every list request uses type 2 and whatever page is
        // current.
        getData(2);
    }

    /**
     * 删除提示框
     *
     * @param id 项目ID
     */
    private void showDialog(final String id) {
        dialog = new AppBaseDialog(this, "提示",
                R.style.MyDialog, "确定要删除吗？", "确定", "取消",
                new AppBaseDialog.DialogListener() {

                    @Override
                    public void onPositive() {
                        // Confirming starts the delete request; the rows change only after its
                        // success broadcast comes back.
                        changeState(id);
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 删除项目
     *
     * @param id
     */
    private void changeState(String id) {
        // Kept so the delete's success branch can broadcast which post to remove.
        itemId = id;
        Object[] param = {id, 4};
        String url = RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(BusySeasonWebParam.PostDeleteBusySeasonHelp, param);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("BusyMutual/PostHvDeleteBusyMutual");
        helper.doRequest();
    }

    /**
     * 获取对应风景数据(传入基参数)
     */
    private void getData(int type) {
        // Drops the call while a list request is pending; the caller has already changed page and
        // isRefresh by then.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Parameter order follows paraGetHvSceneryList; page must be set before this call because
        // it is read here.
        Object[] info = {uid, type, null, page, size};
        String url = RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(SceneryWebParams.paraGetHvSceneryList, info);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("Scenery/GetHvSceneryList");
        helper.doRequest();
    }

    /**
     * 关注或取消关注
     *
     * @param id       其他用户ID
     * @param isFollow 是否关注
     */
    private void PostFollow(String id, int isFollow) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        // Stores the author's id, which the type 2 receiver compares with each row's FUID.
        itemId = id;
        Object[] info = {UserUtil.getFUID(), id};
        String url = RequestHelper.appendNewApiUrl("Scenery/PostFollow");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(SceneryWebParams.paraPostFollow, info);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("Scenery/PostFollow");
        helper.doRequest();
    }

    /**
     * 打赏
     *
     * @param uid 其他用户ID
     * @param id  项目ID
     */
    private void postThank(String uid, String id) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        // Stores the post id for the "remarksuccess" broadcast that the tip's success sends.
        itemId = id;
        Object[] info = {uid, id};
        String url = RequestHelper.appendNewApiUrl("MemberIntegral/PostPresent");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostThank, info);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("MemberIntegral/PostPresent");
        helper.doRequest();
    }

    /**
     * 关注项目或取消关注
     *
     * @param id          项目的id
     * @param isAttention 是否关注
     */
    private void changeAttention(String id, int isAttention) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        itemId = id;
        // Sends the row's current attention state together with the post id.
        Object[] info = {id, isAttention};
        String url = RequestHelper.appendNewApiUrl("tour/PostHvSceneryAttention");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostHvAttention, info);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("tour/PostHvSceneryAttention");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult resultBody) {
        if (actionName.equals("Scenery/GetHvSceneryList")) {
            Type listType = new TypeToken<List<MciHvSceneryList>>() {
            }.getType();
            if (resultBody.getContent() != null) {
                // Parses the content into a list of rows, which is then read back from getContent.
                RequestHelper.pharseZipResult(resultBody, listType);
                List<MciHvSceneryList> list = (List<MciHvSceneryList>) resultBody.getContent();
                // A refresh replaces the rows: 10 rows keeps isHasData true, while 4 rows or none
                // sets it false.
                if (isRefresh) {
                    rList.clear();
                    if (list != null && list.size() > 0) {
                        rList.addAll(list);
                        if (list.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        isHasData = false;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A load-more appends the rows; an empty page shows a "no more" toast.
                    if (list != null && list.size() > 0) {
                        rList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        if (list.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        isHasData = false;
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                // With no content paging ends; a refresh also empties the list.
                if (isRefresh) {
                    rList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                isHasData = false;
            }
            // Cleared only after the result is applied, so a new load cannot start while rList is
            // being rebuilt.
            isLoading = false;
        } else if (actionName.equals("tour/PostHvSceneryAttention")) {
            // Attention, follow and delete results are all applied through the receiver with types
            // 1, 2 and 0.
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 1);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(SceneryMyLikeActivity.this).sendBroadcast(intent);
            isFollowing = false;
        } else if (actionName.equals("Scenery/PostFollow")) {
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 2);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(SceneryMyLikeActivity.this).sendBroadcast(intent);
            isFollowing = false;
        } else if (actionName.equals("BusyMutual/PostHvDeleteBusyMutual")) {
            ToastUtils.showMessage("删除成功");
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 0);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(SceneryMyLikeActivity.this).sendBroadcast(intent);
            isFollowing = false;
        } else if (actionName.equals("MemberIntegral/PostPresent")) {
            Type listType = new TypeToken<MciPresentExt>() {
            }.getType();
            if (resultBody.getContent() != null) {
                RequestHelper.pharseZipResult(resultBody, listType);
                MciPresentExt list = (MciPresentExt) resultBody.getContent();
                Intent intent = new Intent("remarksuccess");
                intent.putExtra("id", itemId);
                // The tip's returned text is shown as an inserted remark; type 1 keeps the remark
                // count unchanged.
                intent.putExtra("content", list != null ? (list.getFContent() + "") : "");
                intent.putExtra("type", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            ToastUtils.showMessage("成功打赏");
            // Raises the tip count on the row at the stored index and lets the adapter show its
            // add effect there.
            rList.get(number).setFPresentCount(rList.get(number).getFPresentCount() + 1);
            mAdapter.showAdd(true, number);
            new AddScorePresenter(mContext).addScore(18, 1);
            isFollowing = false;
        }
        // Every action, including the change actions, ends here: the progress bar is hidden, the
        // refresh state is closed and the footer tip is set from isHasData.
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        mlistView.onRefreshComplete();
        if (!isHasData) {
            mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        } else {
            mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
    }

    @Override
    public void onFailed(String actionName, String errMsg) {
        // Failure of any action clears the follow flag; a failed list request clears the load flag.
        isFollowing = false;
        if ("Scenery/GetHvSceneryList".equals(actionName)) {
            // Rolls back a failed load-more so the next pull asks for the same page again: page 3
            // fails, becomes 2, and the next pull-up raises it back to 3.
            if (!isRefresh && page > 1) {
                page--;
            }
            isLoading = false;
        }
        if (errMsg != null)
            ToastUtils.showMessage(errMsg);
        setProgressBarVisible(false);
        mlistView.onRefreshComplete();
        mlistView.showProgressBar(false);
        setContentLayoutVisible(true);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * 列表条目点击事件，进入详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // The row is read from the adapter the click came from, so that adapter resolves the
        // position.
        MciHvSceneryList list = (MciHvSceneryList) parent.getAdapter().getItem(
                position);

        intent.putExtra("id", list.getId());
        intent.putExtra("pubTime", list.getFPubTime());
        intent.putExtra("title", list.getFContent());
        intent.putExtra("uid", list.getFUID() + "");
        intent.putExtra("FRemarkCount", list.getFRemarkCount());
        intent.putExtra("isAttention", list.getIsAttented());

        startKLActivity(SceneryDetailsActivity.class, intent);
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms, then resets paging to page 1 and reloads through refreshData.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRefresh = true;
                isHasData = true;
                page = 1;
                refreshData(fromType);
            }
        }, 2000);
    }


    @Override
    public void onLoadMore() {
        // Waits 2000 ms, then moves to the next page in append mode and reloads.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRefresh = false;
                page++;
                refreshData(fromType);
            }
        }, 2000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * delayed runnables run on that thread.
     */
    private Handler mHandler = new Handler() {};

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a list request is pending, so page and isRefresh are not reset under a
        // running load.
        if (isLoading) {
            return;
        }
        isRefresh = true;
        isHasData = true;
        // Shows the refresh header while the request runs.
        mlistView.setRefreshing();
        page = 1;
        getData(2);
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        // 更新显示刷新的日期
        Date date = new Date(System.currentTimeMillis());
        // Stamps the header's last-updated label with the current time to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mlistView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(
                R.string.xlistview_header_last_time)
                + sdf.format(date));

    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        // The page goes up before the request; onFailed undoes this if the load fails.
        page++;
        isRefresh = false;
        mlistView.setRefreshing();
        getData(2);
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.showProgressBar(true);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {
    }
    /**
     * 分享弹框
     *
     * @param title   分享的标题
     * @param content 分享的内容
     * @param url     链接
     * @param image   分享的图片
     */
    private void share(String title, String content, String url, UMImage image) {
        // A fixed recommendation sentence is placed in front of the post text.
        mSharePopupWindiw = new SharePopupWindiw(mContext, title, "这处风景很不错，大家快来看看呀！" + content, url, image, SceneryMyLikeActivity.this);
        //popupWindow隐藏时恢复屏幕正常透明度
        mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The popup is shown at the bottom centre of the list, then the window is dimmed to half
        // until onDismiss restores full opacity.
        mSharePopupWindiw.showAtLocation(mlistView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //设置屏幕透明度
        backgroundAlpha(0.5f);
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to this activity's whole window, not only the list.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onSharedComplete() {

    }

}
