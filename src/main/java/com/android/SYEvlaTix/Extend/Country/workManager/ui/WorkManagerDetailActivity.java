/*
 * Shows the detail of one task: a header card with the creator's avatar, name, date, title,
 * content, assignees, step progress and status, then a list of follow-up records, then three
 * action buttons. The task arrives either serialized in the intent or, when isFromMy is -1, is
 * fetched by id before anything is shown. Every request goes through NewApiRequestHelper, and the
 * reply comes back to onSuccess or onFailed, which branch on the action-name string, so those
 * strings must match exactly. A button action builds a MciPostMissonView and posts it, and ct
 * holds its FOType until the reply picks the toast and UI change. After that the record list
 * reloads and a local broadcast asks the previous list screen to refresh.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.MeasureListView;
import com.EvlaTix.Core.Widget.ProgressBar.RoundCornerProgressBar;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.DrawableCenterTextView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.adapter.WorkManagerDetailListAdapter;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.HvVOExRecord;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciPostMissonView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 描述：任务详情页面
 */
public class WorkManagerDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<MeasureListView> {
    private ScrollView mScrollView;
    private MeasureListView mWorkList;
    private ImageView ivMemberHeader;
    /**
     * Created only when the task has a head URL, so it stays null for tasks that show a text
     * avatar.
     */
    private AsyncImageLoader ImageLoader;
    private TextView tvName, tvDate, tvTitle, tvContent, tvPeople, tvStatus, tvNumber;
    private DrawableCenterTextView tvComment, tvMiddle, tvRight;
    private RoundCornerProgressBar roundCornerProgressBar;
    /**
     * The adapter holds this same list instance, and GetWorkFlowRecord replies clear and refill it
     * in place.
     */
    private List<HvVOExRecord> mHvVOExRecords;
    private WorkManagerDetailListAdapter mWorkManagerDetailListAdapter;
    /**
     * In id mode, onSuccess resolves -1 to 0 or 1 once the task arrives. The value is also sent as
     * FCType with every post.
     */
    private int isFromMy;// 0:我发起的任务 1：被指派的任务 -1:通过id获取详情
    /**
     * Read only by the comment dialog's send callback, to choose between posting a reply and
     * posting a completion.
     */
    private int oType;// 1,回复 2，完成
    /**
     * Screen width in pixels, passed to the comment dialog when it is first built.
     */
    int width;
    /**
     * Set to true after a successful post. The next record load then shows a loading dialog and
     * scrolls the list to its last entry, after which the flag is cleared.
     */
    private boolean isChanged;//数据是否改变
    private ImageView ivStatus;
    /**
     * In id mode this stays null until GetMissonById returns. The bottom button bar stays hidden
     * until then, so no click handler can read it before it is set.
     */
    private MciHvVOMisson mciHvVOMisson;
    private LinearLayout llTop, llbottom;// 顶部布局，底部布局
    private WorkManagerDetailCommentDialog mWorkManagerDetailCommentDialog;
    private TextDrawable.IBuilder mDrawableBuilder;
    private String id;
    private AppBaseDialog cancelDialog;
    private String title;
    /**
     * Blocks a second completion post after one succeeds. A failed post resets it.
     */
    private boolean isFinished;
    public int[] ids = {R.id.workmanager_detail_info_hf, R.id.workmanager_detail_info_zj,
            R.id.workmanager_detail_info_right};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so only the content layout is drawn.
        getWindow().setBackgroundDrawable(null);
        View view = loadContentView(R.layout.activity_main_workmanager_detail_layout);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        setTitleBar();
        // Defaults to 0, the initiator view, when the extra is absent.
        isFromMy = getIntent().getIntExtra("isFromMy", 0);
        if (isFromMy == -1) {//通过id获取
            //获取任务id
            id = getIntent().getStringExtra("id");
        } else {//由上个页面传入
            mciHvVOMisson = (MciHvVOMisson) getIntent().getSerializableExtra("MciHvVOMisson");
        }
        // initView branches on isFromMy and on either id or mciHvVOMisson, so both must be read
        // from the intent first.
        initView(view);
    }

    private void initData() {
        // Reloads the follow-up records for the current task, so mciHvVOMisson must already be
        // set.
        getWorkFlowRecord(mciHvVOMisson.getFMID());
    }

    /**
     * 根据任务id获取任务信息
     */
    private void GetMissonById() {
        // 1. 拼写URL
        String acion = "WorkFlow/GetMissonById";
        // The same action string is set on the helper below, and onSuccess matches on it to route
        // the reply.
        String url = RequestHelper.appendNewApiUrl(acion);
        // 2. Token信息
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // 3. 拼写参数
        String param = RequestHelper.getJsonParamByObject(
                WorkWebParam.paraGetMissonById, new Object[]{id});
        // The reply for this request is handled in the GetMissonById branch of onSuccess.
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<>(url, param, token, MciResult.class, mWebService, mWebService);
        helper.setActionName(acion);
        helper.doRequest();
    }

    private void getWorkFlowRecord(String fid) {
        // isChanged is true only after a successful post, so plain loads show no dialog. The
        // GetWorkFlowRecord branches of onSuccess and onFailed dismiss it.
        if (isChanged) {//判断数据是否改变
            showDialogByStr("正在提交数据，请稍候...");
        }
        // 1. 拼写URL
        String acion = "WorkFlow/GetWorkFlowRecord";
        String url = RequestHelper.appendNewApiUrl(acion);
        // 2. Token信息
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // 3. 拼写参数
        String param = RequestHelper.getJsonParamByObject(
                WorkWebParam.paraGetWorkFlowRecord, new Object[]{fid});
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<>(url, param, token, MciResult.class, mWebService, mWebService);
        helper.setActionName(acion);
        helper.doRequest();
    }

    private void initView(View views) {
        ivMemberHeader = (ImageView) views.findViewById(R.id.work_info_item_image_iv);
        tvName = (TextView) views.findViewById(R.id.work_info_item_name_tv);
        tvDate = (TextView) views.findViewById(R.id.work_info_item_date_tv);
        tvTitle = (TextView) views.findViewById(R.id.work_info_item_title_tv);
        tvContent = (TextView) views.findViewById(R.id.work_info_item_content_tv);
        tvPeople = (TextView) views.findViewById(R.id.work_info_item_people_tv);
        ivStatus = (ImageView) views.findViewById(R.id.work_info_item_right_iv);
        tvStatus = (TextView) views.findViewById(R.id.work_info_item_right_state_tv);
        roundCornerProgressBar = (RoundCornerProgressBar) views.findViewById(R.id.work_info_item_right_progressbar);
        tvNumber = (TextView) views.findViewById(R.id.work_info_item_right_number_tv);

        tvComment = (DrawableCenterTextView) views.findViewById(R.id.workmanager_detail_info_hf);
        tvMiddle = (DrawableCenterTextView) views.findViewById(R.id.workmanager_detail_info_zj);
        tvRight = (DrawableCenterTextView) views.findViewById(R.id.workmanager_detail_info_right);

        mWorkList = (MeasureListView) views.findViewById(R.id.workmanager_detail_info_listview);
        mScrollView = (ScrollView) views.findViewById(R.id.workmanager_detail_info_scroll);
        // Starts the page at the top, so the header card is visible before the list.
        mScrollView.smoothScrollTo(0, 0);
        llbottom = (LinearLayout) views.findViewById(R.id.workmanager_detail_info_bottom_ll);
        llTop = (LinearLayout) views.findViewById(R.id.work_info_item_ll_layout);

        // The adapter holds this instance, so later loads must change the list in place and not
        // replace it.
        mHvVOExRecords = new ArrayList<HvVOExRecord>();
        mWorkManagerDetailListAdapter = new WorkManagerDetailListAdapter(this, mHvVOExRecords);
        mWorkList.setAdapter(mWorkManagerDetailListAdapter);

        // The display width is read once here and later given to the comment dialog.
        width = getWindowManager().getDefaultDisplay().getWidth();

        // With only an id, both the header and the button bar stay hidden until the task details
        // arrive. onSuccess then shows them and loads the records.
        if (isFromMy == -1) {// 通过id获取,隐藏
            llTop.setVisibility(View.GONE);
            GetMissonById();
            llbottom.setVisibility(View.GONE);
        } else {// 显示数据
            llTop.setVisibility(View.VISIBLE);
            setData();
            // The title must be set before showCommentDialog first runs, because the dialog
            // receives it only when it is created.
            title = mciHvVOMisson.getFTitle();
            getWorkFlowRecord(mciHvVOMisson.getFMID());
        }

    }

    /**
     * 给view赋值
     */
    private void setData() {
        // With no head URL, the last one or two characters of the filtered creator name are drawn
        // as a rounded text avatar. For example, a three-character name gives length 1 and
        // substring(1, 3), which keeps the last two characters.
        if (StringUtils.isEmpty(mciHvVOMisson.getFHeadUrl())) {//没有头像，显示文字头像
            String name = StringUtils.StringFilterAll(mciHvVOMisson.getFCreateName() + "");
            mDrawableBuilder = TextDrawable.builder().roundRect(100);
            // If filtering leaves an empty name, no avatar is set and the image view keeps its
            // layout default.
            if (name != null && !StringUtils.isEmpty(name)) {
                int length;
                if (name.length() >= 2) {
                    length = name.length() - 2;
                } else if (name.length() >= 1) {
                    length = name.length() - 1;
                } else {
                    length = 0;
                }
                String userName = name.substring(length, name.length());
                // The text avatar always uses the site_member_blue color, whatever the name.
                TextDrawable drawable = mDrawableBuilder.build(userName, mContext.getResources().getColor(R.color.site_member_blue));
                ivMemberHeader.setImageDrawable(drawable);
            }
        } else {
            // 设置头像
            ImageLoader = new AsyncImageLoader(this);
            ImageLoader.LoadImage(ivMemberHeader, mciHvVOMisson.getFHeadUrl(), R.drawable.icon_user_h2,
                    45, 45, 100.0F);
        }
        tvName.setText(mciHvVOMisson.getFCreateName() + "");
        // The date view is left unchanged when the creation time is null or empty.
        if (mciHvVOMisson.getFCreateTime() != null && !StringUtils.isEmpty(mciHvVOMisson.getFCreateTime())) {
            String time = DateUtil.getFormatTimeBystrDate(mciHvVOMisson.getFCreateTime());
            tvDate.setText(time);
        }
        tvTitle.setText(mciHvVOMisson.getFTitle() + "");
        tvContent.setText(mciHvVOMisson.getFContent() + "");
        // Shows completed steps over total steps, for example "2/4".
        tvNumber.setText(mciHvVOMisson.getFMStep() + "/" + mciHvVOMisson.getFMAStep());
        // The progress is the step ratio times 60. For example, 2 of 4 steps gives 0.5 × 60 = 30.
        roundCornerProgressBar.setProgress(((float) mciHvVOMisson.getFMStep() / mciHvVOMisson.getFMAStep()) * 60);
        roundCornerProgressBar.setProgressColor(Color.parseColor("#90db26"));
        //根据我发起的还是被指派的设置按钮状态
        if (isFromMy == 0) {// 我发起的
            //右边变为取消按钮
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_gz1);
            drawableLeft.setBounds(0, 0, drawableLeft
                    .getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvRight.setCompoundDrawables(drawableLeft, null, null, null);
            tvRight.setText("取消");
            // 101 is the completed state, per the comments in this method.
            if (mciHvVOMisson.getFMState() == 101) {// 已完成
                //中间变为已完成按钮
                Drawable drawableright = getResources().getDrawable(R.drawable.icon_gz4);
                drawableright.setBounds(0, 0, drawableright
                        .getMinimumWidth(), drawableright.getMinimumHeight());
                tvMiddle.setCompoundDrawables(drawableright, null, null, null);
                tvMiddle.setText("已完成");
            } else {
                Drawable drawableright = getResources().getDrawable(R.drawable.icon_gz2);
                drawableright.setBounds(0, 0, drawableright
                        .getMinimumWidth(), drawableright.getMinimumHeight());
                tvMiddle.setCompoundDrawables(drawableright, null, null, null);
                tvMiddle.setText("催一下");
            }

        } else {// 被指派的
            // 右边为置顶/取消置顶
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_gz3);
            drawableLeft.setBounds(0, 0, drawableLeft
                    .getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvRight.setCompoundDrawables(drawableLeft, null, null, null);
            // An FIsTop of 1 means the task is pinned, so the button offers to unpin it.
            if (mciHvVOMisson.getFIsTop() == 1) {
                tvRight.setText("取消置顶");
            } else {
                tvRight.setText("置顶");
            }
            //设置中间按钮
            if (mciHvVOMisson.getFMState() == 101 || mciHvVOMisson.getFEXState() == 101) {// 已完成
                //中间变为已完成按钮
                Drawable drawableright = getResources().getDrawable(R.drawable.icon_gz4);
                drawableright.setBounds(0, 0, drawableright
                        .getMinimumWidth(), drawableright.getMinimumHeight());
                tvMiddle.setCompoundDrawables(drawableright, null, null, null);
                tvMiddle.setText("已完成");
            } else {
                // Both branches use the icon_gz4 icon, and only the label differs.
                Drawable drawableright = getResources().getDrawable(R.drawable.icon_gz4);
                drawableright.setBounds(0, 0, drawableright
                        .getMinimumWidth(), drawableright.getMinimumHeight());
                tvMiddle.setCompoundDrawables(drawableright, null, null, null);
                tvMiddle.setText("完成");
            }
        }
        //判断任务是否超时
        if (mciHvVOMisson.isFIsTimeOut()) {
            ivStatus.setImageResource(R.drawable.icon_gz_ts1);
            tvStatus.setText("超时");
            tvStatus.setTextColor(Color.parseColor("#ec8a20"));
            if (mciHvVOMisson.getFMState() == 101) {//任务执行完成
                tvNumber.setVisibility(View.INVISIBLE);
                roundCornerProgressBar.setVisibility(View.INVISIBLE);
            } else {
                tvNumber.setVisibility(View.VISIBLE);
                roundCornerProgressBar.setVisibility(View.VISIBLE);
            }

        } else {
            if (mciHvVOMisson.getFMState() == 101) {//已完成
                ivStatus.setImageResource(R.drawable.icon_gz_ts2);
                tvStatus.setText("完成");
                tvStatus.setTextColor(Color.parseColor("#de3c21"));
                tvNumber.setVisibility(View.INVISIBLE);
                roundCornerProgressBar.setVisibility(View.INVISIBLE);
            } else if (mciHvVOMisson.getFMState() == 102) {//已经取消
                ivStatus.setImageResource(R.drawable.icon_gz_ts1);
                tvStatus.setText("取消");
                tvStatus.setTextColor(Color.parseColor("#ec8a20"));
                tvNumber.setVisibility(View.INVISIBLE);
                roundCornerProgressBar.setVisibility(View.INVISIBLE);
            } else if (mciHvVOMisson.getFMState() == 100) {//执行中
                ivStatus.setImageResource(R.drawable.icon_gz_ts3);
                tvStatus.setText("执行中");
                tvStatus.setTextColor(Color.parseColor("#4aa5ff"));
                tvNumber.setVisibility(View.VISIBLE);
                roundCornerProgressBar.setVisibility(View.VISIBLE);
            }
        }
        // 人员
        if (mciHvVOMisson.getFEXName() != null && mciHvVOMisson.getFEXName().size() > 0) {
            tvPeople.setText(mciHvVOMisson.getFEXName().get(0));
            for (int i = 1; i < mciHvVOMisson.getFEXName().size(); i++) {
                tvPeople.append("," + mciHvVOMisson.getFEXName().get(i));
            }
        }
    }

    private void setTitleBar() {
        showTitleBar(true, true, false);
        setTitleBarText("", "任务详情", "");
        setTitleBarVisible(true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The middle and right buttons choose their action from their current label, so the labels
        // set in setData and onSuccess act as the button state.
        switch (v.getId()) {
            case R.id.workmanager_detail_info_hf:// 回复
                // State 102 is cancelled, so replying is refused with a toast.
                if (mciHvVOMisson.getFMState() == 102) {//判断任务状态
                    showToast("已取消不可操作");
                } else {
                    oType = 1;
                    showCommentDialog();
                }
                break;
            case R.id.workmanager_detail_info_zj:// 催一下、完成、已完成
                if (tvMiddle.getText().toString().trim().equals("完成")) {
                    if (mciHvVOMisson.getFMState() == 102) {
                        showToast("已取消不可操作");
                    } else {
                        // oType 2 makes the dialog's send callback post a completion instead of a
                        // reply.
                        oType = 2;
                        showCommentDialog();
                    }
                } else if (tvMiddle.getText().toString().trim().equals("已完成")) {
                    showToast("任务已完成");
                } else {
                    if (mciHvVOMisson.getFMState() == 102) {
                        showToast("已取消不可操作");
                    } else {
                        // Any other middle label is the initiator's urge action. Its FOType of 102
                        // makes onSuccess show the urge toast.
                        setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 100, 102, 1, "");
                    }
                }
                break;
            case R.id.workmanager_detail_info_right:// 取消、置顶、取消置顶
                // Pinning and unpinning post identical values. onSuccess reads the current label
                // to decide which toast to show and which label to switch to.
                if (tvRight.getText().toString().trim().equals("置顶")) {//置顶
                    setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 100, 103, 1, "");
                } else if (tvRight.getText().toString().trim().equals("取消置顶")) {//取消置顶
                    setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 100, 103, 1, "");
                } else {
                    // Any right label other than the two pin labels is the initiator's cancel
                    // button.
                    if (mciHvVOMisson.getFMState() == 102) {//已经取消
                        showToast("已取消不可操作");
                    } else {
                        showCancleDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void showCancleDialog() {
        // Skips showing a dialog while the activity is finishing, since its window may already be
        // going away.
        if (!this.isFinishing()) {
            // The dialog is built once and reused on later clicks.
            if (cancelDialog == null) {
                cancelDialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定取消？", "确定", "取消",
                        new AppBaseDialog.DialogListener() {
                            @Override
                            public void onPositive() {
                                // FOType 105 makes onSuccess mark the task cancelled, with state
                                // 102, and update the status views.
                                setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 102, 105, 1, "");
                                cancelDialog.dismiss();
                            }

                            @Override
                            public void onNegative() {
                                cancelDialog.dismiss();
                            }
                        });
            }
            // The dialog is not cancelable, so it can only be closed with one of its two buttons.
            cancelDialog.setCancelable(false);
            cancelDialog.show();
        }
    }

    /**
     * 添加评论
     */
    private void showCommentDialog() {
        if (!this.isFinishing()) {
            if (mWorkManagerDetailCommentDialog == null) {
                // Built once. The width and title in place at the first call are the ones passed
                // in.
                mWorkManagerDetailCommentDialog = new WorkManagerDetailCommentDialog(this, width, title, new PriorityListener() {

                    @Override
                    public void refreshPriorityUI() {
                        // The dialog's priority callback toggles the soft keyboard through
                        // peekDeco.
                        peekDeco();
                    }
                });

                mWorkManagerDetailCommentDialog.setOnSendCommentClick(new WorkManagerDetailCommentDialog.OnSendCommentListener() {

                    @Override
                    public void OnOnSendCommentClick(String content, int visible) {
                        // oType was set by the button that opened the dialog: 1 for reply, 2 for
                        // complete.
                        if (oType == 1) {//回复评论
                            setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 0, 101, 1, content);
                        } else {//完成
                            // After a successful completion, a second send does not post again,
                            // but the dialog is still dismissed below.
                            if (!isFinished) {
                                setMciPostMissonView(mciHvVOMisson.getFEID(), mciHvVOMisson.getFMID(), 101, 104, 1, content);
                            }
                        }
                        // The dialog closes right after sending, before the post's result is
                        // known.
                        mWorkManagerDetailCommentDialog.dismiss();
                    }

                });

            }
            mWorkManagerDetailCommentDialog.show();
        }
    }

    //切换软键盘
    public void peekDeco() {
        // Toggles the keyboard only when the window's decor view already exists. With
        // HIDE_NOT_ALWAYS, a keyboard opened with SHOW_FORCED is not hidden.
        if (getWindow().peekDecorView() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 组织MciPostMissonView数据
     */
    private final void setMciPostMissonView(String FEID, String mid, int type, int style, int isattach, String content) {
        // Maps the parameters onto the post body: type goes to FEXState, style to FOType, and
        // isattach to FFType. The current isFromMy goes to FCType.
        MciPostMissonView mciPostMissonView = new MciPostMissonView();
        mciPostMissonView.setFEID(FEID);
        mciPostMissonView.setFMID(mid);
        mciPostMissonView.setFEXState(type);
        mciPostMissonView.setFFType(isattach);
        mciPostMissonView.setFOType(style);
        mciPostMissonView.setFRemark(content);
        mciPostMissonView.setFCType(isFromMy);
        PostMisson(mciPostMissonView);
    }

    /**
     * Holds the FOType of the post in flight. onSuccess reads it to pick a branch, and both
     * handlers reset it to 0.
     */
    private int ct = 0;// 判断评论，催办，置顶，完成，取消的标记

    /**
     * 提交任务状态
     */
    private void PostMisson(MciPostMissonView mciPostMissonView) {
        // ct is recorded before sending and only one value is tracked, so a second post started
        // before the first reply would replace it.
        ct = mciPostMissonView.getFOType();
        // Dismissed in the PostMisson branch of onSuccess or onFailed.
        showDialogByStr("正在提交，请稍候...");
        // 1.URL
        String action = "WorkFlow/PostMisson";
        String url = RequestHelper.appendNewApiUrl(action);
        // 2. Token
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // 3. JsonParam
        String param = RequestHelper.getJsonParamByObject(
                WorkWebParam.paraPostMisson,
                new Object[]{UserUtil.getFUID(), mciPostMissonView});
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<>(url, param, token, MciResult.class, mWebService, mWebService);
        helper.setActionName(action);
        helper.doRequest();
    }


    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Replies are told apart only by the action name set on each helper.
        if (actionName.equals("WorkFlow/PostMisson")) {
            dimissDialog();
            // 101 is a reply. The dialog's input is cleared so it is empty when the dialog is next
            // opened.
            if (ct == 101) {
                showToast("回复成功");
                //清空输入框
                if (mWorkManagerDetailCommentDialog != null) {
                    mWorkManagerDetailCommentDialog.setEditext("");
                }
            } else if (ct == 102) {
                showToast("催促成功");
            } else if (ct == 103) {//ct=103
                //改变按钮的状态
                if (tvRight.getText().toString().trim().equals("取消置顶")) {//取消置顶成功
                    showToast("已取消置顶");
                    tvRight.setText("置顶");
                } else { //置顶成功
                    showToast("已置顶");
                    tvRight.setText("取消置顶");
                }
            } else if (ct == 104) {//完成成功，改变中间按钮状态
                // Updates the local copy to match the completion. For example, step 2 of 3 becomes
                // 3 of 3 and shows as completed, while 1 of 3 becomes 2 of 3 with a progress of
                // 2/3 × 60 = 40.
                isFinished = true;
                showToast("更新状态成功");
                // Setting FEXState to 101 matches the check setData uses to show the middle button
                // as completed.
                mciHvVOMisson.setFEXState(101);
                mciHvVOMisson.setFMStep(mciHvVOMisson.getFMStep() + 1);
                if (mciHvVOMisson.getFMAStep() == mciHvVOMisson.getFMStep()) {//步骤数和完成步骤数相等，任务状态改为已完成
                    ivStatus.setImageResource(R.drawable.icon_gz_ts2);
                    tvStatus.setText("完成");
                    tvStatus.setTextColor(Color.parseColor("#de3c21"));
                    tvNumber.setVisibility(View.INVISIBLE);
                    roundCornerProgressBar.setVisibility(View.INVISIBLE);
                } else {//改变步骤
                    ivStatus.setImageResource(R.drawable.icon_gz_ts3);
                    tvStatus.setText("执行中");
                    tvStatus.setTextColor(Color.parseColor("#4aa5ff"));
                    tvNumber.setVisibility(View.VISIBLE);
                    roundCornerProgressBar.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    roundCornerProgressBar.setVisibility(View.VISIBLE);
                    tvNumber.setText(mciHvVOMisson.getFMStep() + "/" + mciHvVOMisson.getFMAStep());
                    roundCornerProgressBar.setProgress(((float) mciHvVOMisson.getFMStep() / mciHvVOMisson.getFMAStep()) * 60);
                    roundCornerProgressBar.setProgressColor(Color.parseColor("#90db26"));
                }
                //改变按钮状态
                Drawable drawableright = getResources().getDrawable(R.drawable.icon_gz4);
                drawableright.setBounds(0, 0, drawableright
                        .getMinimumWidth(), drawableright.getMinimumHeight());
                tvMiddle.setCompoundDrawables(drawableright, null, null, null);
                tvMiddle.setText("已完成");
            } else if (ct == 105) {//取消任务成功
                showToast("任务取消成功");
                // Changing the local state makes later reply, urge and cancel clicks show the
                // cancelled toast.
                mciHvVOMisson.setFMState(102);
                ivStatus.setImageResource(R.drawable.icon_gz_ts1);
                tvStatus.setText("取消");
                tvStatus.setTextColor(Color.parseColor("#ec8a20"));
                tvNumber.setVisibility(View.INVISIBLE);
                roundCornerProgressBar.setVisibility(View.INVISIBLE);
            }
            // Every successful post, whatever ct was, reloads the records with isChanged set. That
            // load then shows a loading dialog and scrolls to the newest record.
            ct = 0;
            isChanged = true;
            getWorkFlowRecord(mciHvVOMisson.getFMID());
            //刷新上一个页面的列表
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshWorkManagerMainActivity"));
        } else if (actionName.equals("WorkFlow/GetWorkFlowRecord")) {//任务跟进记录
            dimissDialog();
            // Gives the generic list type to pharseZipResult, after which the content is read back
            // as a typed list.
            Type type = new TypeToken<List<HvVOExRecord>>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<HvVOExRecord> list = (List<HvVOExRecord>) result.getContent();
                // The list is cleared only when content is non-null. A null content leaves the old
                // records in place.
                mHvVOExRecords.clear();
                if (list != null && list.size() > 0) {
                    mHvVOExRecords.addAll(list);
                }
            }
            mWorkManagerDetailListAdapter.setList(mHvVOExRecords);
            // Scrolls only after a post. With no records, the index passed is -1.
            if (isChanged) {// 更新数据
                isChanged = false;
                // 滑动到底部
                mWorkList.setSelection(mHvVOExRecords.size() - 1);
            }
        } else if (actionName.equals("WorkFlow/GetMissonById")) {//任务详情
            dimissDialog();
            // Here the content parses to a single task object, not a list.
            Type type = new TypeToken<MciHvVOMisson>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                mciHvVOMisson = (MciHvVOMisson) result.getContent();
                if (mciHvVOMisson == null) {
                    ToastUtils.showMessage("详情获取失败");
                } else {
                    // Works out the role only on the first fetch in id mode. The creator with
                    // FCType 1 counts as initiator (0), and anyone else as assignee (1).
                    if (isFromMy == -1) {
                        //自己创建
                        if (UserUtil.getFUID().equals(mciHvVOMisson.getFCreateID())) {
                            if (mciHvVOMisson.getFCType() == 1) {//1我发起
                                isFromMy = 0;
                            } else {
                                isFromMy = 1;
                            }
                        } else {
                            isFromMy = 1;//被指派
                        }
                        // Reveals the header and buttons that initView hid in id mode, and only
                        // now starts loading the records.
                        llTop.setVisibility(View.VISIBLE);
                        llbottom.setVisibility(View.VISIBLE);
                        getWorkFlowRecord(mciHvVOMisson.getFMID());
                    }
                    // setData runs after isFromMy is resolved, since the button labels depend on
                    // it.
                    setData();
                    // Must be set before the comment dialog is first built, which receives the
                    // title at creation.
                    title = mciHvVOMisson.getFTitle();
                }
            } else {
                ToastUtils.showMessage("详情获取失败");
            }
        }
    }

    @Override
    public void onFailed(String actionName, String errorMessage) {
        // A failed post clears ct and isFinished, so the completion can be tried again.
        if (actionName.equals("WorkFlow/PostMisson")) {
            dimissDialog();
            ct = 0;
            isFinished = false;
        } else if (actionName.equals("WorkFlow/GetWorkFlowRecord")) {
            dimissDialog();
            // Clearing isChanged keeps a later plain load from showing the loading dialog or
            // scrolling.
            isChanged = false;
        }
        // The error toast is shown for every failed action, GetMissonById included, as long as the
        // message is non-null.
        if (errorMessage != null) {
            showToast(errorMessage);
        }
    }

    @Override
    public void onLeftClick() {
        // The title bar's left button is the back button set in setTitleBar, and it closes the
        // page.
        this.finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MeasureListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MeasureListView> refreshView) {

    }
}
