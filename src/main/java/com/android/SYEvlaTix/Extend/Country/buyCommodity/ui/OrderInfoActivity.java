/*
 * Shows one product order fetched from the server by the "orderId" extra. It lets a buyer cancel
 * or pay the order, and lets a merchant confirm it when the intent carries a "business" extra.
 * onCreate builds the views, reads the extras and starts the detail request. onSuccess and
 * onFailed route each response by its action name: a detail response fills the views through
 * setData, and a cancel or confirm response sends a local refresh broadcast. Paying goes through
 * PayPopupWindow, whose confirm callback hands a payment record to PayUtils, and onActivityResult
 * passes the result back to PayUtils.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderDetail;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYEvlaTix.Extend.Hotel.adapter.HotelProsessAdapter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends BaseActivity{
	/**
	 * Only activity results carrying this request code are forwarded to mPayUtils in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Stays null until a detail response arrives, so the click handlers and showPayPopupWindow
	 * check it before use.
	 */
	private MciHvOrderDetail info;
	private View view;
	private Button payButton;
	private Button btn;  //取消/确认订单
	private ImageView img;  //商品图片
	private LinearLayout llPayInfo;
	private LinearLayout llnotarize;
	
	private TextView tvOrdernum;  //订单号
	private TextView tvOrderPrice; //订单总价
	
	private TextView tvSinglePrice;  //单价
	private TextView tvCount;//购买数量
	
	private TextView tvName;  //商品名字
	private TextView tvbTime;  //预定时间
	private TextView tvbName; //预定人
	private TextView tvbPhone; //预定手机号
	private TextView tvpName; //收货人
	private TextView tvpPhone;  //收货人电话
	private TextView tvpAddr; //地址
	private TextView tvNote;  //订单留言
	
	private TextView tvPayState; //支付状态
	private TextView tvPayPrice; //支付金额
	private TextView tvPayWay;  // 支付方式
	private TextView tvPayTime;// 支付时间
	
	private TextView tvMerchant,tvMerchantTime,tvOperation,tvOperationTime;
	private String id;
	private PayUtils mPayUtils;
	private PayPopupWindow mPayPopupWindow;
	/**
	 * Blocks overlapping detail requests; it is cleared in both onSuccess and onFailed for the
	 * detail action only.
	 */
	private boolean isLoading = false;
	/**
	 * When true, setPayState leaves btn and llnotarize exactly as initView or the confirm response
	 * set them.
	 */
	private boolean isBusiness = false;
	/**
	 * 1 turns btn into a confirm button and 2 shows the confirmation panel; any other value leaves
	 * btn as the layout defines it.
	 */
	private int businessState;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.orderinfo_layout);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		// initView must run before getHvOrderDetail, because it reads the id that the request
		// sends.
		initView(view);
		setTitleBarText("", "村品订单详情", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// The outcome arrives later in onSuccess or onFailed under the action name
		// "Order/GetHvOrderDetail".
		getHvOrderDetail();
	}
	
	private void initView(View v){
		img= (ImageView) v.findViewById(R.id.orderinfo_img);
		img.setOnClickListener(this);
		
		llPayInfo = (LinearLayout) v.findViewById(R.id.orderinfo_payinfo_ll);
		
		btn = (Button) v.findViewById(R.id.orderinfo_btn);
		btn.setOnClickListener(this);
		
		payButton = (Button) v.findViewById(R.id.orderinfo_pay_btn);
		payButton.setOnClickListener(this);
		
		tvOrdernum = (TextView) v.findViewById(R.id.orderinfo_ordernum);// 订单号
		tvOrderPrice = (TextView) v.findViewById(R.id.orderinfo_price); // 订单价

		tvName = (TextView) v.findViewById(R.id.orderinfo_commodityName);
		tvCount = (TextView) v.findViewById(R.id.orderinfo_count);
		tvbTime = (TextView) v.findViewById(R.id.orderinfo_buytime);
		tvbName = (TextView) v.findViewById(R.id.orderinfo_buyuName);
		tvbPhone = (TextView) v.findViewById(R.id.orderinfo_buyuPhone);
		tvpName = (TextView) v.findViewById(R.id.orderinfo_pName);
		tvpPhone = (TextView) v.findViewById(R.id.orderinfo_pPhone);
		tvpAddr = (TextView) v.findViewById(R.id.orderinfo_paddr);
		tvNote = (TextView) v.findViewById(R.id.orderinfo_note);
		
		tvPayState = (TextView) v.findViewById(R.id.orderinfo_payinfo_state);
		tvPayPrice = (TextView) v.findViewById(R.id.orderinfo_payinfo_price);
		tvPayWay = (TextView) v.findViewById(R.id.orderinfo_payinfo_payway);
		tvPayTime = (TextView) v.findViewById(R.id.orderinfo_payinfo_time);
		tvSinglePrice= (TextView) v.findViewById(R.id.singleCount);
		
		llnotarize = (LinearLayout) v.findViewById(R.id.orderinfo_notarize_ll);
		
		tvMerchant = (TextView) v.findViewById(R.id.orderinfo_merchant_tv);
		tvMerchantTime = (TextView) v.findViewById(R.id.orderinfo_merchant_time_tv);
		tvOperation = (TextView) v.findViewById(R.id.orderinfo_operation_tv);
		tvOperationTime = (TextView) v.findViewById(R.id.orderinfo_operation_time_tv);
		
		
		// Sent unchanged in every request from this screen; a missing extra leaves it null.
		id = getIntent().getStringExtra("orderId");
		Intent intent = getIntent();
		// Only the presence of the extra matters, not its value; any non-null string switches the
		// screen to merchant mode and hides the pay button.
		if (intent.getStringExtra("business") != null) {
			payButton.setVisibility(View.GONE);
			isBusiness = true;
			businessState= intent.getIntExtra("businessState", 0);
			if (businessState== 1) { // 未确认
				btn.setBackgroundResource(R.drawable.btn_dialog_confirm);
				btn.setTextColor(mContext.getResources().getColor(R.color.white));
				btn.setText("确认订单");
				btn.setVisibility(View.VISIBLE);

			} else if (businessState== 2) { // 已确认
				llnotarize.setVisibility(View.VISIBLE);
				btn.setVisibility(View.GONE);
			}
		}
	
		// The completion callback dismisses the popup created by showPayPopupWindow, so payment is
		// expected to start from that popup.
		mPayUtils = new PayUtils(this, new PayUtils.PayCompleteListener() {
			
			@Override
			public void onPayComplete() {
				mPayPopupWindow.dismiss();
				showToast("支付完成");
			}
		});
	}
	
	
	/**
	 * 设置预订状态
	 */
