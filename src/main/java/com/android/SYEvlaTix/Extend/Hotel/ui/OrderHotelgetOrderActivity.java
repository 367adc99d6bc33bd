/*
 * Lets the user choose a payment method for a hotel order, then runs the payment in three
 * requests. Order id, number, name, image, price and the `frommyci` flag come from the launching
 * Intent. When `frommyci` is 1, the venue name, address and FVID are fetched from the server;
 * otherwise they are read from extras. The pay button posts a payment record through
 * ChargeWebService and hands the returned charge JSON, kept in `resultData`, to a payment
 * activity. A "success" result sends the charge id for confirmation, and a confirmed order
 * refreshes the order list or returns to the hotel home screen before finishing.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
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
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderDetail;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHotelgetOrderActivity extends BaseActivity {

	/**
	 * onActivityResult acts only on results that carry this request code, which is used for the
	 * payment activity.
	 */
	private final static int REQUEST_CODE_PAYMENT = 1;

	/**
	 * Used only for the payment post. It builds the MciResult itself from raw JSON, while the
	 * detail and confirmation requests go through `mWebService` with MciResult.class.
	 */
	private ChargeWebService chargeWebService;
	private RelativeLayout rlvInfo, rlOrderInfo,rlzfb,rlwx,rlyl;
	private TextView tvTitle, tvvName, tvvSummary, tvOrderInfo, tvPrice;
	private ImageView img,imgzfb,imgwx,imgyl;
	private Button btn;
	private MciHvHotelOrderDetail info;
	private MciHvPaymentRecord model;
	private String fOID;          //订单Id
	private String fNo;         //订单NO
	private String cName;       //商品名称
	private String imgUrl;      //图片路径
	private float price;
	private int count;
	/**
	 * 1 means the venue fields are loaded from the server and a confirmed payment broadcasts a
	 * list refresh. Any other value reads them from extras and opens HotelMainActivity after
	 * confirmation.
	 */
	private int frommyci=0;
	
	/**
	 * Passed as "id" to VillageDetailsActivity. It stays null until the extras or the detail
	 * response set it.
	 */
	private String FVID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.orderhotelgetorder_layout);
		initView(contentView);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "选择支付方式", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		// Clears any charge JSON, so confirmPay can only use a charge returned by a payment post
		// made in this screen.
		resultData = null;
		// This activity is the listener, so payment responses arrive in onSuccess or onFailed
		// under the action name set on the request.
		chargeWebService = new ChargeWebService(mContext, this);
	}

	private void initView(View contentView) {
		img = (ImageView) contentView.findViewById(R.id.orderhotelgetorder_img);
		// The image height is half the display width minus 16. For example, a width of 1080 gives
		// 540 - 16 = 524.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				getHight() - 16);
		img.setLayoutParams(lp);
		
		imgzfb = (ImageView) contentView.findViewById(R.id.selectpayway_iv_zfb);
		imgwx = (ImageView) contentView.findViewById(R.id.selectpayway_iv_wx);
		imgyl = (ImageView) contentView.findViewById(R.id.selectpayway_iv_yl);
		
		tvTitle = (TextView) contentView
				.findViewById(R.id.orderhotelgetorder_commodityName);
		tvvName = (TextView) contentView
				.findViewById(R.id.orderhotelgetorder_tv_title);
		tvvSummary = (TextView) contentView
				.findViewById(R.id.orderhotelgetorder_tv_titlesummary);
		tvOrderInfo = (TextView) contentView
				.findViewById(R.id.orderhotelgetorder_tv_no);
		tvPrice = (TextView) contentView.findViewById(R.id.orderhotel_price);
		btn = (Button) contentView.findViewById(R.id.orderhotel_btn);
		btn.setOnClickListener(this);
		rlvInfo = (RelativeLayout) contentView
				.findViewById(R.id.orderhotelgetorder_rl_cz);
		rlvInfo.setOnClickListener(this);
		rlOrderInfo = (RelativeLayout) contentView
				.findViewById(R.id.orderhotelgetorder_rl_no);
		rlOrderInfo.setOnClickListener(this);
		
		rlzfb = (RelativeLayout) contentView
				.findViewById(R.id.selectpayway_rl_zfb);
		rlzfb.setOnClickListener(this);
		rlwx = (RelativeLayout) contentView
				.findViewById(R.id.selectpayway_rl_wx);
		rlwx.setOnClickListener(this);
		rlyl = (RelativeLayout) contentView
				.findViewById(R.id.selectpayway_rl_yl);
		rlyl.setOnClickListener(this);
		
		
		View line = contentView
				.findViewById(R.id.selectpayway_line);
		// The WeChat row and its separator are hidden, so only the zfb and yl rows can be tapped.
		line.setVisibility(View.GONE);
		rlwx.setVisibility(View.GONE);
		
		

		fOID = getIntent().getStringExtra("orderId"); //当前订单的Id
		fNo = getIntent().getStringExtra("orderNo");  
		cName = getIntent().getStringExtra("cName");
		imgUrl = getIntent().getStringExtra("Img");
		price = getIntent().getFloatExtra("price", 0);
		count = getIntent().getIntExtra("count", 0);
		frommyci = getIntent().getIntExtra("frommyci", 0);
		
		
		// On this branch, tvvName, tvvSummary and FVID stay empty until the GetHvHotelOrderDetail
		// response arrives.
		if(frommyci==1){
			getHvHotelOrderList();
		}else{
			tvvName.setText(getIntent().getStringExtra("FVName"));
			tvvSummary.setText(getIntent().getStringExtra("FVAddress"));
			FVID = getIntent().getStringExtra("FVID");
		}
		
	
		
		// Runs on both branches, because name, number, image and price always come from extras.
		initData();
	}

	private void initData() {
		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTitle.setText(cName);
		tvOrderInfo.setText("订单号：" + fNo);
		// The float is concatenated as is, so a price of 100 shows as "¥100.0".
		tvPrice.setText("¥" + price);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.orderhotelgetorder_rl_cz:
			// If the detail request has not returned yet, FVID may still be null here.
			i.putExtra("id", FVID);
			startKLActivity(VillageDetailsActivity.class, i);
			break;
		case R.id.orderhotelgetorder_rl_no:
			i.putExtra("id", fOID);
			startKLActivity(OrderHotelDetailsActivity.class, i);
			break;
		case R.id.orderhotel_btn:
			// The record is rebuilt on every tap. It carries the order number `fNo`, not the id
			// `fOID`, together with the `payway` chosen at tap time.
			model=new MciHvPaymentRecord();
			model.setFOID(fNo);
			model.setFPayType(payway);
			model.setFIpAddress( MobileUtils.GetHostIp());
			model.setPCode("1");
			model.setCCode("LX");
			getHvBrandsOrderList();
			break;
		case R.id.selectpayway_rl_zfb:
			cleanselect();
			imgzfb.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			// These codes are sent unchanged as FPayType: 0 for zfb, 1 for wx, 5 for yl.
			payway=0;
			break;
		case R.id.selectpayway_rl_wx:
			cleanselect();
			imgwx.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway=1;
			break;
		case R.id.selectpayway_rl_yl:
			cleanselect();
			imgyl.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway=5;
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
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
	/**
	 * Resets all three indicators so that only the row tapped next shows as checked.
	 */
	private void cleanselect(){
		imgzfb.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgwx.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgyl.setBackgroundResource(R.drawable.icon_memberrel_unselect);
	}

	private int getHight() {
		// Integer arithmetic, so an odd width rounds down. For example, 1081 gives 540.
		return ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
	}

	private void getHvHotelOrderList() {
		// The detail lookup is keyed by the order id `fOID`. Its result is handled in onSuccess
		// under "Order/GetHvHotelOrderDetail".
		Object[] paramater = { fOID };
		String url = RequestHelper
				.appendNewApiUrl("Order/GetHvHotelOrderDetail");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonPar = RequestHelper.getJsonParamByObject(HotelWebParam.paraGetHvHotelOrderDetail,
				paramater);
		NewApiRequestHelper newApiRequestHelper = new NewApiRequestHelper(
				url, jsonPar, token, MciResult.class, mWebService, mWebService);
		newApiRequestHelper.setActionName("Order/GetHvHotelOrderDetail");
		newApiRequestHelper.doRequest();
		
	}
	
	/**
	 * Holds the charge JSON string from a successful payment post, between the post and confirmPay
	 * reading its "id".
	 */
	private String resultData;
	
	private void getHvBrandsOrderList() {
		
		// Blocks repeat payment posts until onSuccess or onFailed turns the button back on.
		btn.setClickable(false);
		resultData=null;
		
		Object[] paramater = { model};
		String url = RequestHelper
				.appendNewApiUrl("Order/PostHvHotelPayment");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonPar = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostHvPayment,
				paramater);
		// The result class is null because ChargeWebService parses the response itself and returns
		// Content as a plain string.
		NewApiRequestHelper newApiRequestHelper = new NewApiRequestHelper(url,
				jsonPar, token, null, chargeWebService, chargeWebService);
		newApiRequestHelper.setActionName("Order/PostHvHotelPayment");
		newApiRequestHelper.doRequest();
		
	}
	
	private void confirmPay() {
		
		try {
			
			// If resultData does not parse or has no "id", the JSONException branch shows a toast
			// telling the user to contact support, and no confirmation is sent.
			JSONObject event = new JSONObject(resultData);
			String ChargeId = event.getString("id");
			
			// The single parameter name "result" is paired with the Charge object, so the body
			// carries only the charge id.
			String[] paramatername={"result"};
			Charge charge = new Charge();
			charge.setId(ChargeId);
			Object[] paramater={charge};
			
			String url = RequestHelper
					.appendNewApiUrl("Order/PostHvHotelPaymentResultHandler");
			String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
			String jsonPar = RequestHelper.getJsonParamByObject(paramatername,
					paramater);
			NewApiRequestHelper newApiRequestHelper = new NewApiRequestHelper(
					url, jsonPar, token, MciResult.class, mWebService, mWebService);
			newApiRequestHelper.setActionName("Order/PostHvHotelPaymentResultHandler");
			newApiRequestHelper.doRequest();
			
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("订单确认异常,请联系客服人员查询订单状态.");
		}

		
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		// Each branch matches an action name set on one of the three requests.
		if (actionName.equals("Order/GetHvHotelOrderDetail")) {
			dimissDialog();
			Type type = new TypeToken<MciHvHotelOrderDetail>() {
			}.getType();
			if (result.getContent() != null) {
				// Called before the cast, so the content must already be an MciHvHotelOrderDetail
				// when it is read on the next line.
				RequestHelper.pharseZipResult(result, type);
				info = (MciHvHotelOrderDetail) result.getContent();
				tvvName.setText(""+info.getFVName());
				tvvSummary.setText(""+info.getFVAddress());
				FVID = info.getFVID();
			}
		}else if (actionName.equals("Order/PostHvHotelPayment")) {
			if (result.getContent() != null) {
				// This is the Content string that ChargeWebService copied from the response. It is
				// forwarded unchanged as the charge.
				resultData = result.getContent().toString();
				
				Intent intent = new Intent();
				String packageName = getPackageName();
				// The payment screen is resolved by class name inside this app's package and
				// receives the charge under the extra key shown.
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", resultData);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			}else{
				showToast("处理支付凭证出错");
			}
			// Re-enabled whether or not a charge came back, so the user can try again.
			btn.setClickable(true);
		}else if (actionName.equals("Order/PostHvHotelPaymentResultHandler")){
				showToast("确认成功，请到我的订单中查询。");
				// The refresh is a local broadcast with action "orderHotelList.refresh", sent only
				// when the screen was opened with `frommyci` 1.
				if(frommyci==1){
					Intent refreshIntent = new Intent();
					refreshIntent.setAction("orderHotelList.refresh");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
				}else{
					Intent intent = new Intent();
					intent.putExtra("from", 2);
					startKLActivity(HotelMainActivity.class, intent);
				}
				btn.setClickable(true);
				finish();
			}
		
	}

	@Override
	public void onFailed(String actionName, String errorString) {
		// A failed confirmation shows a fixed message first. A non-null errorString is then shown
		// as a second toast.
		if(actionName.equals("Order/PostHvHotelPaymentResultHandler")){
			if(errorString != null){
				showToast("支付确认失败");
			}
		}

		// ChargeWebService's network-error path passes null, because it has already shown its own
		// toast, so no second message appears.
		if (errorString != null){
			showToast(errorString);
		}
		
		btn.setClickable(true);
	}
	
	/**
	 * Defaults to 0, the zfb code, so paying without tapping a row uses that method.
	 */
	private int payway=0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// "success" leads to confirmation. "fail", "cancel" and "invalid" map to fixed
				// messages, and any other value is shown as the raw result string.
				String result = data.getExtras().getString("pay_result");
				LogUtil.e("Payment", data.getExtras().getString("error_msg") + "  " + data.getExtras().getString("extra_msg"));
				if(result.equals("success")){
					confirmPay();
				}else{
					if(result.equals("fail"))
					{
						result = "支付失败，请重试";
					}
					else if(result.equals("cancel"))
					{
						result = "本次交易支付被取消";
					}
					else if(result.equals("invalid"))
					{
						result = "未安装支付插件";
					}
					showToast(result);
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				showToast("本次交易被取消");
			} else if (resultCode == 2) {
				showToast("支付凭证不可用");
			}
		}
	}
	
	/**
	 * Serialized as the "result" parameter of the confirmation request. It holds only the charge
	 * id.
	 */
	class Charge {
		
		private  String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
	
	/**
	 * Adapts Volley callbacks to the activity's NetListener. The request object's `toString()`
	 * becomes the action name used to dispatch in onSuccess and onFailed.
	 */
	public class ChargeWebService implements
		Response.Listener<String>, Response.ErrorListener {

		private WebService.NetListener mNetListener;
		private Context cContext;

		public ChargeWebService(Context context,
				WebService.NetListener netListener) {

			mNetListener = netListener;
			cContext = context;

		}

		@Override
		public void onErrorResponse(Object object, VolleyError error) {

			// Shows the network error for 500 before notifying the listener. The listener then
			// gets a null message, so it does not toast again.
			ToastUtils.showMessage(
					cContext,
					ErrorHelper.getMessage(error, cContext),
					500);
			if (mNetListener != null) {
				mNetListener.onFailed(object.toString(), null);
			}

		}

		@Override
		public void onResponse(Object object, String result) {

			try {
				JSONObject jsonObject = new JSONObject(result);
				// On success, Content is kept as a string rather than parsed. Msg and Zip are
				// required keys, and if either is missing the catch branch reports a failure.
				if (jsonObject.getBoolean("Success")) {
					MciResult ret = new MciResult();
					ret.setSuccess(true);
					ret.setContent(jsonObject.getString("Content"));
                    ret.setMsg(jsonObject.getString("Msg"));
					ret.setZip(jsonObject.getBoolean("Zip"));
					if(mNetListener != null){
						mNetListener.onSuccess(object.toString(), ret);
					}
				}else{

					if(mNetListener != null){

						// 获取json的content字符串
						String contentStr = new JSONObject(result).getString("Content");
						// A Content of "PE" opens a re-login dialog instead of calling onFailed.
						if(contentStr != null && "PE".equals(contentStr)){
							// 处理密码错误情况
							KLApplication.getInstance().showDialog("提示",
									"密码错误，您可能已经在电脑或其它手机上重设过密码，请重新登录！",
									"重新登录", new AppBaseDialog.DialogListener() {
										@Override
										public void onPositive() {
											// Dismisses the dialog, starts LoginActivity from the
											// application context, closes open activities, then
											// runs the user exit.
											KLApplication.getInstance().dismissDialog();
											Intent intent = new Intent();
											intent.setClass(KLApplication.getInstance().getContext(), LoginActivity.class);
											KLApplication.getInstance().getContext().startActivity(intent);
											// 关闭已打开的Activity页面
											KLApplication.closeActivities();
											//执行切换账号的动作
											UserUtil.getInstance().exit();
										}

										@Override
										public void onNegative() {
											ToastUtils.showMessage("确定onNegative???");
										}
									});
						}else{
							// Any other unsuccessful response passes the server's Msg to onFailed.
							mNetListener.onFailed(object.toString(), jsonObject.getString("Msg"));
						}
					}

				}
				
			} catch (JSONException e) {
				// Malformed JSON or a missing key reports "数据异常" to the listener under the same
				// action name.
				e.printStackTrace();
				if(mNetListener != null){
					mNetListener.onFailed(object.toString(), "数据异常");
				}
			}


		}

	}

}
