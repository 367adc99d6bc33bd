/*
 * Shows countryside scenery posts, filtered by a horizontal tag bar plus a popup holding the full
 * tag list. Loading starts with the tag request; its success calls setTag, which picks one of two
 * list modes. The "热门" tag shows the hot list with a footer of two user grids, and any other tag
 * shows a paged post list under a header describing that tag. Every request is tagged with an
 * action name, and onSuccess/onFailed dispatch on that name. Write actions such as follow,
 * attention, reward and delete share one in-flight guard, and their results come back as local
 * broadcasts that handleReceiver applies to rList in place.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciCcRemarkBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHotSceneryList;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvTagUsers;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciPresentExt;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciSceneryMasterBase;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciSceneryTagsInfo;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebInterface;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryHotAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryHotFootViewListAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryListAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.ScenerySpecialTagAdapter;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * 乡间特色
 */
public class ScenerySpecialFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,ShareManager.SharedCallBack {

    private TextView bq;
    private PullToRefreshListView mlistView;
    /**
     * Backs mAdapter. It is created once in initView and afterwards only cleared, refilled or
     * edited, and each change is followed by notifyDataSetChanged.
     */
    private List<MciHvSceneryList> rList;
    private LinearLayout mll;
    private HorizontalScrollView msl;
    /**
     * Built lazily on the first click of the tag button, then reused for later clicks.
     */
    private SelectTagPopupWindow mSelectTagPopupWindow;
    private ScenerySpecialTagAdapter mtgAdapter;
    /**
     * Full tag list for the popup. It starts with the local "热门" entry, fetched tags are appended
     * after it, and a "收起" entry is appended last once tags arrive.
     */
    private List<MciHvTag> popList;
    /**
     * Tags shown in the bar. Its length is fixed when tags load (at most 9), and setTag keeps that
     * length by inserting one tag and dropping the last.
     */
    private List<MciHvTag> showTagList;
    private SceneryListAdapter mAdapter = null;
    private SharePopupWindiw mSharePopupWindiw;
    /**
     * One guard shared by changeState, PostFollow, postThank and changeAttention, so only one of
     * those requests is in flight at a time. The matching onSuccess branches clear it, and
     * onFailed always clears it.
     */
    private boolean isFollowing = false;
    /**
     * True replaces the list with the response; false appends it as the next page.
     */
    private boolean isRefresh = true;// 是否刷新
    /**
     * Becomes false once a page comes back shorter than size, or empty, and picks the NOMORE
     * load-more tip.
     */
    private boolean isHasData = true;// 是否有数据
    /**
     * Starts at 1. Pull-up raises it before the request, and a failed load-more lowers it again.
     */
    private int page = 1;// 页码
    /**
     * A page with fewer rows than this marks the end of the data.
     */
    private int size = 10;// 每页显示数量
    /**
     * Guard for list fetches. It is cleared when the list request succeeds or fails.
     */
    private boolean isLoading = false;// 是否正在加载
    /**
     * Registered in onCreateView; handleReceiver branches on these action strings.
     */
    private String[] actions = new String[]{"scenery.refresh", "toSpecial", "remarksuccess", "userLogin"};
    /**
     * Id of the target of the pending write request. onSuccess reads it back to fill the
     * broadcast's "id" extra.
     */
    private String itemId;
    /**
     * Row index of the post being rewarded. onThankClick sets it and the PostPresent success
     * branch reads it.
     */
    private int number;
    private List<MciHotSceneryList> hotList;//热门
    private SceneryHotAdapter mhotAdapter;
    private View headView;
    private View footView;

