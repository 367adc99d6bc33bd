/*
 * Shows a pull-to-refresh list of scenery posts under a header that holds a search box and an
 * auto-scrolling carousel of recommended items. On creation it registers for local broadcasts,
 * then requests the carousel data and the first list page. Every request goes through
 * NewApiRequestHelper with mWebService as the callback, and onSuccess and onFailed dispatch on the
 * action name. The row actions (follow, attention, delete, appreciation) share the isFollowing
 * guard, and their success branches broadcast intents that handleReceiver applies to rList in
 * place. A background thread posts to mHandler every 3 seconds, and the handler moves the carousel
 * while the fragment is started.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciCcRemarkBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRecommendedSceneryList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciPresentExt;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebInterface;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryListAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryPagerAdapter;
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
 * 乡间主页
 */
public class SceneryMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView>, ShareManager.SharedCallBack {

    private PullToRefreshListView mlistView;
    /**
     * Set true in onDestroy. The auto-scroll thread from forRun checks it on each pass and exits
     * its loop once it is true.
     */
    private volatile boolean isExit = false;
    /**
     * True when the pending list request should replace rList (pull-down), false when its page is
     * appended (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * Becomes false once a page comes back with fewer than size items or none at all. The shared
     * tail of onSuccess uses it to choose the NOMORE or MORE footer.
     */
    private boolean isHasData = true;
    /**
     * Carousel page count including the two wrap-around copies. For example, 5 recommended items
     * give 7. It stays at 3 until a recommended response arrives.
     */
    private int vsize = 3;            //适配器内容数量
    /**
     * One-based page number sent with the list request. Pull-down resets it to 1, pull-up
     * increments it, and a failed load-more steps it back.
     */
    private int page = 1;//默认加载的页数
    private int size = 10;// 每页加载的数据
    /**
     * Current carousel page index. It starts at 1 because page 0 holds a copy of the last item.
     */
    private int position = 1;// 广告的位置
    /**
     * Lets only one list request be in flight at a time. getData sets it, and only the list
     * branches of onSuccess and onFailed clear it.
     */
    private boolean isLoading = false;
    /**
     * Despite its name, this guards all four row actions together, so only one of follow,
     * attention, delete or appreciation can be pending. A matching success branch or any failure
     * clears it.
     */
    private boolean isFollowing = false;//是否正在关注
    private SceneryListAdapter mAdapter = null;
    private ViewPager mViewPager;// 话题和广告的ViewPager
    private List<ImageView> viewList;// 广告列表
    private TextView adcount;// 话题和广告ViewPager的进度
    private TextView adTitle;// 广告文章的标题
    private List<MciHvSceneryList> rList;// 乡间列表
    private List<MciHvRecommendedSceneryList> rsList;// 推荐专场列表
    private SceneryPagerAdapter adAdapter;// 广告适配器
    private ImageFetcher mImageFetcher;// 图片缓存加载
    private RelativeLayout mRelativeLayout;
    private SearchEditText mset;// 搜索框
    /**
     * Static, so it outlives this instance and is shared by every instance, which is why onDestroy
     * resets it. When it is empty, the first page is cached in preferences.
     */
    public static String queryName = "";// 搜索的字段
    private SharePopupWindiw mSharePopupWindiw; //分享窗口
    private ImageView emptyImageView;//数据为空返回界面
    /**
     * Target of the pending row action, read back in onSuccess to build the broadcast. For follow
     * it holds the author's FUID, not a post id.
     */
    private String itemId;
    /**
     * List position of the row whose appreciation is pending. onSuccess increments that row's
     * present count.
     */
    private int num; //点赞实现动画效果用
    private boolean isAutoScroll = true;

    /**
     * Kept as a field so the negative button's listener can dismiss the dialog it belongs to.
     */
    private AppBaseDialog dialog;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        mlistView = (PullToRefreshListView) loadContentView(R.layout.app_base_listview_layout);
        // Must run before the requests below, because their callbacks write into the lists and
        // adapters that initView creates.
        initView();
        setContainerViewVisible(false, true, true);