private void setProgress(){
	  // The three labels are the progress steps, and HotelProsessAdapter receives the order state
	  // so it can mark how far the order has got.
	  GridView mProcessGridView = (GridView) view
              .findViewById(R.id.order_hotel_detail_public_process);
     List<String> mList = new ArrayList<String>();
     mList.add("预定");
     mList.add("支付");
     mList.add("完成");
     mProcessGridView.setAdapter(new HotelProsessAdapter(mContext,
             mList, info.getFState(), "OrderInfoActivity"));
}
	
	/**
	 * Runs only after onSuccess has assigned info; every view is filled from that one detail
	 * object.
	 */
	private void setData(){
		setProgress();
		tvSinglePrice.setText("¥"+info.getFPrice());
		tvOrdernum.setText("订单号："+info.getFOrderNO());
		tvName.setText(info.getReCName());
		tvCount.setText("×"+info.getFCount()+ 	"件");
		
		tvbTime.setText("预定时间  "+formatDate(info.getFBookTime()));
		// The non-breaking spaces pad this three-character label to the width of the
		// four-character labels such as 手机号码.
		tvbName.setText("预\u00a0\u00a0订\u00a0\u00a0者\u00a0\u00a0"+(info.getFBookName()==null?"":info.getFBookName()));
		tvbPhone.setText("手机号码  "+(info.getFBookPhone()==null?"":info.getFBookPhone()));
		tvpName.setText("收\u00a0\u00a0件\u00a0\u00a0人\u00a0\u00a0"+info.getFReceverName());
		tvpPhone.setText("手机号码  "+info.getFReceverPhone());
		tvpAddr.setText(info.getFAddress());
		// A null or empty remark hides the note row instead of showing a bare label.
		if(info.getFRemark()!=null && !info.getFRemark().equals(""))
			tvNote.setText("留言："+info.getFRemark());
		else 
			tvNote.setVisibility(View.GONE);
		
		// Channel codes containing "alipay" or "wx" become display names; any other code is shown
		// as received, and null shows as empty.
		String payType = info.getRePayType() == null ? "" : info.getRePayType();
		if (payType.contains("alipay")) {
			payType = "支付宝";
		} else if (payType.contains("wx")) {
			payType = "微信";
		}

		tvPayWay.setText("支付方式  " + payType);
		tvPayTime.setText("支付时间  "+formatDate(info.getRePayTime()));
		ImageLoader.getInstance().displayImage(info.getReCImg(), img,ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
		setPayState(info.getFState());
		// The order amount is passed as both the total and the paid amount, so the two price rows
		// always match.
		setPrice(info.getFAmount(), info.getFAmount());
		
		
		tvMerchant.setText("商        家  "+info.getFMerchantName());
		tvMerchantTime.setText("确认时间  "+formatDate(info.getFMConfirmTime()));
		tvOperation.setText("运        营  "+info.getFOperatorName());
		tvOperationTime.setText("确认时间  "+formatDate(info.getFOperatorTime()));
	}
	
   @Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Requests with other codes are ignored here, and so is anything that arrives before mPayUtils
	// exists.
	if (null != this.mPayUtils && requestCode == REQUEST_CODE_PAYMENT) {
		this.mPayUtils.onResult(requestCode, resultCode, data);
	}
}
	
	
	/**
	 * 获取村品订单详情
	 */
	private void getHvOrderDetail(){
		// A call made while a detail request is still pending is dropped, so repeated calls
		// produce only one request.
		if(isLoading) 
			return;
		isLoading = true;
		Object[] values = {id};
		String url = RequestHelper.appendNewApiUrl("Order/GetHvOrderDetail");
		// When no token is stored, an empty string is sent.
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String mContent = RequestHelper.getJsonParamByObject(
				BuyCommodityWebParam.paraGetHvOrderDetail, values);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, mContent, token,
				MciResult.class, mWebService, mWebService);
		// onSuccess and onFailed compare their url argument against this action name, not against
		// the full URL.
		request.setActionName("Order/GetHvOrderDetail");
		request.doRequest();
	}

	
	/**
	 * 取消订单
	 */
	private void postHvCancelOrder() {
		// The waiting dialog is dismissed in onSuccess or onFailed when the
		// "Order/PostHvCancelOrder" response comes back.
		showDialogByStr("请稍后...");
		Object[] values = { id };
		String url = RequestHelper.appendNewApiUrl("Order/PostHvCancelOrder");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String mContent = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraGetHvOrderDetail, values);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, mContent, token,
				MciResult.class, mWebService, mWebService);
		request.setActionName("Order/PostHvCancelOrder");
		request.doRequest();
	}
	
	
	/**
	 * 确认订单
	 */
	private void postHvConfirmOrder() {
		showDialogByStr("请稍后...");
		Object[] values = { id };
		String url = RequestHelper.appendNewApiUrl("Order/PostHvConfirmOrder");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String mContent = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraGetHvOrderDetail, values);
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, mContent, token,
				MciResult.class, mWebService, mWebService);
		request.setActionName("Order/PostHvConfirmOrder");
		request.doRequest();
	}

	@Override
	public void onSuccess(String url, MciResult wr) {
		// Here url is the action name given to setActionName, which is how the three request types
		// are told apart.
		if(url.equals("Order/GetHvOrderDetail")){
			Type mType = new TypeToken<MciHvOrderDetail>() {
			}.getType();
			if (wr.getContent()!= null) {
				setContentLayoutVisible(true);
				setProgressBarVisible(false);
				// Turns the raw content into a MciHvOrderDetail inside wr, so the cast on the next
				// line depends on this step running first.
				RequestHelper.pharseZipResult(wr, mType);
				info = (MciHvOrderDetail) wr.getContent();		
				setData();				
			} else {
				setProgressBarVisible(false);
				showToast("未能获取订单信息");
			}
			// Reset whether or not content came back, so a later refresh, such as the one after
			// confirming, can run.
			isLoading = false;
		}else if (url.equals("Order/PostHvCancelOrder")) {
			dimissDialog();
			showToast("订单已取消");
			// 发送广播，更新数据
			Intent intent = new Intent();
			// The local broadcast lets the order list reload before this screen closes.
			intent.setAction("myorders.refresh");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			finish();
		} else if (url.equals("Order/PostHvConfirmOrder")) {
			dimissDialog();
			showToast("订单已确认");
			// 发送广播，更新数据
			Intent intent = new Intent();
			intent.setAction("mybusiness.refresh");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            // Fetches the detail again to pick up the new confirmation fields, while the button
            // and panel switch at once without waiting for it.
            getHvOrderDetail();
			btn.setVisibility(View.GONE);
			llnotarize.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailed(String url, String err) {
		// Each action clears only its own loading state; the error toast is shown for any action
		// whenever err is non-null.
		if(url.equals("Order/GetHvOrderDetail")){
			isLoading = false;
			setProgressBarVisible(false);
		}else if (url.equals("Order/PostHvCancelOrder")) {
			dimissDialog();
		} else if (url.equals("Order/PostHvConfirmOrder")) {
			dimissDialog();
		}
		if (err!=null) {
			showToast(err);
		}
		
	}

	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.orderinfo_btn:
			if(info==null){
				showToast("未能获取订单信息");
				 return;
			}
			if (isBusiness) {
				postHvConfirmOrder();
			}else {
				// A buyer can cancel only while the state is 1 (unpaid); a tap in any other state
				// does nothing.
				if (info.getFState()==1) {
					postHvCancelOrder();
				}
			}
			
			break;
		case R.id.orderinfo_pay_btn:
			showPayPopupWindow();
			break;
        // Opens the product page for this order's goods id; taps before the detail loads are
        // ignored.
        case R.id.orderinfo_img:
        	if (info == null) {
        		break;
        	}
        	Intent intent = new Intent();
			intent.putExtra("id", info.getFGID());
			startKLActivity(CountryIndustryProductDetailActivity.class, intent);
			break;
		}
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		
	}
	
	 /**
	 * 获取屏幕宽度的一半
	 */
	private int getHight(){
		// Integer arithmetic rounds down: a width of 1081 px gives 1081*1/2 = 540.
		int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		return w*1/2;
	}
	
	/***
	 * 设置价格
	 * 
	 * @param totalPrice
	 *            订单金额
	 * @param finalPrice
	 *            支付金额
	 */
	private void setPrice(float totalPrice, float finalPrice) {
		// Float concatenation keeps a decimal, so 12 prints as "¥12.0"; the label text is then
		// wrapped in a font tag so that only the label takes the #333333 colour.
		String oPrice = "订单金额\u00a0\u00a0¥" + totalPrice;
		tvOrderPrice.setText(Html.fromHtml(oPrice.replaceAll("订单金额",
				"<font color='#333333'>订单金额</font>")));

		String pPrice = "支付金额\u00a0\u00a0¥" + finalPrice;
		tvPayPrice.setText(Html.fromHtml(pPrice.replaceAll("支付金额",
				"<font color='#333333'>支付金额</font>")));

	}
	
	/**
	 * 设置订单的支付状态 state=1-未支付，5-订单已取消，其余为已支付
	 * 
	 */
	private void setPayState(int state) {
		// States: 1 unpaid, 5 cancelled, anything else paid. In merchant mode btn and llnotarize
		// keep what initView and the confirm response set.
		if (state == 1) {
			// An unpaid order hides the payment details and, for a buyer, shows the cancel and pay
			// buttons.
			llPayInfo.setVisibility(View.GONE);
			if (!isBusiness) {
				btn.setBackgroundResource(R.drawable.btn_dialog_cancel);
				btn.setText("取消订单");
				payButton.setVisibility(View.VISIBLE);
			}	

		} else if (state == 5) {
			payButton.setVisibility(View.GONE);
			llPayInfo.setVisibility(View.GONE);
			if (!isBusiness) {
				btn.setVisibility(View.GONE);
			}
		} else {
			// For paid states the payment details panel keeps its layout visibility, and only the
			// state text is set.
			payButton.setVisibility(View.GONE);
			tvPayState.setText("已支付");
			if (!isBusiness) {
				btn.setVisibility(View.GONE);
			}
		}
		// A buyer never sees the merchant and operator confirmation panel.
		if (!isBusiness) {
			llnotarize.setVisibility(View.GONE);
		}
		
	}
	/**
	* 格式化日期字符串，将2016-07-27 14:32:35 改为 2016-07-27 14:32<br>
	* 
	* @param date
	* @return 格式化好的日期
	*/
	private String formatDate(String date) {
		// Cuts at the last colon, which drops the seconds: "12:30:15" becomes "12:30". A string
		// with no colon, or one whose only colon is its first character, yields "".
		if(date==null || date.length()<=0) 
			return "";
		int i = date.lastIndexOf(":");
		if(i>0)
			date = date.substring(0, i);
		else
			date = "";
		return date;
	}
	
	
	/**
	 * 显示支付窗口
	 */
	private void showPayPopupWindow() {
		if (info== null) {
			return;
		}
		// The amount is passed as the float's string form, for example "12.0".
		mPayPopupWindow = new PayPopupWindow(this, info.getFOrderNO(), info.getFAmount()+"", false);
		mPayPopupWindow.setonPayListener(new PayPopupWindow.PayListener() {

			@Override
			public void onConfirmClick(PayPopupWindow.PayWay payWay) {
				// The record ties the chosen pay way to the order number, adds the device IP and
				// the fixed codes "1" and "LX", and PayUtils then uses it to start payment.
				MciHvPaymentRecord mciHvPaymentRecord = new MciHvPaymentRecord();	
				mciHvPaymentRecord.setFOID(info.getFOrderNO());
				mciHvPaymentRecord.setFPayType(payWay.getValue());
				mciHvPaymentRecord.setFIpAddress(MobileUtils.GetHostIp());
				mciHvPaymentRecord.setPCode("1");
				mciHvPaymentRecord.setCCode("LX");
				mPayUtils.getHvBrandsOrderList(mciHvPaymentRecord);
			
			}

			@Override
			public void onOrderInfoClick() {
				
			}

			@Override
			public void onCombineCilck() {
				
			}
		});
		

		// Restores full brightness however the popup closes, undoing the dimming that follows
		// showAtLocation.
		mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mPayPopupWindow.setCombinePayVisiable(false);
		// The mp_bg view only supplies the window token; the popup is placed at the bottom centre
		// of the screen.
		mPayPopupWindow.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 设置背景颜色变暗
		backgroundAlpha(0.5f);
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Changes the alpha of the whole activity window; 0.5 dims everything behind the popup.
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

}
