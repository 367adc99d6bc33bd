/*
 * Lets the user pick a payment method for an existing order, obtains a payment charge from the
 * server, hands it to an in-app payment activity and then confirms the payment with the server.
 * Order id, number, name, image, price and count arrive as intent extras, and when frommyci is 1
 * the order detail is also fetched to refresh the shown count. The pay button builds an
 * MciHvPaymentRecord and posts it; the raw reply is parsed by the inner ChargeWebService, which
 * calls this activity's onSuccess or onFailed. The charge text is kept in resultData, passed to
 * the payment screen, and read again by confirmPay once onActivityResult reports success. All
 * three requests return through onSuccess and onFailed, which tell them apart by action name.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.ErrorHelper;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderDetail;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取会汇订单、在线支付并确认订单
 */
public class GetOrderActivity extends BaseActivity {
	
	/**
	 * Request code used to launch the payment activity; onActivityResult ignores results carrying
	 * any other code.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	
	private Button btn;
	
	private ImageView img, imgzfb, imgwx, imgyl;
	/** 总金额 **/
	private TextView tvPrice;
	/** 商品数量  **/
	private TextView tvCount;
	/** 商品名称 **/
	private TextView tvTitle;
	/** 订单编号 **/
	private TextView tvOrderInfo;

	// ====================================================================
	private RelativeLayout rlwx, rlzfb, rlyl;
	// 支付类型
	private int payway = 0;
	/**
	 * Payment record built on each pay click and sent by getHvBrandsOrderList; it is replaced on
	 * every click.
	 */
	private MciHvPaymentRecord model;
	// ====================================================================
	// 查看订单详情
	private LinearLayout llOrderInfo;
	// ====================================================================
	// 订单编号
	private String fOID;
	/**
	 * Order number shown on screen and sent as the record's FOID, while fOID (the order id) is
	 * used for the detail request and the detail page.
	 */
	private String fNo;
	private String cName;
	private int count;
	private float price;
	private String imgUrl;
	// 标记是否从我的购买跳转而来 1是我的购买，0是其他情况
	private int frommyci = 0;