        // These same actions are broadcast by this fragment's own success branches, so row actions
        // update the list through handleReceiver rather than directly.
        registerReceiver(new String[]{"scenery.refresh", "remarksuccess", "userLogin"});
        getRecommendData();
        getData();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A login changes how rows render, so the rows are redrawn without reloading any data.
        if ("userLogin".equals(intent.getAction())) {
            mAdapter.notifyDataSetChanged();
        } else if ("scenery.refresh".equals(intent.getAction())) {
            // A missing type defaults to -1, which falls through to the full reload branch at the
            // end.
            int type = intent.getIntExtra("type", -1);
            // Type 0 is a deletion. Rows whose id matches the broadcast id are removed from rList.
            if (type == 0) {
                String id = intent.getStringExtra("id");
                for (int i = 0; i < rList.size(); i++) {
                    if (rList.get(i).getId().equals(id))
                        rList.remove(i);
                }
                mAdapter.notifyDataSetChanged();
            } else if (type == 1) {
                String id = intent.getStringExtra("id");
                for (MciHvSceneryList item : rList) {
                    if (item.getId().equals(id)) {
                        // Toggles attention and moves the count with it. For example, isAttented 1
                        // with a count of 5 becomes 0 with a count of 4.
                        int changeAttention = (item.getIsAttented() == 1 ? -1 : 1);
                        item.setFAttentionCount(item.getFAttentionCount() + changeAttention);
                        item.setIsAttented(item.getIsAttented() == 1 ? 0 : 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                for (MciHvSceneryList item : rList) {
                    // type 2: flip follow on every row by the same author, whose FUID is the
                    // broadcast id.
                    if (("" + item.getFUID()).equals(intent.getStringExtra("id"))) {
                        item.setIsFollow(item.getIsFollow() == 1 ? 0 : 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Any other type, including a broadcast with no type extra, reloads from page 1.
                onPullDownToRefresh(mlistView);
            }
        } else if ("remarksuccess".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            String comment = intent.getStringExtra("content");
            // A comment (type 0) raises the remark count. An appreciation (type 1) adds the entry
            // to the remark list but leaves the count unchanged.
            int from = intent.getIntExtra("type", 0); // from == 0,来自评论; from == 1, 来自赞赏
            for (MciHvSceneryList item : rList) {
                if (item.getId().equals(id)) {
                    if (from == 0)
                        item.setFRemarkCount(item.getFRemarkCount() + 1);
                    List<MciCcRemarkBase> remarkList = item.getFRemarkList();

                    // Uses the display name, falling back to the account user name when the
                    // display name is empty.
                    String userName = UserUtil.getInstance().getFName();
                    if (StringUtils.isEmpty(UserUtil.getInstance().getFName())) {
                        userName = UserUtil.getInstance().getUserInfo().getFUserName();
                    }
                    // Integer.parseInt requires the stored FUID to be a decimal integer string.
                    MciCcRemarkBase remark = new MciCcRemarkBase(comment, "", Integer.parseInt(UserUtil.getFUID()), userName);

                    // Creates a list for rows that had no remarks, so the new entry can be stored
                    // and put at the top.
                    if (remarkList == null)
                        remarkList = new ArrayList<MciCcRemarkBase>();
                    remarkList.add(0, remark);
                    item.setFRemarkList(remarkList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        // The adapters below receive these exact list objects. Later updates mutate the lists and
        // call notifyDataSetChanged rather than replacing them.
        rList = new ArrayList<MciHvSceneryList>();
        rsList = new ArrayList<MciHvRecommendedSceneryList>();
        viewList = new ArrayList<ImageView>();
        // The carousel adapter shares viewList (page views) and rsList (page data), which setData
        // and onSuccess fill later.
        adAdapter = new SceneryPagerAdapter(getActivity(), viewList, rsList);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = inflater.inflate(R.layout.scenery_main_list_header, null);
        mRelativeLayout = (RelativeLayout) headView.findViewById(R.id.scenery_main_List_header_rel);
        adcount = (TextView) headView.findViewById(R.id.scenery_main_List_header_tv);
        adTitle = (TextView) headView.findViewById(R.id.scenery_main_List_header_title);
        mset = (SearchEditText) headView.findViewById(R.id.ml_set);
        mset = (SearchEditText) headView.findViewById(R.id.ml_set);
        // Every text change, including the clearing done in onDestroy, updates queryName and
        // requests a pull-down reload.
        mset.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                queryName = mset.getText().toString();
                // onPullDownToRefresh ignores the call while a list request is pending. queryName
                // is still updated, so the next request uses the latest text.
                onPullDownToRefresh(mlistView);
            }
        });
        mset.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Fires on the keyboard search action, or on Enter when a key event is supplied;
                // event can be null for editor actions. Unlike the watcher, this path trims the
                // query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    queryName = mset.getText().toString().trim();
                    onPullDownToRefresh(mlistView);
                    HideInputToken(mset);
                    return true;
                }
                return false;
            }

        });
        mViewPager = (ViewPager) headView.findViewById(R.id.scenery_main_List_header_viewpager);
        emptyImageView = (ImageView) headView.findViewById(R.id.scenery_main_empty);
        // The carousel container is half the screen width tall (see getButtonViewPager).
        mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getButtonViewPager()));
        mViewPager.setAdapter(adAdapter);
        mViewPager.setOnPageChangeListener(this);

        mAdapter = new SceneryListAdapter(mContext, rList, true);
        mAdapter.setOnSLitemClickListener(new SceneryListAdapter.OnSLitemClick() {
            @Override
            public void onShareClick(MciHvSceneryList mklslist) {
                // The share link is built from the share endpoint and the row id. The row's title
                // image becomes the share image.
                String url = Constant.getSharedUrl(SceneryWebInterface.Scenery_shareUrl, mklslist.getId());
                UMImage umImage = new UMImage(mContext, mklslist.getFTitleImg());
                share("乡间足迹", mklslist.getFContent(), url, umImage);
            }

            @Override
            public void OnUserClick(MciHvSceneryList mklslist) {
                Intent in = new Intent();
                in.putExtra("uid", "" + mklslist.getFUID());
                startKLActivity(SceneryMyActivity.class, in);
            }

            @Override
            public void OnFollowClick(MciHvSceneryList mklslist) {
                // The follow request targets the row author's FUID, passed as a string.
                PostFollow(mklslist.getId(), "" + mklslist.getFUID(), mklslist.getIsFollow());
            }

            @Override
            public void OnCommentClick(MciHvSceneryList mklslist) {
                Intent intent = new Intent();
                intent.putExtra("title", mklslist.getFContent());
                intent.putExtra("pubtime", mklslist.getFPubTime());
                intent.putExtra("projectID", mklslist.getId());
                intent.putExtra("FRemarkCount", mklslist.getFRemarkCount());
                intent.putExtra("isFromScenery", 1);
                startKLActivity(CulturalHallRemarkListActivity.class, intent);
            }

            @Override
            public void OnAttentClick(MciHvSceneryList mklslist) {
                changeAttention(mklslist.getId(), mklslist.getIsAttented());
            }

            @Override
            public void onDelClick(MciHvSceneryList mklslist) {
                showDialog(mklslist.getId());
            }

            //点赏功能
            @Override
            public void onThankClick(int position) {
                // Stores the row position before the request so the success branch knows which row
                // to update.
                num = position;
                postThank(""+rList.get(position).getFUID(), rList.get(position).getId());
            }
        });
        // BOTH enables pull-down refresh and pull-up load-more. Both are delivered to this
        // fragment through OnRefreshListener2.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(this);
        mlistView.setOnItemClickListener(this);
        // The header is added with null data. Taps on it therefore reach onItemClick with a null
        // item.
        mlistView.getRefreshableView().addHeaderView(headView, null, true);
        mlistView.getRefreshableView().setDivider(null);
        mlistView.setAdapter(mAdapter);
        mImageFetcher = new ImageFetcher(mContext, 240);
        mImageFetcher.setLoadingImage(R.drawable.media_notice_ad_imageload);
        // ImageFetcher loads the carousel images into the views created by setData.
        mImageFetcher.setExitTasksEarly(false);

    }

