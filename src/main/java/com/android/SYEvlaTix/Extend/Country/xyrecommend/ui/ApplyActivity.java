/*
 * Sign-up screen for one entry. onCreate inflates the form and sets the title bar, and initView
 * prefills the name and phone from the current user and the site field from the intent before
 * wiring the button. A click runs ValidateData, and if it passes, postHvOrder builds a JSON body
 * from the intent id and sid plus the form fields and sends it with the stored token to
 * Tourism/PostSign. The reply arrives in onSuccess or onFailed under that action name: success
 * opens a modal confirmation dialog whose close image finishes the activity, and failure clears
 * the isLoading guard and shows the message.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciFreightGroup;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressItem;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 报名
 */
public class ApplyActivity extends BaseActivity {

    private EditText etUName;
    private EditText etUPhone;
    private EditText etNote;
    private EditText etNum;
    private EditText etSite;
    private Button btn;
    private MciHvAddressItem pAddress;
    private String uName;
    private String uPhone;
    /**
     * Stops duplicate submits: postHvOrder sets it, and only the PostSign failure path clears it,
     * so after a success further clicks send nothing.
     */
    private boolean isLoading = false;
    private String FBID = "";
    private String siteName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View content = loadContentView(R.layout.apply_activit);
        initView(content);

        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "报名", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);

    }

    private void initView(View content) {
        etUName = (EditText) content.findViewById(R.id.name_tv);
        // Expects a logged-in user, since getUserInfo() is dereferenced here with no null check.
        etUName.setText(UserUtil.getInstance().getUserInfo().getFName());//名字
        etUPhone = (EditText) content.findViewById(R.id.phone_tv);
        etUPhone.setText(UserUtil.getInstance().getUserInfo().getFMobiPhone());//手机号
        etNote = (EditText) content.findViewById(R.id.remark_tv);
        etNum = (EditText) content.findViewById(R.id.man_tv);
        etSite = (EditText) content.findViewById(R.id.site_tv);
        btn = (Button) content.findViewById(R.id.btn);
        btn.setOnClickListener(this);
        FBID = getIntent().getStringExtra("id");
        siteName = getIntent().getStringExtra("siteName");
        // The site field is filled from the "siteName" extra; a missing extra leaves it empty.
        etSite.setText(siteName);
        String sendList = getIntent().getStringExtra("sendList");
        if (!StringUtils.isEmpty(sendList)){
            Type listType = new TypeToken<List<MciFreightGroup>>() {
            }.getType();
        }
        int count = getIntent().getIntExtra("count", 1);


    }

    private void postHvOrder() {
        if (isLoading) return;
        isLoading = true;

        // Read again from the same "id" extra that initView stored in FBID, so both hold the same
        // value.
        String id = getIntent().getStringExtra("id");


        String fullName = etUName.getText().toString();
        String mobile = etUPhone.getText().toString();
        // linkMessage holds the head-count field etNum, not a message.
        String linkMessage = etNum.getText().toString();
        String sid = getIntent().getStringExtra("sid");
        // When the intent has no sid, the fixed all-zero GUID is sent instead, so that field is
        // never empty.
        if (StringUtils.isEmpty(sid)) {
            sid = "00000000-0000-0000-0000-000000000000";
        }
        // getJsonParamByObject receives this array alongside paraPostSign, so keep the order in
        // step with that parameter list.
        Object[] values = new Object[]{id, fullName, mobile, linkMessage, sid, etNote.getText().toString()};
        String url = RequestHelper.appendNewApiUrl("Tourism/PostSign");
        // Token comes from the "Token" preference, with an empty string if none is saved.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraPostSign, values);
        NewApiRequestHelper<MciResult> mbHttpRequest = new NewApiRequestHelper<>(url, jsonParam, token,
                MciResult.class, mWebService, mWebService);
        // This name must match the strings checked in onSuccess and onFailed; if they differ, the
        // reply is ignored and isLoading stays set.
        mbHttpRequest.setActionName("Tourism/PostSign");
        mbHttpRequest.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Replies for other action names are ignored here.
        if (actionName.equals("Tourism/PostSign")) {
            showPicDialog();

        }

    }

    @Override
    public void onFailed(String actionName, String resultMessage) {
        if (actionName.equals("Tourism/PostSign")) {
            isLoading = false;
            // A null message still clears isLoading but shows no toast.
            if (resultMessage != null) {
                showToast(resultMessage);
            }

        }

    }


    @Override
    public void onClick(View v) {
        // The base handling runs first; only the sign-up button id is acted on here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn://报名
                if (ValidateData()) {
                    postHvOrder();
                }
                break;
        }
    }


    @Override
    public void onLeftClick() {
        // Hides the soft keyboard through the button's window before closing the screen.
        HideInputToken(btn);
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * 验证或输入页面数据值
     *
     * @return 验证成功或失败
     */
    private boolean ValidateData() {
        // The trimmed values are used only for these checks; postHvOrder reads the fields again
        // without trimming.
        uName = etUName.getText().toString().trim();
        uPhone = etUPhone.getText().toString().trim();

        if (StringUtils.isEmpty(uName)) {
            showToast("请输入正确的报名人姓名");
            return false;
        }

        // Checks run in order (name, phone, head count), and the first failure returns, so empty
        // name plus a bad phone shows only the name message.
        if (StringUtils.isEmpty(uPhone) || !StringUtils.isMobileNO(uPhone)) {
            showToast("请输入正确的报名人手机号码");
            return false;
        }
        // The head count is checked only for emptiness; nothing here checks that it is numeric or
        // in range.
        if (StringUtils.isEmpty(etNum.getText().toString())) {

            showToast("请输入正确的出游人数");
            return false;
        }
        return true;
    }


    /**
     * getAttributes gives the window's params, and the new alpha applies only once setAttributes
     * is called again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void showPicDialog() {
        // With no context, no dialog appears and isLoading stays set, so the screen accepts no
        // further submits.
        if (mContext == null) {
            return;
        }
        final Dialog picDialog = new Dialog(mContext, com.EvlaTix.Core.R.style.Theme_UMDialog);// 创建自定义样式dialog
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.apply_dialog, null);// 得到加载view
        ImageView backImg = (ImageView) v.findViewById(R.id.pdl_back);
        ImageView mImageView = (ImageView) v.findViewById(R.id.pdl_iv);
        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_sure500300));
        mImageView.setBackgroundResource(R.drawable.white);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                picDialog.dismiss();
                finish();
            }
        });
        // Back presses with repeat count 0, which covers the down and up events of a normal press,
        // are consumed, so the close image is the only way to leave the dialog.
        picDialog.setCanceledOnTouchOutside(false);
        picDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        // 设置布局
        picDialog.setContentView(v);
        // The dialog is shown before its window gravity is set to center, then the updated params
        // are applied.
        picDialog.show();
        WindowManager.LayoutParams lp = picDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        picDialog.getWindow().setAttributes(lp);


    }


}
