/*
 * Provides a screen for composing a work report from a title field and a content field, prefilled
 * from a draft when the intent carries an "info" extra. Leaving through the back key or the left
 * title-bar button saves any non-empty input as a draft in the local database and broadcasts a
 * refresh. "Next" validates the input and passes title and content on to a person-selection
 * screen. When the screen is opened with "from" set to "caogao", a cancel button deletes the draft
 * after confirmation. An "addwork_success" broadcast closes the screen.
 */
package com.android.SYEvlaTix.Extend.Country.workReport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.SelectPersonActivity2;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class NewWorkReportActivity extends BaseActivity {

    private EditText etTitle;
    private EditText etContent;
    private Button bNext;
    private Button bCancle;
    private AppBaseDialog dialog;

    /**
     * Draft handed in through the intent, or null when none was passed; cancel deletes the stored
     * draft by this object's FMID.
     */
    private MciHvVOMisson info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadContentView(R.layout.workreport_add_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);

        setTitleBar();
        initView();

        // Lets this screen close itself once the report is submitted further along the flow.
        registerReceiver(new String[]{"addwork_success"});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent)
    {
        super.handleReceiver(context, intent);

        if("addwork_success".equals(intent.getAction()))
        {
            finish();
        }
    }

    private void initView()
    {
        etTitle = (EditText) findViewById(R.id.workreport_add_title);
        etContent = (EditText) findViewById(R.id.workreport_add_content);
        bNext = (Button) findViewById(R.id.next);
        bCancle = (Button) findViewById(R.id.cancle_b);

        // The cancel button is made visible and given a listener only for the "caogao" entry;
        // otherwise it keeps its layout visibility and has no listener.
        if(getIntent().getStringExtra("from") != null &&
                getIntent().getStringExtra("from").equals("caogao"))
        {
            bCancle.setVisibility(View.VISIBLE);
            bCancle.setOnClickListener(this);
        }
        bNext.setOnClickListener(this);

        // Must run after the views are looked up, because it writes into the two text fields.
        getData();
    }

    /**
     * 获取草稿数据
     *
     */
    private void getData()
    {
        info = (MciHvVOMisson) getIntent().getSerializableExtra("info");
        if(info != null)
        {
            if(!StringUtils.isEmpty(info.getFTitle()))
            {
                etTitle.setText(info.getFTitle());
            }
            if(!StringUtils.isEmpty(info.getFContent()))
            {
                etContent.setText(info.getFContent());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The draft is saved before finishing, so the input is persisted before the activity
            // goes away.
            saveInfo();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void saveInfo()
    {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        // A draft is written only if at least one field has text; with both empty there is no
        // insert, no toast and no refresh broadcast.
        if(!StringUtils.isEmpty(title) || !StringUtils.isEmpty(content))
        {
            // One millisecond value feeds the create time, the FMID and the modify argument, so
            // all three agree for a given save.
            long fdateModify = System.currentTimeMillis();
            MciHvVOMisson missonInfo = new MciHvVOMisson();
            missonInfo.setFHeadUrl(UserUtil.getInstance().getUserInfo().getFHeadURL());//头像地址
            missonInfo.setFCreateName(UserUtil.getInstance().getUserInfo().getFUserName());//创建者
            missonInfo.setFTitle(title);
            missonInfo.setFContent(content);
            missonInfo.setFCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fdateModify)));
            // A fresh FMID is made on every save; the FMID of the incoming draft in info is not
            // reused here.
            missonInfo.setFMID(fdateModify+"");//fmid设定为修改时间
            // Type 1 is the same value that the cancel path passes to deletePlanInfo.
            WorkSQLManager.getInstance().insertOrUpdatePlanInfo(missonInfo,1,fdateModify);
            ToastUtils.showMessage("已保存为草稿");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshWorkReportMainActivity"));
        }
    }

    private void setTitleBar()
    {
        showTitleBar(true, true, true);
        setTitleBarText("","新建汇报","");
        setTitleBarVisible(true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    public void onSuccess(String tag, MciResult result)
    {
    }

    @Override
    public void onFailed(String tag, String message)
    {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.next:
                goNext();
                break;
            case R.id.cancle_b:
                showDialog();
                break;
        }
    }

    @Override
    public void onLeftClick()
    {
        // Saves first, then hides the keyboard for the title field before closing.
        saveInfo();
        HideInputToken(etTitle);
        finish();
    }

    @Override
    public void onMiddleClick()
    {

    }

    @Override
    public void onRightClick()
    {
    }

    private void showDialog()
    {
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "取消后将不再保存，确认要取消么", "是", "否",
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        // Uses the FMID of the draft that was passed in; the refresh broadcast
                        // lets the list screen drop the deleted entry.
                        WorkSQLManager.getInstance().deletePlanInfo(1,info.getFMID());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("RefreshWorkReportMainActivity"));
                        finish();
                    }

                    @Override
                    public void onNegative() {
                        // Declining only closes the dialog; the draft and the screen stay as they
                        // are.
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }

    private void goNext()
    {
        String title = etTitle.getText().toString();
        // Checks run in order: title not blank, title at most 100 characters (counted before
        // trimming), content not blank. The first failure shows a toast and stops, so a
        // 101-character title is rejected before content is looked at.
        if(StringUtils.isEmpty(title.trim()))
        {
            showToast("请输入标题");
            return;
        }
        if(title.length()>100)
        {
            showToast("标题太长，给个短点的标题");
            return;
        }
        String content = etContent.getText().toString();
        if(StringUtils.isEmpty(content.trim()))
        {
            showToast("请输入内容");
            return;
        }

        // Only title, content and the type value 3 are passed on; nothing is saved as a draft on
        // this path.
        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("type",3);
        startKLActivity(SelectPersonActivity2.class,intent);
    }
}