    @Override
    public void onStart() {
        // isAutoScroll gates the auto-scroll handler. It is true only while the fragment is started.
        isAutoScroll = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        // The timer thread keeps posting while stopped. The handler ignores those ticks until
        // onStart sets the flag again.
        isAutoScroll = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Ends the timer thread's loop. Clearing the box fires the text watcher, and queryName is
        // reset afterwards because the static field would otherwise carry the text to the next
        // instance.
        isExit = true;
        mset.setText("");
        queryName = "";
        // Drops queued ticks and nulls the handler. The thread copies mHandler into a local and
        // checks it for null before posting, so later ticks are skipped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    private void showDialog(final String id){
        // A positive answer starts the delete request for this id. A negative answer dismisses the
        // dialog.
        dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog, "确定要删除吗？", "确定", "取消", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                //点击确定
                changeState(id);
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //乡间助农删除
    private void changeState(String id){
        // Shares the row-action guard, so a delete is ignored while another row action is pending.
        if (isFollowing)
            return;
        isFollowing = true;
        // Kept so the delete success branch can broadcast type 0 with this id.
        itemId = id;
        Object[] param = new Object[]{id,4};
        String url = RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(BusySeasonWebParam.PostDeleteBusySeasonHelp, param);
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper(
                url, jsonParam, token, MciResult.class, mWebService,
                mWebService);
        request.setActionName("BusyMutual/PostHvDeleteBusyMutual");
        request.doRequest();
    }
    //推荐列表
    private void getRecommendData() {
        // The recommended list takes no parameters. Its response fills the carousel in onSuccess.
        Object[] param = new Object[]{};
        String url = RequestHelper.appendNewApiUrl("Scenery/GetHvRecommendedSpecialList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(SceneryWebParams.paraGetHvRecommendedSpecialList, param);
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper(
                url, jsonParam, token, MciResult.class, mWebService,
                mWebService);
        request.setActionName("Scenery/GetHvRecommendedSpecialList");
        request.doRequest();
    }

    //信息列表
    private void getData() {
        // A call made while a list request is pending is dropped, not queued.
        if (isLoading)
            return;
        isLoading = true;
        // queryName, page and size are read at call time, so the refresh handlers set page and
        // isRefresh before calling.
        Object[] param = new Object[]{"", 0, queryName, page, size};
        String url = RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(SceneryWebParams.paraGetHvSceneryList, param);
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper(
                url, jsonParam, token, MciResult.class, mWebService,
                mWebService);
        request.setActionName("Scenery/GetHvSceneryList");
        request.doRequest();
    }

    //关注某人
    private void PostFollow(String id, String itemId, int isFollow) {
        if (isFollowing)
            return;
        isFollowing = true;
        // Stores the author's FUID because the type 2 receiver matches rows by FUID.
        this.itemId = itemId;
        // Sends the current user's FUID and the followed author's FUID.
        Object[] param = new Object[]{UserUtil.getFUID(), itemId};
        String url = RequestHelper.appendNewApiUrl("Scenery/PostFollow");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(SceneryWebParams.paraPostFollow, param);
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper(
                url, jsonParam, token, MciResult.class, mWebService,
                mWebService);
        request.setActionName("Scenery/PostFollow");
        request.doRequest();
    }

    /**
     * 赞赏接口
     */
    private void postThank(String uid, String sceneryId){
        if (isFollowing)
            return;
        isFollowing = true;
        // Stores the post id so the success branch can send the remarksuccess broadcast for this
        // row.
        this.itemId = sceneryId;
        Object[] param = new Object[]{uid,sceneryId};
        String url = RequestHelper.appendNewApiUrl("MemberIntegral/PostPresent");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostThank, param);
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper(url, jsonParam, token, MciResult.class, mWebService, mWebService);
        request.setActionName("MemberIntegral/PostPresent");
        request.doRequest();
    }

    /**
     * 关注或取消关注
     */
    private void changeAttention(String sceneryId, int isAttention) {
        if (isFollowing)
            return;
        isFollowing = true;
        itemId = sceneryId;
        // Sends the current attention state. The local toggle happens only after success, through
        // the type 1 broadcast.
        Object[] param = new Object[]{sceneryId, isAttention};
        String url = RequestHelper.appendNewApiUrl("tour/PostHvSceneryAttention");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostHvAttention, param);
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper(
                url, jsonParam, token, MciResult.class, mWebService,
                mWebService);
        request.setActionName("tour/PostHvSceneryAttention");
        request.doRequest();
    }