    /**
     * Grids inside footView: the first is fed by masterList, the second by newstarList.
     */
    private GridView mGridView, mnGridView;
    private SceneryHotFootViewListAdapter mhflAdapter, mhflnAdapter;
    private List<MciSceneryMasterBase> masterList;//大咖秀
    private List<MciSceneryMasterBase> newstarList;//新星秀
    private TextView tvSummery, tvName, tvNum;
    private LinearLayout mnll, mdll;
    private LinearLayout llIcon;
    /**
     * FTID of the selected tag; null until the first setTag. It decides both the list mode and the
     * request sent by getData.
     */
    private String id;
    /**
     * Index of the selected tag in showTagList; the scroll runnable reads it.
     */
    private int position = 0;
    /**
     * Created on the first setTag and used to delay the tag bar scroll.
     */
    Handler handler;
    // scrolls the tag bar so that the selected tag is visible
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int w = 0;
            // Adds up the measured widths of the bar items before index position-1, so the
            // selected tag ends up with one tag to its left. For position 3 it adds the widths of
            // children 0 and 1; for position 0 or 1 the loop does not run and the bar scrolls to
            // 0.
            for (int i = 0; i < position - 1; i++) {

                w = w + mll.getChildAt(i).getMeasuredWidth();
            }
            // Runs 50 ms after addView rebuilds the bar, so the new child views have been measured
            // by then.
            msl.scrollTo(w, 0);
        }
    };
    private ImageView ivHead;
    /**
     * Records whether footView is attached to the list, so the footer is not attached twice.
     */
    private boolean isHasFootView = false;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Order matters: views and adapters must exist before any request's result reaches
        // onSuccess. The tag request leads to setTag and the first list load, while the two grid
        // requests run alongside it.
        super.onCreateView(savedInstanceState);
        View view = loadContentView(R.layout.scenery_special_layout);
        initView(view);
        setContainerViewVisible(false, true, false);
        registerReceiver(actions);
        getHvSceneryTagsToSys();//获得标签
        getMasterShow();
        getNewStarShow();


    }

    private ImageView emptyImageView;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // After a login, rows are redrawn so that any user-dependent state is shown again.
        if ("userLogin".equals(intent.getAction())) {
            mAdapter.notifyDataSetChanged();
        } else if ("scenery.refresh".equals(intent.getAction())) {
            int type = intent.getIntExtra("type", -1);
            // Type 0 is sent after a delete succeeds and removes rows whose id matches the deleted
            // post.
            if (type == 0) {
                String id = intent.getStringExtra("id");
                for (int i = 0; i < rList.size(); i++) {
                    if (rList.get(i).getId().equals(id)) {
                        rList.remove(i);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (type == 1) {
                String id = intent.getStringExtra("id");
                for (MciHvSceneryList data : rList) {
                    if (data.getId().equals(id)) {
                        // Toggles the attention state and keeps the count in step. A row with
                        // count 5 and isAttented 1 becomes count 4 and isAttented 0; a row at 0
                        // goes the other way, to count 6 and 1.
                        int num = data.getIsAttented() == 1 ? -1 : 1;
                        data.setFAttentionCount(data.getFAttentionCount() + num);
                        data.setIsAttented(data.getIsAttented() == 1 ? 0 : 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                // Type 2 is sent after PostFollow succeeds and carries the followed user's id.
                for (MciHvSceneryList data : rList) {
                    // Matched by author id against the intent's "id" extra, so every item by that
                    // author flips.
                    if (("" + data.getFUID()).equals(intent.getStringExtra("id"))) {
                        data.setIsFollow(data.getIsFollow() == 1 ? 0 : 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Any other type, including a missing one read as -1, reloads the first page.
                onPullDownToRefresh(mlistView);
            }
        } else if ("toSpecial".equals(intent.getAction())) {
            MciHvTag tag = (MciHvTag) intent.getSerializableExtra("tag");
            // Switches the fragment to the tag carried by the broadcast.
            setTag(tag);
        } else if ("remarksuccess".equals(intent.getAction())) {
            String projectId = intent.getStringExtra("id");
            String msg = intent.getStringExtra("content");
            // Type 0 (the default) also raises the remark count. The reward success branch here
            // sends type 1, which only adds the text line without changing the count.
            int type = intent.getIntExtra("type", 0);
            for (MciHvSceneryList data : rList) {
                if (data.getId().equals(projectId)) {
                    if (type == 0)
                        data.setFRemarkCount(data.getFRemarkCount() + 1);
                    List<MciCcRemarkBase> remarkList = data.getFRemarkList();
                    String Cname = UserUtil.getInstance().getFName();
                    // Falls back to the account's user name when the display name is empty.
                    if (StringUtils.isEmpty(UserUtil.getInstance().getFName())) {
                        Cname = UserUtil.getInstance().getUserInfo().getFUserName();
                    }
                    MciCcRemarkBase remark = new MciCcRemarkBase(msg, "", Integer.parseInt(UserUtil.getFUID()), Cname);
                    if (remarkList == null) {
                        remarkList = new ArrayList<MciCcRemarkBase>();
                    }
                    // New remarks go to the front, so the newest one shows first in the row.
                    remarkList.add(0, remark);
                    data.setFRemarkList(remarkList);
                    // Called inside the loop, once for each matching row.
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void initView(View contentView) {

        rList = new ArrayList<>();
        showTagList = new ArrayList<>();
        masterList = new ArrayList<>();
        newstarList = new ArrayList<>();
        hotList = new ArrayList<>();//热门
        //标签初始化
        popList = new ArrayList<>();
        // Local entry whose name and FTID are both "热门". getData and setTag compare the current id
        // against this value to choose the hot list.
        MciHvTag mciHvTag = new MciHvTag();
        mciHvTag.setFName("热门");
        mciHvTag.setFTID("热门");
        popList.add(mciHvTag);
        showTagList.add(mciHvTag);
        mtgAdapter = new ScenerySpecialTagAdapter(mContext, popList);
        // The false flag is passed to the adapter unchanged; its meaning lies in
        // SceneryListAdapter.
        mAdapter = new SceneryListAdapter(mContext, rList, false);

        mhotAdapter = new SceneryHotAdapter(getActivity(), hotList);
        mhflAdapter = new SceneryHotFootViewListAdapter(mContext, masterList);
        mhflnAdapter = new SceneryHotFootViewListAdapter(mContext, newstarList);

        bq = (TextView) contentView.findViewById(R.id.scenery_special_tv_bq);
        bq.setOnClickListener(this);
        emptyImageView = (ImageView) contentView.findViewById(R.id.scenery_special_empty);

        mll = (LinearLayout) contentView.findViewById(R.id.ssl_ll);
        msl = (HorizontalScrollView) contentView.findViewById(R.id.ssl_sv);

        mlistView = (PullToRefreshListView) contentView.findViewById(R.id.app_base_layout_listview);
        mlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mlistView.setOnRefreshListener(this);
        mlistView.setOnItemClickListener(this);
        mlistView.getRefreshableView().setDivider(null);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The footer holds the two user grids. Their heights set here are starting values,
        // replaced when grid data arrives.
        footView = mInflater.inflate(R.layout.sceneryhot_footview, null);
        mGridView = (GridView) footView.findViewById(R.id.shf_gv);
        mGridView.setAdapter(mhflAdapter);
        mGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(430)));

        mnGridView = (GridView) footView.findViewById(R.id.shf_gvn);
        mnGridView.setAdapter(mhflnAdapter);
        mnGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(270)));

        mnll = (LinearLayout) footView.findViewById(R.id.shf_lln);
        mdll = (LinearLayout) footView.findViewById(R.id.shf_ll);
        mnll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                startKLActivity(SceneryMasterActivity.class, intent);
            }
        });
        mdll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                startKLActivity(SceneryMasterActivity.class, intent);
            }
        });

        headView = mInflater.inflate(R.layout.scnenryspeical_headview, null);
        ivHead = (ImageView) headView.findViewById(R.id.ssh_iv);
        // The head image's height is half the screen width, giving a 2:1 banner.
        ivHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MobileUtils.getWidth(mContext) / 2));
        tvSummery= (TextView) headView.findViewById(R.id.ssh_summery);
        tvName= (TextView) headView.findViewById(R.id.ssh_name);
        tvNum= (TextView) headView.findViewById(R.id.ssh_num);
        llIcon= (LinearLayout) headView.findViewById(R.id.country_industry_layout_hor);


        mAdapter.setOnSLitemClickListener(new SceneryListAdapter.OnSLitemClick() {
            @Override
            public void onShareClick(MciHvSceneryList c) {
                // The share link is built from the post id; the post's title image and text are
                // used as the share preview.
                String url = Constant.getSharedUrl(SceneryWebInterface.Scenery_shareUrl, c.getId());
                UMImage defaultImage = new UMImage(mContext, c.getFTitleImg());
                share("乡间足迹", c.getFContent(), url, defaultImage);
            }

            @Override
            public void OnUserClick(MciHvSceneryList c) {
                Intent intent = new Intent("toUserHomepage");
                intent.putExtra("uid", "" + c.getFUID());
                startKLActivity(SceneryMyActivity.class, intent);
            }

            @Override
            public void OnFollowClick(MciHvSceneryList c) {
                // Only the author id goes into the request. The follow state is flipped locally
                // when the type 2 broadcast comes back.
                PostFollow("" + c.getFUID(), c.getIsFollow());
            }

            @Override
            public void OnCommentClick(MciHvSceneryList c) {
                Intent intent = new Intent();
                intent.putExtra("title", c.getFContent());
                intent.putExtra("pubtime", c.getFPubTime());
                intent.putExtra("projectID", c.getId());
                intent.putExtra("FRemarkCount", c.getFRemarkCount());
                intent.putExtra("isFromScenery", 1);
                startKLActivity(CulturalHallRemarkListActivity.class, intent);
            }

            @Override
            public void OnAttentClick(MciHvSceneryList c) {
                changeAttention(c.getId(), c.getIsAttented());

            }

            @Override
            public void onDelClick(MciHvSceneryList c) {
                showDialog(c.getId());
            }

            @Override
            public void onThankClick(int position) {
                // Stores the row index before the request, because the success branch has to find
                // the same row again.
                number = position;
                postThank("" + rList.get(position).getFUID(), rList.get(position).getId());
            }
        });


    }

    /**
     * Deletes a post through the BusyMutual endpoint, with the fixed value 4 as the second
     * parameter. It shares the isFollowing guard, so it is ignored while another write request is
     * pending. On success a type 0 broadcast removes the row.
     */
    private void changeState(String id) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        itemId = id;
        String url = RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual");

        Object[] params = new Object[2];
        params[0] = id;
        params[1] = 4;

        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(BusySeasonWebParam.PostDeleteBusySeasonHelp, params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("BusyMutual/PostHvDeleteBusyMutual");

        rh.doRequest();
    }


    /**
     * 获得标签
     */
    private void getHvSceneryTagsToSys() {
        // Sends no parameters. Its success fills the tag lists and calls setTag, which starts the
        // first list load.
        String url = RequestHelper.appendNewApiUrl("Scenery/GetNewHvSceneryTags");
        Object[] params = new Object[0];
        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(new String[0], params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("Scenery/GetNewHvSceneryTags");

        rh.doRequest();

    }

    /**
     * 获得大咖秀
     */
    private void getMasterShow() {
        // Fills masterList, shown in the footer's first grid. The request runs once, from
        // onCreateView.
        String url = RequestHelper.appendNewApiUrl("Scenery/GetMasterShow");
        Object[] params = new Object[0];
        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(new String[0], params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("Scenery/GetMasterShow");

        rh.doRequest();


    }

    /**
     * 获得新星秀
     */
    private void getNewStarShow() {
        // Fills newstarList, shown in the footer's second grid.
        String url = RequestHelper.appendNewApiUrl("Scenery/GetNewStarShow");
        Object[] params = new Object[0];
        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(new String[0], params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("Scenery/GetNewStarShow");

        rh.doRequest();


    }

    /**
     * 获得热门
     */
    private void GetHotSceneryList() {
        // Sends no page or size, so the result is always the whole hot list. Only a refresh result
        // is applied in onSuccess.
        String url = RequestHelper.appendNewApiUrl("Scenery/GetHotSceneryList");
        Object[] params = new Object[0];
        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(new String[0], params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
        rh.setActionName("Scenery/GetHotSceneryList");


        rh.doRequest();


    }

    /**
     * 查询乡间特色
     */
    private void getHvSpecialScenery() {
        // Ignores the call while a list fetch is pending. This guard covers only this request, not
        // the hot list.
        if (isLoading)
            return;
        isLoading = true;

        String url = RequestHelper.appendNewApiUrl("Scenery/GetHvSpecialSceneryList");

        Object[] params = new Object[3];
        // The tag FTID, the page number and the page size, in the order given by
        // paraGetHvSpecialSceneryList.
        params[0] = id;
        params[1] = page;
        params[2] = size;

        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(SceneryWebParams.paraGetHvSpecialSceneryList, params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
        rh.setActionName("Scenery/GetHvSpecialSceneryList");

        rh.doRequest();
    }

    private void getData() {
        // The hot tag uses its own endpoint; every other tag uses the paged endpoint.
        if ("热门".equals(id)) {
            GetHotSceneryList();
        } else {
            getHvSpecialScenery();
        }
    }

    /**
     * 是否关注他人
     *
     * @param fuid
     */
    private void PostFollow(String fuid, int isF) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        // Holds the author id, which the type 2 broadcast uses to match rows by FUID.
        itemId = fuid;

        String url = RequestHelper.appendNewApiUrl("Scenery/PostFollow");

        Object[] params = new Object[2];
        params[0] = UserUtil.getFUID();
        params[1] = fuid;

        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(SceneryWebParams.paraPostFollow, params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
        rh.setActionName("Scenery/PostFollow");

        rh.doRequest();

    }

    /**
     * 打赏
     *
     * @param fuid
     */
    private void postThank(String fuid, String pid) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        // Holds the post id, so the remark broadcast can find the rewarded post.
        itemId = pid;

        String url = RequestHelper.appendNewApiUrl("MemberIntegral/PostPresent");

        Object[] params = new Object[2];
        params[0] = fuid;
        params[1] = pid;

        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostThank, params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("MemberIntegral/PostPresent");

        rh.doRequest();

    }

    /**
     * 关注或取消关注
     *
     * @param sid
     */
    private void changeAttention(String sid, int isAttention) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;

        itemId = sid;

        String url = RequestHelper.appendNewApiUrl("tour/PostHvSceneryAttention");

        Object[] params = new Object[2];
        params[0] = sid;
        // Sends the current attention state; the server response is not read, and the type 1
        // broadcast toggles the row locally.
        params[1] = isAttention;

        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostHvAttention, params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("tour/PostHvSceneryAttention");

        rh.doRequest();

    }

    private void getSceneryTagsInfo(String tid) {
        // Issues a request carrying the same action name as the one it passes to cancelRequest
        // first.
        KLApplication.getInstance().cancelRequest("Scenery/GetSceneryTagsInfo");
        String url = RequestHelper.appendNewApiUrl("Scenery/GetSceneryTagsInfo");

        Object[] params = new Object[1];
        params[0] = tid;

        String accessToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String data = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetSceneryTagsInfo, params);

        NewApiRequestHelper rh = new NewApiRequestHelper(url, data,
                accessToken, MciResult.class, mWebService, mWebService);
                rh.setActionName("Scenery/GetSceneryTagsInfo");

        rh.doRequest();

    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Branches on the action name set on each request; names that match no branch are ignored.
        if (actionName.equals("Scenery/GetNewHvSceneryTags")) {
            Type type = new TypeToken<List<MciHvTag>>() {
            }.getType();

            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);

                // Fetched tags are appended after the local "热门" entry, which stays at index 0.
                popList.addAll((List<MciHvTag>) result.getContent());
                if (popList != null && popList.size() > 0) {

                    showTagList.clear();
                    // The bar takes the first 9 tags of popList, "热门" included. With 15 fetched
                    // tags, popList holds 16 and the bar shows 9, while the popup later lists all
                    // 16 plus "收起".
                    if (popList.size() > 9) {
                        showTagList.addAll(popList.subList(0, 9));
                    } else {
                        showTagList.addAll(popList);
                    }

                    MciHvTag c = new MciHvTag();
                    c.setFName("收起");
                    c.setFTID("收起");
                    // Added only after the bar has been filled, so "收起" shows at the end of the
                    // popup but never in the bar. The popup's click handler only dismisses it.
                    popList.add(c);
                    Bundle bundle = getArguments();
                    // A tag passed in the fragment arguments wins; otherwise the first bar tag
                    // ("热门") is selected.
                    if (bundle != null) {
                        setTag((MciHvTag) bundle.getSerializable("tag"));
                    } else {
                        setTag(showTagList.get(0));
                    }
                }

            }
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
        } else if (actionName.equals("Scenery/GetHotSceneryList")) {
            Type type = new TypeToken<List<MciHotSceneryList>>() {
            }.getType();

            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciHotSceneryList> mhList = (List<MciHotSceneryList>) result.getContent();
                // Only refresh results replace hotList. Because the endpoint has no paging, any
                // result arriving after a pull-up is dropped.
                if (isRefresh) {
                    hotList.clear();
                    if (mhList != null && mhList.size() > 0) {
                        hotList.addAll(mhList);
                    }
                    mhotAdapter.notifyDataSetChanged();
                }

            }
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
            mlistView.onRefreshComplete();
            // The hot list has no load-more, so the tip is hidden.
            mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.GONE);
            // Attaches the footer once master data exists. removeFooterView before addFooterView
            // avoids a duplicate, and setAdapter follows because older ListView versions only show
            // footers added before the adapter is set.
            if (mhflAdapter.getCount() > 0 && !isHasFootView) {
                mlistView.getRefreshableView().removeFooterView(footView);
                mlistView.getRefreshableView().addFooterView(footView);
                isHasFootView = true;
                mlistView.setAdapter(mhotAdapter);
            }
        } else if (actionName.equals("Scenery/GetHvSpecialSceneryList")) {
            dimissDialog();
            Type type = new TypeToken<List<MciHvSceneryList>>() {
            }.getType();

            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciHvSceneryList> mhList = (List<MciHvSceneryList>) result.getContent();
                result.getMsg();
                if (isRefresh) {
                    if (mhList != null && mhList.size() > 0) {
                        emptyImageView.setVisibility(View.GONE);
                        rList.clear();
                        rList.addAll(mhList);
                        mAdapter.notifyDataSetChanged();
                        // A short page ends paging: with size 10, a first page of 7 rows sets
                        // isHasData to false and the NOMORE tip.
                        if (mhList.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        rList.clear();
                        emptyImageView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        isHasData = false;
                    }
                } else {
                    // On a load-more, new rows are appended after the ones already shown.
                    if (mhList != null && mhList.size() > 0) {
                        rList.addAll(mhList);
                        mAdapter.notifyDataSetChanged();
                        if (mhList.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        // An empty load-more page ends paging and shows a toast instead.
                        isHasData = false;
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                // A null content ends paging; on refresh it is treated like an empty first page.
                if (isRefresh) {
                    rList.clear();
                    emptyImageView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
                isHasData = false;
            }
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
            mlistView.onRefreshComplete();
            // The tip follows isHasData as left by the branches above.
            if (!isHasData) {
                mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        } else if (actionName.equals("tour/PostHvSceneryAttention")) {
            Intent intent = new Intent("scenery.refresh");
            // handleReceiver uses type 1 to toggle the attention flag and count of the row with
            // this id.
            intent.putExtra("type", 1);//1为关注
            intent.putExtra("id", itemId);

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            isFollowing = false;
        } else if (actionName.equals("Scenery/PostFollow")) {
            Intent intent = new Intent("scenery.refresh");
            // handleReceiver uses type 2 to toggle the follow flag on every row by this author.
            intent.putExtra("type", 2);//2为关注
            intent.putExtra("id", itemId);

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            isFollowing = false;
        } else if (actionName.equals("MemberIntegral/PostPresent")) {
            Type type = new TypeToken<MciPresentExt>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                MciPresentExt entity = (MciPresentExt) result.getContent();
                // Reuses the remark broadcast with type 1, so the reward text appears as a new
                // remark line without raising the remark count.
                Intent intent = new Intent("remarksuccess");
                intent.putExtra("id", itemId);
                intent.putExtra("content", entity != null ? "" + entity.getFContent() : "");
                intent.putExtra("type", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


            }
            ToastUtils.showMessage("成功打赏");
            // Uses the row index saved at click time to raise that row's reward count locally.
            rList.get(number).setFPresentCount(rList.get(number).getFPresentCount() + 1);
            mAdapter.showAdd(true, number);
            AddScorePresenter asc = new AddScorePresenter(mContext);
            asc.addScore(18, 1);
            isFollowing = false;
        } else if (actionName.equals("BusyMutual/PostHvDeleteBusyMutual")) {
            ToastUtils.showMessage("删除成功");
            Intent intent = new Intent("scenery.refresh");
            // Type 0 makes handleReceiver drop the row with this id.
            intent.putExtra("type", 0);
            intent.putExtra("id", itemId);

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            isFollowing = false;
        } else if (actionName.equals("Scenery/GetMasterShow")) {
            Type type = new TypeToken<List<MciSceneryMasterBase>>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciSceneryMasterBase> mList = (List<MciSceneryMasterBase>) result.getContent();
                masterList.addAll(mList);
                // Rows are size/3 rounded up, at 135 dp each plus 10 dp. With 7 masters: fullRows
                // 2, remainder 1, so 3 rows and 3*135+10 = 415 dp.
                int fullRows = masterList.size() / 3;
                int rows = masterList.size() % 3 == 0 ? fullRows : (fullRows + 1);
                mGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(rows * 135 + 10)));
                // Covers the case where the hot list arrived before the master data; the hot list
                // branch covers the opposite order.
                if (mhotAdapter.getCount() > 0 && !isHasFootView) {
                    mlistView.getRefreshableView().removeFooterView(footView);
                    mlistView.getRefreshableView().addFooterView(footView);
                    isHasFootView = true;
                    mlistView.setAdapter(mhotAdapter);
                }

                mhflAdapter.notifyDataSetChanged();
            }
        } else if (actionName.equals("Scenery/GetNewStarShow")) {
            Type type = new TypeToken<List<MciSceneryMasterBase>>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciSceneryMasterBase> mList = (List<MciSceneryMasterBase>) result.getContent();
                newstarList.addAll(mList);
                int fullRows = newstarList.size() / 3;
                int rows = newstarList.size() % 3 == 0 ? fullRows : (fullRows + 1);
                mnGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(rows * 135 + 10)));
                // Runs only when the footer is already attached. It detaches and re-attaches the
                // footer and sets the adapter again, so the list lays out the footer at the new
                // grid height.
                if (mhotAdapter.getCount() > 0 && isHasFootView) {
                    mlistView.getRefreshableView().removeFooterView(footView);
                    mlistView.getRefreshableView().addFooterView(footView);
                    isHasFootView = true;
                    mlistView.setAdapter(mhotAdapter);
                }
                mhflnAdapter.notifyDataSetChanged();
            }
        } else if (actionName.equals("Scenery/GetSceneryTagsInfo")) {
            Type type = new TypeToken<MciSceneryTagsInfo>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                MciSceneryTagsInfo mtiInfo = (MciSceneryTagsInfo) result.getContent();
                // An empty image URL hides the banner, leaving only the text fields.
                if (StringUtils.isEmpty(mtiInfo.getFUrl())) {
                    ivHead.setVisibility(View.GONE);
                } else {
                    ivHead.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mtiInfo.getFUrl(), ivHead, ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
                }

                // The summary view is hidden when the tag has no description text.
                if(StringUtils.isEmpty(mtiInfo.getFContent())){
                    tvSummery.setVisibility(View.GONE);
                }else{
                    tvSummery.setVisibility(View.VISIBLE);
                }
                tvName.setText(mtiInfo.getReTName());
                tvNum.setText(mtiInfo.getFStoryCount() + "个足迹");
                tvSummery.setText(mtiInfo.getFContent());
                initProductData(llIcon, mtiInfo.getTagUsers());
                // setTag removes the header before each tag switch, so this adds one header per
                // tag.
                mlistView.getRefreshableView().addHeaderView(headView);
            }
            // Runs even when the content is null, so a non-hot tag always ends up on the post
            // adapter once this request returns.
            mlistView.setAdapter(mAdapter);
        }
        // Only the paged list fetch sets isLoading, so only its result clears it.
        if (actionName.equals("Scenery/GetHvSpecialSceneryList"))
            isLoading = false;
    }

    @Override
    public void onFailed(String actionName, String message) {
        // Without tag info the post list is still shown, just without a header.
        if (actionName.equals("Scenery/GetSceneryTagsInfo")) {
            mlistView.setAdapter(mAdapter);
        } else if (actionName.equals("Scenery/GetMasterShow") && (id == null || "热门".equals(id))) {
            mlistView.setAdapter(mhotAdapter);

        } else if (actionName.equals("Scenery/GetHvSpecialSceneryList")) {
            // Undoes the pull-up increment so the next pull asks for the same page again, e.g.
            // page 2 raised to 3, then failed, goes back to 2.
            if (!isRefresh)
                page--;
            isLoading = false;
        }

        // Any request can end up here, so the follow guard is cleared.
        isFollowing = false;
        if (message != null)
            ToastUtils.showMessage(message);
        // Ends any refresh or load-more animation and shows the content whatever the request was.
        mlistView.onRefreshComplete();
        mlistView.showProgressBar(false);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Skips while a paged fetch is pending; the hot list never sets isLoading, so this never
        // blocks it.
        if (isLoading)
            return;

        isRefresh = true;
        // A refresh resets paging, so load-more is allowed again after an earlier NOMORE.
        isHasData = true;
        mlistView.setRefreshing();
        page = 1;

        getData();


        // The list starts in PULL_FROM_START mode, and pull-up is enabled only after the first
        // refresh.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mlistView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + formatter.format(curDate));

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        // The page is raised before the request; onFailed lowers it again if the fetch fails.
        page++;
        isRefresh = false;
        mlistView.setRefreshing();
        getData();
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.showProgressBar(true);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scenery_special_tv_bq) {
            // The popup is sized from the container's top edge to the bottom of the screen and
            // shown at that top edge, so it covers the content area below the bar.
            int location[] = new int[2];
            containerView.getLocationOnScreen(location);
            if (mSelectTagPopupWindow == null) {
                mSelectTagPopupWindow = new SelectTagPopupWindow(getActivity(), 0, MobileUtils.getHight(getActivity()) - location[1]);
                mSelectTagPopupWindow.setAdapter(mtgAdapter);
                mSelectTagPopupWindow.setOnItemClikListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The trailing "收起" entry only closes the popup without changing the tag.
                        if (!popList.get(position).getFTID().equals("收起")) {
                            setTag(popList.get(position));
                        }
                        mSelectTagPopupWindow.dismiss();
                    }
                });
            }
