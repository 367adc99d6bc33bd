/*
 * Lets a logged-in user send a feedback message with a chosen category, and lists feedback page by
 * page, either everyone's or only the user's own. The input form sits in a header view above the
 * list items, so it scrolls with the list. List loads go to Feedback/GetFeedbackList and
 * submissions to Feedback/PostFeedback. Both replies come back through onSuccess or onFailed, told
 * apart by action name. The fields page, isRefresh and type decide what each list request asks
 * for, and isLoading and isLoadingPub each allow one request of their kind in flight. After a
 * successful post the list reloads from page 1.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvFeedBackBody;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciWsOnlineFeedback;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.FeedbackListAdapter;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    /**
     * One instance is reused for every post; postData overwrites its type code and content just
     * before each send.
     */
    private MciHvFeedBackBody body;//传递的实体
    /**
     * Category code sent with a post: 1, 2, 4 or 3, set by FActiveTypeListener. The default of 1
     * matches the first radio button, which initView checks.
     */
    private int FTypeCode = 1;//反馈方式
    private RadioButton feedback_wtzx_RB;//问题咨询
    private RadioButton feedback_xtjs_RB;//系统建设
    private RadioButton feedback_ywlx_RB;//业务联系
    private RadioButton feedback_qita_RB;//其他
    private  TextView tvMine;
    private RadioGroup feedback_RG;//反馈方式
    private Button btn;
    private EditText editext;//文本输入框
    private TextView tis;//提示文本
    private String FContent;//文本内容
    private TextView count;//已有条意见反馈
    /**
     * Total feedback count as the string taken from the list reply's msg field; parsed with
     * Integer.parseInt to decide whether more pages remain, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String num = "0";
    /**
     * Guards list requests. It is set in requestFeedbackList and cleared by the list branch of
     * onSuccess or by onFailed.
     */
    private boolean isLoading = false;
    /**
     * Guards posting. It is cleared by the post branch of onSuccess or by onFailed.
     */
    private boolean isLoadingPub = false;
    /**
     * Page numbers start at 1. Pull-up increments this before the request, and onFailed takes it
     * back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True means the next list reply replaces infos; false means the reply is appended as a
     * further page.
     */
    private boolean isRefresh = true;
    private PullToRefreshListView listView;
    private List infos;
    private FeedbackListAdapter adapter;
    private AppBaseDialog dialog;
    /**
     * Header inflated in initView that holds the form, the category buttons, the count text and
     * the all/mine toggle.
     */
    private View head;
    private RelativeLayout rlBottom;
    //0全部 1我的
    private int type =0;

    private boolean refresh = false;
    /**
     * Maps the checked button to a category code. Any id other than the first three buttons falls
     * into the else branch and gives 3.
     */
    RadioGroup.OnCheckedChangeListener FActiveTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {


            if (checkedId == feedback_wtzx_RB.getId())
            {
                FTypeCode = 1;
                feedback_wtzx_RB.setChecked(true);
            } else if (checkedId == feedback_xtjs_RB.getId()) {
                FTypeCode = 2;
                feedback_xtjs_RB.setChecked(true);
            }else if (checkedId == feedback_ywlx_RB.getId())
            {
                FTypeCode = 4;
                feedback_ywlx_RB.setChecked(true);
            }else{
                FTypeCode = 3;
                feedback_qita_RB.setChecked(true);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.feedback);
        initView();
        // First load shows all feedback (type 0) from page 1, because isRefresh starts true.
        getlistData(type);
    }
    private void initTitle()
    {
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "意见反馈","");
    }
    private void initView() {
        initTitle();
         head = getLayoutInflater().inflate(R.layout.feedback_header, null);

        body = new MciHvFeedBackBody();
        infos = new ArrayList();
        adapter = new FeedbackListAdapter(this, infos);
        rlBottom = (RelativeLayout) head.findViewById(R.id.bottom);
        listView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        // The header is added before setAdapter below, which ListView requires on older Android
        // versions.
        listView.getRefreshableView().addHeaderView(head);
        listView.getRefreshableView().setDivider(null);
        //这一行代码设置是否在ListView顶部显示分割线，参数为true时显示，false不显示
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        //底部
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnRefreshListener(this);
        feedback_RG = (RadioGroup) head.findViewById(R.id.feedback_RG);
        feedback_RG.setOnCheckedChangeListener(FActiveTypeListener);
        feedback_wtzx_RB = (RadioButton) head.findViewById(R.id.feedback_wtzx_RB);
        // Checking this fires FActiveTypeListener, which takes the first branch and keeps
        // FTypeCode at 1.
        feedback_wtzx_RB.setChecked(true);
        feedback_xtjs_RB = (RadioButton) head.findViewById(R.id.feedback_xtjs_RB);
        feedback_ywlx_RB = (RadioButton) head.findViewById(R.id.feedback_ywlx_RB);
        feedback_qita_RB = (RadioButton) head.findViewById(R.id.feedback_qita_RB);
        tvMine = (TextView) head.findViewById(R.id.mine);
        tvMine.setOnClickListener(this);
        editext = (EditText) head.findViewById(R.id.feedback_content);
        tis = (TextView) head.findViewById(R.id.feedback_FContent_tv);
        // Only updates the character counter. The 5 to 50 limit is enforced in ValidateData, not
        // while typing.
        editext.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, 12 typed characters show "12 / 50字".
                tis.setText(""+s.length()+" / 50字"); //这部分的字数显示事件写到这里

            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editext.getSelectionStart();
                selectionEnd = editext.getSelectionEnd();
                Log.i("devuser1",selectionStart+"");
            }
        });
        btn = (Button) head.findViewById(R.id.feedback_Btn);
        btn.setOnClickListener(this);

        count = (TextView) head.findViewById(R.id.feedback_tv_num);
        count.setOnClickListener(this);

    }

    /**
     * Relies on ValidateData having just stored the text in FContent.
     */
    private void postData()
    {
        body.setFTypeCode(FTypeCode);
        body.setFContent(FContent);
        postFeedback();
    }

    private void postFeedback() {
        // A second tap while a post is pending is dropped.
        if(isLoadingPub){
            return;
        }
        isLoadingPub = true;
        // The user id and the body are serialized in this order against the paraPostHvFeedback
        // parameter definition.
        Object[]  obj = {UserUtil.getFUID(),body};
        String url = RequestHelper.appendNewApiUrl("Feedback/PostFeedback");
        // Stored token, or an empty string if none is saved.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String request = RequestHelper.getJsonParamByObject(UserWebParam.paraPostHvFeedback, obj);
        NewApiRequestHelper newApiRequestHelper = new NewApiRequestHelper<MciResult>(url, request, token, MciResult.class, mWebService,mWebService);
        // onSuccess and onFailed compare against this action name to tell the reply apart from
        // list replies.
        newApiRequestHelper.setActionName("Feedback/PostFeedback");
        newApiRequestHelper.doRequest();
    }
    private  boolean ValidateData()
    {
        // Empty or whitespace-only text is rejected with a request for a valid question. Otherwise
        // the trimmed length must be at least 5 and the raw length at most 50. For example, "
        // abcd  " trims to 4 characters and is rejected, and 51 raw characters are also rejected.
        FContent =  editext.getText().toString();
        if(!(TextUtils.isEmpty(FContent)|| FContent.trim() == null||"".endsWith(FContent.trim()))){
            if(FContent.trim().length()<5||FContent.length()>50){
                ToastUtils.showMessage("请输入5到50字");
                return false;
            }
        }else{
            ToastUtils.showMessage("请提出有效的问题或建议");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.feedback_Btn:
                // Without login, only the login dialog appears and nothing is validated or sent.
                // The keyboard is hidden in both cases.
                if (!UserUtil.getInstance().isLogin()) {
                    showIsLoginDialog();
                }else{
                    if(ValidateData())
                    {
                        postData();
                    }
                }
                hideSoftInputView();
                break;
            case R.id.mine:
                // The toggle is ignored while a list load runs. Otherwise it flips type between 0
                // (all) and 1 (mine), labels the button with the other choice, and reloads from
                // page 1.
                if(isLoading){
                    break;
                }
                if(type == 0 ){
                    type =1;
                    isRefresh = true ;
                    tvMine.setText("全部");
                    getlistData(type);
                }else{
                    type = 0;
                    isRefresh = true ;
                    tvMine.setText("我的");
                    getlistData(type);
                }
        }
    }
    private void showIsLoginDialog() {
        // The positive button opens LoginActivity without dismissing the dialog; only the negative
        // button dismisses it.
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, getString(R.string.unlogin_toast), "登录", "取消",
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(FeedbackActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
    @Override
    public void HideInputToken(View focus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public void onSuccess(String action, MciResult handle) {
        if (action.equals("Feedback/GetFeedbackList")) {
            // For the list action, msg carries the total count, shown as "已有 N 条反馈".
            num = handle.getMsg();
            String no= "已有 " + num + " 条反馈";
            count.setText(no);
            if (handle.getContent() != null) {
                // Called with the List<MciWsOnlineFeedback> type before getContent is read back as
                // a List.
                RequestHelper.pharseZipResult(handle, new TypeToken<List<MciWsOnlineFeedback>>() {
                }.getType());
                List temp = (List) handle.getContent();
                // infos still holds the previous items here. The bottom area is hidden only in the
                // "all" view when both the reply and the current list are empty.
                if(type == 0 && ((temp == null || temp.size() == 0) && infos.size() == 0 )){
                    rlBottom.setVisibility(View.GONE);
                }else{
                    rlBottom.setVisibility(View.VISIBLE);
                }
                if (isRefresh) {
                    infos.clear();
                    if (temp != null && temp.size() > 0) {
                        infos.addAll(temp);
                        // "More" needs a full page and a list size different from the total. With
                        // total 23 and pageSize 10, a first page of 10 gives MORE; with a total of
                        // 10 it gives NOMORE.
                        if(temp.size() >= pageSize &&infos.size() != Integer.parseInt(num))
                        {
                            listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }else {
                            listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (temp != null && temp.size() > 0) {
                        infos.addAll(temp);
                        adapter.notifyDataSetChanged();
                        // Items loaded so far are counted as (page-1)*pageSize plus this page. For
                        // example, page 3 with 3 items gives 20+3=23; if the total is 23, that
                        // shows NOMORE.
                        if (((page-1)*pageSize+temp.size()) != Integer.parseInt(num))
                        {
                            listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }else {
                            listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                        }
                    }else {
                        listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    }
                }

                LogUtil.e("infos的长度",infos.size()+"");
            }else{
                // A null content clears the list whether or not this was a refresh.
                infos.clear();
                adapter.notifyDataSetChanged();
            }
            isLoading = false;
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
            listView.onRefreshComplete();
            refresh = false;
        }else if(action.equals("Feedback/PostFeedback")){
            ToastUtils.showMessage("提交成功");
            isLoadingPub =false;
            editext.setText("");
            isRefresh = true;
            // After a post, the input is emptied and the current view (all or mine) reloads from
            // page 1.
            getlistData(type);
        }

    }

    @Override
    public void onFailed(String action, String handle) {
        ToastUtils.showMessage(handle);
        // Undoes the page increment from pull-up, so the next pull-up asks for the same page
        // again.
        if(action.equals("Feedback/GetFeedbackList") && !isRefresh){
            page--;
        }
        isLoading = false;
        isLoadingPub = false;
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        listView.showProgressBar(false);
        listView.onRefreshComplete();
        refresh = false;
    }

    @Override
    public void onLeftClick() {
        HideInputToken(count);
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
    private void getlistData(int i) {
        // Page is reset only for a refresh; an append keeps the page already set by
        // onPullUpToRefresh.
        if (isRefresh) {
            page = 1;
        }
        requestFeedbackList(i);
    }
    private void requestFeedbackList(int i) {
        // A request made while another is loading is dropped, not queued.
        if(isLoading){
            return;
        }
        isLoading = true;
        // Order matters: list type (0 all, 1 mine), page and pageSize are bound against
        // paraGetFeedback.
        Object[] obj = {i,page, pageSize};
        String url = RequestHelper.appendNewApiUrl("Feedback/GetFeedbackList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String request = RequestHelper.getJsonParamByObject(UserWebParam.paraGetFeedback, obj);
        NewApiRequestHelper newApiRequestHelper = new NewApiRequestHelper<MciResult>(url, request, token, MciResult.class, mWebService,mWebService);
        newApiRequestHelper.setActionName("Feedback/GetFeedbackList");
        newApiRequestHelper.doRequest();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull is ignored while a load runs. Otherwise the list restarts at page 1 and the
        // header's last-updated label gets the current time as yyyy-MM-dd HH:mm.
        if(!isLoading){
            refresh = true;
            isRefresh = true;
            listView.setRefreshing();
            page =1;
            requestFeedbackList(type);
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String label = getResources().getString(R.string.xlistview_header_last_time) + sdf.format(date);
            listView.getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel(label);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isLoading){
            // Moves to the next page and marks the reply for appending; onFailed steps page back
            // if the request fails.
            page++;
            refresh = true;
            isRefresh = false;
            listView.setRefreshing();
            listView.showProgressBar(true);
            requestFeedbackList(type);
        }
    }
}