	/**
	 * Parses the payment request's raw JSON reply itself, because that request passes no result
	 * class; the other requests go through mWebService.
	 */
	private ChargeWebService chargeWebService;
	/**
	 * Charge JSON returned by the payment request; confirmPay reads its "id", so it must be set
	 * before a success result arrives from the payment screen.
	 */
	private String resultData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.commodity_buy_selectpayway);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(view);
		setTitleBarText("", "选择支付方式", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// Cleared so no charge from an earlier attempt can be confirmed.
		resultData = null;
		// 初始化支付webservice
        chargeWebService = new ChargeWebService(mContext, this);
	}

	/**
	 * 初始化视图
	 * 
	 * @Title: initView
	 */
	private void initView(View view) {
		img = (ImageView) view.findViewById(R.id.selectpayway_img);
		// Full width and a height of half the screen width (see getHight).
		img.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, // 宽度
				getHight()));// 高度
		imgzfb = (ImageView) view.findViewById(R.id.selectpayway_iv_zfb);
		imgwx = (ImageView) view.findViewById(R.id.selectpayway_iv_wx);
		imgyl =(ImageView) view.findViewById(R.id.selectpayway_iv_yl);

		tvTitle = (TextView) view.findViewById(R.id.selectpayway_commodityName);
		tvCount = (TextView) view.findViewById(R.id.selectpayway_count);
		tvOrderInfo = (TextView) view.findViewById(R.id.selectpayway_orderinfo_tv);
		tvPrice = (TextView) view.findViewById(R.id.selectpayway_price);

		rlzfb = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_zfb);
		rlzfb.setOnClickListener(this);
		rlwx = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_wx);
		rlwx.setOnClickListener(this);
		rlyl = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_yl);
		rlyl.setOnClickListener(this);
		llOrderInfo = (LinearLayout) view.findViewById(R.id.selectpayway_orderinfo_ll);
		llOrderInfo.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.selectpayway_btn);
		btn.setOnClickListener(this);

		// The separator and the third payment option are hidden, so only the other two options can
		// be chosen.
		view.findViewById(R.id.selectpayway_line).setVisibility(View.GONE);
		// 隐藏微信支付
		rlwx.setVisibility(View.GONE);
		// =====================================================================
		fOID = getIntent().getStringExtra("orderId");
		fNo = getIntent().getStringExtra("orderNo");
		cName = getIntent().getStringExtra("cName");
		imgUrl = getIntent().getStringExtra("Img");
		// Missing extras fall back to 0 for price and count, which then display as "¥0.0" and
		// "数量：0".
		price = getIntent().getFloatExtra("price", 0);
		count = getIntent().getIntExtra("count", 0);
		frommyci = getIntent().getIntExtra("frommyci", 0);
		
		// The detail request is asynchronous; initData below first shows the count from the
		// intent, and a later reply overwrites it.
		if (frommyci == 1) {
			// 获取订单详情
			getHvOrderDetail();
		}

		initData();
	}

	private void initData() {
		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTitle.setText(cName);
		tvOrderInfo.setText(fNo);
		tvPrice.setText("¥" + price);
		tvCount.setText("数量：" + count);
	}

	/**
	 * 提交支付
	 * 
	 * @Title: getHvBrandsOrderList
	 */
	private void getHvBrandsOrderList() {
		// Blocks repeated taps while the request is in flight; onSuccess and onFailed re-enable
		// the button.
		btn.setClickable(false);
		resultData = null;
		Object[] paraValues = { model };
		String url = RequestHelper.appendNewApiUrl("Order/PostHvPayment");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paraString = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostHvPayment, paraValues);
		// Passing null as the result class and chargeWebService as both listeners means the reply
		// arrives as a raw string handled by ChargeWebService.onResponse.
		NewApiRequestHelper helper = new NewApiRequestHelper<MciResult>(
				url, paraString, token, null, chargeWebService, chargeWebService);
		helper.setActionName("Order/PostHvPayment");
		helper.doRequest();
	}

	/**
	 * 确认支付
	 * 
	 * @Title: confirmPay
	 */
	private void confirmPay() {
		try {
			// Throws JSONException if resultData is not valid JSON or has no "id"; the catch tells
			// the user to contact support rather than confirming.
			JSONObject json = new JSONObject(resultData);
			String id = json.getString("id");
			
			String[] paraName = {"result"};
			Charge model = new Charge();
			model.setId(id);
			Object[] paraValues = {model};
			String url = RequestHelper.appendNewApiUrl("Order/PostHvPaymentResultcConfirmed");
			String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
			// The charge id is wrapped in a Charge object under the parameter name "result".
			String paraString = RequestHelper.getJsonParamByObject(paraName, paraValues);
			NewApiRequestHelper helper = new NewApiRequestHelper<MciResult>(
					url, paraString, token, MciResult.class, mWebService, mWebService);
			helper.setActionName("Order/PostHvPaymentResultcConfirmed");
			helper.doRequest();
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("订单确认异常,请联系客服人员查询订单状态.");
		}
	}
	
	/**
     * 获取订单详情
     * @Title: getHvOrderDetail
     */
    private void getHvOrderDetail() {
        
        // Only the order id is sent, paired with the names in
        // BuyCommodityWebParam.paraGetHvOrderDetail.
        Object[] paraValues = {fOID};
        String url = RequestHelper.appendNewApiUrl("Order/GetHvOrderDetail");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paraString = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraGetHvOrderDetail, paraValues);
        NewApiRequestHelper helper = new NewApiRequestHelper<MciResult>(
                url, paraString, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("Order/GetHvOrderDetail");
        helper.doRequest();
    }
	
	@Override
	public void onSuccess(String actionName, MciResult result) {
		// Payment reply: the charge content is stored and handed to the payment activity under the
		// charge extra key; its result comes back in onActivityResult.
		if (actionName.equals("Order/PostHvPayment")) {
			if (result.getContent() != null) {
				resultData = result.getContent().toString();
				Intent intent = new Intent();
		        String packageName = getPackageName();
		        // The target class name is built from the app's own package, so the activity must
		        // exist under ".wxapi" in that package.
		        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
		        intent.setComponent(componentName);
		        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", resultData);
		        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			} else {
				
				showToast("处理支付凭证出错");
			}
		} else if (actionName.equals("Order/PostHvPaymentResultcConfirmed")) {
			
			// Confirm reply: either tells the purchase list to refresh through a local broadcast
			// or opens IndustryMainActivity with from=1, then closes this screen in both cases.
			showToast("确认成功，请到我的订单中查询。");
			
			// 如果是从我的购买跳转到这个页面的，那么发广播通知我的购买界面刷新数据
			if (frommyci == 1) {
				Intent intent = new Intent();
				intent.setAction("myorders.refresh");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} else {
			
				Intent intent = new Intent();
				intent.putExtra("from", 1);
				startKLActivity(IndustryMainActivity.class, intent);
			}
			finish();
		} else if (actionName.equals("Order/GetHvOrderDetail")) {
		    
		    // 解析订单详情
            Type type = new TypeToken<MciHvOrderDetail>() {
            }.getType();
            // Detail reply: the content is unpacked in place into an MciHvOrderDetail, and only
            // the count label is updated from it.
            if (result.getContent() != null) {
                setContentLayoutVisible(true);
                setProgressBarVisible(false);
                // Rewrites result's content with the parsed detail, so the cast on the next line
                // depends on this call running first.
                RequestHelper.pharseZipResult(result, type);
                MciHvOrderDetail modelDetail = (MciHvOrderDetail) result.getContent();
                tvCount.setText("数量：" + modelDetail.getFCount());
            }
		}
		// Runs for every action, so the pay button is usable again after any successful reply,
		// including right after the payment screen is launched.
		btn.setClickable(true);
	}

	@Override
	public void onFailed(String actionName, String message) {
		if (actionName.equals("Order/PostHvPayment")) {
			
		} else if (actionName.equals("Order/PostHvPaymentResultcConfirmed")) {
			
			// A failed confirm with a message shows "支付确认失败" and then the server message as a
			// second toast; a null message, as sent on network errors, shows neither.
			if (message != null) {
				showToast("支付确认失败");
			}
		}
		if (message != null) {
			showToast(message);
		}
		btn.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.selectpayway_orderinfo_ll:
			// 查看详情信息
			Intent intent = new Intent();
			intent.putExtra("orderId", fOID);
			startKLActivity(OrderInfoActivity.class, intent);
			break;
		// Builds a fresh record from the order number, the selected payway and the device IP, with
		// fixed PCode "1" and CCode "LX".
		case R.id.selectpayway_btn:
			// 点击支付
			model = new MciHvPaymentRecord();
			model.setFOID(fNo);
			model.setFPayType(payway);
			model.setFIpAddress(MobileUtils.GetHostIp());
			model.setPCode("1");
			model.setCCode("LX");
			
			getHvBrandsOrderList();
			break;
		case R.id.selectpayway_rl_zfb:
			// Each option first resets all three icons, so exactly one appears checked; payway
			// keeps its default of 0 until another option is tapped.
			cleanselect();
			imgzfb.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway = 0;
			break;
		case R.id.selectpayway_rl_wx:
			cleanselect();
			imgwx.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway = 1;
			break;
		case R.id.selectpayway_rl_yl:
			cleanselect();
			imgyl.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway = 5;
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		
		finish();
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	/**
	 * Resets all three option icons to the unselected image.
	 */
	private void cleanselect() {
		imgzfb.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgwx.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgyl.setBackgroundResource(R.drawable.icon_memberrel_unselect);
	}

	// 获取动态高度
	private int getHight() {
		WindowManager wm = ((Activity) mContext).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Half the screen width; for example a width of 1080 gives 540.
		return (width * 1 / 2);
	}
	
	/** 
     * 支付反馈回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK carries a pay_result to read; other codes just show a message.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                LogUtil.e("Payment", errorMsg + "  " + extraMsg);
                // 支付成功
                if (result.equals("success")) {
                	// Only "success" leads to server confirmation; any other result shows a
                	// message and leaves the order unconfirmed.
                	confirmPay();
                } else {
                    // Known results are mapped to messages; an unknown result string is shown as
                    // it is.
                    String msg = result;
                    if (result.equals("fail"))
                        msg = "支付失败，请重试";
                    else if (result.equals("cancel"))
                    	msg = "本次交易支付被取消";
                    else if (result.equals("invalid"))
                    	msg = "未安装支付插件";

                    showToast(msg);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
            	showToast("本次交易被取消");
            } else if (resultCode == 2) {
            	showToast("支付凭证不可用");
            }
        }
    }
    
    /**
     * Body of the confirmation request; only the charge id is carried.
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
     * 类 <code>ChargeWebService</code> 数据请求
     *
     */
    public class ChargeWebService implements Response.Listener<String>, Response.ErrorListener
    {
        private Context cContext;
        private WebService.NetListener mNetListener;
        
        
        /**
         * The listener is the activity itself, so parsed replies reach its onSuccess and onFailed.
         */
        public ChargeWebService(Context context, WebService.NetListener listener)
        {
            this.mNetListener = listener;
            this.cContext = context;
        }

        /**
         * A reply with Success true becomes an MciResult whose content is the raw "Content"
         * string; Success false passes "Msg" to onFailed, and malformed JSON reports "数据异常".
         */
        @Override
        public void onResponse(Object tag, String response)
        {
            JSONObject json;
            try
            {
                json = new JSONObject(response);
                if (json.getBoolean("Success"))
                {
                    MciResult vo = new MciResult();
                    vo.setSuccess(true);
                    vo.setContent(json.getString("Content"));
                    vo.setMsg(json.getString("Msg"));
                    vo.setZip(json.getBoolean("Zip"));
                    if (mNetListener != null)
                    {
                        // The request tag serves as the action name, matching the name set with
                        // setActionName.
                        mNetListener.onSuccess(tag.toString(), vo);
                    }
                }
                else
                {
                    if (mNetListener != null)
                    {
                        mNetListener.onFailed(tag.toString(), json
                                .getString("Msg"));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                if (mNetListener != null)
                {
                    mNetListener.onFailed(tag.toString(), "数据异常");
                }
            }
        }

        /**
         * Network errors are shown here through ErrorHelper, then reported with a null message so
         * onFailed does not show a second toast.
         */
        @Override
        public void onErrorResponse(Object tag, VolleyError error)
        {
            ToastUtils.showMessage(cContext,
                    ErrorHelper.getMessage(error, cContext), 500);
            if (mNetListener != null)
            {
                mNetListener.onFailed(tag.toString(), null);
            }
        }
    }
}
