/*
 * Turns Volley response and error callbacks into calls on a NetListener, passing each request's
 * tag as the method name through toString. A successful MciResult goes to onSuccess. A failed one
 * does one of three things: it opens an app-wide relogin dialog, clears the stored token, or is
 * forwarded to onFailed with the server message. Transport errors show a toast built by
 * ErrorHelper, then report onFailed with a null message. The listener can be replaced with
 * setmNetListener, and every listener call is skipped while it is null.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.content.Context;
import android.content.Intent;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WebService implements Response.Listener<MciResult>, Response.ErrorListener {
    private Context mContext;
    private NetListener mNetListener;

    /**
     * mContext is used only to show error toasts; a null context suppresses the toast but not the
     * listener callback.
     */
    public WebService(Context mContext, NetListener mNetListener) {
        this.mContext = mContext;
        this.mNetListener = mNetListener;
    }

    public void setmNetListener(NetListener mNetListener) {
        this.mNetListener = mNetListener;
    }

    public interface NetListener {
        void onSuccess(String method, MciResult content);

        void onFailed(String method, String errorMessage);
    }

    /**
     * tag must be non-null, since every listener call converts it with toString; a null response
     * is reported as a failure with a null message.
     */
    @Override
    public void onResponse(Object tag, MciResult response) {
        if (response == null) {
            if (mNetListener != null) {
                mNetListener.onFailed(tag.toString(), null);
            }
            return;
        }
        if (response.getSuccess()) {
            if (mNetListener != null) {
                mNetListener.onSuccess(tag.toString(), response);
            }
        } else {
            if (mNetListener != null) {
                // A "PE" content on any request other than PostSysUserLogin shows the relogin
                // dialog instead of calling onFailed, so the caller gets no callback; the login
                // request is excluded so its own failure still reaches the listener.
                if (!tag.equals("PostSysUserLogin") && response.getContent() != null
                        && "PE".equals(response.getContent().toString())) {
                    KLApplication.getInstance().showDialog("提示", "密码错误，您可能已经在电脑或其它手机上重设过密码，请重新登录！", "重新登录", new AppBaseDialog.DialogListener() {
                        @Override
                        public void onPositive() {
                            KLApplication.getInstance().dismissDialog();
                            Intent intent = new Intent();
                            intent.setClass(KLApplication.getInstance().getContext(), LoginActivity.class);
                            KLApplication.getInstance().getContext().startActivity(intent);
                            KLApplication.closeActivities();
                            UserUtil.getInstance().exit();
                        }

                        @Override
                        public void onNegative() {
                            ToastUtils.showMessage("确定onNegative???");
                        }
                    });
                } else {
                    if (response.getMsg() != null) {
                        // An "invalid_grant" message empties the saved Token preference and
                        // replaces the server text with a fixed retry message.
                        if (response.getMsg().contains("invalid_grant")) {
                            SharedPreferencesUtil.setStringValueByKey("Token", "");
                            mNetListener.onFailed(tag.toString(), "访问Token失效,请重新尝试");
                        } else {
                            mNetListener.onFailed(tag.toString(), response.getMsg());
                        }
                    } else {
                        mNetListener.onFailed(tag.toString(), response.getMsg());
                    }
                }
            }
        }
    }

    private void buyVipCheck(String msg) {
    }

    @Override
    public void onErrorResponse(Object tag, VolleyError error) {
        if (mContext != null) {
            ToastUtils.showMessage(mContext, ErrorHelper.getMessage(error, mContext), 500);
        }
        if (mNetListener != null) {
            mNetListener.onFailed(tag.toString(), null);
        }
    }
}
