/*
 * Builds a user's scenery page from two requests and one action, all sent through request.
 * onCreateView fixes uid, then getUserMain fills the head and getList loads page 1; pulls reload
 * or append pages, and the follow button posts a follow and flips the shown state. Replies arrive
 * in onSuccess or onFailed keyed by action name, where isLoading and isFollowing are cleared so
 * later requests can go out, and a "scenery.refresh" intent, sent after a follow and also listened
 * for here, triggers a full reload.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvUserSceneryList;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvUserSceneryMain;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebInterface;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryMyListAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's scenery page: the head (picture, name, signature, fans, likes and posts, follow) from
 * Scenery/GetUserMain, and the user's posts page by page from Scenery/GetUserPage. The user is
 * the "uid" argument, or the logged-in user when it is absent.
 */
public class SceneryMyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View view;
    private PullToRefreshListView mListView;
    private ImageView emptyView;
    private ImageView ivHead;
    private TextView tvName, tvSign, tvFans, tvLikes, tvPosts, tvFollow;
    private SceneryMyListAdapter mAdapter;
    /**
     * Shared with mAdapter, which was given this same list, so it is changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<MciHvUserSceneryList> mList = new ArrayList<MciHvUserSceneryList>();
    private MciHvUserSceneryMain main;
    private String uid;
    private int columnId;
    /**
     * Pages count from 1; a reply with fewer than size rows marks the end of the list.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Tells onSuccess whether the reply replaces the list (pull-down) or extends it (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * Allows one page request at a time; it is cleared only by a GetUserPage reply in onSuccess or
     * onFailed.
     */
    private boolean isLoading = false;
    /**
     * Blocks a second follow request until a reply to the first arrives.
     */
    private boolean isFollowing = false;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        view = loadContentView(R.layout.scenery_my_layout);
        setContainerViewVisible(false, false, true);
        if (getArguments() != null)
            uid = getArguments().getString("uid");
        // StringUtils.isEmpty covers both a missing and an empty argument, falling back to the
        // logged-in user's FUID.
        if (StringUtils.isEmpty(uid))
            uid = UserUtil.getFUID();
        // initView must run before the requests, since their replies write to the views it finds.
        initView();
        // Lets handleReceiver reload the page whenever a "scenery.refresh" intent arrives.
        registerReceiver(new String[]{"scenery.refresh"});
        getUserMain();
        getList();
    }

    private void initView() {
        ivHead = (ImageView) view.findViewById(R.id.scenery_my_head);
        tvName = (TextView) view.findViewById(R.id.scenery_my_name);
        tvSign = (TextView) view.findViewById(R.id.scenery_my_sign);
        tvFans = (TextView) view.findViewById(R.id.scenery_my_fans);
        tvLikes = (TextView) view.findViewById(R.id.scenery_my_likes);
        tvPosts = (TextView) view.findViewById(R.id.scenery_my_posts);
        tvFollow = (TextView) view.findViewById(R.id.scenery_my_follow);
        tvFollow.setOnClickListener(this);
        // Nobody follows themselves.
        tvFollow.setVisibility(uid != null && uid.equals(UserUtil.getFUID()) ? View.GONE : View.VISIBLE);
        emptyView = (ImageView) view.findViewById(R.id.scenery_my_empty);
        mListView = (PullToRefreshListView) view.findViewById(R.id.scenery_my_list);
        // The adapter gets mList itself, so rows added or cleared in onSuccess show after
        // notifyDataSetChanged.
        mAdapter = new SceneryMyListAdapter(mContext, mList, false, uid);
        mListView.setAdapter(mAdapter);
        // Mode BOTH enables both pull-down, handled by onPullDownToRefresh, and pull-up, handled
        // by onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setDivider(null);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A post deleted, published or changed elsewhere: the page is read again.
        onPullDownToRefresh(mListView);
    }

    private void getUserMain() {
        // No flag guards this request, so a reload while one is pending sends another.
        request(SceneryWebInterface.METHOD_GetUserMain, SceneryWebParams.paraGetUserMain, new Object[]{uid});
    }

    private void getList() {
        // Skipped while a page request is pending; the pull handlers check the same flag before
        // they change page, so page stays matched to the request in flight.
        if (isLoading)
            return;
        isLoading = true;
        // Values are paired with the keys of paraGetUserPage by position, so their order has to
        // follow that array.
        request(SceneryWebInterface.METHOD_GetUserPage, SceneryWebParams.paraGetUserPage, new Object[]{uid, page, size});
    }

    private void postFollow() {
        if (isFollowing)
            return;
        isFollowing = true;
        // Sends the viewer's FUID first and the page owner's uid second; no follow or unfollow
        // flag is sent, and onSuccess flips the shown state on any success.
        request(SceneryWebInterface.METHOD_PostFollow, SceneryWebParams.paraPostFollow, new Object[]{UserUtil.getFUID(), uid});
    }

    private void request(String action, String[] keys, Object[] values) {
        String url = RequestHelper.appendNewApiUrl(action);
        // The token is read from shared preferences on each request, with the empty string when
        // none is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(keys, values);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, json, token,
                MciResult.class, mWebService, mWebService);
        // The action name tags the request so onSuccess and onFailed can tell the replies apart.
        helper.setActionName(action);
        helper.doRequest();
    }

    private void showMain() {
        tvName.setText(main.getFUName());
        tvSign.setText(StringUtils.isEmpty(main.getFSign()) ? "" : main.getFSign());
        tvFans.setText("粉丝 " + main.getFollowCount());
        tvLikes.setText("收藏 " + main.getLikeCount());
        tvPosts.setText("风光 " + main.getFAttentionCount());
        // IsFollow 1 shows "已关注"; any other value shows the follow prompt.
        tvFollow.setText(main.getIsFollow() == 1 ? "已关注" : "+ 关注");
        ImageLoader.getInstance().displayImage(main.getFHeadPicUrl(), ivHead,
                ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.icon_user_x));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scenery_my_follow) {
            // A viewer who is not logged in is sent to login instead, and no follow request goes
            // out.
            if (!UserUtil.getInstance().isLogin())
                KLApplication.getInstance().pleaseLogin(mContext);
            else
                postFollow();
        }
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals(SceneryWebInterface.METHOD_GetUserMain)) {
            if (result.getContent() != null) {
                // The cast on the next line relies on pharseZipResult having replaced the result's
                // content with an MciHvUserSceneryMain.
                RequestHelper.pharseZipResult(result, new TypeToken<MciHvUserSceneryMain>() {
                }.getType());
                main = (MciHvUserSceneryMain) result.getContent();
                showMain();
            }
        } else if (action.equals(SceneryWebInterface.METHOD_GetUserPage)) {
            Type type = new TypeToken<List<MciHvUserSceneryList>>() {
            }.getType();
            List<MciHvUserSceneryList> list = null;
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                list = (List<MciHvUserSceneryList>) result.getContent();
            }
            // The list is cleared only once the reply arrives, so old rows stay visible during a
            // pull-down.
            if (isRefresh)
                mList.clear();
            // hasMore is judged on the reply alone: a full page of 10 allows another pull-up,
            // while 7 rows or null content shows no more.
            boolean hasMore = list != null && list.size() >= size;
            if (list != null)
                mList.addAll(list);
            else if (!isRefresh)
                ToastUtils.showMessage("没有更多");
            // A null page on pull-up shows "没有更多"; on refresh the list is simply left empty.
            mAdapter.notifyDataSetChanged();
            // The empty image follows mList, showing after a refresh with no rows and hiding once
            // any arrive.
            emptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            mListView.onRefreshComplete();
            mListView.setLoadMoreTips(hasMore ? PullToRefreshListView.LoadMoreType.MORE
                    : PullToRefreshListView.LoadMoreType.NOMORE);
            // Cleared only after the list and views are updated, so a new pull cannot start while
            // this reply is still being applied.
            isLoading = false;
        } else if (action.equals(SceneryWebInterface.METHOD_PostFollow)) {
            isFollowing = false;
            if (main != null) {
                // The state is flipped locally rather than fetched again; if main has not arrived
                // yet, only the broadcast goes out.
                main.setIsFollow(main.getIsFollow() == 1 ? 0 : 1);
                showMain();
            }
            // type 2 and the owner's uid ride on the intent for other receivers; handleReceiver
            // here ignores the extras and reloads everything.
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 2);
            intent.putExtra("id", uid);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    @Override
    public void onFailed(String action, String error) {
        if (error != null)
            ToastUtils.showMessage(error);
        if (action.equals(SceneryWebInterface.METHOD_GetUserPage)) {
            isLoading = false;
            // A failed pull-up steps page back so the next pull asks for the same page: if page 3
            // fails, page returns to 2 and the next pull asks for 3 again.
            if (!isRefresh && page > 1)
                page--;
        }
        // Cleared on every failure, whatever the action, so a failed follow can be tried again.
        isFollowing = false;
        mListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a page request is pending, so page and isRefresh are not changed under a
        // reply in flight.
        if (isLoading)
            return;
        isRefresh = true;
        page = 1;
        // Reloads the head too, so the fan, like and post counts are read again along with the
        // list.
        getUserMain();
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading)
            return;
        isRefresh = false;
        // page is raised before the request; onFailed lowers it again if the request fails.
        page++;
        getList();
    }

    /**
     * Loading already starts in onCreateView, so this hook does nothing.
     */
    @Override
    protected void lazyLoad() {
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
