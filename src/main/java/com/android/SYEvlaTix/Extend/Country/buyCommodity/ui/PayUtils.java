/*
 * Runs a payment round trip: a request method asks the server for a charge, ChargeWebService
 * unwraps the reply into an MciResult for onSuccess, and onSuccess stores the charge text and
 * opens the payment activity for a result. The host Activity must forward its activity result to
 * onResult. A "success" result leads to confirmPay, which posts the charge id back through
 * mWebService, and the confirmed reply calls PayCompleteListener.onPayComplete. Type is set by the
 * request method and picks the confirm endpoint, while isLoading blocks new requests until a
 * failure, cancellation or confirmation clears it.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.ErrorHelper;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付工具类
 */
public class PayUtils implements WebService.NetListener {
    /**
     * Passed to startActivityForResult; onResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * The context of the screen that created this PayUtils; onSuccess starts payment from it.
     */
    private Context mContext;

    /**
     * 页面是否正在加载中
     */
    private boolean isLoading = false;
    // 支付后台交互
    private WebService mWebService;
    /**
     * Receives replies to the three charge requests, while mWebService receives the confirm
     * request.
     */
    private ChargeWebService chargeWebService;
    /**
     * Charge JSON from the last charge reply; it is cleared at each new request and read by
     * confirmPay for the id.
     */
    private String resultData;
    private PayCompleteListener mPayComplete;
    /*
     * 类型：0 (默认) Order接口 1 Html5xxApply接口
     */
    private int Type = 0;

    /**
     * The context must be an Activity, because onSuccess casts it to start the payment screen for
     * a result.
     */
    public PayUtils(Context context, PayCompleteListener l) {
        mContext = context;
        resultData = null;
        chargeWebService = new ChargeWebService(mContext, this);
        mWebService = new WebService(mContext, this);
        mPayComplete = l;
    }

