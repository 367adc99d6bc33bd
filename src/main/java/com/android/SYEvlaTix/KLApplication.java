/*
 * Android Application subclass that holds the process-wide instance, one Volley request queue, a
 * shared dialog, a login prompt and the latest location. onCreate sets the instance first, then
 * builds the queue, then sets up crash handling, location, emoji, the assets database, sharing,
 * the JS framework and Bugly. Public doRequest overloads sign with getSignatureInstence and build
 * JSON from keys and values. They pass through private overloads that fill in a default timeout of
 * 30000 ms and one retry, ending in one method that Base64-encodes the signature and device data
 * into a PostRequest tagged with the action type. Login and bind calls sign with caller-given
 * credentials instead.
 */
package com.android.SYEvlaTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.EvlaTix.Core.Badger.utils.ShortcutBadger;
import com.EvlaTix.Core.Location.LocationListener;
import com.EvlaTix.Core.Location.LocationManager;
import com.EvlaTix.Core.UmengShare.ShareManager;
import com.amap.api.location.AMapLocation;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseApplication;
import com.android.SYEvlaTix.Base.DataBase.AssetsDatabaseManager;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciMobileParam;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.PostRequest;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.EmoticonUtil;
import com.android.SYEvlaTix.Core.Utils.CrashHandler;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.H5.JsFrameWorkManager;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.Main.ui.SplashActivity;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.Signature.MciSignature;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KLApplication extends BaseApplication {

    /**
     * Milliseconds: 1000 * 30 = 30000. Used by the overloads that take no timeout and by the
     * public doChargeRequest.
     */
    private int DEFAULT_TIMEOUT = 1000 * 30;    //默认请求超时
    /**
     * One dialog reused by the showDialog overloads; each of them dismisses the previous one
     * before replacing it, and dismissDialog clears the field.
     */
    private AppBaseDialog dialog;
    /**
     * Holds "province.city.district" from the last fix that had a province; compared with the
     * stored values to detect a change.
     */
    private String localMessage = "";        //当前定位显示的消息
    private LocationListener mLocationListener;
    private LocationManager locationManager;
    /**
     * Stays 0 until the first non-null fix; written to preferences on every location callback.
     */
    private float lon = 0;    //经纬度
    private float lat = 0;
    /**
     * Created in onCreate; every request method adds to it, so calling them before onCreate would
     * throw NullPointerException.
     */
    private RequestQueue requestQueue;    //请求队列
    /**
     * Overwritten by each getSignatureInstence call, so it only holds the most recent signature.
     */
    private MciSignature signature;
    /**
     * Created once and returned as the same object by getMywmParams, so all callers share and
     * change one instance.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(); // 用于设置窗口参数
    /**
     * Cached login prompt; paired with loginDialogContext so pleaseLogin can drop a dialog built
     * for another context.
     */
    private AppBaseDialog loginDialog;
    private Context loginDialogContext;

    /**
     * 获取APP实例
     *
     * @return
     */
    public static KLApplication getInstance() {

        // Only logs when the field is null and still returns null, so callers running before
        // onCreate get null back.
        if (instance == null) LogUtil.w("[KLApplication] instance is null.");

        return (KLApplication) instance;

    }

    /**
     * 创建时调用
     */
    @Override
    public void onCreate() {

        super.onCreate();

        // Set right after super so the calls below can use getInstance, e.g.
        // AssetsDatabaseManager.initManager(getInstance()).
        KLApplication.instance = this;

        // The queue must exist before anything that issues requests, because every doRequest path
        // ends in requestQueue.add.
        requestQueue = Volley.newRequestQueue(this);

        CrashHandler.getInstance().initCrashHandler(this);        // Crash 处理器

        // Starts location updates with broadcasting off, so change events are not sent for the
        // startup fixes.
        setLocation();
        EmoticonUtil.initEmoji();

        AssetsDatabaseManager.initManager(getInstance());

        // The QQ zone ID and key and the WeChat ID and secret all come from string resources, so
        // changing them needs no code edit.
        ShareManager.getInstance().init(
                getResource(R.string.umeng_id_qzone),
                getResource(R.string.umeng_key_qzone),
                getResource(R.string.umeng_id_weixin),
                getResource(R.string.umeng_secret_weixin)
        ); // init umeng sdk

        //初始化
        JsFrameWorkManager.getInstance(KLApplication.instance);

        // Bugly reporting is set up after the CrashHandler from the start of onCreate.
        CrashReport.initCrashReport(getApplicationContext()); // bugly 异常捕获框架

    }

    /**
     * 获取字符串资源
     * @param resID
     * @return
     */
    private String getResource(int resID) {
        return getResources().getString(resID);
    }

    /**
     * 返回 fuid（狭义）
     *
     * @return
     */
    public String getFUID() {

        return UserUtil.getFUID();

    }

    /**
     * 终止时调用
     * 通常不会用到！若到不会被调用了！
     */
    @Override
    public void onTerminate() {

        super.onTerminate();
    }

    /**
     * 当内存不足时调用
     */
    @Override
    public void onLowMemory() {

        super.onLowMemory();
    }

    /**
     * 进行签名请求，无参数，返回MciResult。
     */
    public void doRequestLogin(Context context, String actionType,
                               MciSignature mciSignature,
                               Listener<MciResult> responseListener,
                               ErrorListener errorListener) {

        //构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mciSignature, null, null);
        // Passes null keys and values, so the JSON holds only what RequestHelper builds from the
        // given signature; then the default 30000 ms timeout and one retry apply.
        doRequest(context, actionType, jsonParam, mciSignature, responseListener, errorListener);

    }

    /**
     * 进行一般请求。
     *
     * @param actionType
     * @param keys
     * @param values
     * @param taskResultListener
     */
    public void doRequest(Context context, String actionType,
                          String keys[], Object values[],
                          Listener<MciResult> taskResultListener, ErrorListener taskErrorListener) {

        // Builds a fresh signature for the stored user on each call, with a new timestamp.
        MciSignature mSignature = getSignatureInstence();

        Log.e("K、LApplication", "actionName:" + actionType + "    mSignature:" + mSignature);

        //构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mSignature, keys, values);

        // Goes through the private overload that adds DEFAULT_TIMEOUT, which then adds one retry.
        doRequest(context, actionType, jsonParam, mSignature, taskResultListener, taskErrorListener);
    }

    /**
     * 进行一般请求。
     *
     * @param taskResultListener
     */
    public void doRequest(Context context, String actionType,
                          String keys[], Object values[], int timeOut,
                          Listener<MciResult> taskResultListener, ErrorListener taskErrorListener) {
        MciSignature mSignature = getSignatureInstence();
        //构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mSignature, keys, values);

        // Caller's timeout, with the retry count fixed at 1 by the next overload down.
        doRequest(context, actionType, jsonParam, mSignature, timeOut, taskResultListener, taskErrorListener);
    }

    /**
     * 进行一般请求。接口请求最大超时特殊限定，例如详情等等
     *
     * @param taskResultListener
     */
    public void doRequest(Context context, String actionType,
                          String keys[], Object values[], int timeOut, int retryCount,
                          Listener<MciResult> taskResultListener, ErrorListener taskErrorListener) {
        MciSignature mSignature = getSignatureInstence();
        //构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mSignature, keys, values);

        // Both the timeout and the retry count come from the caller; this is the only public path
        // that sets retries.
        doRequest(context, actionType, jsonParam, mSignature, timeOut, retryCount,
                taskResultListener, taskErrorListener);
    }

    /**
     * 进行一般请求
     *
     * @param actionType         Request Discrimination
     * @param jsonParam          Request Param
     * @param mSignature         Request Signature
     * @param taskResultListener Result Listener
     */
    private void doRequest(Context context, String actionType, String jsonParam, MciSignature mSignature,
                           Listener<MciResult> taskResultListener,
                           ErrorListener taskErrorListener) {
        // Supplies the 30000 ms default timeout.
        doRequest(context, actionType, jsonParam, mSignature, DEFAULT_TIMEOUT,
                taskResultListener, taskErrorListener);
    }

    /**
     * 进行一般请求
     *
     * @param actionType         Request Discrimination
     * @param jsonParam          Request Param
     * @param mSignature         Request Signature
     * @param taskResultListener Result Listener
     */
    private void doRequest(Context context, String actionType, String jsonParam, MciSignature mSignature, int timeout, Listener<MciResult> taskResultListener,
                           ErrorListener taskErrorListener) {
        // Supplies a retry count of 1.
        doRequest(context, actionType, jsonParam, mSignature, timeout, 1, taskResultListener, taskErrorListener);
    }

    /**
     * 使用 Volley 发送请求
     */
    private void doRequest(Context context, String actionType,
                           String jsonParam,
                           MciSignature mSignature,
                           int timeout, int maxRetries,
                           Listener<MciResult> taskResultListener,
                           ErrorListener taskErrorListener) {

        //转换
        String jsonSignature = JsonUtil.toJson(mSignature);

        //进行转换
        jsonSignature = Base64.encodeToString(jsonSignature.getBytes(), Base64.NO_WRAP);

        // The signature and a device parameter object built anew per request are each turned into
        // JSON and Base64-encoded with NO_WRAP, so the strings carry no line breaks; getBytes uses
        // the platform default charset.
        String JsonMobileParam = Base64.encodeToString(JsonUtil.toJson(getMobileParamInstence()).getBytes(), Base64.NO_WRAP);

        // The parameter JSON goes in as plain text next to the two encoded strings;
        // MciResult.class is passed for the response type and Volley calls the listeners.
        Request<MciResult> request = new PostRequest<MciResult>(

                actionType, jsonParam,
                jsonSignature, JsonMobileParam, MciResult.class,
                taskResultListener, taskErrorListener);

        // With the default backoff of 1.0, a 30000 ms timeout and 1 retry give 30000 ms for the
        // first try and 30000 + 30000 * 1.0 = 60000 ms for the retry.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeout, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        // The tag is the action type, so cancelRequest(actionType) cancels every pending request
        // for that action.
        request.setTag(actionType);
        requestQueue.add(request);

    }

    /**
     * 进行充值请求，结果以字符串返回
     *
     * @param context
     * @param actionType
     * @param keys
     * @param values
     * @param responseListener
     * @param errorListener
     */
    public void doChargeRequest(Context context, String actionType,
                                String keys[], Object values[],
                                Response.Listener<String> responseListener,
                                Response.ErrorListener errorListener) {

        // Signed the same way as doRequest, but the listener gets the response as a String.
        MciSignature mSignature = getSignatureInstence();

        //构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mSignature, keys, values);

        doChargeRequest(context, actionType, jsonParam, mSignature, DEFAULT_TIMEOUT, responseListener, errorListener);
    }

    /**
     * 进行充值请求
     */
    private void doChargeRequest(Context context, String actionType, String jsonParam, MciSignature mSignature,
                                 int timeout, Listener<String> taskResultListener,
                                 ErrorListener taskErrorListener) {

        //转换
        String jsonSignature = JsonUtil.toJson(mSignature);

        //进行转换
        jsonSignature = Base64.encodeToString(jsonSignature.getBytes(), Base64.NO_WRAP);

        String JsonMobileParam = Base64.encodeToString(JsonUtil.toJson(getMobileParamInstence()).getBytes(), Base64.NO_WRAP);

        // Passes null in place of a result class, matching the String listener type.
        PostRequest<String> request = new PostRequest<String>
                (

                        actionType, jsonParam,
                        jsonSignature, JsonMobileParam, null,
                        taskResultListener, taskErrorListener);

        // The retry count is fixed at 1 here; only the timeout is a parameter.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        request.setTag(actionType);
        requestQueue.add(request);
    }

    /**
     * 进行登录的链接。
     *
     * @param actionType         动作请求标志
     * @param keys               KEYS
     * @param values             Values
     * @param taskResultListener 结果监听器
     */
    public void doLoginRequest(Context context, String actionType,
                               String keys[], Object values[],
                               Listener<MciResult> taskResultListener,
                               ErrorListener taskErrorListener) {

        // Reads values[0] and values[1] as the fuid and password, so values needs at least two
        // String entries or this throws ArrayIndexOutOfBoundsException or ClassCastException; the
        // same entries also go into the JSON.
        MciSignature mSignature = getSignatureInstenceLogin((String) values[0], (String) values[1]);

        LogUtil.d("KLApplication", "doRequest   mSignature:" + mSignature);

        // 构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mSignature, keys, values);

        doRequest(context, actionType, jsonParam, mSignature, taskResultListener, taskErrorListener);
    }


    /**
     * 进行登录的链接。
     *
     * @param actionType         动作请求标志
     * @param keys               KEYS
     * @param values             Values
     * @param taskResultListener 结果监听器
     */
    public void doBindRequest(Context context, String fuid, String password, String actionType,
                               String keys[], Object values[],
                               Listener<MciResult> taskResultListener,
                               ErrorListener taskErrorListener) {

        // Credentials come as separate arguments, so keys and values here do not need to contain
        // them.
        MciSignature mSignature = getSignatureInstenceLogin(fuid, password);

        LogUtil.d("KLApplication", "doRequest   mSignature:" + mSignature);

        // 构造请求参数
        String jsonParam = RequestHelper.getJsonParamByObject(mSignature, keys, values);

        doRequest(context, actionType, jsonParam, mSignature, taskResultListener, taskErrorListener);
    }

    /**
     * Adds the request as given: no signature, retry policy or tag is set here.
     */
    public <T> void addRequest(Request<T> request) {

        requestQueue.add(request);

    }

    public void cancelRequest(Object objTag) {

        // Cancels queued requests whose tag equals objTag; the request methods above tag by action
        // type.
        requestQueue.cancelAll(objTag);

    }

    /**
     * Same fields as getSignatureInstence, but with caller credentials; the result is not stored
     * in the signature field.
     */
    public MciSignature getSignatureInstenceLogin(String fuid, String password) {

        MciSignature mSignature = new MciSignature();

        mSignature.setFCallFrom(1);        //接入类型 0 pc客户端 1 手机
        mSignature.setFAppProdCode(Constant.SIGNATURE_APP_PROD_CODE);        //接入业务 公众版

        mSignature.setFPassword(password);
        mSignature.setFUID(fuid);
        mSignature.setFChanCode("LX");
        mSignature.setFChanName("");
        mSignature.setFSecurityCode(PackageUtil.SecurityCode);
        mSignature.setFPushCode("");
        // 14-digit year-to-second timestamp in the device's default time zone; Locale.CHINA only
        // sets the formatting locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = format.format(new Date());
        mSignature.setFTimeStamp(date);

        return mSignature;

    }

    /**
     * 构造公共参数
     *
     * @return
     */
    public MciSignature getSignatureInstence() {

        // Assigns the shared field and returns it, so earlier returned signatures are not changed
        // by later calls.
        signature = new MciSignature();

        signature.setFCallFrom(1);        //接入类型 0 pc客户端 1 手机
        signature.setFAppProdCode(Constant.SIGNATURE_APP_PROD_CODE);        //接入业务 公众版

        signature.setFUID(UserUtil.getFUID());

        // A FUID of "0" is signed with an empty password; any other FUID uses the stored password.
        if ("0".equals(UserUtil.getFUID())) {
            signature.setFPassword("");
        } else {
            signature.setFPassword(UserUtil.getInstance().getpassword());
        }

        signature.setFChanCode("LX");//渠道代码
        signature.setFChanName("");
        signature.setFPushCode("");//Android 是 否 推送唯一码
        signature.setFSecurityCode(PackageUtil.SecurityCode);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = format.format(new Date());
        signature.setFTimeStamp(date);

        return signature;

    }

    /**
     * 构造移动设备参数实体实例
     *
     * @return
     */
    public static MciMobileParam getMobileParamInstence() {

        // A new DeviceUtil and parameter object on each call, so nothing is cached between
        // requests.
        DeviceUtil du = new DeviceUtil();

        MciMobileParam mobileParam = new MciMobileParam();

        // An exception skips the remaining setters, but the object is still returned with those
        // fields unset.
        try {
            // Uses getInstance, so it needs onCreate to have run.
            mobileParam.setFAppVer(getCurrentAppVersion(getInstance()));
            mobileParam.setFModel(du.getDeviceModel());
            mobileParam.setFSerialNo(du.getDeviceId());
            mobileParam.setFSysVer(du.getOSVersion());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return mobileParam;
    }

    /**
     * 获取当前应用版本
     *
     * @return
     */
    public static String getCurrentAppVersion(Context cxt) {

        // Stays "" if the package lookup fails.
        String appVersion = "";

        try {
            appVersion = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {

        }
        return appVersion;

    }

    /**
     * Returns the shared instance made at field set-up, not a copy.
     */
    public WindowManager.LayoutParams getMywmParams() {

        return wmParams;

    }

    public String getCustChanName() {

        // Reads the app name from the Core module's resources, not this module's R.
        return this.getString(com.EvlaTix.Core.R.string.app_name);

    }

    public void showDialog(String title, String message, String buttonOKText, String buttonCancelText, AppBaseDialog.DialogListener dialogListener, boolean isCancel) {

        // The earlier dialog is dismissed before the field is replaced, so it is not left showing
        // after its reference is gone.
        if (dialog != null) dismissDialog();
        dialog = new AppBaseDialog(getInstance().getContext(), title, R.style.MyDialog, message, buttonOKText, buttonCancelText, dialogListener);
        dialog.setCancelable(isCancel);
        dialog.show();

    }

    /**
     * Cancelable state is left at the dialog's default here.
     */
    public void showDialog(String title, String message, String buttonOKText, String buttonCancelText, AppBaseDialog.DialogListener dialogListener) {

        dismissDialog();
        dialog = new AppBaseDialog(getInstance().getContext(), title, R.style.MyDialog, message, buttonOKText, buttonCancelText, dialogListener);
        dialog.show();

    }

    /**
     * Single-button variant that back press and outside touches cannot close.
     */
    public void showDialog(String title, String message, String buttonOKText, AppBaseDialog.DialogListener dialogListener) {

        dismissDialog();
        dialog = new AppBaseDialog(getInstance().getContext(), title, R.style.MyDialog, message, buttonOKText, dialogListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Safe to call repeatedly: the null check makes extra calls do nothing.
     */
    public void dismissDialog() {

        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }

    }

    public static void creatShortCut(Activity activity) {

        // A flag stored without a uid; once true, every later call returns at once, even if the
        // shortcut was later removed.
        boolean hasInstall = SharedPreferencesUtil.getBooleanValueByKeyNoUid("createShortcut", false);
        if (hasInstall) return;

        //添加快捷方式
        Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //是否允许重复创建
        shortCutIntent.putExtra("duplicate", false);
        //包括快捷图标，文字
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity, R.drawable.logo_xfxc);
        // The shortcut name, icon and intent are extras on the launcher broadcast.
        Intent intent = new Intent(activity, AppMainActivity.class);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(com.EvlaTix.Core.R.string.app_name));
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The next putExtra uses the same key and replaces this value, so the shortcut opens
        // SplashActivity with action MAIN.
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        //直接进入系统界面图标
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity, SplashActivity.class).setAction("android.intent.action.MAIN"));

        // The flag is set right after sending, whatever the launcher does with the broadcast.
        activity.sendBroadcast(shortCutIntent);

        SharedPreferencesUtil.setBooleanValueByKeyNoUid("createShortcut", true);

    }

    public static boolean creatShortCutApplyCount(Activity activity, int count) {

        // The value returned is only the badger's result; the home activity lookup below is
        // discarded.
        boolean isExecuted = ShortcutBadger.applyCount(activity, count);
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        PackageManager mPackageManager = activity.getPackageManager();
        mPackageManager.resolveActivity(mHomeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return isExecuted;
    }

    public static boolean creatShortCutRemoveCount(Activity activity) {

        // Returns the badger's result directly.
        return ShortcutBadger.removeCount(activity);

    }

    /**
     * 获取当前应用版本号
     *
     * @return
     */
    public static int getCurrentVersion() {
        // 获取packagemanager的实例
        String packageName = getInstance().getPackageName();
        PackageManager packageManager = getInstance().getPackageManager();
        // 0代表是获取版本信息
        PackageInfo packInfo = null;
        // Stays 0 if the package lookup fails.
        int versionCode = 0;

        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public void pleaseLogin(final Context context) {
        // A dialog built for a different context is dropped, not dismissed, so a new one is
        // attached to the current context.
        if (loginDialog != null && loginDialogContext != context) {
            loginDialog = null;
        }
        if (loginDialog == null) {
            loginDialogContext = context;
            //第一次弹出对话框
            loginDialog = new AppBaseDialog(context, "提示", R.style.MyDialog, "登录后才能使用该功能，请登录", "确定", "取消",
                    new AppBaseDialog.DialogListener() {
                        @Override
                        public void onPositive() {
                            //跳转到登录界面
                            SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, "");
                            SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime", "");

                            UserUtil.getInstance().exit();
                            Intent intent = new Intent();
                            intent.putExtra("fromUser", true);
                            // NEW_TASK lets this start an activity from a context that is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                            // Clearing the field makes the next pleaseLogin build a fresh dialog.
                            loginDialog.dismiss();
                            loginDialog = null;
                        }

                        @Override
                        public void onNegative() {
                            loginDialog.dismiss();
                            loginDialog = null;
                        }
                    });
        }
        // Repeated calls while the prompt is visible do nothing.
        if (loginDialog.isShowing()) {
            return;
        }
        // Back press cannot close the prompt; only its two buttons clear it.
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    public void setLocation() {
        // Same as setLocation(true) but without change broadcasts.
        setLocation(false);
    }

    public void setLocation(boolean isSendBroadCast) {
        // Each call makes a new listener and LocationManager and replaces both fields.
        mLocationListener = new LocationListener() {
            @Override
            public void onLocation(AMapLocation aLocation) {
                // Stays false for a null fix or an empty province, so neither case sends a
                // broadcast.
                boolean isChange = false;
                if (aLocation != null) {
                    float tempLat = (float) aLocation.getLatitude();
                    float tempLon = (float) aLocation.getLongitude();
                    lon = tempLon;
                    lat = tempLat;

                    if (!TextUtils.isEmpty(aLocation.getProvince())) {
                        // For province A, city B, district C this is "A.B.C"; the stored values
                        // are joined the same way, so with nothing stored the old string is ".."
                        // and a change is detected.
                        localMessage = aLocation.getProvince() + "." + aLocation.getCity() + "." + aLocation.getDistrict();

                        String oldLocation = new StringBuffer().append(SharedPreferencesUtil.getFuidValueByKey("current_province", ""))
                                .append(".")
                                .append(SharedPreferencesUtil.getFuidValueByKey("current_city", ""))
                                .append(".")
                                .append(SharedPreferencesUtil.getFuidValueByKey("current_district", "")).toString();
                        isChange = !oldLocation.equals(localMessage);

                        // Saved under fuid-scoped keys, so the comparison is per user.
                        SharedPreferencesUtil.setFuidValueByKey("current_province", aLocation.getProvince());
                        SharedPreferencesUtil.setFuidValueByKey("current_city", aLocation.getCity());
                        SharedPreferencesUtil.setFuidValueByKey("current_district", aLocation.getDistrict());
                    }

                }
                // Written even when aLocation is null, which rewrites the last known values (or
                // 0); X holds longitude and Y latitude.
                SharedPreferencesUtil.setFloatValueByKey("aMapLocationX", lon);
                SharedPreferencesUtil.setFloatValueByKey("aMapLocationY", lat);

                // Broadcast only when requested and the place text changed; LocalBroadcastManager
                // sends "LocationChange" only to receivers in this process.
                if (isSendBroadCast && isChange) {
                    LocalBroadcastManager.getInstance(KLApplication.this).sendBroadcast(new Intent("LocationChange"));
                }
            }

            @Override
            public void onLocationTimeOut(String message) {
            }
        };
        locationManager = new LocationManager(this, mLocationListener);
        // Location is requested right after the manager is built, so the listener must be set
        // first.
        locationManager.requestLocation();
    }
}
