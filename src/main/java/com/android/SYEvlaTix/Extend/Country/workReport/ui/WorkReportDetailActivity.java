/*
 * Shows one work report with its creator, date, title, content, recipients and step progress, the
 * list of its flow records, and reply, praise and read actions. The intent extra "isFromMy" picks
 * the entry mode. With -1, only an id is given, so the mission is fetched first and the header and
 * bottom bar stay hidden until it arrives. With any other value, the serialized mission comes in
 * the intent and is shown at once. Every request goes through NewApiRequestHelper with mWebService
 * as callback, and results come back to onSuccess or onFailed keyed by action name. A successful
 * post updates the header locally, reloads the records and sends a local broadcast.
 */
package com.android.SYEvlaTix.Extend.Country.workReport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.MeasureListView;
import com.EvlaTix.Core.Widget.ProgressBar.RoundCornerProgressBar;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.DrawableCenterTextView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.HvVOExRecord;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciPostMissonView;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.PriorityListener;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerDetailCommentDialog;
import com.android.SYEvlaTix.Extend.Country.workReport.adapter.WorkReportDetailListAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkReportDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * The mission on screen. It is null in id-only mode until the GetMissonById response fills it,
     * and setData and onClick both read it.
     */
    private MciHvVOMisson mciHvVOMisson;
    private WorkReportDetailListAdapter mWorkReportDetailListAdapter;
    /**
     * The one list instance shared with the adapter. Record responses clear and refill it rather
     * than replace it, so the adapter keeps a valid reference.
     */
    private List<HvVOExRecord> mHvVOExRecords;
    private TextView tvName, tvDate, tvTitle, tvContent, tvPeople, tvStatus, tvNumber;
    private ImageView ivStatus;
    private RoundCornerProgressBar progressBar;
    private MeasureListView mWorkList;
    private ScrollView mScrollView;
    private ImageView ivMemberHeader;
    private AsyncImageLoader ImageLoader;
    private WorkManagerDetailCommentDialog mWorkManagerDetailCommentDialog;


    /**
     * Screen width in pixels, read in initView and handed to the comment dialog when it is first
     * built.
     */
    int width;
    /**
     * -1 means only an id is known. 0 hides the middle and right buttons and refuses praise and
     * read. Any other value shows them. It is also sent as FCType in every post, and the detail
     * response replaces -1 with 0 or 1.
     */
    private int isFromMy;
    /**
     * id is used only in id-only mode. title is passed to the comment dialog and is set once the
     * mission is known.
     */
    private String id, title;
    private LinearLayout llbottom;
    private LinearLayout llTop;
    private TextDrawable.IBuilder mDrawableBuilder;
    /**
     * Set after a successful post. It makes the next record load show a progress dialog and scroll
     * to the last record, and is cleared when that load succeeds or fails.
     */
    private boolean isChange;

    public int[] ids = new int[]{R.id.workreport_detail_info_hf, R.id.workreport_detail_info_zj, R.id.workreport_detail_info_right};
    private DrawableCenterTextView tvComment, tvMiddle, tvRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        View view = loadContentView(R.layout.activity_main_workreport_detail_layout);
        setContentLayoutVisible(true);
        setTitleBar();
        // A missing extra reads as 0, the mode that hides the middle and right buttons.
        isFromMy = getIntent().getIntExtra("isFromMy", 0);
        if (isFromMy == -1) {
            id = getIntent().getStringExtra("id");
        } else {
            mciHvVOMisson = (MciHvVOMisson) getIntent().getSerializableExtra("MciHvVOMisson");
        }
        initView(view);
    }

    private void initData() {
        getWorkFlowRecord(mciHvVOMisson.getFMID());
    }

    /**
     * Requests the mission for id. The action name set here is the key onSuccess matches to fill
     * mciHvVOMisson and resolve isFromMy.
     */
    private void GetMissonById() {
        Object[] objects = {id};
        String url = RequestHelper.appendNewApiUrl("WorkFlow/GetMissonById");
        // The session token is read from shared preferences under "Token", with an empty default.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonStr = RequestHelper.getJsonParamByObject(WorkWebParam.paraGetMissonById, objects);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, jsonStr, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("WorkFlow/GetMissonById");
        requestHelper.doRequest();
    }

    /**
     * 获取工作流
     */
    private void getWorkFlowRecord(String MID) {
        // Only loads that follow a post show a progress dialog. Both onSuccess and onFailed
        // dismiss it for this action.
        if (isChange) {
            showDialogByStr("正在提交数据，请稍候...");
        }
        Object[] objects = {MID};
        String url = RequestHelper.appendNewApiUrl("WorkFlow/GetWorkFlowRecord");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonStr = RequestHelper.getJsonParamByObject(WorkWebParam.paraGetWorkFlowRecord, objects);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, jsonStr, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("WorkFlow/GetWorkFlowRecord");
        requestHelper.doRequest();
    }


    private void initView(View view) {
        ivMemberHeader = (ImageView) view.findViewById(R.id.work_info_item_image_iv);
        tvName = (TextView) view.findViewById(R.id.work_info_item_name_tv);
        tvDate = (TextView) view.findViewById(R.id.work_info_item_date_tv);
        tvTitle = (TextView) view.findViewById(R.id.work_info_item_title_tv);
        tvContent = (TextView) view.findViewById(R.id.work_info_item_content_tv);
        tvPeople = (TextView) view.findViewById(R.id.work_info_item_people_tv);
        ivStatus = (ImageView) view.findViewById(R.id.work_info_item_right_iv);
        tvStatus = (TextView) view.findViewById(R.id.work_info_item_right_state_tv);
        progressBar = (RoundCornerProgressBar) view.findViewById(R.id.work_info_item_right_progressbar);
        tvNumber = (TextView) view.findViewById(R.id.work_info_item_right_number_tv);

        tvComment = (DrawableCenterTextView) view.findViewById(R.id.workreport_detail_info_hf);
        tvMiddle = (DrawableCenterTextView) view.findViewById(R.id.workreport_detail_info_zj);
        tvRight = (DrawableCenterTextView) view.findViewById(R.id.workreport_detail_info_right);

        mWorkList = (MeasureListView) view.findViewById(R.id.workreport_detail_info_listview);
        mScrollView = (ScrollView) view.findViewById(R.id.workreport_detail_info_scroll);
        mScrollView.smoothScrollTo(0, 0);
        llbottom = (LinearLayout) view.findViewById(R.id.workreport_detail_info_bottom_ll);
        llTop = (LinearLayout) view.findViewById(R.id.work_info_item_ll_layout);
        // The adapter is built over the same list that record responses refill, then attached to
        // the list view.
        mHvVOExRecords = new ArrayList<HvVOExRecord>();
        mWorkReportDetailListAdapter = new WorkReportDetailListAdapter(this, mHvVOExRecords);
        mWorkList.setAdapter(mWorkReportDetailListAdapter);

        width = getWindowManager().getDefaultDisplay().getWidth();

        // Hiding the bottom bar keeps the action buttons out of reach while mciHvVOMisson is still
        // null. The record list is requested only after the detail response arrives.
        if (isFromMy == -1) {//只有id，先获取详情
            llTop.setVisibility(View.GONE);
            GetMissonById();
            llbottom.setVisibility(View.GONE);
        } else {
            llTop.setVisibility(View.VISIBLE);
            // setData must run before title and the record request, because both read the mission
            // passed in the intent.
            setData();
            title = mciHvVOMisson.getFTitle();
            getWorkFlowRecord(mciHvVOMisson.getFMID());
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Without a head URL, the avatar is a rounded text drawable of the last two characters of
        // the filtered creator name. For example, "ABCD" gives "CD" and "A" gives "A". An empty
        // filtered name leaves the image unchanged.
        if (StringUtils.isEmpty(mciHvVOMisson.getFHeadUrl())) {
            // The concatenation turns a null name into the text "null" before filtering, and
            // tvName below does the same.
            String nameFilter = StringUtils.StringFilterAll(mciHvVOMisson.getFCreateName() + "");
            mDrawableBuilder = TextDrawable.builder().roundRect(100);
            if (nameFilter != null && !StringUtils.isEmpty(nameFilter)) {
                int start = 0;
                if (nameFilter.length() >= 2) {
                    start = nameFilter.length() - 2;
                } else if (nameFilter.length() >= 1) {
                    start = nameFilter.length() - 1;
                }
                int length = nameFilter.length();
                nameFilter = nameFilter.substring(start, length);
                TextDrawable drawable = mDrawableBuilder.build(nameFilter, mContext.getResources().getColor(R.color.site_member_blue));
                ivMemberHeader.setImageDrawable(drawable);
            }
        } else {
            ImageLoader = new AsyncImageLoader(this);
            // Loads the head image asynchronously, with icon_user_h2 as placeholder.
            ImageLoader.LoadImage(ivMemberHeader, mciHvVOMisson.getFHeadUrl(), R.drawable.icon_user_h2, 45, 45, 100.0f);
        }
        tvName.setText(mciHvVOMisson.getFCreateName() + "");
        if (mciHvVOMisson.getFCreateTime() != null && !StringUtils.isEmpty(mciHvVOMisson.getFCreateTime())) {
            String date = DateUtil.getFormatTimeBystrDate(mciHvVOMisson.getFCreateTime());
            tvDate.setText(date);
        }
        tvTitle.setText(mciHvVOMisson.getFTitle() + "");
        tvContent.setText(mciHvVOMisson.getFContent() + "");
        tvNumber.setText(mciHvVOMisson.getFMStep() + "/" + mciHvVOMisson.getFMAStep());
        // Progress is step divided by total, times 60. For example, step 2 of 4 gives 0.5 × 60 =
        // 30.
        progressBar.setProgress((((float) mciHvVOMisson.getFMStep()) / ((float) mciHvVOMisson.getFMAStep())) * 60);
        int color = Color.parseColor("#90db26");
        progressBar.setProgressColor(color);
        // State 301 shows the reviewed icon and text and hides the counter and bar. States 300 and
        // 101 show them. Any other state leaves these views as the layout set them.
        if (mciHvVOMisson.getFMState() == 301) {
            ivStatus.setImageResource(R.drawable.icon_gz_ts2);
            tvStatus.setText("已审阅");
            tvStatus.setTextColor(Color.parseColor("#de3c21"));
            tvNumber.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

        } else if (mciHvVOMisson.getFMState() == 300 || mciHvVOMisson.getFMState() == 101) {
            ivStatus.setImageResource(R.drawable.icon_gz_ts3);
            tvStatus.setText("待审阅");
            tvStatus.setTextColor(Color.parseColor("#4aa5ff"));
            tvNumber.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // In mode 0 only the reply button stays visible.
        if (isFromMy == 0) {
            tvMiddle.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else {
            tvMiddle.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws a drawable only within its own bounds, so each icon gets
            // its intrinsic size before use. icon_gz62 is also the icon set after a successful
            // praise.
            if (mciHvVOMisson.getFIsPraise() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_gz62);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置左图标
                tvMiddle.setCompoundDrawables(drawable, null, null, null); // 设置左图标
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_gz6);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置左图标
                tvMiddle.setCompoundDrawables(drawable, null, null, null); // 设置左图标
            }
            // FEXState 301 or 300 picks the right button's text. Other values keep the layout
            // text.
            if (mciHvVOMisson.getFEXState() == 301) {
                tvRight.setText("已阅");
            } else if (mciHvVOMisson.getFEXState() == 300) {
                tvRight.setText("阅");
            }
        }

        // Joins recipient names with commas, so ["A","B","C"] becomes "A,B,C". A null or empty
        // list leaves the text unchanged.
        if (mciHvVOMisson.getFEXName() != null && mciHvVOMisson.getFEXName().size() > 0) {
            tvPeople.setText(mciHvVOMisson.getFEXName().get(0));
            for (int i = 1; i < mciHvVOMisson.getFEXName().size(); i++) {
                tvPeople.append("," + mciHvVOMisson.getFEXName().get(i));
            }
        }
    }

    /**
     * Shows the title bar with the back icon on the left. onLeftClick closes the screen.
     */
    private void setTitleBar() {
        showTitleBar(true, true, false);
        setTitleBarText("", "工作汇报详情", "");
        setTitleBarVisible(true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the three bottom buttons are told apart by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.workreport_detail_info_hf://回复
                showCommentDialog();
                break;
            case R.id.workreport_detail_info_zj://赞阅
                if (isFromMy == 0) {
                    showToast("拒绝给自己点赞");
                } else {
                    // Praise posts EXState 300 and OType 302. PostMisson stores the OType in ct so
                    // onSuccess knows which header update to apply.
                    setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 300, 302, 3, "");
                }
                break;
            case R.id.workreport_detail_info_right:
                if (isFromMy == 0) {
                    showToast("您不能这么做");
                } else {
                    // Read is posted only when FEXState is 300. With 301 it only shows a toast,
                    // and other values do nothing.
                    if (mciHvVOMisson.getFEXState() == 300) {
                        setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 300, 303, 3, "");
                    } else if (mciHvVOMisson.getFEXState() == 301) {
                        showToast("您已阅读");
                    }
                }
                break;
        }
    }

    /**
     * 输入评论框dialog
     */
    private void showCommentDialog() {
        // Showing a dialog on the window of a finishing activity can fail, so nothing is shown
        // then.
        if (!WorkReportDetailActivity.this.isFinishing()) {
            // The dialog is built once and reused, so width and title are fixed at first show.
            // Sending posts a reply with EXState 0, OType 301 and the typed content, ignoring the
            // type argument, then dismisses the dialog.
            if (mWorkManagerDetailCommentDialog == null) {
                mWorkManagerDetailCommentDialog = new WorkManagerDetailCommentDialog(this, width, title, new PriorityListener() {
                    @Override
                    public void refreshPriorityUI() {
                        // The dialog's refresh callback toggles the soft keyboard.
                        peekDeco();
                    }
                });
                mWorkManagerDetailCommentDialog.setOnSendCommentClick(new WorkManagerDetailCommentDialog.OnSendCommentListener() {
                    @Override
                    public void OnOnSendCommentClick(String content, int type) {
                        setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 0, 301, 3, content);
                        mWorkManagerDetailCommentDialog.dismiss();
                    }
                });
            }
            mWorkManagerDetailCommentDialog.show();
        }

    }

    /**
     * 切换输入法的显示状态
     */
    public void peekDeco() {
        // peekDecorView returns null before the window's decor exists, and then nothing is
        // toggled. toggleSoftInput hides the keyboard if it is shown and shows it if it is hidden.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Packs one action into the request body. FType is always 3 from the callers shown, and FCType
     * carries the current isFromMy.
     */
    private void setMciPostMissonView(String EID, String MID, int EXState, int OType, int FType, String FRemark) {
        MciPostMissonView mciPostMissonView = new MciPostMissonView();
        mciPostMissonView.setFEID(EID);
        mciPostMissonView.setFMID(MID);
        mciPostMissonView.setFEXState(EXState);
        mciPostMissonView.setFFType(FType);
        mciPostMissonView.setFOType(OType);
        mciPostMissonView.setFRemark(FRemark);
        mciPostMissonView.setFCType(isFromMy);
        PostMisson(mciPostMissonView);
    }

    /**
     * Only one pending post is tracked. A second post before the first returns overwrites it, and
     * success and failure both reset it to 0.
     */
    private int ct = 0;//判断回复或赞阅或已阅
    /**
     * 提交回复、赞阅或已阅
     *
     * @param mciPostMissonView
     */
    private void PostMisson(MciPostMissonView mciPostMissonView) {
        ct = mciPostMissonView.getFOType();
        showDialogByStr("正在提交，请稍候...");
        // The current user's id goes first, then the action body, in the order paraPostMisson is
        // given.
        Object[] objects = {UserUtil.getFUID(), mciPostMissonView};
        String url = RequestHelper.appendNewApiUrl("WorkFlow/PostMisson");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonStr = RequestHelper.getJsonParamByObject(WorkWebParam.paraPostMisson, objects);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, jsonStr, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("WorkFlow/PostMisson");
        requestHelper.doRequest();
    }

    /**
     * Dispatches on the action name each request set. Each branch dismisses the progress dialog
     * before using the result.
     */
    @Override
    public void onSuccess(String actionName, MciResult result) {
        if (actionName.equals("WorkFlow/PostMisson")) {//回复、赞阅或已阅
            dimissDialog();
            // A reply only clears the dialog's input. The header is left unchanged.
            if (ct == 301) {//回复
                showToast("回复成功");
                if (mWorkManagerDetailCommentDialog != null) {
                    mWorkManagerDetailCommentDialog.setEditext("");
                }
            } else if (ct == 302) {//赞阅
                showToast("赞一下成功");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_gz62);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置左图标
                tvMiddle.setCompoundDrawables(drawable, null, null, null); // 设置左图标
                // Mirrors the server change locally instead of reloading the report. The viewer's
                // state becomes 301 (read), and the step count goes up by one only if it was not 301
                // already. Only an exact match of step and total marks the whole report 301.
                if (mciHvVOMisson.getFEXState() != 301) {
                    mciHvVOMisson.setFEXState(301);
                    mciHvVOMisson.setFMStep(mciHvVOMisson.getFMStep() + 1);
                }
                if (mciHvVOMisson.getFMAStep() == mciHvVOMisson.getFMStep()) {

                    mciHvVOMisson.setFMState(301);
                    ivStatus.setImageResource(R.drawable.icon_gz_ts2);
                    tvStatus.setText("已审阅");
                    tvStatus.setTextColor(Color.parseColor("#de3c21"));

                    tvNumber.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    tvNumber.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    tvNumber.setText(mciHvVOMisson.getFMStep() + "/" + mciHvVOMisson.getFMAStep());
                    progressBar.setProgress((((float) mciHvVOMisson.getFMStep()) / ((float) mciHvVOMisson.getFMAStep())) * 60);
                    int color = Color.parseColor("#90db26");
                    progressBar.setProgressColor(color);
                }
                tvRight.setText("已阅");

            } else if (ct == 303) {//已阅
                // The read button posts only while FEXState is 300, so the step is always
                // increased here. For example, 2 of 3 becomes 3 of 3, which marks the report 301
                // and hides the bar. 1 of 3 becomes 2/3 with progress 40.
                mciHvVOMisson.setFEXState(301);
                mciHvVOMisson.setFMStep(mciHvVOMisson.getFMStep() + 1);
                if (mciHvVOMisson.getFMAStep() == mciHvVOMisson.getFMStep()) {
                    mciHvVOMisson.setFMState(301);
                    ivStatus.setImageResource(R.drawable.icon_gz_ts2);

                    tvStatus.setText("已审阅");
                    tvStatus.setTextColor(Color.parseColor("#de3c21"));
                    tvNumber.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    tvNumber.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    tvNumber.setText(mciHvVOMisson.getFMStep() + "/" + mciHvVOMisson.getFMAStep());
                    progressBar.setProgress((((float) mciHvVOMisson.getFMStep()) / ((float) mciHvVOMisson.getFMAStep())) * 60);
                    int color = Color.parseColor("#90db26");
                    progressBar.setProgressColor(color);
                }
                tvRight.setText("已阅");
                showToast("已阅读");
            }
            // After any post, isChange makes the record reload show a dialog and scroll to the
            // newest entry. The broadcast lets a receiver registered for
            // "RefreshWorkReportMainActivity" refresh its list.
            ct = 0;
            isChange = true;
            getWorkFlowRecord(mciHvVOMisson.getFMID());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshWorkReportMainActivity"));
        } else if (actionName.equals("WorkFlow/GetWorkFlowRecord")) {

            dimissDialog();
            Type type = new TypeToken<List<HvVOExRecord>>() {
            }.getType();
            // pharseZipResult turns the content into a List<HvVOExRecord>, which is then cast.
            // Null content skips the refill, so the previous records stay on screen.
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<HvVOExRecord> list = (List<HvVOExRecord>) result.getContent();
                mHvVOExRecords.clear();
                if (list != null && list.size() > 0) {
                    mHvVOExRecords.addAll(list);
                }
            }
            mWorkReportDetailListAdapter.setList(mHvVOExRecords);
            if (isChange) {
                isChange = false;
                // Scrolls to the last record only for the reload that follows a post.
                mWorkList.setSelection(mHvVOExRecords.size() - 1);
            }
        } else if (actionName.equals("WorkFlow/GetMissonById")) {
            dimissDialog();
            Type type = new TypeToken<MciHvVOMisson>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                mciHvVOMisson = (MciHvVOMisson) result.getContent();
                if (mciHvVOMisson == null) {
                    ToastUtils.showMessage("详情获取失败");
                    return;
                }
                // Resolves id-only mode. Your own report becomes 0 when its FCType is 1, otherwise
                // 1, and another person's report becomes 1. The hidden parts are then shown and
                // the records loaded. setData runs after this, so button visibility matches the
                // new mode.
                if (isFromMy == -1) {
                    if (UserUtil.getFUID().equals(mciHvVOMisson.getFCreateID())) {
                        //我自己
                        if (mciHvVOMisson.getFCType() == 1) {
                            isFromMy = 0;
                        } else {
                            isFromMy = 1;
                        }

                    } else {//别人的工作汇报
                        isFromMy = 1;
                    }
                    llbottom.setVisibility(View.VISIBLE);
                    llTop.setVisibility(View.VISIBLE);
                    getWorkFlowRecord(mciHvVOMisson.getFMID());
                }
                setData();
                // title is set after setData, so a comment dialog created later gets the loaded
                // title.
                title = mciHvVOMisson.getFTitle();
            } else {
                ToastUtils.showMessage("详情获取失败");
            }

        }
    }

    @Override
    public void onFailed(String actionName, String errorMsg) {
        if (actionName.equals("WorkFlow/PostMisson")) {//提交失败
            dimissDialog();
            // Resetting ct keeps a later success from applying a stale action's header update.
            ct = 0;
        } else if (actionName.equals("WorkFlow/GetWorkFlowRecord")) {
            dimissDialog();
            // Clearing isChange means the next successful record load neither scrolls nor counts
            // as a post reload. A failed detail request only shows the error, and the header stays
            // hidden.
            isChange = false;
        }
        if (errorMsg != null) {
            showToast(errorMsg);
        }
    }

}
