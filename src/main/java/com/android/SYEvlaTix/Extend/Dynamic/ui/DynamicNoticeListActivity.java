/*
 * Shows the locally stored notices of one group (the FOrgId and FType extras) as a swipe-to-delete
 * list, and opens the matching detail screen when a row is tapped. getList queries
 * NoticeSQLManager on a worker thread and posts the result to mHandler, which swaps it into the
 * adapter on the main thread. Each successful delete or read-status change writes to the database
 * first and then broadcasts ACTION_REFRESH so other listeners can reload. The right title button
 * asks for confirmation, wipes the whole group and closes the activity.
 */
package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuItem;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.H5.H5UrlManager;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.workFlow.ui.WorkFlowWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerDetailActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportDetailActivity;
import com.android.SYEvlaTix.Extend.Dynamic.Adapter.DynamicNoticeListAdapter;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.NoticeType;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;

import java.util.ArrayList;

public class DynamicNoticeListActivity extends BaseActivity {

    /**
     * The what code for a finished database load; mHandler ignores any message with another code.
     */
    private static final int LOAD_COMPLETE = 1;
    private DynamicNoticeListAdapter listAdapter;
    private SwipeMenuListView slideListView;
    /**
     * Group key read from the launching intent in onCreate before the first getList; both fields
     * go to every query and to the group delete.
     */
    private String FOrgId;
    private String FType;
    private AppBaseDialog mDialog;
    /**
     * Local broadcast action sent after stored notices change, so receivers registered for it can
     * reload.
     */
    private static final String ACTION_REFRESH = "action_refresh";