    /**
     * Dispatches on the action name. Every branch then falls through to the shared tail that ends
     * the refresh animation and sets the footer.
     */
    @Override
    public void onSuccess(String method, MciResult mciResult) {
        if (method.equals("Scenery/GetHvRecommendedSpecialList")) {
            Type type = new TypeToken<List<MciHvRecommendedSceneryList>>() {
            }.getType();
            if (mciResult.getContent() != null) {
                // pharseZipResult is called with the target type before getContent is cast to that
                // list type.
                RequestHelper.pharseZipResult(mciResult, type);
                List<MciHvRecommendedSceneryList> result = (List<MciHvRecommendedSceneryList>) mciResult.getContent();
                if (result != null && result.size() > 0) {
                    rsList.clear();
                    // Builds the wrap-around strip [last, items..., first] from at most 8 real
                    // items. For example, results A,B,C give vsize 5 and rsList [C,A,B,C,A]. With
                    // 10 results, vsize is 10 and rsList holds r7, r0..r7, r0.
                    if (result.size() < 8) {
                        vsize = result.size() + 2;
                        rsList.add(result.get(result.size() - 1));// 第一位放最后一张图
                        rsList.addAll(result);
                    } else {
                        vsize = 10;
                        rsList.add(result.get(7));// 第一位放最后一张图
                        rsList.addAll(result.subList(0, 8));
                    }
                    rsList.add(result.get(0));// 最后一位放第一张图
                    // Creates one placeholder ImageView per page before the adapter is notified,
                    // so each page has a view for the image loads below.
                    setData(vsize);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    adAdapter.notifyDataSetChanged();

                    for (int i = 0; i < vsize; i++) {
                        mImageFetcher.loadImage(rsList.get(i).getFTitleImg(), viewList.get(i));
                    }
                    // Starts on position, which is 1 initially: the first real item, not its copy
                    // at index 0.
                    mViewPager.setCurrentItem(position);
                    if (rsList.size() > 0) {
                        // Each successful recommended response starts a new timer thread.
                        forRun();
                    }
                } else {
                    // With no recommended items, placeholders are still created for the current
                    // vsize. With the default of 3, the counter reads 1/1.
                    setData(vsize);
                    adAdapter.notifyDataSetChanged();
                }
            }
        } else if (method.equals("Scenery/GetHvSceneryList")) {
            Type type = new TypeToken<List<MciHvSceneryList>>() {
            }.getType();
            if (mciResult.getContent() != null) {
                RequestHelper.pharseZipResult(mciResult, type);
                List<MciHvSceneryList> result = (List<MciHvSceneryList>) mciResult.getContent();
                if (isRefresh) {
                    isHasData = true;
                    rList.clear();
                    if (result != null && result.size() > 0) {
                        emptyImageView.setVisibility(View.GONE);//设置未请求到数据时返回的emptyView不可见
                        rList.addAll(result);
                        // A short page marks the end. With size 10, a page of 7 results sets
                        // isHasData false and shows the NOMORE footer.
                        if (result.size() < size) {
                            isHasData = false;
                        }
                    }else {
                        emptyImageView.setVisibility(View.VISIBLE);//设置未请求到数据时返回的emptyView可见
                        isHasData = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    // Only unfiltered first pages are cached, together with their save time. A
                    // search result never overwrites the cache.
                    if (StringUtils.isEmpty(queryName)) {
                        SharedPreferencesUtil.setStringValueByKey("Smian_",
                                JsonUtil.toJson(result));
                        SharedPreferencesUtil.setLongValueByKey("Smiantime_", System.currentTimeMillis());
                    }

                } else {
                    // Load-more appends. An empty page ends paging and shows a toast.
                    if (result != null && result.size() > 0) {
                        rList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        if (result.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        isHasData = false;
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                // No content at all: a refresh empties the list and shows the empty image. In
                // either mode, paging stops.
                if (isRefresh) {
                    rList.clear();
                    emptyImageView.setVisibility(View.VISIBLE);//设置未请求到数据时返回的emptyView可见
                    mAdapter.notifyDataSetChanged();
                }
                isHasData = false;
            }
            isLoading = false;
        } else if (method.equals("tour/PostHvSceneryAttention")) {
            // Attention success is applied through the type 1 broadcast, which toggles the row in
            // handleReceiver.
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 1);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    intent);
            isFollowing = false;
        } else if (method.equals("Scenery/PostFollow")) {
            // Follow success is applied through the type 2 broadcast, which flips the follow state
            // on every row by that author.
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 2);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    intent);
            isFollowing = false;
        } else if(method.equals("BusyMutual/PostHvDeleteBusyMutual")){
            ToastUtils.showMessage("删除成功");
            // Delete success is applied through the type 0 broadcast, which removes the row in
            // handleReceiver.
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 0);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    intent);
            isFollowing = false;
        } else if(method.equals("MemberIntegral/PostPresent")){
            Type type = new TypeToken<MciPresentExt>() {
            }.getType();
            if (mciResult.getContent() != null) {
                RequestHelper.pharseZipResult(mciResult, type);
                MciPresentExt ext = (MciPresentExt)mciResult.getContent();
                // Reuses the remark broadcast with type 1, so the returned text is put at the top
                // of the row's remarks without raising the remark count.
                Intent intent = new Intent("remarksuccess");
                intent.putExtra("id", itemId);
                intent.putExtra("content", ext != null ? ext.getFContent()+"" : "");
                intent.putExtra("type", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            // The row stored in num gets one more present, and showAdd runs the adapter's feedback
            // for that row.
            rList.get(num).setFPresentCount(rList.get(num).getFPresentCount()+1);
            mAdapter.showAdd(true, num);
            new AddScorePresenter(mContext).addScore(18, 1); //赞赏成功加分
            isFollowing = false;
        }
        // Runs for every response type. It ends the refresh animation, sets the footer from
        // isHasData. The load guard is released only by a list response.
        setProgressBarVisible(false);
        mlistView.onRefreshComplete();
        if (!isHasData) {
            mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        } else {
            mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
        if (method.equals("Scenery/GetHvSceneryList"))
            isLoading = false;
    }

    @Override
    public void onFailed(String method, String message) {
        // A failed list request releases the load guard; any failure releases the follow guard.
        if (message != null) {
            ToastUtils.showMessage(message);
        }
        setProgressBarVisible(false);
        mlistView.onRefreshComplete();
        mlistView.showProgressBar(false);
        setContentLayoutVisible(true);
        if ("Scenery/GetHvSceneryList".equals(method)) {
            // Steps the page back after a failed load-more so the next pull-up asks for the same
            // page. For example, a failed page 3 returns to 2, and the next pull-up requests 3
            // again.
            if (!isRefresh && page > 1)
                page--;
            isLoading = false;
        }
        isFollowing = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MciHvSceneryList list = (MciHvSceneryList) parent.getAdapter().getItem(position);
        // The list header was added with null data, so a tap on it gives null here and is ignored.
        if (list == null)
            return;
        Intent intent = new Intent();
        intent.putExtra("id", list.getId());
        intent.putExtra("pubTime", list.getFPubTime());
        intent.putExtra("title", list.getFContent());
        intent.putExtra("uid", "" + list.getFUID());
        intent.putExtra("FRemarkCount", list.getFRemarkCount());
        intent.putExtra("isAttention", list.getIsAttented());
        // Passes the row's id, time, text, author and counts to the details screen.
        startKLActivity(SceneryDetailsActivity.class, intent);
    }

    private void setData(int length) {
        // Appends placeholder views to viewList. Their images are replaced once ImageFetcher loads
        // the real ones.
        for (int i = 0; i < length; i++) {
            ImageView iv_recommend = new ImageView(mContext);
            iv_recommend.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_recommend
                    .setImageResource(R.drawable.media_notice_ad_imageload);
            viewList.add(iv_recommend);
        }
        // The counter shows length minus 2 because two pages are wrap copies. For example, length
        // 5 reads "1/3".
        adcount.setText(Html.fromHtml("<font color='#09b992'>" + 1 + "</font>"
                + "/" + (length - 2)));
    }

    // 滑动广告
    private void forRun() {
        // The loop sleeps 3 seconds, then posts message 1 through a local copy of mHandler. It
        // runs until isExit is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isExit) {
                    try {
                        Thread.sleep(3000);// 每3秒发送一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Handler handler = mHandler;
                    if (handler != null)
                        handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public void onPageScrollStateChanged(int scroll) {
        // When the scroll settles on a wrap copy, the pager jumps without animation to the
        // matching real page: the last index goes to 1, and index 0 goes to count - 2. For
        // example, with count 5, landing on 4 (a copy of A) jumps to 1.
        if (scroll == ViewPager.SCROLL_STATE_IDLE) {
            if (position == mViewPager.getAdapter().getCount() - 1) {
                mViewPager.setCurrentItem(1, false);
            } else if (position == 0) {
                mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 2, false);
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is reused as the number shown in the counter. Page 0 displays count - 2, and the
        // last page displays 1 and also resets position to 1.
        position = arg0;
        if (position == 0) {
            arg0 = mViewPager.getAdapter().getCount() - 2;
        } else if (position == mViewPager.getAdapter().getCount() - 1) {
            position = 1;
            arg0 = 1;
        }
        mViewPager.setCurrentItem(position, false);
        if (rsList != null) {
            // Real item count capped at 8. For example, an rsList of size 5 gives 3, and one of
            // size 10 gives 8.
            int p = rsList.size() - 2 <= 8 ? rsList.size() - 2 : 8;
            adcount.setText(Html.fromHtml("<font color='#09b992'>" + arg0
                    + "</font>" + "/" + p));
            // The title comes from the rsList entry at position, which may be a wrap copy.
            adTitle.setText(rsList.get(position).getReTName());
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    private int getButtonViewPager() {
        // Half the display width in pixels. For example, 1080 gives 540, used as the carousel
        // height.
        return (mContext.getWindowManager().getDefaultDisplay().getWidth() * 1) / 2;
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. Each timer tick arrives here as message 1.
     */
    private volatile Handler mHandler = new Handler() {// 广告定时滑动handler

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isAutoScroll) {
                        // Advances one page. setCurrentItem calls onPageSelected, which updates
                        // position. For example, with vsize 5 the ticks select pages 1, 2 and 3;
                        // after 3 the counter resets to 0, so the next tick selects 1 again.
                        position++;
                        mViewPager.setCurrentItem(position);
                        if (position > vsize - 3) {
                            position = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a list request is pending. page and isRefresh are set before getData
        // because getData reads them.
        if (!isLoading) {
            isRefresh = true;
            mlistView.setRefreshing();
            page = 1;
            getData();
            mlistView.setMode(PullToRefreshBase.Mode.BOTH);
            // Updates the pull header's last-updated label with the current time.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            mlistView
                    .getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel(
                            getResources().getString(
                                    R.string.xlistview_header_last_time)
                                    + sDateFormat.format(date));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // The page is incremented before the request. onFailed steps it back if the load
            // fails.
            page++;
            isRefresh = false;
            mlistView.setRefreshing();
            getData();
            mlistView.setMode(PullToRefreshBase.Mode.BOTH);
            mlistView.showProgressBar(true);
        }
    }

    /**
     * 分享窗口
     */
    private void share(String title, String text, String url, UMImage umImage) {
        // Prefixes the shared text with a fixed sentence. This fragment is the share callback.
        mSharePopupWindiw = new SharePopupWindiw(this.mContext, title, "这处风景很不错，大家快来看看呀！" + text, url, umImage, this);
        mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                backgroundAlpha(1f);
            }
        });
        mSharePopupWindiw.showAtLocation(mlistView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to half opacity while the popup is open. The dismiss listener
        // restores full opacity.
        backgroundAlpha(0.5f);
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only the list. Values run from 0
        // (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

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

    /**
     * The share completion callback required by the interface. No action is taken after sharing.
     */
    @Override
    public void onSharedComplete() {

    }
}
