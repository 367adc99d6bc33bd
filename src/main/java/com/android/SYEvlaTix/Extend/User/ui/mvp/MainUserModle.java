/*
 * Fetches the user's profile, merchant flag, village-officer flag and check-in info from the
 * server. Most results are stored in SharedPreferences or the local user and company tables. Each
 * method builds a WebService listener, sends one request, and returns before the reply, which
 * arrives in onSuccess and may reach the caller's ICallBack. Three requests go to the newer API
 * with the stored "Token", built through RequestHelper and NewApiRequestHelper; the profile
 * request goes through KLApplication.doRequest. The field hasChange is shared across calls and
 * written by the merchant request's listener.
 */
package com.android.SYEvlaTix.Extend.User.ui.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.MemberCheckInInfoView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MainUserModle implements IMainUserModle {
    private Context mContext;
    /**
     * Starts false and is never set back, so once any merchant reply or failure has arrived it
     * stays true for this object's life.
     */
    boolean hasChange = false;

    public MainUserModle(Context context) {
        this.mContext = context;
    }


    @Override
    public boolean GetIsMerchant(final ICallBack iCallBack) {
        //请求完成后置为 true；请求为异步，返回值是调用时的状态
        final WebService webService = new WebService(mContext, new WebService.NetListener() {
            @Override
            public void onSuccess(String actionName, MciResult result) {
                // The merchant flag is taken from the result's zip field, not from its content.
                SharedPreferencesUtil.setBooleanValueByKey("isBussiness", result.getZip());
                hasChange = true;

                if (iCallBack != null) {
                    iCallBack.onResult(true, "");
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                SharedPreferencesUtil.getBooleanValueByKey("isBussiness", false);
                // On failure hasChange is still set, but the callback is not called, so the
                // caller's success path never runs.
                hasChange = true;
            }
        });
        Object parameters[];
        // The merchant check sends an empty parameter array; only the token goes with it.
        Object param[] = {};
        parameters = param;
        String url = RequestHelper.appendNewApiUrl("Product/GetIsMerchant");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonStr = RequestHelper.getJsonParamByObject(UserWebParam.paraGetIsMerchant, parameters);
        NewApiRequestHelper helper = new NewApiRequestHelper(url, jsonStr, token, MciResult.class, webService, webService);
        helper.setActionName("Product/GetIsMerchant");
        helper.doRequest();

        return hasChange;
    }

    @Override
    public void refreshUserInfo(final ICallBack iCallBack) {
        WebService webService = new WebService(mContext, new WebService.NetListener() {
            @Override
            public void onSuccess(String actionName, MciResult result) {
                // Only a successful result with non-null content updates local state and calls
                // back. A successful result with null content does nothing, and the callback is
                // never called.
                if (result.getSuccess()) {
                    Type type = new TypeToken<MciUser>() {
                    }.getType();
                    if (null != result.getContent()) {
                        // Given the MciUser type, so that getContent can then be cast to MciUser
                        // below.
                        RequestHelper.pharseZipResult(result, type);

                        MciUser user = (MciUser) result.getContent();
                        // The password is copied from the stored user, so saving the server's
                        // profile keeps the local password.
                        user.setPassword(UserUtil.getInstance().getpassword());
                        if (user != null)
                            UserUtil.getInstance().insertOrUpdateUserInfo(user);
                        List<String> oraganId = user.getLOrgan();
                        //先将是否存在公司的标记清零，插入公司数据后再置为1
                        SharedPreferencesUtil.setIntValueByKey("insertCompany", 0);

                        // Maps the sex text to a picker index: "男" gives 0, "女" gives 1, and "保密"
                        // gives 2. An empty value also gives 2, while any other text leaves the
                        // old index unchanged.
                        if (!TextUtils.isEmpty(user.getFSex())) {
                            if (user.getFSex().equals("男")) {
                                SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 0);
                            } else if (user.getFSex().equals("女")) {
                                SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 1);
                            } else if (user.getFSex().equals("保密")) {
                                SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 2);
                            }
                        } else {
                            SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 2);
                        }
                        // Company ids are saved under the user's FUID only when the list is
                        // non-empty; otherwise insertCompany stays 0.
                        if (oraganId != null && oraganId.size() > 0) {
                            UserCompanySQLManager.getInstance().insertOrUpdateCompanyInfo(String.valueOf(UserUtil.getFUID()), oraganId);
                            SharedPreferencesUtil.setIntValueByKey("insertCompany", 1);
                        }

                        int FLocalCount = user.getFLocalCount();
                        // The key is per user; for example, FUID 42 gives the key "couldCount42".
                        SharedPreferencesUtil.setIntValueByKey("couldCount" + UserUtil.getFUID(), FLocalCount);
                        if (iCallBack != null) {
                            iCallBack.onResult(true, "");
                        }
                    }
                } else {
                    // On a non-success result, a toast shows the server message. No toast appears
                    // when the content is null or its text contains "PE".
                    if (result.getContent() != null && !result.getContent().toString().contains("PE")) {
                        ToastUtils.showMessage(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
            }
        });
        // Passes null parameters, so the request is identified only by the action name
        // "GetSysUserInfo".
        KLApplication.getInstance().doRequest(mContext, "GetSysUserInfo",
                UserWebParam.paraGetSysUserInfo, null, webService, webService);
    }

    @Override
    public void GetIsVillageOfficer() {
        WebService webService = new WebService(mContext, new WebService.NetListener() {
            @Override
            public void onSuccess(String actionName, MciResult result) {
                // The reply is read as an Integer and stored under "IsVillageOfficer". Null
                // content, or a failure, leaves the stored value unchanged and notifies no one.
                if (null != result.getContent()) {
                    Type type = new TypeToken<Integer>() {
                    }.getType();
                    RequestHelper.pharseZipResult(result, type);
                    SharedPreferencesUtil.setIntValueByKey("IsVillageOfficer", (Integer) result.getContent());
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });

        Object parameters[];
        // The only parameter is the current user's FUID.
        Object param[] = {UserUtil.getFUID()};
        parameters = param;
        String url = RequestHelper.appendNewApiUrl("Performance/GetIsVillageOfficer");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonStr = RequestHelper.getJsonParamByObject(UserWebParam.paraGetIsVillageOfficer, parameters);
        NewApiRequestHelper helper = new NewApiRequestHelper(url, jsonStr, token, MciResult.class, webService, webService);
        helper.setActionName("Performance/GetIsVillageOfficer");
        helper.doRequest();
    }

    @Override
    public void getSignInfo(final ICallBack iCallBack) {
        WebService webService = new WebService(mContext, new WebService.NetListener() {
            @Override
            public void onSuccess(String actionName, MciResult result) {
                Type type = new TypeToken<MemberCheckInInfoView>() {
                }.getType();
                // The check-in info is turned back into JSON for the callback, so the presenter
                // receives a string. Null content means no callback is made.
                if (null != result.getContent()) {
                    RequestHelper.pharseZipResult(result, type);
                    MemberCheckInInfoView checkInInfo = (MemberCheckInInfoView) result.getContent();
                    if (iCallBack != null) {
                        iCallBack.onResult(true, JsonUtil.toJson(checkInInfo));
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // A failure only shows the error message; the callback is not called.
                ToastUtils.showMessage(errMsg);
            }
        });
        Object params[] = {};
        String url = RequestHelper.appendNewApiUrl("MemberIntegral/GetUserCheckInInfo");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonStr = RequestHelper.getJsonParamByObject(UserWebParam.paraGetUserCheckInInfo, params);
        NewApiRequestHelper helper = new NewApiRequestHelper(url, jsonStr, token, MciResult.class, webService, webService);
        helper.setActionName("MemberIntegral/GetUserCheckInInfo");
        helper.doRequest();
    }

}