    /**
     * 获取支付凭证 ping++
     *
     * @param orderid
     * @param payamount11
     * @param subject
     * @param channel
     * @param orderMixID
     */
    public void GetCharge(String orderid, int payamount11, String subject, String channel, String orderMixID) {
        // 重复提交
        if (isLoading)
            return;
        // Cleared only on the failure, cancel and confirm paths, so taps during a payment in
        // progress are dropped silently.
        isLoading = true;
        // Type 1 makes confirmPay use the Html5xxApply confirm endpoint.
        Type = 1;

        /**
         * 初始化
         */
        resultData = null;
        // Values keep the same order as the name array BuyCommodityWebParam.paraPostGetCharge
        // passed with them.
        Object[] obj = {orderid, payamount11, subject, channel, orderMixID};

        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(RequestHelper.appendNewApiUrlXX("Html5xxApply/GetCharge"), RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostGetCharge, obj)
                , SharedPreferencesUtil.getStringValueByKey("Token", ""), null, chargeWebService, chargeWebService);
        // onSuccess and onFailed branch on the request tag's text, so this name must match the
        // strings they compare.
        request.setActionName("Html5xxApply/GetCharge");
        request.doRequest();

    }

    public void getHvBrandsOrderList(MciHvPaymentRecord model) {
        // 重复提交
        if (isLoading)
            return;
        isLoading = true;
        // Type 0 sends the later confirmation to the Order confirm endpoint.
        Type = 0;

        /**
         * 初始化
         */
        resultData = null;
        Object[] obj = {model};

        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(RequestHelper.appendNewApiUrl("Order/PostHvPayment"), RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostHvPayment, obj)
                , SharedPreferencesUtil.getStringValueByKey("Token", ""), null, chargeWebService, chargeWebService);
        request.setActionName("Order/PostHvPayment");
        request.doRequest();
    }

    public void PostHvMergePayment(List<MciHvPaymentRecord> models) {
        // 重复提交
        if (isLoading)
            return;
        isLoading = true;
        Type = 0;

        /**
         * 初始化
         */
        resultData = null;
        // The whole list goes as one value, under the same parameter names as the single-record
        // request.
        Object[] obj = {models};

        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(RequestHelper.appendNewApiUrl("Order/PostHvMergePayment"), RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostHvPayment, obj)
                , SharedPreferencesUtil.getStringValueByKey("Token", ""), null, chargeWebService, chargeWebService);
        request.setActionName("Order/PostHvMergePayment");
        request.doRequest();
    }

    /**
     * 确认支付
     */
    public void confirmPay() {
        try {
            // A reply without an id key throws JSONException, which shows the error toast and
            // clears isLoading.
            JSONObject json = new JSONObject(resultData);
            String id = json.getString("id");
            String[] paramsname = {"result"};
            Charge charge = new Charge();
            charge.setId(id);
            // For example, charge JSON {"id":"ch_1",…} is sent as a parameter named result that
            // holds a Charge with id ch_1.
            Object[] obj = {charge};

            String url = null;

            if (Type == 1) {
                url = RequestHelper.appendNewApiUrlXX("Html5xxApply/PaymentOrderNews");
            } else {
                url = RequestHelper.appendNewApiUrl("Order/PostHvPaymentResultcConfirmed");
            }
            NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, RequestHelper.getJsonParamByObject(paramsname, obj),
                    SharedPreferencesUtil.getStringValueByKey("Token", ""), MciResult.class, mWebService, mWebService);
            if (Type == 1) {
                request.setActionName("Html5xxApply/PaymentOrderNews");
            } else {
                request.setActionName("Order/PostHvPaymentResultcConfirmed");
            }
            request.doRequest();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMessage("订单确认异常,请联系客服人员查询订单状态.");
            isLoading = false;
        }
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Other action names fall through and leave isLoading unchanged.
        if (actionName.equals("Order/PostHvPayment") || actionName.equals("Order/PostHvMergePayment") || actionName.equals("Html5xxApply/GetCharge")) {
            // 有支付凭证，请求调起支付服务
            if (result.getContent() != null) {
                // ChargeWebService read Content with getString, so a nested JSON object arrives
                // here as its JSON text and is passed on unchanged as the charge extra.
                resultData = result.getContent().toString();
                // ping++ 唤起支付
                Intent intent = new Intent();
                String packageName = mContext.getPackageName();
                ComponentName componentName = new ComponentName(packageName,
                        packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", resultData);
                ((Activity) mContext).startActivityForResult(intent,
                        REQUEST_CODE_PAYMENT);
                // isLoading stays true while the payment screen is open, and onResult clears it
                // later.
                if (IndustryMainActivity.istag) {
                    IndustryMainActivity.isToPay = true;
                }
            } else {
                ToastUtils.showMessage("处理支付凭证出错");
                isLoading = false;
            }
        } else if (actionName.equals("Order/PostHvPaymentResultcConfirmed") || actionName
                .equals("Html5xxApply/PaymentOrderNews")) {
            // Runs only after the server confirms the payment; without a listener, only isLoading
            // is cleared.
            if (mPayComplete != null)
                mPayComplete.onPayComplete();
            isLoading = false;
        }

    }

    @Override
    public void onFailed(String actionName, String msg) {
        if (actionName.equals("Order/PostHvPayment")) {

        } else if (actionName.equals("Order/PostHvPaymentResultcConfirmed")) {
            // A failed confirm shows its own toast before the server's message.
            if (msg != null)
                ToastUtils.showMessage("支付确认失败");
        }
        // msg is null for network errors because ChargeWebService already showed a toast for them,
        // so no second toast appears.
        if (msg != null)
            ToastUtils.showMessage(msg);
        // Every failure ends the in-progress state so a new request can start.
        isLoading = false;
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored and leave isLoading set.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            /**
             * 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
             * "unknown" - app进程异常被杀死(一般是低内存状态下,app进程被杀死)
             */
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, data and its extras are read without a null check, so the
                // payment screen must return a pay_result string.
                String result = data.getExtras().getString("pay_result");
                LogUtil.e("Payment", data.getExtras().getString("error_msg") + "  " + data.getExtras().getString("extra_msg"));
                if (result.equals("success")) {
                    // Only "success" goes on to server confirmation, and isLoading stays true
                    // until that reply or its failure.
                    confirmPay();
                } else {
                    if (result.equals("fail")) {
                        result = "支付失败，请重试";
                    } else if (result.equals("cancel")) {
                        result = "本次交易支付被取消";
                    } else if (result.equals("invalid")) {
                        result = "未安装支付插件";
                    }
                    // Unmapped results such as "unknown" are shown as the raw string.
                    ToastUtils.showMessage(result);
                    isLoading = false;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.showMessage("本次交易被取消");
                isLoading = false;
            } else if (resultCode == 2) {
                // 支付凭证错误
                ToastUtils.showMessage("支付凭证不可用");
                isLoading = false;
            } else {
                // Any other result code ends the flow without a message.
                isLoading = false;
            }
        }
    }

    public interface PayCompleteListener {
        public void onPayComplete();
    }

    /**
     * Sent as the confirm request body with only its id set.
     */
    class Charge {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * 支付中心 通讯接口
     */
    public class ChargeWebService implements Response.Listener<String>, Response.ErrorListener {

        private Context cContext;

        private WebService.NetListener mNetListener;

        public ChargeWebService(Context context, WebService.NetListener l) {
            mNetListener = l;
            cContext = context;
        }

        @Override
        public void onResponse(Object requestTag, String response) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing Success key jumps to the catch, which reports a data error.
                boolean success = json.getBoolean("Success");
                if (success) {
                    MciResult result = new MciResult();
                    result.setSuccess(true);
                    // A successful reply must also carry Content, Msg and Zip; if any is missing,
                    // the whole reply is reported as a data error.
                    result.setContent(json.getString("Content"));
                    result.setMsg(json.getString("Msg"));
                    result.setZip(json.getBoolean("Zip"));
                    if (mNetListener != null)
                        mNetListener.onSuccess(requestTag.toString(), result);
                } else {
                    if (mNetListener != null)
                        mNetListener.onFailed(requestTag.toString(), json.getString("Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mNetListener != null)
                    mNetListener.onFailed(requestTag.toString(), "数据异常");
            }
        }

        @Override
        public void onErrorResponse(Object requestTag, VolleyError error) {
            // Shows the network error here and passes a null message on, which keeps onFailed from
            // showing a second toast.
            ToastUtils.showMessage(cContext, ErrorHelper.getMessage(error, cContext), 500);
            if (mNetListener != null)
                mNetListener.onFailed(requestTag.toString(), null);
        }
    }
}