//显示弹窗
            mSelectTagPopupWindow.showAtLocation(containerView, Gravity.TOP, 0, location[1]);
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() may wrap header and footer rows, and the type check skips those rows
        // and takes a different action per row type.
        if (parent.getAdapter().getItem(position) instanceof MciHvSceneryList) {
            MciHvSceneryList bean = (MciHvSceneryList) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("id", bean.getId());
            intent.putExtra("pubTime", bean.getFPubTime());
            intent.putExtra("title", bean.getFContent());
            intent.putExtra("uid", "" + bean.getFUID());
            intent.putExtra("isAttention", bean.getIsAttented());
            intent.putExtra("FRemarkCount", bean.getFRemarkCount());
            startKLActivity(SceneryDetailsActivity.class, intent);
        } else if (parent.getAdapter().getItem(position) instanceof MciHotSceneryList) {
            MciHotSceneryList bean = (MciHotSceneryList) parent.getAdapter().getItem(position);
            // A hot list row switches the fragment to the first tag of its list; rows with an
            // empty list do nothing.
            if (bean.getList() != null && bean.getList().size() > 0) {
                MciHvTag c = new MciHvTag();
                c.setFName(bean.getList().get(0).getFName());
                c.setFTID(bean.getList().get(0).getFTID());
                setTag(c);
            }

        }
    }

    /**
     * Selects a tag: marks it in the popup, finds or inserts it in the bar, rebuilds the bar,
     * schedules the bar scroll and, for a new tag, switches the list mode and reloads page 1.
     */
    private void setTag(MciHvTag c) {
        if (mtgAdapter != null) {
            mtgAdapter.setSelectTag(c);
            mtgAdapter.notifyDataSetChanged();
        }
        int i = 0;

        position = 0;
        boolean isHas = false;
        for (MciHvTag ctag : showTagList) {
            if (c.getFTID().equals(ctag.getFTID())) {
                position = i;
                isHas = true;
                break;
            }
            i++;
        }
        // A tag not in the bar is inserted at index 1 and the last bar tag is dropped, keeping the
        // length. position stays 0, so the bar scrolls to the start, where the new tag sits next
        // to "热门".
        if (!isHas) {
            showTagList.add(1, c);
            showTagList.remove(showTagList.size() - 1);
        }
        // The bar is rebuilt only when the tag changes; reselecting the current tag keeps the
        // existing views.
        if (!c.getFTID().equals(id))
            addView(c);
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(runnable, 50);
        // Reselecting the current tag stops here after the scroll, with no reload.
        if (c.getFTID().equals(id))
            return;
        id = c.getFTID();
        mlistView.getRefreshableView().removeHeaderView(headView);
        // endsWith is true for any id that "热门" ends with, "热门" itself included; those ids take
        // the hot branch.
        if ("热门".endsWith(id)) {
            if (masterList != null && masterList.size() > 0) {
                // The footer is attached here only if master data already exists; otherwise the
                // GetMasterShow or hot list branch attaches it later.
                mlistView.getRefreshableView().addFooterView(footView);
                isHasFootView = true;
            }

            mlistView.setAdapter(mhotAdapter);
        } else {
            // Non-hot tags never show the grid footer. The post adapter is set once the tag info
            // request succeeds or fails.
            mlistView.getRefreshableView().removeFooterView(footView);
            isHasFootView = false;
            getSceneryTagsInfo(id);
        }

        // Loads page 1 for the new id through getData.
        onPullDownToRefresh(mlistView);
    }

    private void addView(MciHvTag c) {
        // Rebuilds every bar item from showTagList, highlighting the one whose FTID matches c.
        mll.removeAllViews();
        for (final MciHvTag tag : showTagList) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.taglist_item, null);
            TextView tv = (TextView) itemView.findViewById(R.id.tli_tv);
            View line = itemView.findViewById(R.id.tli_s);
            if (c != null && c.getFTID().equals(tag.getFTID())) {
                tv.setTextColor(Color.parseColor("#09b992"));
                line.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(Color.parseColor("#999999"));
                // INVISIBLE rather than GONE keeps the underline's space, so selected and
                // unselected items keep the same height.
                line.setVisibility(View.INVISIBLE);
            }
            tv.setText(tag.getFName());
            // The underline width is about the text size times the number of characters plus 10
            // dp. At 3x density, a 42 px font and a two-character name give 42*2 + 30 = 114 px.
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (tv.getTextSize() * tag.getFName().length() + DensityUtil.dip2px(10)), DensityUtil.dip2px(4f));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

            line.setLayoutParams(lp1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTag(tag);
                }
            });
            mll.addView(itemView);
        }
    }

    private void share(String title, String content, String url, UMImage bitmap) {

        // The fixed greeting is put before the post text in the shared content.
        mSharePopupWindiw = new SharePopupWindiw(mContext, title, "这处风景很不错，大家快来看看呀！" + content,
                url, bitmap, this);
        mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 显示窗口
        mSharePopupWindiw.showAtLocation(mlistView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window behind the share popup; the dismiss listener puts the alpha back to 1.
        backgroundAlpha(0.5f);// 0.0-1.0
    }

    /**
     * Sets the alpha of the host window's attributes; 1 is opaque and 0.5 is the dimmed state used
     * while sharing.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
    private AppBaseDialog dialog;

    private void showDialog(final String id) {
        dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog, "确定要删除吗？", "确定", "取消", new AppBaseDialog.DialogListener() {

            @Override
            public void onPositive() {
                // Starts the delete; a toast and a type 0 broadcast follow on success.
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
     * Fills the header's user strip with one avatar per tag user; a null or empty list leaves the
     * strip empty.
     */
    private void initProductData(LinearLayout ll_data, List<MciHvTagUsers> list) {
        ll_data.removeAllViews();

        if (list == null || list.size() == 0) {
            return;
        }
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(mContext);

        for (int i = 0; i < list.size(); i++) {
            final MciHvTagUsers usersEntity = list.get(i);

            View view = LayoutInflater.from(mContext).inflate(R.layout.personselect_sl_litem, ll_data, false);
            TextView main_magistrate_organization_item_name = (TextView) view
                    .findViewById(R.id.main_magistrate_organization_item_name);
            ImageView main_magistrate_organization_item_icon = (ImageView) view
                    .findViewById(R.id.main_magistrate_organization_item_icon);
            // Fits six avatars across with five 2 dp gaps: a 1080 px screen at 3x density gives
            // (1080 - 30) / 6 = 175 px each.
            int width = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(2) * 5) / 6;

            view.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.MATCH_PARENT));
            asyncImageLoader.LoadImage(main_magistrate_organization_item_icon, usersEntity.getFHeadUrl(), R.drawable.icon_user_x2, 80, 80, 100);
            // Only the avatar is shown; the name view from the item layout stays hidden.
            main_magistrate_organization_item_name.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("toUserHomepage");
                    // Opens the tapped user's home page, like the author click in the post rows.
                    intent.putExtra("uid", usersEntity.getFUID());
                    startKLActivity(SceneryMyActivity.class, intent);
                }
            });

            ll_data.addView(view);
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

    /**
     * Nothing more happens after a share completes.
     */
    @Override
    public void onSharedComplete() {
    }
}
