/*
 * Shows the organizations the user has joined in a pull-to-refresh expandable list, and lets the
 * user leave one, set a default, ignore a recommendation or batch-download organization data.
 * Local database data is shown first, then a GetHvSiteList request runs through
 * KLApplication.doRequest, and its results come back by action name to onSuccess and onFailed.
 * Parsed network data is stored through ContactSQLManager with this fragment passed as its
 * SQLiteCallBack. onComplete rebuilds the shared group and child lists on the UI thread and clears
 * the isLoading flag, which is the flag every request method checks first. Local broadcasts
 * registered in onCreateView can trigger a database reload, a network reload or a download of
 * chosen organizations, and downloads run one DownLoadTask at a time from a queue.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.DataBase.SQLCallBackType;
import com.android.SYEvlaTix.Base.DataBase.SQLiteCallBack;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.BottomMenuView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuExpandableCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.DeviceUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteExpandableSimpleAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Serves as its own pull-to-refresh listener, pinned-header provider, database callback, adapter
 * widget callback and list-header click callback, so the list, adapter, header view and
 * ContactSQLManager all report back to the methods of this one object.
 */
public class MainContactSimpleFragment
        extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<PinnedHeaderExpandableListView>,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        SQLiteCallBack, SiteExpandableSimpleAdapter.SiteWidgetClick, ContactListHeaderView.ContactListViewHeaderClick {

    /**
     * Set on the first lazyLoad call so the layout, list and listeners are built only once,
     * however often lazyLoad is called again.
     */
    private boolean isFirst;
    private boolean isPrepared;


    private PullToRefreshExpandableListView listView;

    private SiteExpandableSimpleAdapter adapter;
    /**
     * Group titles for the expandable list; index i here matches index i of lChild. The adapter is
     * built with these exact instances, so they are cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<SiteGroup> lGroup;
    /**
     * Child lists, one per group; getSiteInfoFromDatabase adds mSiteHasJoinList as the only entry,
     * so group 0's children are that list.
     */
    private ArrayList<List<SiteListItem>> lChild;



    /**
     * One busy flag shared by the list fetch, leave, set-default and ignore requests: while it is
     * true, getSiteList, PostUNBind, PostSiteOut and PostSiteIgnoreRecom return at once. It is
     * cleared in onComplete, onFailed and the success branches of onSuccess.
     */
    private boolean isLoading;
    /**
     * Children of group 0, in display order. When nothing is joined it holds one placeholder item
     * whose FSCode is "". It is also the source list for the sort screen, onDownloadConfirm and
     * startSiteDownloadCheck.
     */
    private ArrayList<SiteListItem> mSiteHasJoinList;

    private PopupMenu popupWindow;
    private AppBaseDialog dialog;
    /**
     * Preference key for the member-relation sync marker; onSuccess stores the GetSiteMemberRel
     * response message here, or "" when the message is null.
     */
    private static final String KEY_MEMBER_REL_LAST_UDPATE_TIME = "FSiteMemberRelLastGetTime";

    private ProgressDialog progressDialog;
    private String tmpSiteCode;

    /**
     * Preference key for the site list's last fetch time. It is sent as the third GetHvSiteList
     * parameter and replaced by FLastGetTime from each parsed response.
     */
    private static final String KEY_LAST_UPDATE_TIME = "lastUpdateTime";


    /**
     * Broadcast actions registered in onCreateView and dispatched in handleReceiver: a download of
     * chosen organizations, a reload from the database and a reload from the network.
     */
    public static final String ACTION_DOWNLOAD_SITE_DATA = "actionDownloadSiteData";
    public static final String ACTION_RELOAD_DATABASE = "actionReLoadDataBase";
    public static final String ACTION_RELOAD_NET = "actionReLoadNet";

    /**
     * Horizontal progress dialog for a download batch; set to null when the batch closes it and in
     * onDestroy, which is why updateProgress checks it for null.
     */
    private ProgressDialog mypDialog;

    /**
     * Preference key that defaults to true. While it is true, a NET completion in onComplete
     * offers the data download; startDownLoad sets it to false once its queue is empty.
     */
    private static final String KEY_FIRST_DOWNLOAD_SITE = "firstDownLoadSite";


    /**
     * Sets isPrepared before lazyLoad, then registers the three broadcast actions, so broadcasts
     * are handled only after the list exists.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {

        isPrepared = true;
        lazyLoad();
        LogUtil.w("onCreateView");
        String[] actions = new String[]{ACTION_DOWNLOAD_SITE_DATA, ACTION_RELOAD_DATABASE, ACTION_RELOAD_NET};
        registerReceiver(actions);

    }

    @Override
    protected void lazyLoad() {
        // The whole body is skipped after the first call because isFirst stays true.
        if (!isFirst) {
            isFirst = true;
            View rootView = loadContentView(R.layout.contact_main_fragment);
            listView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.site_main_list_lv);
            // initListView later sets this to true, and that later value is the one in effect.
            listView.setScrollingWhileRefreshingEnabled(false);
            initListView();
            setTitleBar();
            // After a 100 ms delay on the calling thread's looper, database data is put on screen
            // first and a network refresh is then started, so the list is filled before the
            // request returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onComplete(SQLCallBackType.defaultType); // 加载数据库保存的数据

                    getSiteList();
                }
            }, 100);

        }
    }

    /**
     * Shows only the middle title bar slot, with the contact label as its text.
     */
    private void setTitleBar() {
        showTitleBar(false, true, false); // 设置显示/隐藏 左, 中, 右Title bar.
        setTitleBarText("", getResources().getString(R.string.bottom_bar_contact_sht), "");
    }


    /**
     * Creates the shared lists and the adapter over them, adds the fixed header view, and attaches
     * every list listener; called once from lazyLoad before any data is loaded.
     */
    private void initListView() {
        lGroup = new ArrayList<>();
        lChild = new ArrayList<>();
        mSiteHasJoinList = new ArrayList<>();
        adapter = new SiteExpandableSimpleAdapter(mContext, lGroup, lChild, listView);
        adapter.setClick(this);

        ContactListHeaderView headerView = new ContactListHeaderView(mContext);
        headerView.setmClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);

        listView.getRefreshableView().setmHeaderViewHeight(DensityUtil.dip2px(120.8f)); // 设置头部view高度
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // initListItemMenu
        SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {

            }

            @Override
            public void createChild(SwipeMenu menu) {
                createMenu1(menu);
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        mContext);
                item1.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                item1.setWidth(DensityUtil.dip2px(50));
                item1.setTitle("设为\n默认");
                item1.setTitleSize(16);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);
            }

        };
        listView.getRefreshableView().setMenuCreator(creator);
        listView.getRefreshableView().setOnMenuItemClickListener(new PinnedHeaderExpandableListView.OnMenuItemClickListenerForExpandable() {
            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
                SiteListItem item = lChild.get(groupPosition).get(childPosition);//默认机构
                // Index is ignored because there is only one menu item; the swiped child's FSCode
                // goes to PostUNBind, which sends PostHvSetDefaultSite. Returning false leaves the
                // menu's closing to the list.
                PostUNBind(item.getFSCode());
                return false;
            }
        });

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<PinnedHeaderExpandableListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // Only on entering the pull state is the label refreshed, using the current time
                // formatted with the resource pattern, so it shows when the pull started.
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                    String label = new SimpleDateFormat(mContext.getString(R.string.site_main_list_month_day_hour_mm)).format(new Date());
                    label = mContext.getString(R.string.site_main_list_pull_last_update_time_label) + label;
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                }
            }

        });

        listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Group 0 rows either open a contact dialog for organizations that are not yet
                // approved or open a member directory for status 2. Group 1 rows either show a
                // toast when they carry a site code or open the interest screen. Returning false
                // keeps the default child click handling.
                SiteListItem item = lChild.get(groupPosition).get(childPosition);
                if (groupPosition == 0) {
                    // For IType 6 the dialog needs a non-empty code, a status other than 2 and a
                    // bind state of 0. Example: status 1 with bind state 1 matches neither branch,
                    // so nothing happens.
                    if (item.getIType() == 6) {
                        if (!item.getFSCode().equals("") && item.getFStatusCode() != 2 && item.getFUserBindState() == 0) {
                            showVerifyOrgDialog(item);
                        } else if (item.getFStatusCode() == 2 && checkIfLogined()) {
                            Intent intent = new Intent(mContext, XFXCSiteMemberDirActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("show_member_dir",
                                    item);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        // For other types the dialog needs status exactly 0; status 1 rows do
                        // nothing and status 2 rows open SiteMemberDirActivity once the login
                        // check passes.
                        if (!item.getFSCode().equals("") && item.getFStatusCode() == 0) {
                            showVerifyOrgDialog(item);
                        } else if (item.getFStatusCode() == 2
                                && checkIfLogined()) {
                            Intent intent;
                            Bundle bundle = new Bundle();
                            if (item.getIType() != 6) {
                                intent = new Intent(mContext, SiteMemberDirActivity.class);
                                bundle.putSerializable("show_member_dir",
                                        item);
                            } else {
                                intent = new Intent(mContext, XFXCSiteMemberDirActivity.class);
                                bundle.putSerializable("show_member_dir",
                                        item);
                            }
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }
                } else if (groupPosition == 1) {
                    // A non-empty code means a real recommended organization; an empty code is
                    // treated as the placeholder row and leads to the interest screen after the
                    // login check.
                    if (!item.getFSCode().equals("")) {
                        ToastUtils.showMessage(R.string.recommend_site_toast);
                    } else if (checkIfLogined()) {
                        getActivity().startActivity(new Intent(mContext, SiteInterestActivity.class));
                    }
                }

                return false;
            }
        });

        // Long press offers the leave menu for child rows only. Returning true for a handled child
        // row consumes the event, while group rows and invalid positions return false.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == AdapterView.INVALID_POSITION) {
                    return false;
                }

                // The flat position includes the list header, so it is converted to a packed group
                // and child position before indexing lChild.
                long pos = ((ExpandableListView) parent).getExpandableListPosition(position);
                int itemType = ExpandableListView.getPackedPositionType(id);
                int groupPosition;
                int childPosition;
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                    childPosition = ExpandableListView.getPackedPositionChild(pos);
                    // With no joined items the press is consumed and nothing is shown.
                    if (mSiteHasJoinList == null || mSiteHasJoinList.size() <= 0)
                        return true;
                    // Negative indices are clamped to 0, so a position that does not map to a
                    // child reads the first child of the first group.
                    if (groupPosition < 0) {
                        groupPosition = 0;
                    }
                    if (childPosition < 0) {
                        childPosition = 0;
                    }
                    SiteListItem item = lChild.get(groupPosition).get(childPosition);
                    // Built-in organizations stored locally can never be left; the toast is shown
                    // and the event is not consumed.
                    if (!StringUtils.isEmpty(item.getFSCode()) && ContactSQLManager.getInstance().ifSiteLocal(item.getFSCode())) {
                        String toast = "该组织为内置组织，不允许退出该组织！";
                        ToastUtils.showMessage(toast);
                        return false;
                    }
                    // Only status 2 or 0 rows outside group 1 get the leave menu; other statuses
                    // fall through and still consume the press.
                    if (item.getFStatusCode() == 2 || item.getFStatusCode() == 0) {
                        if (groupPosition != 1) {//我的推荐组织长按不产生弹窗
                            showChoiceWin(item);
                        }
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });

    }

    /**
     * Rebuilds the list contents from the database on the calling thread and notifies the adapter;
     * onComplete runs it on the UI thread, and PostSiteIgnoreRecom calls it directly.
     */
    private void getSiteInfoFromDatabase() {
        if (lGroup != null) {
            lGroup.clear();
        } else {
            lGroup = new ArrayList<>();
        }
        if (lChild != null) {
            lChild.clear();
        } else {
            lChild = new ArrayList<>();
        }

        List<SiteListItem> mSiteJoinList = ContactSQLManager.getInstance().getSiteJoinListItem();
        List<SiteListItem> mSiteRecList = ContactSQLManager.getInstance().getSiteRecListItem();

        List<SiteListItem> mSiteHasJoinArrayList = new ArrayList<>();
        List<SiteListItem> mSiteHasBindingArrayList = new ArrayList<>();

        // The stored bind flag and bound site code are reset before the loop, so they end up
        // describing the last bound IType 6 site found, or stay cleared when there is none.
        SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", false);
        SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", null);
        // IType 6 organizations go before all others, and bound ones are pushed to the front.
        // Example: joined [A type 6 unbound, B type 1, C type 6 bound] gives bound list [C, A],
        // other list [B], and final order C, A, B.
        for (SiteListItem siteListItem : mSiteJoinList) {
            if (siteListItem.getIType() == 6) {
                if (siteListItem.isFIsUserBind() && siteListItem.getFUserBindState() == 1) {
                    SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
                    SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", siteListItem.getFSCode());
                    mSiteHasBindingArrayList.add(0, siteListItem);
                } else {
                    mSiteHasBindingArrayList.add(siteListItem);
                }
            } else {
                mSiteHasJoinArrayList.add(siteListItem);
            }
        }
        if (mSiteHasJoinList != null) {
            mSiteHasJoinList.clear();
        } else {
            mSiteHasJoinList = new ArrayList<>();
        }
        mSiteHasJoinList.addAll(mSiteHasBindingArrayList);
        mSiteHasJoinList.addAll(mSiteHasJoinArrayList);

        if (mSiteHasJoinList.size() == 0) {//未解析到有组织信息时，添加默认数据
            SiteListItem item = new SiteListItem();
            item.setFSCode("");
            mSiteHasJoinList.add(item);
        }
        // The placeholder row counts as no organizations: one item with an empty code gives the
        // title "(0)". Otherwise the title shows the real size, such as "(3)" for C, A, B, and
        // group 0 is expanded.
        lChild.add(mSiteHasJoinList);


        if (mSiteHasJoinList.size() == 1 && "".equals(mSiteHasJoinList.get(0).getFSCode())) {
            lGroup.add(new SiteGroup(mContext.getString(R.string.site_my_site) + "(0)", 1, false));
            listView.getRefreshableView().collapseGroup(1);
        } else {
            lGroup.add(new SiteGroup(mContext.getString(R.string.site_my_site) + "(" + mSiteHasJoinList.size() + ")", 1, false));
            listView.getRefreshableView().expandGroup(0);
        }

        // The adapter holds the same list instances, so this notification is enough to redraw the
        // new contents.
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the GetHvSiteList request unless another request is in flight. It scrolls to the top
     * and shows the refresh indicator first, and the reply is handled under that action name in
     * onSuccess and onFailed.
     */
    private void getSiteList() {
        if (isLoading) {
            return;
        }

        if (listView != null) {
            listView.getRefreshableView().setSelection(0);
            listView.setRefreshing(); // 头部默认显示刷新图标
        }
        isLoading = true;

        String updateTime = SharedPreferencesUtil.getStringValueByKey(
                KEY_LAST_UPDATE_TIME, "");

        // Parameters are the joined-site parameters from the database, an empty string and the
        // stored last update time, which is "" before the first successful fetch.
        Object[] params = new Object[]{
                ContactSQLManager.getInstance().getJoinedSiteParams(), "", updateTime};

        String funName = "GetHvSiteList"; // 接口名称
        Object[] reqParams = params; // 参数
        KLApplication.getInstance().doRequest(mContext, funName, ContactWebParam.paraGetSiteList, reqParams, mWebService, mWebService);
    }

    /**
     * Dispatches on the action string. A download request passes its intent on, a database reload
     * reuses onComplete with the default type, and a network reload goes through getSiteList,
     * which ignores it while another request runs.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent.getAction().equals(ACTION_DOWNLOAD_SITE_DATA)) {
            onDownloadConfirm(intent);
        } else if (intent.getAction().equals(ACTION_RELOAD_DATABASE)) {//更新数据库
            onComplete(SQLCallBackType.defaultType);
        } else if (intent.getAction().equals(ACTION_RELOAD_NET)) {
            getSiteList();
        }

    }

    @Override
    public void onSuccess(final String actionName,
                          final MciResult response) {
        // With content, parsing and the database insert run on a new thread, and onComplete is
        // reached only through the database callback. Without content, onComplete runs at once.
        // The mediaSiteRefresh broadcast is sent right away in both cases, before the background
        // insert finishes.
        if (actionName.equals("GetHvSiteList")) {//获取组织列表
            if (response.getContent() != null) {
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        Type mclass = new TypeToken<MciSiteInfoUser>() {
                        }.getType();
                        RequestHelper.pharseZipResult(response, mclass);
                        // pharseZipResult has replaced the content with the parsed object by this
                        // point, so the cast reads the type given by the TypeToken above.
                        MciSiteInfoUser user = (MciSiteInfoUser) response.getContent();
                        if (user != null) {
                            SharedPreferencesUtil.setStringValueByKey(KEY_LAST_UPDATE_TIME, user.getFLastGetTime());
                            ContactSQLManager.getInstance().insertSiteBaseInfo(user, "0000", MainContactSimpleFragment.this);
                        }
                    }
                };
                th.start();
            } else {
                onComplete(SQLCallBackType.defaultType);//加载数据库数据
            }
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                    new Intent("mediaSiteRefresh"));
            //  LocalBroadcastManager统一管理应用程序内部的广播机制
        } else if (actionName
                .equals("PostHvSiteOut")) {//退出组织 onSuccess
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // isLoading must be cleared before getSiteList, or getSiteList would return early and
            // the list would not be refreshed after leaving.
            isLoading = false;
            ToastUtils.showMessage(getString(R.string.string_exited));

            getSiteList();//更新本地数据库及页面数据
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("mediaSiteRefresh"));
        } else if (actionName.equals("PostSiteIgnoreRecom")) {//推荐机构忽略
            ToastUtils.showMessage(getString(R.string.site_ignore_suc));
            // Cleared before the refetch for the same reason as after leaving an organization.
            isLoading = false;
            getSiteList();
        } else if (actionName.equals("PostHvSetDefaultSite")) {
            //设置默认机构,重新获取我的机构列表。
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isLoading = false;
            ToastUtils.showMessage("设置默认村庄成功");
            // Updates the default-village state in the database before the list is fetched again.
            ContactSQLManager.getInstance().updateDefaultVillage();
            getSiteList();
        } else if (actionName.equals("GetSiteMemberRel")) {
            // Parsing and the member-relation update run on a new thread; getSiteList is called
            // right after the thread starts, without waiting for that update. A null content does
            // nothing.
            if (response.getContent() != null) {
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        Type mclass = new TypeToken<List<MciSiteMemberRel>>() {
                        }.getType();
                        RequestHelper.pharseZipResult(response, mclass);
                        List<MciSiteMemberRel> listUed = (List<MciSiteMemberRel>) response
                                .getContent();
                        // The response message is used as the next sync marker, with null stored
                        // as "".
                        String last = response.getMsg() == null ? "" : response.getMsg();
                        SharedPreferencesUtil.setStringValueByKey(KEY_MEMBER_REL_LAST_UDPATE_TIME, last);
                        if (listUed != null) {
                            ContactSQLManager.getInstance().updateSiteMemberRel(listUed, last);
                        }

                    }
                };
                th.start();
                getSiteList();
            }
        }
    }


    @Override
    public void onFailed(String actionName, String msg) {
        // Whatever the action, the method ends by reloading the list from the database and
        // clearing isLoading, so the screen always leaves the refreshing state after a failure.
        if (actionName.equals("GetHvSiteList")) {//获取组织
            if (msg != null) {
                ToastUtils.showMessage(msg);
            }
        } else if (actionName.equals("GetSiteMemberRel")) {//岗位人员关系表
            getSiteList();
        } else if (actionName.equals("PostHvSiteOut") || actionName.equals("PostHvSetDefaultSite")) {
            // The leave and set-default calls opened a progress dialog in PostSiteOut and
            // PostUNBind, which is closed here before the message is shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isLoading = false;
            if (msg != null) {
                ToastUtils.showMessage(msg);
            }
        }
        onComplete(SQLCallBackType.defaultType);
        isLoading = false;
    }

    @Override
    public void onLeftClick() {

    }

    /**
     * The right title button opens the same add-organization screen as onAdd.
     */
    @Override
    public void onRightClick() {
        addNewOrgActivity();
    }

    @Override
    public void onMiddleClick() {

    }


    /**
     * Builds a two-entry menu whose ContentIcon ids (1 add, 2 sort) come back through each row's
     * tag as mID, and shows it 10 px below the right title bar. Each entry closes the menu whether
     * or not the login check passes.
     */
    private void showPopup() {
        List<ContentIcon> items = new ArrayList<> ();

        items.add(new ContentIcon(R.string.site_main_menu_add_site,
                R.drawable.icon_moremenu_add,1));//添加机构
        items.add(new ContentIcon(R.string.site_main_menu_sort, R.drawable.icon_moremenu_sort,2));//机构排序

        popupWindow = new PopupMenu(mContext, R.layout.menu_select,
                R.id.lv_menu, items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int mID = ((PopupMenu.MenuAdapter.MenuItems) view.getTag()).mID;
                switch (mID) {
                    case 1:
                        if (checkIfLogined()) {
                            getActivity().startActivity(new Intent(mContext, SiteSearchListActivity2.class));
                        }
                        popupWindow.dismiss();
                        break;
                    case 2:

                        if (checkIfLogined()) {
                            Intent intent = new Intent(mContext, SiteOrderActivity.class);
                            // The joined list, including the placeholder row when nothing is
                            // joined, goes to the sort screen as a serializable extra.
                            intent.putExtra("listSiteJoin",mSiteHasJoinList);
                            getActivity().startActivity(intent);
                        }
                        popupWindow.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        popupWindow.showAsDropDown(getBaseContainerView().getRightTitleBar(), 0, 10);
    }


    /**
     * Opens the local contact screen without a login check.
     */
    private void startLocalContactActivity() {
        startKLActivity(SiteLocalContactActivity.class, new Intent());
    }

    private void startCollectionActivity() {
        if (checkIfLogined()) {
            startKLActivity(ContactCollectActivity.class, new Intent());
        }

    }

    private void startJoinActivity() {
        if (checkIfLogined()) {
            startKLActivity(SiteFindingSiteActivity.class, new Intent());
        }
    }

    // 选择退出组织
    private void showChoiceWin(final SiteListItem siteListItem) {


        // The bottom menu title is the organization name followed by its code in parentheses;
        // tapping its button sends the leave request and then closes the menu.
        final BottomMenuView bottomMenuView = new BottomMenuView(mContext, siteListItem.getFName() + "(" + siteListItem.getFSCode() + ")", "退出组织");

        bottomMenuView.show();
        bottomMenuView.btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PostSiteOut(siteListItem.getFSCode());
                bottomMenuView.dismiss();
            }
        });
    }




    /**
     * Inflates the pinned group header against the list so the layout parameters resolve, without
     * attaching it, then sets full width and wrap-content height.
     */
    @Override
    public View getPinnedHeader() {
        ViewGroup headerView = (ViewGroup) (mContext.getLayoutInflater()
                .inflate(R.layout.contact_group_header_layout, listView.getRefreshableView(), false));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // A group position of -1 means no group is pinned, and the header is left unchanged.
        if (groupPosition != -1) {
            SiteGroup siteGroup = (SiteGroup) adapter.getGroup(groupPosition);
            TextView mTextView = (TextView) headerView.findViewById(R.id.tv_title);
            mTextView.setText(siteGroup.getName());
            ImageView indicatorGroup = (ImageView) headerView.findViewById(R.id.group_indicator);
        }
    }

    /**
     * All work is posted with runOnUiThread because this callback is also handed to
     * ContactSQLManager from the worker thread in onSuccess. Each call rebuilds the list, clears
     * isLoading, ends the refresh animation and closes the loading dialog.
     */
    @Override
    public void onComplete(SQLCallBackType type) {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getSiteInfoFromDatabase();
                isLoading = false;
                if (listView != null) {
                    listView.onRefreshComplete();
                }

                dimissDialog();
                setContainerViewVisible(true, false, true);//显示数据，隐藏nodata
                // The download is offered only after a network load while the first-download flag
                // is still true. On WiFi the check starts at once; otherwise a cost prompt asks
                // first. Declining leaves the flag true, so the prompt returns after the next
                // network load.
                if (type == SQLCallBackType.NET && SharedPreferencesUtil.getBooleanValueByKey(KEY_FIRST_DOWNLOAD_SITE, true)) {//从网络加载数据
                    if (MobileUtils.isWIFIAvailable(mContext)) {
                        startSiteDownloadCheck();
                    } else {
                        dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog, "您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？", "确定", "取消", new AppBaseDialog.DialogListener() {
                            @Override
                            public void onPositive() {
                                startSiteDownloadCheck();
                            }

                            @Override
                            public void onNegative() {
                                dialog.dismiss();
                                dialog = null;
                            }
                        });
                        // Any exception from showing the prompt is ignored, so no download is
                        // offered that time.
                        try {
                            dialog.show();

                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Pulling down refetches from the network; the list mode allows only pulls from the start, so
     * the pull-up callback has no work.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
        getSiteList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {

    }

    @Override
    public void onShowDetail(int groupPosition, int childPosition, View view) {
        if (checkIfLogined()) {
            Intent intent = new Intent(mContext, SiteDetailActivity.class);
            Bundle bundle = new Bundle();
            // The row's tag carries the item, and the joined flag is written on that same object.
            // Status 0, 1 or 2 with an IType other than 2 gives true; every other case gives
            // false.
            SiteListItem item = (SiteListItem) view.getTag();
            if (item.getFStatusCode() == 2 || item.getFStatusCode() == 0
                    || item.getFStatusCode() == 1) {
                if (item.getIType() != 2) {
                    item.setFIsJoined(true);
                } else {
                    item.setFIsJoined(false);
                }
            } else {
                item.setFIsJoined(false);
            }
            bundle.putSerializable("site_detail_activity_show",
                    item);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onJoinSite(int groupPosition, int childPosition) {
        if (checkIfLogined()) {
            // Copies the child's fields into a search entity for the join screen. Verify-join is
            // allowed exactly when FRecommCode is 2, and the extra "from" is always "1".
            SiteListItem item = lChild.get(groupPosition).get(childPosition);

            MciSiteInfoSearch info = new MciSiteInfoSearch();
            info.setFName(item.getFName());
            info.setFSCode(item.getFSCode());
            info.setFVerifyCode(item.getFVerifyCode());
            info.setFIsAllowVerifyJoin(item.getFRecommCode() == 2);
            info.setFJoinNeedField(item.getFJoinNeedField());
            info.setFRecommCode(item.getFRecommCode());
            info.setFHeadBigURL(item.getFHeadBigURL());
            info.setFHeadURL(item.getFHeadURL());
            info.setFIsGroupSite(item.getFIsGroupSite());
            info.setFRecType(item.getFRecType());

            Intent intent = new Intent(mContext, JoinSiteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("site_join_activity_show",
                    info);
            intent.putExtras(bundle);
            intent.putExtra("from","1");
            mContext.startActivity(intent);

        }

    }

    /**
     * Keeps the joined items whose codes appear in the broadcast's joinSiteList extra, in the
     * order of mSiteHasJoinList. Example: joined C, A, B with chosen B, C gives C, B. An empty
     * match starts nothing.
     */
    public void onDownloadConfirm(Intent intent) {
        if (intent != null) {
            ArrayList<SiteDownloadChooseActivity.ListItemParcelable> siteList = intent.getParcelableArrayListExtra("joinSiteList");
            ArrayList<SiteListItem> newSiteList = new ArrayList<>();
            for (SiteListItem item : mSiteHasJoinList) {
                for (SiteDownloadChooseActivity.ListItemParcelable siteListItem : siteList) {
                    if (siteListItem.getSiteCode().equals(item.getFSCode())) {
                        newSiteList.add(item);
                    }
                }
            }
            if (newSiteList.size() > 0) {
                startDownLoadSet(newSiteList);
            }
        }


    }


    /**
     * Opens a non-cancelable progress dialog whose one button only dismisses it while tasks keep
     * running. Builds one task per site with indices 0 to n-1, resets taskSize and the cancel flag
     * for the new batch, and starts the first task.
     */
    private void startDownLoadSet(ArrayList<SiteListItem> newSiteList) {
        mypDialog = new ProgressDialog(mContext);
        mypDialog.setCancelable(false);
        mypDialog.setTitle("下载");
        mypDialog.setMessage("开始下载组织数据");
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mypDialog.setButton("在后台下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mypDialog.dismiss();
            }
        });
        mypDialog.setCancelable(false);
        mypDialog.show();
        int i = 0;
        taskSize = 0;
        downloadCancelled = false;
        Queue<DownLoadTask> taskQueue = new ConcurrentLinkedQueue<>();
        for (SiteListItem li : newSiteList) {
            DownLoadTask task = new DownLoadTask(mContext);
            task.setTaskIndex(i);
            task.setSiteListItem(li);
            taskQueue.add(task);
            i++;
        }
        taskSize = taskQueue.size();
        startDownLoad(taskQueue);
    }

    /**
     * Runs tasks one at a time: each completion callback polls the next task, so the queue drains
     * in insertion order. An empty queue ends the batch and sets the first-download flag to false.
     */
    private void startDownLoad(final Queue<DownLoadTask> taskQueue) {
        if (!taskQueue.isEmpty()) {
            DownLoadTask task = taskQueue.poll();
            task.setDownloadListener(new DownLoadTask.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // The progress argument is not used; the dialog shows the middle of the
                    // current task's share, computed with integer division. Example: taskSize 3,
                    // index 1 gives 33 * 1 plus 33 / 2 = 16, so 49. With more than 100 tasks each
                    // share is 0.
                    double progressTotal = (double) (100 / taskSize * task.getTaskIndex());
                    double progreeBase = (double) (100 / taskSize / 2);
                    int progressFinal = (int) Math.ceil(progressTotal + progreeBase);
                    updateProgress(task.getItem().getFName(), progressFinal);
                }

                @Override
                public void onDownLoadError() {
                    if (getActivity() != null) {
                        dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog, "下载中断，是否继续下载", "继续下载", "取消", new AppBaseDialog.DialogListener() {
                            @Override
                            public void onPositive() {
                                // Resumes the same task, which keeps this listener, so its
                                // completion still moves on to the next queued task.
                                task.continueDownLoad();
                            }

                            // Clearing the queue first makes startDownLoad take the empty branch.
                            // A cancelled run is therefore finished the same way as a completed
                            // one, without the completion message, and it also sets
                            // KEY_FIRST_DOWNLOAD_SITE to false.
                            @Override
                            public void onNegative() {
                                downloadCancelled = true;
                                taskQueue.clear();
                                startDownLoad(taskQueue);
                                dialog.dismiss();
                                dialog = null;
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void onDownLoadComplete() {
                    // Shows the end of the task's share with integer division, so the bar may stop
                    // short of 100. Example: three tasks, last index 2 gives 33 * 3 = 99. The next
                    // task starts after this update.
                    int progress = (int) Math.ceil((double) (100 / taskSize * (task.getTaskIndex() + 1)));
                    updateProgress(task.getItem().getFName(), progress);
                    startDownLoad(taskQueue);
                }

                @Override
                public void onUpdate(Object object) {

                }
            });
            taskCount++;
            task.startDownLoad();
        } else {
            // Waits 500 ms, without blocking the calling thread, before the dialog is closed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mypDialog != null) {
                        mypDialog.dismiss();
                        mypDialog = null;
                    }
                }
            }, 500);
            // The completion toast appears only when the batch was not cancelled and had at least
            // one task.
            if (!downloadCancelled && taskSize > 0) {
                ToastUtils.showMessage("下载完成");
            }
            SharedPreferencesUtil.setBooleanValueByKey(KEY_FIRST_DOWNLOAD_SITE, false);
        }

    }

    /**
     * Download callbacks may arrive off the UI thread, so the message and progress are posted to
     * it; the null check skips updates after the dialog has been cleared.
     */
    private void updateProgress(final String name, final int progress) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mypDialog != null) {
                    mypDialog.setMessage("正在下载组织" + name);
                    mypDialog.setProgress(progress);
                }
            }
        });
    }

    /**
     * Uses the login check that shows no login prompt, since this starts automatically after a
     * network load. Collects every status 2 organization and sums its member counts.
     */
    private void startSiteDownloadCheck() {

        if (!checkIfLogined2()) {
            return;
        }
        int memberCount = 0;

        ArrayList<SiteDownloadChooseActivity.ListItemParcelable> listParce = new ArrayList<>();
        ArrayList<SiteListItem> listItems = new ArrayList<>();
        for (SiteListItem item : mSiteHasJoinList) {
            if (item.getFStatusCode() == 2) {
                memberCount += item.getFMembCount();
                SiteDownloadChooseActivity.ListItemParcelable listItemParcelable = new SiteDownloadChooseActivity.ListItemParcelable();
                listItemParcelable.setSiteCode(item.getFSCode());
                listItemParcelable.setSiteName(item.getFName());
                listItemParcelable.setFMembCount(item.getFMembCount());
                listItemParcelable.setIsSelected(0);
                listParce.add(listItemParcelable);
                listItems.add(item);
            }
        }

        // Large sets go to the chooser screen with the list under joinSiteList, the same extra
        // onDownloadConfirm reads. Example: three organizations of 8000 members (24000) go to the
        // chooser; ten organizations with 20000 members in total download directly.
        if (listParce.size() > 10 || memberCount > 20000) {//超过十个村庄超过两万人
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("joinSiteList", listParce);
            intent.setClass(mContext, SiteDownloadChooseActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {//直接下载
            startDownLoadSet(listItems);
        }

    }

    /**
     * Opens the sort screen with the joined list after the login check, like the menu entry in
     * showPopup.
     */
    private void startSortActivity() {
        if (checkIfLogined()) {
            Intent intent = new Intent(mContext, SiteOrderActivity.class);
            intent.putExtra("listSiteJoin",mSiteHasJoinList);
            getActivity().startActivity(intent);
        }
    }


    //设为默认
    private void PostUNBind(String mFSCode) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        //正在设置为默认村庄，请稍候
        progressDialog = ProgressDialog.show(mContext, null, "正在设置为默认村庄，请稍候...");
        Object[] params = new Object[]{
                mFSCode};
        String funName = "PostHvSetDefaultSite"; // 接口名称
        Object[] reqParams = params; // 参数
        KLApplication.getInstance().doRequest(mContext, funName, ContactWebParam.paraXFXCPostDefaultSite, reqParams, mWebService, mWebService);
    }


    // 机构退出
    private void PostSiteOut(String mFSCode) {
        if (isLoading) {
            return;
        }
        tmpSiteCode = mFSCode;
        isLoading = true;
        progressDialog = ProgressDialog.show(mContext, null, "正在退出该组织，请稍候...");

        Object[] params = new Object[]{
                new DeviceUtil().getDeviceId(), mFSCode};

        String funName = "PostHvSiteOut"; // 接口名称
        Object[] reqParams = params; // 参数
        KLApplication.getInstance().doRequest(mContext, funName, ContactWebParam.paraPostSiteOut, reqParams, mWebService, mWebService);
    }


    private void addNewOrgActivity() {
        if (checkIfLogined()) {
            getActivity().startActivity(new Intent(mContext, SiteSearchListActivity2.class));
        }
    }


    // 忽略组织//清除推荐组织
    private void PostSiteIgnoreRecom(String mFSCode) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        //从本地获取的是内置机构
        if(ContactSQLManager.getInstance().ifSiteLocal(mFSCode)){
            ContactSQLManager.getInstance().ignoreRecSites(mFSCode);
            getSiteInfoFromDatabase();
            isLoading = false;
        }else {
            Object[] params = new Object[]{mFSCode};

            String funName = "PostSiteIgnoreRecom"; // 接口名称
            Object[] reqParams = params; // 参数
            KLApplication.getInstance().doRequest(mContext, funName, ContactWebParam.paraPostSiteIgnoreRecom, reqParams, mWebService, mWebService);
        }
    }

    private void getSysRegionData() {
    }


    /**
     * Requests member relations for the site codes from the database, with the stored sync marker
     * and a fixed 1500, then clears both code lists and shows a loading dialog.
     */
    private void getSiteMemberRelData() {

        String mFSiteMemberRelLastGetTime = SharedPreferencesUtil.getStringValueByKey(
                KEY_MEMBER_REL_LAST_UDPATE_TIME, "");
        List<String> listSC = ContactSQLManager.getInstance().getSiteCodesForMemberRel();
        List<String> listUFSCode = ContactSQLManager.getInstance().getFirstSiteCodesForMemberRel();
        Object[] params = new Object[]{
                listSC, listUFSCode, mFSiteMemberRelLastGetTime, 1500};

        String funName = "GetSiteMemberRel"; // 接口名称
        Object[] reqParams = params; // 参数
        KLApplication.getInstance().doRequest(mContext, funName, ContactWebParam.paraGetSiteMemberRel, reqParams, mWebService, mWebService);
        listSC.clear();
        listUFSCode.clear();

        String title = "正在加载数据";
        showDialogByStr(title);
    }

    /**
     * Number of tasks in the current batch, used as the divisor for every progress value. It is
     * non-zero whenever a progress callback runs, because a task was polled from a non-empty
     * queue.
     */
    int taskSize = 0;
    int taskCount = 0;
    /**
     * Set when the user cancels after a download error and reset by startDownLoadSet; it
     * suppresses the completion toast.
     */
    private boolean downloadCancelled;


    /**
     * Opens search with no login check, unlike the add, collect and sort actions.
     */
    @Override
    public void onSearch() {
        getActivity().startActivity(new Intent(mContext, SiteSearchActivity.class));
    }


    @Override
    public void onAdd() {
        addNewOrgActivity();
    }

    @Override
    public void onCollect() {

        startCollectionActivity();
    }

    @Override
    public void onSearchMember(int groupPosition) {

    }

    @Override
    public void onSort() {
        startSortActivity();
    }

    @Override
    public void onDial() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ContactCallFragmentActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Asks for confirmation first; only the positive answer sends the ignore request through
     * PostSiteIgnoreRecom.
     */
    @Override
    public void onIgnore(final String mFSCode) {
        if (checkIfLogined()) {
            dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog, getString(R.string.site_ignore_toast),
                    "确认", "取消", new AppBaseDialog.DialogListener() {
                @Override
                public void onPositive() {
                    PostSiteIgnoreRecom(mFSCode);
                }

                @Override
                public void onNegative() {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.show();
        }
    }

    /**
     * Opens the same search list screen as adding an organization, after the login check.
     */
    @Override
    public void onBindingCZ() {
        if (checkIfLogined()) {
            getActivity().startActivity(new Intent(mContext, SiteSearchListActivity2.class));
        }
    }

    /**
     * Returns the login state and, when logged out, also shows the app's login prompt, so callers
     * just skip their action on false.
     */
    private boolean checkIfLogined() {
        if (UserUtil.getInstance().isLogin()) {
            return true;
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
            return false;
        }
    }

    /**
     * Same check with no prompt, for the automatic download path where a login screen should not
     * appear.
     */
    private boolean checkIfLogined2() {
        if (UserUtil.getInstance().isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The message ends with the organization's contact phone. Dialing uses that phone, or when it
     * is null the numbers StringUtils.getNumbers takes from FMemo.
     */
    private void showVerifyOrgDialog(final SiteListItem selectItem) {
        dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog, getString(R.string.site_member_dir_audit) + selectItem.getFLinkPhone(), "立即联系", "以后再说", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                if (selectItem.getFLinkPhone() == null) {
                    String tmp = StringUtils.getNumbers(selectItem.getFMemo());
                    CallUtil.DialPhone(mContext, tmp);
                } else {
                    CallUtil.DialPhone(mContext, selectItem.getFLinkPhone());
                }
            }

            @Override
            public void onNegative() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }


    /**
     * Starts an analytics page view under a fixed page name; onPause ends the same name so each
     * visit is counted once.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("云通讯");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("云通讯");
    }

    /**
     * Dropping the dialog references makes pending updateProgress runs and the delayed batch close
     * find null and do nothing.
     */
    @Override
    public void onDestroy() {
        mypDialog = null;
        progressDialog = null;
        super.onDestroy();
    }
}
