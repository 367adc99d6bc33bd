/*
 * Shows the member's level. onCreate inflates the layout and initView binds the views, then
 * getData posts "MemberIntegral/GetMemberLevel" with the stored token. onSuccess parses the
 * response into an MciMemberLvInfo, and setData fills the level labels, experience text, progress
 * bar, avatar and level list. The isLoading flag is set by getData and cleared in onSuccess, which
 * keeps a second request from starting while one is pending. Tapping the phb area opens
 * AppUserRankActivity.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciLvList;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciMemberLvInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.LevelListItemAdapter;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @ClassName: LevelDetailsActivity
 * @Description: 会员等级
 **/
public class LevelDetailsActivity extends BaseActivity {

    private TextView grow;
    private MciMemberLvInfo info;
    private RoundImageView icon;
    private TextView tvLevel;
    private TextView tvExperience;
    private TextView level_start;
    private TextView level_start_name;
    private TextView level_end;
    private TextView level_end_name;
    private ProgressBar bar;

    /**
     * Root of the inflated content, used by initView for every findViewById.
     */
    private View view;

    private LevelListItemAdapter mAdapter;
    private List<MciLvList> mList;
    private RelativeLayout phb;
    private MyListView mListView;
    private boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.level_details);
        initView();
    }

    private void initTitle() {
        // 标题栏
        setContentLayoutVisible(false);
        // Content stays hidden behind the spinner until onSuccess or onFailed switches them back.
        setProgressBarVisible(true);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "会员等级", "");
    }

    private void initView() {
        // 初始化标题栏
        initTitle();
        //初始化控件
        grow = (TextView) view.findViewById(R.id.grow);
        icon = (RoundImageView) view.findViewById(R.id.icon);
        tvLevel = (TextView) view.findViewById(R.id.level_tv);
        tvExperience = (TextView) view.findViewById(R.id.experience);
        level_start = (TextView) view.findViewById(R.id.level_start);
        level_start_name = (TextView) view.findViewById(R.id.level_start_name);
        level_end = (TextView) view.findViewById(R.id.level_end);
        level_end_name = (TextView) view.findViewById(R.id.level_end_name);
        bar = (ProgressBar) view.findViewById(R.id.progressBar1);
        phb = (RelativeLayout) view.findViewById(R.id.phb);

        // Clicks on phb reach this activity's onClick override.
        phb.setOnClickListener(this);
        mListView = (MyListView)view.findViewById(R.id.list_business);
        // 获取数据
        getData();
    }

    private void getData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The endpoint takes no arguments, so an empty array is serialised with paraGetMemberLevel
        // into the JSON parameter string.
        Object[] params = new Object[0];
        String url = RequestHelper.appendNewApiUrl("MemberIntegral/GetMemberLevel");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(UserWebParam.paraGetMemberLevel, params);
        NewApiRequestHelper helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token,MciResult.class, mWebService, mWebService);
        // onSuccess dispatches on this action name, so both strings must match.
        helper.setActionName("MemberIntegral/GetMemberLevel");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult data) {
        if (actionName.equals("MemberIntegral/GetMemberLevel")) {
            // A single-object type, not a list, because the content holds one level record.
            Type type = new TypeToken<MciMemberLvInfo>() {
            }.getType();
            if(data.getContent()!=null) {
                // pharseZipResult converts the content using this type; the cast on the next line
                // relies on it.
                RequestHelper.pharseZipResult(data, type);
                info = (MciMemberLvInfo) data.getContent();
                if(info!=null){
                    setData();
                }
            }
        }
        // Runs for any action name, so the flag and the spinner are reset even when the content
        // was null.
        isLoading = false;
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    //设置数据
    private void setData(){
        // Appending "" passes a String; if the getter returns an int, passing it bare would pick
        // setText's resource-id overload.
        tvLevel.setText(info.getFLevel() + "");
        // With FExp 30 and FNExp 100 this reads "经验 30/100".
        tvExperience.setText("经验 "+info.getFExp()+"/"+info.getFNExp());
        level_start.setText(info.getFLevel()+"");
        level_start_name.setText(info.getFLName()+"");
        // The next level is derived as current plus one, so level 3 shows 4 here next to the
        // FNLName label.
        level_end.setText((info.getFLevel()+1)+"");
        level_end_name.setText(info.getFNLName()+"");
        // When the FRaiders text is empty, grow keeps the text from the layout.
        if(!StringUtils.isEmpty(info.getFRaiders())){
            grow.setText(info.getFRaiders()+"");
        }
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // FExp 150 and FNExp 200, setting progress first against the default max of 100 would
        // store 100, giving 50% instead of 75%.
        bar.setMax(info.getFNExp());
        bar.setProgress(info.getFExp());
        ShowImageView showImageView = new ShowImageView(mContext);
        // The avatar is loaded from the logged-in user's head URL, with the drawable
        // icon_user_xfxc2 also passed in.
        showImageView.setPicture(icon,UserUtil.getInstance().getUserInfo().getFHeadURL(),R.drawable.icon_user_xfxc2);
        // The level list is bound only when the response includes one; otherwise mListView is left
        // as it was.
        if (info.getFLvList() != null) {
            mList = info.getFLvList();
            mAdapter = new LevelListItemAdapter(mContext, mList);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onFailed(String actionName, String errMsg) {
        // Failure of any action shows the message and reveals the content area.
        ToastUtils.showMessage(errMsg);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);


        switch(view.getId()){
            // Starts AppUserRankActivity with an empty Intent through startKLActivity.
            case R.id.phb:
                startKLActivity(AppUserRankActivity.class,new Intent());
                break;
        }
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
}