    /**
     * Bound to the main looper so the adapter and views are touched on the UI thread even though
     * getList posts from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_COMPLETE) {
                setProgressBarVisible(false);
                // The cast matches what getList puts in obj, the result of queryListByOrgId.
                ArrayList<MciHvDynamicItem> noticeList = (ArrayList<MciHvDynamicItem>) msg.obj;
                if (noticeList != null && noticeList.size() > 0) {
                    getContainerView().getTipsImageView().setVisibility(View.GONE);
                    listAdapter.notifyDataSetChanged(noticeList);
                } else {
                    // A null or empty result still resets the adapter to an empty list, so rows
                    // deleted from the database vanish, and the tips image is shown in their
                    // place.
                    ArrayList<MciHvDynamicItem> list = new ArrayList<>();
                    listAdapter.notifyDataSetChanged(list);
                    getContainerView().getTipsImageView().setVisibility(View.VISIBLE);
                }
                // The content layout is revealed only after a load finishes, whichever branch ran.
                setContentLayoutVisible(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar(true, true, true);
        setContainerViewVisible(true, true, false);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        FOrgId = intent.getStringExtra("FOrgId");
        FType = intent.getStringExtra("FType");
        getContainerView().getMiddleTitleBar().setText(title);
        // The right title button is labelled as clear; onRightClick turns it into the clear-all
        // confirmation.
        getContainerView().getRightTitleBar().setText("清空");
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);

        // The list view is built in code and handed to loadContentView rather than inflated from a
        // layout.
        slideListView = new SwipeMenuListView(mContext);
        slideListView.setCacheColorHint(Color.parseColor("#00000000"));
        slideListView.setDivider(getResources().getDrawable(R.drawable.list_item_divider));
        slideListView.setFastScrollEnabled(false);
        slideListView.setDivider(getResources().getDrawable(R.drawable.work_listline_bg));
        slideListView.setDividerHeight(DensityUtil.dip2px(1));
        slideListView.setHeaderDividersEnabled(false);
        slideListView.setFadingEdgeLength(0);
        slideListView.setSelector(getResources().getDrawable(R.drawable.list_item_selector));
        loadContentView(slideListView);

        // The adapter starts empty and is filled only when mHandler receives the first load.
        listAdapter = new DynamicNoticeListAdapter(mContext, slideListView);
        slideListView.setAdapter(listAdapter);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row's swipe menu gets exactly one item, a 90dp red delete button, so the
                // click index for it is 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(DensityUtil.dip2px(90));
                deleteItem.setTitle(getResources().getString(R.string.btn_delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        slideListView.setMenuCreator(creator);
        slideListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item; status 1 makes deleteMsg remove only the row
                // at this position, by its id.
                switch (index) {
                    case 0:
                        deleteMsg(1, position);
                        break;
                }
                return false;
            }
        });
        //获取本地消息列表
        getList();
        slideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing depends on the item's FType: system, personal and org messages open
                // SystemNoticeDetailActivity by local id, while most other types pass FIID as the
                // remote key under the extra name each target screen expects (id, orderId or
                // noticeID).
                MciHvDynamicItem item = listAdapter.getItem(position);
                try {
                    Intent intent = new Intent();
                    int type = item.getFType();
                    if (type == NoticeType.SYSTEMMESSAGE.getValue()
                            || type == NoticeType.PERSONALMESSAGE.getValue()
                            || type == NoticeType.ORGMESSAGE.getValue()) {
                        intent.putExtra("id", item.getId());
                        startKLActivity(SystemNoticeDetailActivity.class, intent);
                    } else if (type == NoticeType.MEDIAMESSAGE.getValue()) {
                        intent.setClass(mContext, MediaNoticeDetailActivity.class);
                        intent.putExtra("noticeID", item.getFIID());
                        intent.putExtra("siteName", "推送智媒体");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (type == NoticeType.LOCALMESSAGE.getValue()) {
                    } else if (type == NoticeType.ORDERMESSAGE.getValue()) {//国旅订单
                        intent.setClass(mContext, OrderInfoActivity.class);
                        intent.putExtra("orderId", item.getFIID());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (type == NoticeType.ORDERMESSAGE2.getValue()) {//酒店订单
                        intent.setClass(mContext, OrderHotelDetailsActivity.class);
                        intent.putExtra("id", item.getFIID());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (type == NoticeType.WORKMANAGER.getValue()) {//工作管理
                        intent.setClass(mContext, WorkManagerDetailActivity.class);
                        intent.putExtra("id", item.getFIID());
                        intent.putExtra("isFromMy", -1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (type == NoticeType.WORKFLOW.getValue()) {//工作流
                        String mToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
                        // The workflow page is reached through the H5 login URL: the stored Token
                        // (empty string if absent) is sent as token and ReturnUrl carries the flow
                        // id, so an FIID of abc ends the URL with flowDetial.html?fmid=abc.
                        String url = Constant.getH5Url() + "/WorkForm/Login?token=" + mToken + "&ReturnUrl=../WorkForm/flowDetial.html?fmid=" + item.getFIID();
                        intent.setClass(mContext, WorkFlowWebViewActivity.class);
                        intent.putExtra("PageUrl", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (type == NoticeType.WORKREPORT.getValue()) {//工作上报
                        intent.setClass(mContext, WorkReportDetailActivity.class);
                        intent.putExtra("id", item.getFIID());
                        intent.putExtra("isFromMy", -1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (type == NoticeType.SCENERY.getValue()) {//景区推送(微导游去导览)
                        // A scenery push whose FIID is empty or the all-zero id is shown in the
                        // generic detail screen by local id instead of the scenery page.
                        if (StringUtils.isEmpty(item.getFIID()) || "00000000-0000-0000-0000-000000000000".equals(item.getFIID())) {
                            intent.putExtra("id", item.getId());
                            startKLActivity(SystemNoticeDetailActivity.class, intent);
                        } else {
                            intent.setClass(mContext, SceneryDetailsActivity.class);
                            intent.putExtra("id", item.getFIID());
                            intent.putExtra("pubTime", item.getFTime());
                            intent.putExtra("FRemarkCount", 0);
                            intent.putExtra("isAttention", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else if(type==NoticeType.REDPACKET.getValue()){
                        intent.putExtra("from", 2);
                        intent.putExtra("PageUrl", H5UrlManager.getCommonH5Url("SJCZ", false, "&pointType=hb", ""));
                        startKLActivity(CommonWebViewActivity.class, intent);
                    } else {
                        // Any type not matched above also falls back to the generic detail screen
                        // by local id.
                        intent.putExtra("id", item.getId());
                        startKLActivity(SystemNoticeDetailActivity.class, intent);
                    }
                } catch (Exception e) {
                    // An exception while building or starting the target screen only shows this
                    // toast; the read-status update below still runs.
                    ToastUtils.showMessage("对不起，您无法访问该信息。");
                }
                // The notice is marked read whether or not navigation succeeded; num is the count
                // of changed rows, so 0 skips the row redraw and the ACTION_REFRESH broadcast.
                int num = NoticeSQLManager.getInstance().updateReadStatus(listAdapter.getItem(position).getId());
                if (num > 0) {
                    listAdapter.getItem(position).setUnRead(1);
                    // getChildAt takes an index among visible rows, so the adapter position is
                    // shifted by the first visible one, e.g. position 12 with row 10 at the top is
                    // child 2; passing that view to getView re-binds the row in place without
                    // reloading the list.
                    View view1 = slideListView.getChildAt(position - slideListView.getFirstVisiblePosition());
                    slideListView.getAdapter().getView(position, view1, slideListView);
                    Intent intent = new Intent();
                    intent.setAction(ACTION_REFRESH);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
                // The tip-count broadcast goes out on every tap, even when no row changed.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(AppMainActivity.ACTION_TIPS_COUNT));
            }
        });
    }

    /**
     * Deletes one notice (status 1, by the id of the row at position) or, for any other status,
     * every stored message; on success it reloads the list and broadcasts ACTION_REFRESH,
     * otherwise only the failure toast is shown.
     */
    private void deleteMsg(int status, int position) {
        if (listAdapter != null) {
            int num;
            if (status == 1) {
                num = NoticeSQLManager.getInstance().deleteMessageById(listAdapter.getItem(position).getId());
            } else {
                num = NoticeSQLManager.getInstance().deleteMessageAll();
            }
            if (num > 0) {
                // The reload is asynchronous, so the success toast appears before the row
                // disappears, about 500 ms later.
                getList();
                showToast(getResources().getString(R.string.delete_success));
                Intent intent = new Intent();
                intent.setAction(ACTION_REFRESH);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else {
                showToast(getResources().getString(R.string.delete_failed));
            }
        }
    }

    /**
     * Removes only this screen's group (FOrgId and FType), notifies both refresh and tip-count
     * listeners, and closes the screen instead of reloading it; a result of 0 keeps the screen
     * open with a failure toast.
     */
    private void deleteMsgAll() {
        int num = NoticeSQLManager.getInstance().deleteMessageByGroup(FOrgId, FType);
        if (num > 0) {
            showToast(getResources().getString(R.string.delete_success));
            Intent intent = new Intent();
            intent.setAction(ACTION_REFRESH);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(AppMainActivity.ACTION_TIPS_COUNT));
            DynamicNoticeListActivity.this.finish();
        } else {
            showToast(getResources().getString(R.string.delete_failed));
        }
    }

    /**
     * Each call starts a new thread that runs the query off the main thread and hands the list to
     * mHandler with a 500 ms delay.
     */
    private void getList() {
        new Thread() {

            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = LOAD_COMPLETE;
                msg.obj = NoticeSQLManager.getInstance().queryListByOrgId(FOrgId, FType);
                mHandler.sendMessageDelayed(msg, 500);
            }
        }.start();
    }

    @Override
    public void onFailed(String requestType, String content) {
    }

    @Override
    public void onSuccess(String requestType, MciResult Result) {
    }

    @Override
    public void onLeftClick() {
        // Back only finishes the activity; no broadcast is sent from here.
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
        // Nothing is deleted until the dialog's positive button is pressed.
        showDialog();
    }

    private void showDialog() {
        // The dialog is kept in mDialog so the negative callback can dismiss it; the positive
        // callback calls deleteMsgAll, which finishes the activity when rows were removed.
        mDialog = new AppBaseDialog(
                this,
                getResources().getString(R.string.string_prompt),
                R.style.MyDialog,
                "确定清空消息记录？",
                getResources().getString(R.string.dialog_btn),
                getResources().getString(R.string.cell_btn),
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        deleteMsgAll();
                    }

                    @Override
                    public void onNegative() {
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }
}
