/*
 * Runs the login screen. It takes a username and password, plus an SMS verification code once
 * login has failed three times, and submits them through KLApplication. Replies arrive in
 * onSuccess or onFailed, keyed by action name. A successful login saves the user, fetches a token,
 * checks the villager binding state and then sends the user on to the main, binding or head-photo
 * screen. Shared flags coordinate the flow: isLoading stops overlapping login requests, isLogin
 * stops resubmission after success, num counts failures and hasMessage switches on code mode. The
 * main-thread handler shows and hides the progress dialog.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciHvSiteVillager;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.AESOperator;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciToken;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {
    private LinearLayout llText;
    private Button btnLoginSubmit;
    /**
     * Becomes true once a login response carries a user; canLogin only sends a request while this
     * is false. The handler and most navigation paths reset it to false.
     */
    private boolean isLogin = false;
    private EditText edtUserName, edtPassword,etText;
    private TextView tvForgetPassword, tvRegister, tvHaveLook,tvText;
    /**
     * Credentials of the last attempt; passWord is copied onto the user record after a successful
     * login.
     */
    private String passWord = "", logUserName = "";
    /**
     * Message codes for mHandler: start shows the progress dialog, success and failure dismiss it.
     */
    private static final int MESSAGE_START_LOGIN = 1;
    private static final int MESSAGE_LOGIN_SUCCESS = 2;
    private static final int MESSAGE_LOGIN_FAILED = 3;
    /**
     * Filled from the login response; checkHasDefaultVillager reads it, so it must only run after
     * a successful login reply.
     */
    private MciUser userInfo;
    private boolean isBussiness;
    /**
     * Counts failed logins, both error callbacks and successful replies with empty content; from 3
     * onward the verification-code field is shown. Nothing resets it.
     */
    private int num;
    /**
     * Set while a login request is in flight so repeated taps or broadcasts cannot send a second
     * one; cleared when the login reply is handled.
     */
    private boolean isLoading;
    /**
     * Once true, login sends the typed verification code and canLogin requires it; it is never set
     * back to false.
     */
    private boolean hasMessage;
    private Button getCode;
    /**
     * Seconds left on the code-button countdown, decremented once per timer tick; updateUi resets
     * it to 60 before scheduling.
     */
    private int time = 120;
    /**
     * One Timer shared by every countdown task; it is cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is cleared each time the login screen is created.
        SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
        View v = loadContentView(R.layout.main_fragment_app_center_login);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(false);
        initView(v);

        // Lets another screen hand over credentials and trigger an automatic login; the receiver
        // is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginactivity.close");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginBroadcastReceiver, intentFilter);
    }

    private void initView(View v) {
        getCode = (Button) v.findViewById(R.id.login_register_btn_getCode);
        getCode.setOnClickListener(this);
       llText = (LinearLayout)v.findViewById(R.id.sendtext);
       etText = (EditText)v.findViewById(R.id.text_et);
        tvForgetPassword = (TextView) v.findViewById(R.id.main_fragment_app_center_login_tv_forget_password);
        tvForgetPassword.setOnClickListener(this);
        tvRegister = (TextView) v.findViewById(R.id.main_fragment_app_center_login_tv_register);
        tvRegister.setOnClickListener(this);
        tvHaveLook = (TextView) v.findViewById(R.id.main_fragment_app_center_login_tv_have_a_look);
        tvHaveLook.setOnClickListener(this);
        edtUserName = (EditText) v.findViewById(R.id.main_fragment_app_center_edt_login_username);
        edtPassword = (EditText) v.findViewById(R.id.main_fragment_app_center_edt_login_password);
        edtPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The keyboard Done action or an Enter key runs the same validation as the submit button.
        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE)
                        ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    canLogin();
                    return true;
                }
                return false;
            }
        });
        btnLoginSubmit = (Button) v.findViewById(R.id.main_fragment_app_center_login_btn_submit);
        btnLoginSubmit.setOnClickListener(this);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_logo);
        // The switch value is a constant literal, so only the "LX" branch can run.
        switch ("LX")
        {
            case "LX":
                iv.setBackgroundResource(R.mipmap.ic_launcher);
                break;
            case "SHT":
                iv.setBackgroundResource(R.mipmap.ic_launcher_sht);
                break;
            case "QY":
                iv.setBackgroundResource(R.mipmap.ic_launcher_qy);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first stops countdown ticks from touching views after the activity
        // is gone.
        timer.cancel();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginBroadcastReceiver);
    }

    private BroadcastReceiver mLoginBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills both fields before calling doLoginRequest, because that method re-reads the
            // credentials from the EditTexts.
            if (intent.getAction().equals("loginactivity.close")) {
                logUserName = intent.getStringExtra("logUserName");
                passWord = intent.getStringExtra("passWord");
                edtUserName.setText(logUserName);
                edtPassword.setText(passWord);
                edtPassword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                doLoginRequest();
            }
        }
    };

    /**
     * Sends no request while one is pending. Otherwise it reads the fields and posts the start
     * message so the dialog appears. It then builds four parameters: user, password, code-mode
     * flag, and the trimmed code, or "" outside code mode. mWebService handles both outcomes, so
     * the reply returns under "PostSysUserLogin". No input checks happen here; canLogin does them.
     */
    private void doLoginRequest() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        logUserName = edtUserName.getText().toString();
        passWord = edtPassword.getText().toString();
        sendMessage(MESSAGE_START_LOGIN);
        Object[] params;
        if(hasMessage){
           params = new Object[]{logUserName, passWord,true,etText.getText().toString().trim()};
        }else {
           params = new Object[]{logUserName, passWord,false,""};
        }
        KLApplication.getInstance().doLoginRequest(this, "PostSysUserLogin", UserWebParam.paraLogin, params, mWebService, mWebService);
    }

    private void getUserToken() {
        // Builds a form-encoded body such as
        // userName=<id>&password=<pw>&grant_type=password&chanCode=LX, with the id and password
        // URL-encoded.
        StringBuffer getParamBuilder = new StringBuffer();
        getParamBuilder.append("userName=").append(encodeParam(UserUtil.getFUID())).append("&")//用户ID
                .append("password=").append(encodeParam(UserUtil.getInstance().getpassword())).append("&")//用户密码
                .append("grant_type=password").append("&")
                .append("chanCode=").append("LX");//频道号ID
        NewApiRequestHelper<MciToken> helper = new NewApiRequestHelper<MciToken>(RequestHelper.getNewApiTokenUrl(), getParamBuilder.toString(), null, MciToken.class, new Response.Listener<MciToken>() {
            @Override
            public void onResponse(Object o, MciToken mciToken) {
                // The token is stored only when an access token is present; an empty reply keeps
                // any earlier value.
                if (mciToken != null && !StringUtils.isEmpty(mciToken.getAccess_token())) {
                    SharedPreferencesUtil.setStringValueByKey("Token", mciToken.getAccess_token());
                }
                LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("userLogin"));
                checkHasDefaultVillager();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(Object o, VolleyError volleyError) {
                // Success and error both broadcast "userLogin" and continue to the villager check,
                // so a failed token request does not stop the login.
                LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("userLogin"));
                checkHasDefaultVillager();
            }
        });
        helper.setActionName("Token");
        helper.doRequest();
    }

    /**
     * String.valueOf turns null into "null" before encoding. UTF-8 is always supported, so the
     * catch branch only returns the raw text as a fallback.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 判断距离记录的时间是否已超过30天
     */
    private boolean isReachTime() {
        // Compares the current time, formatted "yyyy/MM/dd HH:mm:ss", with the stored
        // "UserHeadUrlTime" string, which defaults to "". The test is strictly greater, so a count
        // of exactly 30 gives false.
        String time = SharedPreferencesUtil.getStringValueByKey("UserHeadUrlTime", "");
        Date date = new Date();
        int dayCount = DateUtil.daysOfTwo(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date), time);
        return dayCount>30?true:false;
    }

    private void checkHasDefaultVillager() {
        // State 0 sends a villager lookup by phone, and the flow continues in the "GetHvVillager"
        // callbacks.
        if (userInfo.getFUserVillagerState() == 0) {
            GetHvVillager(userInfo.getFMobiPhone());
        } else {
            dimissDialog();
            isLogin = false;
            // Opens the main screen unless the screen was started with the "fromUser" extra.
            if (!getIntent().getBooleanExtra("fromUser", false)) {
                startKLActivity(AppMainActivity.class, new Intent());
            }
            // The head-photo prompt appears on the very first login, when "UserHeadUrlShow" is
            // unset. Later it appears only when "UserHeadYHZSTips" is set and over 30 days have
            // passed, and "UserHeadNotTips" suppresses it entirely.
            if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadUrlShow", false)) {
                if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadNotTips", false)) {
                    finish();
                } else {
                    if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadYHZSTips", false) && isReachTime()) {
                        SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", false);
                        startUserUploadUrlActivity();
                    } else {
                        finish();
                    }
                }
            } else {
                SharedPreferencesUtil.setBooleanValueByKey("UserHeadUrlShow", true);
                startUserUploadUrlActivity();
            }
            // Runs after every branch above, so this path always ends the activity.
            finish();
        }
    }

    private void GetHvVillager(String phoneNum) {
        Object[] params = new Object[]{phoneNum};
        KLApplication.getInstance().doRequest(this, "GetHvVillager", UserWebParam.paraGetHvVillager, params, mWebService, mWebService);
    }

    private void SendVerifyCode() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        String token = "";
        try {
            // The token is the AES encryption of "mac+date+username"; if encryption throws, the
            // request goes out with an empty token.
            token = AESOperator.getInstance().encrypt(MobileUtils.getMacAddress(mContext) + "+" + date + "+" + edtUserName.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object[] params = new Object[]{15, edtUserName.getText().toString(), "", KLApplication.getMobileParamInstence().getFSerialNo(), token};
        KLApplication.getInstance().doRequest(mContext, "PostSysSendVerifyCode", UserWebParam.paraSendVerifyCode_n, params, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        if (actionName.equals("PostSysSendVerifyCode")) {
            // updateUi resets time to 60 and starts the countdown. The first tick is posted to the
            // UI thread after this handler returns, so it shows the button again, disabled, with
            // the seconds left.
            time = 0;
            ToastUtils.showMessage("验证码已发送");
            isLogin = false;
            updateUi(15);
            getCodeShowOrHidden();
            if (result.getContent() != null) {
                String message = (String)result.getContent();
                if(!StringUtils.isEmpty(message)) showToast(message);
            }
        } else if (actionName.equals("PostSysUserLogin")) {
            Type type = new TypeToken<MciUser>() {
            }.getType();
            if (result.getContent() != null) {
                // The reply content is unpacked into an MciUser before it is cast.
                RequestHelper.pharseZipResult(result, type);
                userInfo = (MciUser) result.getContent();
                // The saved record keeps the password the user typed, not whatever the reply
                // carried.
                userInfo.setPassword(passWord);
                isBussiness = userInfo.isFIsMerchant();
                userInfo.setFIsMerchant(isBussiness);
                UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
                if (userInfo.getLOrgan() != null) {
                    // Company data is stored under the current user id only when the reply
                    // includes it.
                    UserCompanySQLManager.getInstance().insertOrUpdateCompanyInfo(String.valueOf(UserUtil.getFUID()), userInfo.getLOrgan());
                    SharedPreferencesUtil.setIntValueByKey("insertCompany", 1);
                }
                // Continues the login chain: token, then villager check, then navigation.
                getUserToken();
                KLApplication.getInstance().setLocation();
                isLogin = true;
            } else {
                // A reply without a user counts as a failed attempt, just like onFailed.
                num++;
                isLogin = false;
                showToast("用户登录出错");
                if(num>=3) {
                    // Code mode shows the code field and moves focus to it. It also removes the
                    // password field's Done handler and changes its action to Next, so only the
                    // code field submits.
                    llText.setVisibility(View.VISIBLE);
                    hasMessage = true;
                    edtPassword.clearFocus();
                    etText.requestFocus();
                    edtPassword.setOnEditorActionListener(null);
                    edtPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if ((actionId == EditorInfo.IME_ACTION_DONE)
                                    ||
                                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                canLogin();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
            // Dismisses the dialog on both branches; clearing isLoading allows the next attempt.
            sendMessage(MESSAGE_LOGIN_SUCCESS);
            isLoading = false;
        } else if (actionName.equals("GetHvVillager")) {
            // Result of the villager lookup started in checkHasDefaultVillager.
            Type type = new TypeToken<MciHvSiteVillager>() {
            }.getType();
            dimissDialog();
            isLogin = false;
            if (!getIntent().getBooleanExtra("fromUser", false)) {
                startKLActivity(AppMainActivity.class, new Intent());
            }
            // A returned villager opens the binding screen with it in a bundle; this branch leaves
            // the login activity open.
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                MciHvSiteVillager mciHvSiteVillager = (MciHvSiteVillager) result.getContent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("mciHvSiteVillager", mciHvSiteVillager);
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                startKLActivity(UserBindingActivity.class, intent);
            } else {
                // With no villager returned, the head-photo decision is the same as in
                // checkHasDefaultVillager.
                if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadUrlShow", false)) {
                    if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadNotTips", false)) {
                        finish();
                    } else {
                        if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadYHZSTips", false) && isReachTime()) {
                            SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", false);
                            startUserUploadUrlActivity();
                        } else {
                            finish();
                        }
                    }
                } else {
                    SharedPreferencesUtil.setBooleanValueByKey("UserHeadUrlShow", true);
                    startUserUploadUrlActivity();
                }
            }
        }
    }

    @Override
    public void onFailed(String actionName, String result) {
        // Shows any server message for every failed action before the action-specific handling.
        if (result != null) showToast(result);
        if (actionName.equals("PostSysUserLogin")) {
            isLogin = false;
            num++;
            // Same switch into code mode as an empty login reply in onSuccess.
            if(num>=3) {
                llText.setVisibility(View.VISIBLE);
                hasMessage = true;
                edtPassword.clearFocus();
                etText.requestFocus();
                edtPassword.setOnEditorActionListener(null);
                edtPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if ((actionId == EditorInfo.IME_ACTION_DONE)
                                ||
                                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            canLogin();
                            return true;
                        }
                        return false;
                    }
                });
            }
            isLoading = false;
        }
        // When the lookup fails and the "fromUser" extra is set, other activities are closed
        // first, and the main screen opens in both cases. This path skips the first-login
        // "UserHeadUrlShow" check.
        if (actionName.equals("GetHvVillager")) {
            dimissDialog();
            isLogin = false;
            if (getIntent().getBooleanExtra("fromUser", false)) {
                KLApplication.closeActivities();
            }
            startKLActivity(AppMainActivity.class, new Intent());
            if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadNotTips", false)) {
                finish();
            } else {
                if (SharedPreferencesUtil.getBooleanValueByKey("UserHeadYHZSTips", false) && isReachTime()) {
                    SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", false);
                    startUserUploadUrlActivity();
                } else {
                    finish();
                }
            }
        } else {
            // Every failed action except the villager lookup, including the code request,
            // dismisses the dialog and clears isLogin.
            sendMessage(MESSAGE_LOGIN_FAILED);
        }
    }

    private void startUserUploadUrlActivity() {
        // Opens the head-photo prompt only when the stored user has no head URL, and finishes the
        // activity either way.
        MciUser mciUser = UserUtil.getInstance().getUserInfo();
        if (mciUser != null) {
            if (mciUser.getFHeadURL() == null || mciUser.getFHeadURL().equals("")) {
                startKLActivity(UserHeadUrlTsActivity.class, new Intent());
            }
        }
        finish();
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_fragment_app_center_login_btn_submit:
                canLogin();
                break;
            case R.id.main_fragment_app_center_login_tv_forget_password:
                Intent intent = new Intent();
                intent.putExtra("userPhone",edtUserName.getText().toString());
                startKLActivity(UserPasswordGetBackActivity.class,intent);
                break;
            case R.id.main_fragment_app_center_login_tv_register:
                Intent regitserIntent = new Intent();
                regitserIntent.putExtra("userName",edtUserName.getText().toString());
                startKLActivity(UserLoginRegisterActivity.class,regitserIntent);
                break;
            case R.id.main_fragment_app_center_login_tv_have_a_look:
                startKLActivity(AppMainActivity.class, new Intent());
                finish();
                break;
            case R.id.login_register_btn_getCode:
                SendVerifyCode();
                break;
        }
    }

    /**
     * Checks username, then password, then the code (in code mode only), stopping at the first
     * empty one with a toast. A request is sent only while isLogin is false, but the keyboard is
     * hidden either way.
     */
    private void canLogin(){
        final String userName = edtUserName.getText().toString();
        final String password = edtPassword.getText().toString();
        final String  verifyCode= etText.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showMessage(this, "请输入手机/用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showMessage(this, "请输入密码");
            return;
        }
        if (hasMessage&&TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showMessage(this, "请输入验证码");
            return;
        }
        if (!isLogin) {
            doLoginRequest();
        }
        HideInputToken(btnLoginSubmit);
    }

    /**
     * Posts the id to the main-looper handler, so dialog changes run on the UI thread whichever
     * thread calls this.
     */
    private void sendMessage(int id) {
        Message message = mHandler.obtainMessage();
        message.what = id;
        mHandler.sendEmptyMessage(id);
    }

    /**
     * 隐藏验证码请求按钮
     */
    private void getCodeShowOrHidden(){
        if(getCode.getVisibility()== View.VISIBLE){
            getCode.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any previous task so only one countdown updates the button. Ticks come every 1000
     * ms, the first right away: with time at 60 they show 60 down to 1, then at 0 the button is
     * re-enabled and the task cancels itself. Only types 1 and 15 change the button.
     */
    private void updateUi(final int type){
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(time<=0){
                            if(type==1||type==15){
                                getCode.setEnabled(true);
                                getCode.setText(getResources().getString(R.string.get_verification_code_number));
                            }
                            task.cancel();
                        }
                        else{
                            if(type==1||type==15) {
                                getCode.setEnabled(false);
                                getCode.setVisibility(View.VISIBLE);
                                getCode.setText("短信验证码(" + time + ")秒");
                            }
                        }
                        time--;
                    }
                });
            }
        };
        time = 60;
        // schedule throws IllegalStateException once the timer has been cancelled; the exception
        // is swallowed, so no countdown runs.
        try {
            timer.schedule(task,0,1000);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Start shows the progress dialog and clears isLogin, success only hides the dialog, and
     * failure hides it and clears isLogin.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_START_LOGIN:
                    showDialogByStr("正在登录，请稍后。。。");
                    isLogin = false;
                    break;
                case MESSAGE_LOGIN_SUCCESS:
                    dimissDialog();
                    break;
                case MESSAGE_LOGIN_FAILED:
                    dimissDialog();
                    isLogin = false;
                    break;
            }
        }
    };

}
