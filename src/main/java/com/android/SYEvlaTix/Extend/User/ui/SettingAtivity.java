/*
 * Runs the system settings screen. Saved switch values are read from SharedPreferencesUtil, shown
 * in check boxes, and each box is written back the moment its row is tapped. Other rows open
 * dialogs that clear the media cache folder, create a shortcut, edit the automatic SMS reply text
 * and day count, or pick a default first page. Tapping the update row shows a spinner and sends a
 * GetSysVersion request through KLApplication. The reply comes back through onSuccess or onFailed,
 * which hand the version data to UpdateApkManager and close the spinner.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Base.Views.widget.dialog.SmsBackDialog;
import com.android.SYEvlaTix.Core.Utils.FileCache;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.UpdateApkManager;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciEnterAppInfo;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.SingleChoiceDialog;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingAtivity extends BaseActivity implements View.OnClickListener {

    // 检测升级的请求参数
    private int appInVer;
    /**
     * Together with appInVer, sysVer, mode and siteCode, this is a GetSysVersion argument.
     * checkAppUpdate resets all five before every request, so these initial values are only
     * defaults.
     */
    private int sys = 1;
    private String sysVer = KLApplication.getInstance().getMobileParamInstence().getFSysVer();
    private int mode = 2;
    private String siteCode;

    private LinearLayout ll_come_electric_popup_window;
    private LinearLayout ll_go_electric_popup_window;
    private LinearLayout ll_com_electric_auto_reply_by_message;
    private LinearLayout ll_download_piture_only_in_wifi;
    private LinearLayout ll_is_check_update;
    private LinearLayout llClearNotice, llFirstPage, llAppUpdate, llShortCut, llAboutUs;
    /**
     * Static, so every instance of this activity shares one reference. Each showDialogByStr call
     * replaces it, and dimissDialog closes whichever dialog it last held.
     */
    private static ProgressDialog mpDialog;
    private TextView tvNotice, tvAppVersion;
    private ImageView ivShort, ivFirstPage;

    private CheckBox come_electric_popup_window;
    private CheckBox go_electric_popup_window;
    private CheckBox com_electric_auto_reply_by_message;
    private CheckBox download_piture_only_in_wifi;
    private CheckBox check_update;
    //本地联系人优先
    private LinearLayout llis_local_contact_priority;
    private CheckBox local_contact_priority;

    /**
     * These are startup values filled by initData and copied into the check boxes by initView.
     * After that the boxes hold the live state, because onClick reads and saves the boxes and
     * never updates these fields.
     */
    private boolean is_check_update;
    private boolean is_come_electric_popup_window;
    private boolean is_go_electric_popup_window;
    private boolean is_com_electric_auto_reply_by_message;
    private boolean is_download_piture_only_in_wifi;
    //是否本地联系人优先
    private boolean is_local_contact_priority;

    private SmsBackDialog textDialog;
    private AppBaseDialog normalTextDialog;

    /**
     * The reply interval is kept here in whole days but stored in preferences as milliseconds, so
     * it is converted both when it is read and when it is saved.
     */
    private int sms_days;
    private String sms_content;

    // 默认首页选择
    private List<String> mSingleDataList;
    /**
     * Built once in initDialog from mSingleDataList and reused on every tap of the first-page row.
     */
    private SingleChoiceDialog mSingleChoiceDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.setting);
        // initData must run before initView, because initView sets each check box from the fields
        // initData fills. initViewDialog comes after them and prepares the dialog that
        // showSingleChoiceDialog later reuses.
        initData();
        initView();
        initViewDialog();
    }

    /**
     * 设置Title
     */
    private void initTitle() {
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "系统设置", "");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initTitle();
        llis_local_contact_priority = (LinearLayout) findViewById(R.id.rl_setting_local_contact_priority);
        // The whole row is the click target and is routed to onClick by its id. The check box
        // inside it is only toggled from there.
        llis_local_contact_priority.setOnClickListener(this);
        ll_come_electric_popup_window = (LinearLayout) findViewById(R.id.ll_setting_come_electric_popup_window);
        ll_come_electric_popup_window.setOnClickListener(this);
        ll_go_electric_popup_window = (LinearLayout) findViewById(R.id.ll_setting_go_electric_popup_window);
        ll_go_electric_popup_window.setOnClickListener(this);
        ll_com_electric_auto_reply_by_message = (LinearLayout) findViewById(R.id.ll_setting_com_electric_auto_reply_by_message);
        ll_com_electric_auto_reply_by_message.setOnClickListener(this);
        ll_download_piture_only_in_wifi = (LinearLayout) findViewById(R.id.ll_setting_download_piture_only_in_wifi);
        ll_download_piture_only_in_wifi.setOnClickListener(this);
        ll_is_check_update = (LinearLayout) findViewById(R.id.ll_setting_check_update);
        ll_is_check_update.setOnClickListener(this);

        local_contact_priority = (CheckBox) findViewById(R.id.setting_local_contact_priority);
        local_contact_priority.setChecked(is_local_contact_priority);
        come_electric_popup_window = (CheckBox) findViewById(R.id.setting_come_electric_popup_window);
        come_electric_popup_window.setChecked(is_come_electric_popup_window);
        go_electric_popup_window = (CheckBox) findViewById(R.id.setting_go_electric_popup_window);
        go_electric_popup_window.setChecked(is_go_electric_popup_window);
        com_electric_auto_reply_by_message = (CheckBox) findViewById(R.id.setting_com_electric_auto_reply_by_message);
        com_electric_auto_reply_by_message.setChecked(is_com_electric_auto_reply_by_message);
        download_piture_only_in_wifi = (CheckBox) findViewById(R.id.setting_download_piture_only_in_wifi);
        download_piture_only_in_wifi.setChecked(is_download_piture_only_in_wifi);

        check_update = (CheckBox) findViewById(R.id.setting_check_update);
        check_update.setChecked(is_check_update);

        llClearNotice = (LinearLayout) findViewById(R.id.ll_setting_clear_notice);
        llClearNotice.setOnClickListener(this);
        tvNotice = (TextView) findViewById(R.id.tv_setting_notice_count);
        // Shows the formatted size of the cache folder, which is recomputed after a clear.
        tvNotice.setText(getNoticeCache());

        ivShort = (ImageView) findViewById(R.id.setting_create_short_cut);
        ivShort.setOnClickListener(this);
        ivFirstPage = (ImageView) findViewById(R.id.setting_default_first_page);
        ivFirstPage.setOnClickListener(this);

        llAppUpdate = (LinearLayout) findViewById(R.id.ll_setting_app_update);
        llAppUpdate.setOnClickListener(this);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        String versionName = KLApplication.getCurrentAppVersion(this);
        tvAppVersion.setText(versionName + "");
        llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        llAboutUs.setOnClickListener(this);

        llFirstPage = (LinearLayout) findViewById(R.id.ll_setting_default_first_page);
        llFirstPage.setOnClickListener(this);

        llShortCut = (LinearLayout) findViewById(R.id.ll_setting_create_short_cut);
        llShortCut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each switch row toggles its box and saves the new state at once under its own key.
        // Nothing else saves these settings when the screen closes.
        switch (v.getId()) {
            case R.id.rl_setting_local_contact_priority:
                local_contact_priority.toggle();
                savaSharedPreferences("IsLocalPriorityV2", local_contact_priority.isChecked());
                break;
            case R.id.ll_setting_come_electric_popup_window:
                come_electric_popup_window.toggle();
                savaSharedPreferences("IsOpenIncomingShowV2", come_electric_popup_window.isChecked());
                break;
            case R.id.ll_setting_go_electric_popup_window:
                go_electric_popup_window.toggle();
                savaSharedPreferences("IsOpenOutgoingShowV2", go_electric_popup_window.isChecked());
                break;
            case R.id.ll_setting_com_electric_auto_reply_by_message:
                com_electric_auto_reply_by_message.toggle();
                // The reply editor opens only when the switch turns on. The on state is saved at
                // once, whether or not the dialog is confirmed. Turning the switch off keeps the
                // stored text and days.
                if (com_electric_auto_reply_by_message.isChecked()) ShowAlertDialog();
                savaSharedPreferences("IsOpenSmsBack", com_electric_auto_reply_by_message.isChecked());
                break;
            case R.id.ll_setting_download_piture_only_in_wifi:
                download_piture_only_in_wifi.toggle();
                savaSharedPreferences("downloadPitureOnlyInWifi", download_piture_only_in_wifi.isChecked());
                break;
            case R.id.ll_setting_check_update:
                check_update.toggle();
                // Uses the NoUid setter, which pairs with the NoUid read in initData; the other
                // switches use the plain variants.
                SharedPreferencesUtil.setBooleanValueByKeyNoUid("checkUpdate", check_update.isChecked());
                break;
            case R.id.ll_setting_clear_notice:
                normalTextDialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定要清除智媒体？", "确定", "取消", new AppBaseDialog.DialogListener() {

                    @Override
                    public void onPositive() {
                        File file = new File("/sdcard/Android/data/com.android.EvlaTix/");
                        // Deletes the folder's cache through FileCache and then measures the
                        // folder again, so the label shows what actually remains.
                        FileCache.getInstance().deleteCacheFile(file);
                        tvNotice.setText(getNoticeCache());
                        llClearNotice.invalidate();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
                normalTextDialog.show();
                break;
            case R.id.ll_setting_app_update:
                checkAppUpdate();
                break;
            case R.id.ll_about_us:
                Intent intent = new Intent();
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting_default_first_page:
                showSingleChoiceDialog();
                break;
            case R.id.ll_setting_create_short_cut:
                normalTextDialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "是否创建快捷方式以方便进入？", "确定", "取消", new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        // Runs only after the user confirms; cancelling does nothing.
                        KLApplication.creatShortCut(SettingAtivity.this);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
                normalTextDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialogByStr(String str) {
        // A new spinner is built on every call. It cannot be cancelled, so it stays up until
        // onSuccess or onFailed calls dimissDialog.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(str);
        mpDialog.setIndeterminate(true);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    @Override
    public void dimissDialog() {
        try {
            // Any exception from closing the dialog is printed and swallowed, so the result
            // callbacks still finish.
            if (mpDialog != null && mpDialog.isShowing()) {
                mpDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //是否本地联系人优先
        is_local_contact_priority = SharedPreferencesUtil.getBooleanValueByKey("IsLocalPriorityV2", true);
        is_come_electric_popup_window = SharedPreferencesUtil.getBooleanValueByKey("IsOpenIncomingShowV2", true);
        is_go_electric_popup_window = SharedPreferencesUtil.getBooleanValueByKey("IsOpenOutgoingShowV2", true);
        is_com_electric_auto_reply_by_message = SharedPreferencesUtil.getBooleanValueByKey("IsOpenSmsBack", false);
        is_download_piture_only_in_wifi = SharedPreferencesUtil.getBooleanValueByKey("downloadPitureOnlyInWifi", true);
        SharedPreferencesUtil.getBooleanValueByKey("newMessageAlret", true);
        SharedPreferencesUtil.getBooleanValueByKey("messageAlertSoundSwitch", true);
        SharedPreferencesUtil.getBooleanValueByKey("messageAlertShake", false);
        SharedPreferencesUtil.getBooleanValueByKey("broadcastVoiceByHeadset", false);
        SharedPreferencesUtil.getBooleanValueByKey("openNoticeBarIcon", true);

        // Read with the NoUid getter to match how onClick writes this key.
        is_check_update = SharedPreferencesUtil.getBooleanValueByKeyNoUid("checkUpdate", true);

        sms_content = SharedPreferencesUtil.getStringValueByKey("SmsCallBackContent", "现在无法接听，有什么事吗？");
        // The stored value is in milliseconds and is divided down to days. The default of 15 * 24
        // * 60 * 60 * 1000 = 1,296,000,000 ms (which still fits in an int) becomes 15.
        sms_days = (int) (SharedPreferencesUtil.getLongValueByKey("SmsCallBackDays", 15 * 24 * 60 * 60 * 1000) / 60 / 60 / 24 / 1000);
    }

    public void initViewDialog() {
        // Copies the labels into mSingleDataList before initDialog hands that list to the dialog,
        // so the list must be filled first.
        List<String> data = getList();
        mSingleDataList = new ArrayList<String>();
        for (String str : data) {
            mSingleDataList.add(str);
        }
        initDialog();
    }

    private List<String> getList() {
        List<String> list = new ArrayList<String>();
        // 按应用名称决定可选的首页
        switch ("LX") {
            case "LX":
                list.add("主页");
                list.add("智媒体");
                list.add("通讯录");
                list.add("动态");
                list.add("我的");
                break;
            default:
                break;
        }
        return list;
    }

    private void checkAppUpdate() {
        // The spinner opened here is closed in onSuccess or onFailed once the GetSysVersion reply
        // arrives.
        showDialogByStr(getResources().getString(R.string.get_site_join_loading));
        List<String> siteCodes = new ArrayList<String>();
        sys = 1;
        sysVer = KLApplication.getInstance().getMobileParamInstence().getFSysVer();
        // The running app's version is sent so the server can compare it with the newest release.
        appInVer = KLApplication.getCurrentVersion();
        mode = 2;
        if (TextUtils.isEmpty("")) {
            siteCode = "";
        } else {
            siteCode = "";
        }
        getSysVersion();
    }

    private void getSysVersion() {
        // The argument array order must match UserWebParam.paraGetSysVersion. mWebService is
        // passed for both callbacks, so the reply comes back to onSuccess or onFailed tagged
        // "GetSysVersion".
        KLApplication.getInstance().doRequest(mContext, "GetSysVersion", UserWebParam.paraGetSysVersion, new Object[]{sys, sysVer, appInVer, mode, siteCode}, mWebService, mWebService);
    }

    public void showSingleChoiceDialog() {
        mSingleChoiceDialog.show();
    }

    /**
     * 初始化Dialog
     */
    public void initDialog() {
        mSingleChoiceDialog = new SingleChoiceDialog(this, mSingleDataList);
        mSingleChoiceDialog.setTitle("选择默认首页");
        mSingleChoiceDialog.setStyle(R.color.app_base_background_green);
        mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the selected item under "first_page" only when OK is pressed; closing the
                // dialog otherwise leaves the old value.
                SharedPreferencesUtil.setIntValueByKey("first_page", mSingleChoiceDialog.getSelectItem());
            }
        });
    }

    private void ShowAlertDialog() {
        String days = String.valueOf(sms_days);
        // The dialog opens pre-filled with the current reply text and day count.
        textDialog = new SmsBackDialog(this, R.style.MyDialog, "编辑短信回复", sms_content = sms_content,
                sms_content, sms_days, days, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new EditDialogListener() {

            @Override
            public void onEditSure(String text) {
                if (text != null) {
                    // The values are read from SmsBackDialog's static fields; the text argument is
                    // only checked for null.
                    sms_content = SmsBackDialog.et_content.getText().toString();
                    String days_content = SmsBackDialog.et_days.getText().toString();
                    // An empty days field is treated as 0 days, not as a parse error.
                    if (days_content.equals("")) days_content = "0";
                    sms_days = Integer.parseInt(days_content);

                    SharedPreferencesUtil.setStringValueByKey("SmsCallBackContent", sms_content);
                    // The days are converted back to milliseconds: 15 days gives 15 * 86,400 =
                    // 1,296,000, and the final 1000L multiply makes it the long 1,296,000,000.
                    SharedPreferencesUtil.setLongValueByKey("SmsCallBackDays", sms_days * 24 * 60 * 60 * 1000L);
                }
            }

            @Override
            public void onEditCancel() {

            }
        });
        textDialog.show();
    }

    private String getNoticeCache() {
        File file = new File("/sdcard/Android/data/com.android.EvlaTix/");
        // This label is returned when measuring the folder throws.
        String fileSize = "0.00KB";
        try {
            fileSize = FileCache.getInstance().setFileSize(FileCache.getFolderSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;

    }

    public void savaSharedPreferences(String key, boolean object) {
        SharedPreferencesUtil.setBooleanValueByKey(key, object);
    }

    @Override
    public void onSuccess(String method, MciResult result) {
        if (method.equals("GetSysVersion")) {//app检测升级

            if (result.getContent() != null) {
                // The cast below relies on pharseZipResult having replaced the result's content
                // with a parsed MciEnterAppInfo.
                RequestHelper.pharseZipResult(result, new TypeToken<MciEnterAppInfo>() {
                }.getType());
                MciEnterAppInfo info = (MciEnterAppInfo) result.getContent();
                SharedPreferencesUtil.setIntValueByKey("versionNo", info.getOVersionInfo().getFVersionNo());
                // UpdateApkManager receives a positional array: version number, version name,
                // update log (an empty string if null), status code, and planned stop time.
                UpdateApkManager updates = new UpdateApkManager(this, new String[]{info.getOVersionInfo().getFVersionNo() + "", info.getOVersionInfo().getFVersionName(), info.getOVersionInfo().getFUpdateLog() == null ? "" : info.getOVersionInfo().getFUpdateLog(), info.getOVersionInfo().getFStatusCode() + "", info.getOVersionInfo().getFPlanStopTime()}, "Other");
                updates.checkUpdateInfo();
                dimissDialog();
                SharedPreferencesUtil.getBooleanValueByKey("is_first", false);
            } else {
                // When the reply has no content, only the spinner is closed and no update check
                // runs.
                dimissDialog();
            }
        }
    }

    @Override
    public void onFailed(String method, String resultMessage) {
        // Shows the server's message and closes the spinner for any failed request.
        ToastUtils.showMessage(resultMessage);
        dimissDialog();
    }

    @Override
    public void onLeftClick() {
        // The title bar's left back button closes the screen.
        finish();

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
