/*
 * Shows one hotel booking order, fetched by the id in the launching intent, and lets the guest or,
 * when the "business" extra is set, the merchant act on it. onCreate binds the views and requests
 * the detail; onSuccess parses the reply into info, and displayView reveals the sections that
 * match the order's numeric state. Clicks do nothing until info is set; after that they open other
 * screens, dial the contact phone, or post cancel and confirm requests whose replies return
 * through onSuccess and onFailed, keyed by action name. Merchant check-in and check-out times come
 * from a date dialog chained to a time dialog, and pickerType tells both listeners which time to
 * fill.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.EvlaTix.Core.Widget.DateTimePicker.Time.RadialPickerLayout;
import com.EvlaTix.Core.Widget.DateTimePicker.Time.TimePickerDialog;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.CusImageLoadingListener;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.HotelProsessAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderDetail;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 项目名：EvlaTix（知家）
 * 类名称：OrderHotelDetailsActivity <br/>
 * 类描述：预定订单详情
 */
public class OrderHotelDetailsActivity extends BaseActivity {

	private LinearLayout llCancle, llCheckin, llPay, llConfirm, llBook, llBussiness ,
			llBusinessCheckin ,llBusinessCheckout;
	private RelativeLayout llPerson, rlBookinTime, rlBookoutTime, rlPhone,
			rlConfirmWord, rlConfirmPhone, rlCheckoutTime ,rlVillage , rlBCheckinTime ,
			rlBCheckoutTime;
	private TextView tvBooker1, tvBooker, tvBookPhone1, tvBookPhone,
			tvBookTime1, tvBookTime, tvBookPrice1, tvBookPrice, tvBookPerson1,
			tvBookPerson, tvBookinTime1, tvBookinTime, tvBookoutTime1,
			tvBookoutTime, tvConfirmState, tvConfirmer1, tvConfirmer,
			tvConfirmTitle, tvConfirmWord, tvConfirmWord1, tvConfirmPhone,
			tvConfirmPhone1, tvPayTitle, tvPayState, tvPayPrice1, tvPayPrice,
			tvPayWay1, tvPayWay, tvPayTime, tvPayTime1, tvCheckoutTime1,
			tvCheckoutTime, tvCheckiner1, tvCheckiner, tvCheckinTime1,
			tvCheckinTime, tvCheckinTitle, tvCheckinState, tvBookState,
			tvBookState1, tvConfirmState1, tvPayState1, tvCheckinState1,
			tvPayTitle1, tvConfirmTitle1, tvCheckinTitle1, tvHotelDetail,
			tvHotelConment, tvOrderNum, tvOrderPrice, tvVillageName, 
			tvVillageDetail ,tvBCheckiner , tvBCheckiner1 , tvBCheckinTime , 
			tvBCheckinTime1 , tvBCheckoutTime , tvBCheckoutTime1 , tvBCheckinTitle ,
			 tvBCheckoutTitle , tvBCheckouter , tvBCheckouter1;
	private View tvConfirmerLine, view;
	private EditText etRemark, etNewPrice;
	private Button  bcCancle,  bPay;
	private Button bbCancle  , bbConfirm ,bCheckin ,bCheckout;
	private ImageView enter, img;
	private GridView ivProgress;
	private List<String> list;
	private HotelProsessAdapter mAdapter;
	/**
	 * id comes from the launching intent and goes into every request; tel is filled by displayView
	 * and dialed on click; newPrice and remark are read by the price confirm click and stay null
	 * until it runs, yet the check-in and check-out posts send them too.
	 */
	private String tel, id, newPrice, remark;
	/**
	 * Stays null until a detail reply with content arrives, and onClick ignores every click while
	 * it is null.
	 */
	private MciHvHotelOrderDetail info;
	private AppBaseDialog confirmDialog;
	/**
	 * Read from the "business" extra, default false; it chooses between the guest's cancel/pay bar
	 * and the merchant's price, check-in and check-out panels.
	 */
	private boolean isBussiness;
	/**
	 * Starts as the current time in yyyy-MM-dd HH:mm form, is replaced by the check-in pickers,
	 * and is sent with the check-in confirm (type 1).
	 */
	private String FStartTime = getTime()  ;
	/**
	 * Starts as the current time in the same form, is replaced by the check-out pickers, and is
	 * sent with the check-out confirm (type 2); conpireTime compares it with FStartTime.
	 */
	private String FEndTime = getTime() ;
	/**
	 * Read only in datePicker, to open both dialogs at the date and time the activity was created.
	 */
	private final Calendar mCalendar = Calendar.getInstance();
	/**
	 * 1 means the check-in row opened the pickers and 2 means the check-out row did; the row click
	 * sets it before showing the date dialog, and both picker listeners read it to decide which
	 * label and field to fill.
	 */
	private int 	pickerType = 1;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog24h;
	/**
	 * Sent after a price confirm or a cancel, so the screens listening for it reload their lists.
	 */
	final Intent refreshIntent = new Intent("myhotelclct.refresh");
	// 入住/离店确认后重新加载订单详情
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 triggers a reload; the check-in and check-out buttons send it right
			// after issuing their confirm request, so the reload does not wait for that request's
			// reply.
			if (msg.what == 0) {
				getHvHotelOrderList();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "id" extra leaves id null, and that null is then passed into the detail
		// request.
		id = getIntent().getStringExtra("id");
		isBussiness = getIntent().getBooleanExtra("business", false);
		// The layout must be inflated before initView, because every lookup there goes through
		// view; the detail request comes last, once the views it fills exist.
		view = loadContentView(R.layout.order_hotel_detail);
		initView();
		getHvHotelOrderList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every branch below reads info, so clicks that arrive before the detail loads, or after a
		// failed load, are dropped.
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		// The header image opens the hotel page for the order's FHID; the village row opens its
		// village by FVID.
		case R.id.order_hotel_detail_public_img:
			Intent intent = new Intent();
			intent.putExtra("id", info.getFHID());
			startKLActivity(HotelDetailsActivity.class, intent);
			break;
		case R.id.order_hotel_detail_public_Village_rl:
			Intent intent1 = new Intent();
			intent1.putExtra("id", info.getFVID());
			startKLActivity(VillageDetailsActivity.class, intent1);
			break;
		// Only the confirm section's phone row has this activity as its listener; it dials the
		// custodian number that displayView stored in tel.
		case R.id.order_hotel_detail_item_withImg:
			CallUtil.DialPhone(mContext, tel);
			break;
		// Passes the order's number, name, image, total, count and village data on to the order
		// screen, with frommyci set to 0.
		case R.id.order_hotel_detail_pay_b:
			Intent intent2 = new Intent();
			intent2.putExtra("orderId", id);
			intent2.putExtra("orderNo", info.getFOrderNO());
			intent2.putExtra("cName", info.getReCName());
			intent2.putExtra("Img", info.getReCImg());
			intent2.putExtra("price", info.getFTotal());
			intent2.putExtra("count", info.getFCount());
			intent2.putExtra("FVName", info.getFVName());
			intent2.putExtra("FVAddress", info.getFVAddress());
			intent2.putExtra("FVID", info.getFVID());
			intent2.putExtra("frommyci", 0);
			startKLActivity(OrderHotelgetOrderActivity.class, intent2);
			break;
		// The guest's cancel sends type 1 and the merchant's cancel sends type 0; both go through
		// the same confirm dialog.
		case R.id.order_hotel_detail_cancle_b:
			cancle(1);
			break;
		case R.id.order_hotel_detail_bussinessCancle:
			cancle(0);
			break;
		case R.id.order_hotel_detail_bussinessConfirm:
			// These fields stay set after the click and are reused by the later check-in and
			// check-out posts.
			newPrice = etNewPrice.getText().toString();
			remark = etRemark.getText().toString();
			if (TextUtils.isEmpty(newPrice)) {
				ToastUtils.showMessage("订单金额不能为空");
				return;
			}
			// Accepts digits with at most one dot that has digits on both sides: "12" and "12.50"
			// pass, while "12." and ".5" are rejected.
			if (!newPrice.matches("^[0-9]+([.]{1}[0-9]+){0,1}$")) {
				ToastUtils.showMessage("订单金额输入有误");
				return;
			}
			// When the typed amount equals the order total, the confirm is posted with no prompt
			// and the hotel list screen is opened; any other amount first asks in a dialog whether
			// to change the price.
			if (Float.parseFloat(newPrice) == info.getFTotal()) {
				PostHvConfirmHotelOrder(0, null);
				startKLActivity(MyHotelsActivity.class, new Intent());
			} else {
				confirmDialog = new AppBaseDialog(mContext,
						"提示",
						R.style.MyDialog, "订单价格是否确定修改", "是", "否",
						new AppBaseDialog.DialogListener() {

							@Override
							public void onPositive() {
								// Posts type 0 with no time, tells listeners to reload, closes the
								// dialog and finishes the screen without waiting for the reply.
								PostHvConfirmHotelOrder(0, null);
								Intent intent = new Intent();
								intent.setAction("myhotelclct.refresh");
								LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
								confirmDialog.dismiss();
								confirmDialog = null;
								finish();
							}

							@Override
							public void onNegative() {
								confirmDialog.dismiss();
								confirmDialog = null;
							}
						});
				confirmDialog.show();
			}
			// Sent whether or not the dialog is answered.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * type is forwarded unchanged to the cancel request; the dialog is kept in confirmDialog so
	 * that either button can dismiss it and clear the reference.
	 */
	private void cancle(final int  type  ) {
		confirmDialog = new AppBaseDialog(mContext,
				"提示",
				R.style.MyDialog, "是否确认取消订单", "是", "否", new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						// The request, the refresh broadcast and finish() all run at once, so the
						// screen closes before the cancel reply arrives.
						PostHvCancelHotelOrder(type);
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
						confirmDialog.dismiss();
						confirmDialog = null;
						finish();
					}

					@Override
					public void onNegative() {
						confirmDialog.dismiss();
						confirmDialog = null;
					}
				});
		confirmDialog.show();
	}

	private void initView() {
		setTitle();
		// The content stays hidden behind the progress bar until onSuccess or onFailed shows it
		// again.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		rlVillage = (RelativeLayout) view.findViewById(R.id.order_hotel_detail_public_Village_rl);
		tvOrderNum = (TextView) view.findViewById(R.id.order_hotel_detail_public_orderNum);
		tvOrderPrice = (TextView) view.findViewById(R.id.order_hotel_detail_public_acount);
		
		tvHotelDetail = (TextView) view.findViewById(R.id.order_hotel_detail_public_detail);
		tvHotelConment = (TextView) view.findViewById(R.id.order_hotel_detail_public_conment);
		tvVillageName = (TextView) view.findViewById(R.id.order_hotel_detail_public_VillageName);
		tvVillageDetail = (TextView) view.findViewById(R.id.order_hotel_detail_public_VillageDiscry);
		ivProgress = (GridView) view.findViewById(R.id.order_hotel_detail_public_process);
		img = (ImageView) view.findViewById(R.id.order_hotel_detail_public_img);
		// Sizes the header image to the full screen width and half that height, so a
		// 1080-pixel-wide screen gives a 1080 by 540 image.
		LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext) / 2);
		img.setLayoutParams(Param);
		img.setOnClickListener(this);
		
		llCancle = (LinearLayout) view.findViewById(R.id.order_hotel_detail_cancle_ll);
		bcCancle = (Button) view.findViewById(R.id.order_hotel_detail_cancle_b);
		bcCancle.setOnClickListener(this);
		
		bPay = (Button) view.findViewById(R.id.order_hotel_detail_pay_b);
		bPay.setOnClickListener(this);
		
		// Each section reuses the same item ids, so every lookup is made inside its own container;
		// a lookup through view would only find the first copy.
		llCheckin = (LinearLayout) view.findViewById(R.id.order_hotel_detail_checkin);
		tvCheckinTitle = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_titleName);
		tvCheckinState = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_titleState);
		tvCheckiner = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h1);
		tvCheckiner1 = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h1_first);
		tvCheckinTime = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h2);
		tvCheckinTime1 = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h2_first);
		tvCheckoutTime = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h3);
		rlCheckoutTime = (RelativeLayout) llCheckin.findViewById(R.id.order_hotel_detail_item_h3_ll);
		tvCheckoutTime1 = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h3_first);

		llPay = (LinearLayout) view.findViewById(R.id.order_hotel_detail_pay);
		tvPayTitle = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_titleName);
		tvPayState = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_titleState);
		tvPayPrice1 = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h1_first);
		tvPayPrice = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h1);
		tvPayWay1 = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h2_first);
		tvPayWay = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h2);
		tvPayTime1 = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h3_first);
		tvPayTime = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h3);

		llConfirm = (LinearLayout) view.findViewById(R.id.order_hotel_detail_confirm);
		tvConfirmTitle = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_titleName);
		tvConfirmState = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_titleState);
		tvConfirmer = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_h1);
		tvConfirmer1 = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_h1_first);
		tvConfirmerLine = llConfirm.findViewById(R.id.order_hotel_detail_item_h1_line);
		rlConfirmWord = (RelativeLayout) llConfirm.findViewById(R.id.order_hotel_detail_item_h2_ll);
		// The confirm section uses only the first two rows and the phone row, so the third row and
		// the second row's label are hidden here for good.
		RelativeLayout rlConfirmH3 = (RelativeLayout) llConfirm.findViewById(R.id.order_hotel_detail_item_h3_ll);
		rlConfirmH3.setVisibility(View.GONE);
		tvConfirmWord = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_h2);
		tvConfirmWord1 = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_h2_first);
		tvConfirmWord1.setVisibility(View.GONE);
		rlConfirmPhone = (RelativeLayout) llConfirm.findViewById(R.id.order_hotel_detail_item_withImg);
		tvConfirmPhone = (TextView) rlConfirmPhone.findViewById(R.id.order_hotel_detail_item_phone);
		tvConfirmPhone1 = (TextView) rlConfirmPhone.findViewById(R.id.order_hotel_detail_item_phone_first);

		llBook = (LinearLayout) view.findViewById(R.id.order_hotel_detail_book);
		
		tvBookState = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_titleState);
		tvBookTime = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h1);
		tvBookTime1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h1_first);
		tvBookPrice = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h2);
		tvBookPrice1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h2_first);
		tvBooker = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h3);
		tvBooker1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h3_first);
		// The booking section's phone row shares its id with the dialable row, but no click
		// listener is set on it.
		rlPhone = (RelativeLayout) llBook.findViewById(R.id.order_hotel_detail_item_withImg);
		tvBookPhone = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_phone);
		tvBookPhone1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_phone_first);
		enter = (ImageView) llBook.findViewById(R.id.order_hotel_detail_item_img);
		llPerson = (RelativeLayout) llBook.findViewById(R.id.order_hotel_detail_item_h5_ll);
		tvBookPerson = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h5);
		tvBookPerson1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h5_first);
		rlBookinTime = (RelativeLayout) llBook.findViewById(R.id.order_hotel_detail_item_inTime_ll);
		tvBookinTime = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_inTime);
		tvBookinTime1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_inTime_first);
		tvBookoutTime = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_outTime);
		tvBookoutTime1 = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_outTime_first);
		rlBookoutTime = (RelativeLayout) llBook.findViewById(R.id.order_hotel_detail_item_outTime_ll);

		llBussiness = (LinearLayout) view.findViewById(R.id.order_hotel_detail_bussiness);
		etNewPrice = (EditText) llBussiness.findViewById(R.id.order_hotel_detail_bussinessPrice);
		etRemark = (EditText) llBussiness.findViewById(R.id.order_hotel_detail_bussinessWord);
		bbCancle = (Button) llBussiness.findViewById(R.id.order_hotel_detail_bussinessCancle);
		bbConfirm = (Button) llBussiness.findViewById(R.id.order_hotel_detail_bussinessConfirm);
		bbCancle.setOnClickListener(this);
		bbConfirm.setOnClickListener(this);
		
		
		// In the merchant check-in and check-out panels the phone row holds the chosen time and
		// the item's cancel-button id holds the action button; displayView wires their listeners.
		llBusinessCheckin = (LinearLayout) view.findViewById(R.id.order_hotel_detail_business_checkin);
		tvBCheckinTitle = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_titleName);
		tvBCheckiner = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_h1);
		tvBCheckiner1 = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_h1_first);
		rlBCheckinTime = (RelativeLayout) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_withImg);
		tvBCheckinTime = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_phone);
		tvBCheckinTime1 = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_phone_first);
		bCheckin = (Button) llBusinessCheckin.findViewById(R.id.order_hotel_detail_cancle_b);
		
		llBusinessCheckout = (LinearLayout) view.findViewById(R.id.order_hotel_detail_business_checkout);
		tvBCheckoutTitle = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_titleName);
		tvBCheckouter = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_h1);
		tvBCheckouter1 = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_h1_first);
		rlBCheckoutTime = (RelativeLayout) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_withImg);
		tvBCheckoutTime = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_phone);
		tvBCheckoutTime1 = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_phone_first);
		bCheckout = (Button) llBusinessCheckout.findViewById(R.id.order_hotel_detail_cancle_b);
		
		
		// Both dialogs must exist before displayView attaches the row listeners that show them.
		datePicker();
	}
	
	private void setTitle() {
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		this.setContainerViewVisible(true, true, true);
		this.showTitleBar(true, true, false);
		this.setTitleBarText("", "订单详情", "");
	}

	// 预订单确认接口
	private void PostHvConfirmHotelOrder(int type ,   String time) {
		// type 0 confirms the price, 1 confirms check-in with FStartTime and 2 confirms check-out
		// with FEndTime, as the call sites pass them.
		String url = RequestHelper.appendNewApiUrl("Order/PostHvConfirmHotelOrder");
		// An empty string is sent as the token when none has been stored.
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		// The values are paired with the parameter list by position, so this order must match
		// paraPostHvConfirmHotelOrder.
		Object[] obj = { id, newPrice, remark , type ,time };
		String jsonParam = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraPostHvConfirmHotelOrder, obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token,
				MciResult.class, mWebService, mWebService);
		// The action name is the key that onSuccess and onFailed match on, so it must equal the
		// strings used there.
		helper.setActionName("Order/PostHvConfirmHotelOrder");
		helper.doRequest();
	}

	// 取消订单接口
	private void PostHvCancelHotelOrder(int type) {
		// Sends the order id and the cancel type; the reply only shows a toast.
		String url = RequestHelper.appendNewApiUrl("Order/PostHvCancelHotelOrder");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		Object[] obj = { id ,type };
		String jsonParam = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraPostHvCancelHotelOrder, obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token,
				MciResult.class, mWebService, mWebService);
		helper.setActionName("Order/PostHvCancelHotelOrder");
		helper.doRequest();
	}

	// 根据订单ID获得订单信息
	private void getHvHotelOrderList() {
		// Called on create and again through mHandler after a merchant check-in or check-out; each
		// reply rebuilds info and the whole display.
		String url = RequestHelper.appendNewApiUrl("Order/GetHvHotelOrderDetail");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		Object[] obj = { id };
		String jsonParam = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraGetHvHotelOrderDetail, obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token,
				MciResult.class, mWebService, mWebService);
		helper.setActionName("Order/GetHvHotelOrderDetail");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String serviceName, MciResult result) {
		// Only the detail reply changes the screen; the cancel and confirm replies just show a
		// toast.
		if (serviceName.equals("Order/GetHvHotelOrderDetail")) {
			dimissDialog();
			Type type = new TypeToken<MciHvHotelOrderDetail>() {
			}.getType();
			// With no content, info keeps its old value (null on the first load), and the content
			// area is shown without any section filled in.
			if (result.getContent() != null) {
			    // Unpacks the reply's content into an order detail object, which is then read back
			    // as the content.
			    RequestHelper.pharseZipResult(result, type);
				info = (MciHvHotelOrderDetail) result.getContent();
				displayView();
			}
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		} else if (serviceName.equals("Order/PostHvCancelHotelOrder")) {
			ToastUtils.showMessage("取消成功");
		} else if (serviceName.equals("Order/PostHvConfirmHotelOrder")) {
			ToastUtils.showMessage("确认成功");
		}
	}

	// 设置数据源
	private void displayView() {
		// 头部信息
		displayImg();
		// Builds the amount as HTML so that only the price is red; the four non-breaking spaces
		// keep its gap, which Html.fromHtml would otherwise collapse.
		tvOrderNum.setText("订  单  号    " + info.getFOrderNO());
		float f =  info.getFAmount();
		// Rounds half up to two places, so an amount of 12.5 shows as ¥12.50.
		String s = "订单金额&nbsp;&nbsp;&nbsp;&nbsp;<font color='red'>" + "¥"+ new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "</font>";
		tvOrderPrice.setText(Html.fromHtml(s)); 
		tvHotelDetail.setText(info.getFContent());
		tvHotelConment.setText(info.getFTName() + "    "
				+ info.getFRemarkCount() + "条评论");
		
		
		if (!TextUtils.isEmpty(info.getFVName())) {
			rlVillage.setVisibility(View.VISIBLE);
			tvVillageName.setText(info.getFVName());
			tvVillageDetail.setText(info.getFVAddress());
			rlVillage.setOnClickListener(this);
		} else {
			rlVillage.setVisibility(View.GONE);
		}
		// State codes as this method uses them: 1 booked, 2 confirmed, 3 paid, 4 checked in, 5
		// checked out, 6 cancelled, 7 cancelling.
		int state = info.getFState();
		list = new ArrayList<String>();
		list.add("预订");
		list.add("确认");
		list.add("支付");
		list.add("入住");
		list.add("完成");
		String isdown = "";
		// The progress strip gets the five step labels plus the raw state, and the adapter decides
		// how far to mark.
		mAdapter = new HotelProsessAdapter(mContext, list, state, isdown);
		ivProgress.setAdapter(mAdapter);

		// The guest may cancel only in states 1 and 2, and the pay button appears only once the
		// order is confirmed (state 2).
		if ((state == 1 || state == 2) && isBussiness == false) {
			if (state == 1) {
				bPay.setVisibility(View.GONE);
			}else{
				bPay.setVisibility(View.VISIBLE);
			}
			llCancle.setVisibility(View.VISIBLE);
		} else {
			llCancle.setVisibility(View.GONE);
		}
		// The merchant instead gets the price editor in states 1 and 2, pre-filled with the amount
		// in red.
		if ((state == 1 || state == 2) && isBussiness == true) {
			llCancle.setVisibility(View.GONE);
			llBussiness.setVisibility(View.VISIBLE);
			String price = '<' + "font" + " " + "color=" + "'red" + "'" + '>'
					+ info.getFAmount() + '<' + '/' + "font" + '>';
			etNewPrice.setText(Html.fromHtml(price));
		} else {
			llBussiness.setVisibility(View.GONE);
		}
		
		// 订单取消与退单
		if (state == 6 || state == 7) {
			if (state == 6) {
				tvBookState.setText("已取消");
			} else {
				tvBookState.setText("取消中···");
			}
			getBookInfo();
		} else {
			// 4已入住
			if (state >= 4) {
				
				// The merchant's check-out panel appears only while the guest is checked in (state
				// 4).
				if( isBussiness && state == 4){
					llBusinessCheckout.setVisibility(View.VISIBLE);
					bCheckout.setText("确认离店");
					tvBCheckoutTitle.setText("离店信息");
					
					String intenent = "";
					// Joins the tenant names with commas and no trailing comma, so A, B and C give
					// "A,B,C"; a null list leaves the text empty.
					if( info.getLFTenantInfo() != null ){
						for (int i = 0; i < info.getLFTenantInfo().size(); i++) {
							if (i == (info.getLFTenantInfo().size() - 1)) {
								intenent += info.getLFTenantInfo().get(i).getFName();
							} else {
								intenent += info.getLFTenantInfo().get(i).getFName();
								intenent += ",";
							}
						}
					}
					
					tvBCheckouter1.setText("入  住  人");
					tvBCheckouter.setText( intenent );
					tvBCheckoutTime1.setText("离店时间");
					tvBCheckoutTime.setText( FEndTime );
					
					// Marks the pickers for check-out before opening the date dialog; the time
					// dialog follows from the date listener.
					rlBCheckoutTime.setOnClickListener( new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							OrderHotelDetailsActivity.this.pickerType = 2 ;
							datePickerDialog.show(getFragmentManager(), "");
						}
					});
					bCheckout.setOnClickListener( new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// true means the check-in time is later than the check-out time, so
							// the post is refused.
							boolean con =  conpireTime();
							if( con == true ){
								ToastUtils.showMessage("离店时间不可早于入住时间哦");
								return;
							}else{
								// Posts the check-out with FEndTime and queues a reload of the
								// detail.
								PostHvConfirmHotelOrder(2 ,FEndTime );
								sendEmptyMessage(mHandler, 0);
							}
							
						}
					});
					
				}else {
					llBusinessCheckout.setVisibility(View.GONE);
				}
				
				llCheckin.setVisibility(View.VISIBLE);
				tvCheckinTitle.setText("住房信息");
				// Only a checked-out order (state 5) shows the check-out time row.
				if (state == 5) {
					rlCheckoutTime.setVisibility(View.VISIBLE);
					tvCheckoutTime.setVisibility(View.VISIBLE);
					tvCheckinState.setText("已退房");
				} else {
					rlCheckoutTime.setVisibility(View.GONE);
					tvCheckinState.setText("已入住");
				}
				// This copy starts with a space, so the names are shown with one leading space.
				String intenent = " ";
				if( info.getLFTenantInfo() !=null ){
					for (int i = 0; i < info.getLFTenantInfo().size() ; i++) {
						if (i == (info.getLFTenantInfo().size() - 1)) {
							intenent += info.getLFTenantInfo().get(i)
									.getFName();
						} else {
							intenent += info.getLFTenantInfo().get(i)
									.getFName();
							intenent += ",";
						}
					}
				}
				
				tvCheckiner1.setText("入  住  人");
				tvCheckiner.setText(intenent);
				// Keeps the first 16 characters of the time; a non-empty value shorter than that
				// throws.
				if (!TextUtils.isEmpty(info.getFInTime())) {
					tvCheckinTime1.setText("入住时间");
					tvCheckinTime.setText(info.getFInTime().substring(0, 16));
				}
				if (!TextUtils.isEmpty(info.getFOutTime())) {
					tvCheckoutTime1.setText("离店时间");
					tvCheckoutTime
							.setText(info.getFOutTime().substring(0, 16));
				}
			}
			
			
			// 3已支付
			if (state >= 3) {
				
				// The merchant's check-in panel appears only once the order is paid and not yet
				// checked in (state 3).
				if( isBussiness && state == 3){
					llBusinessCheckin.setVisibility(View.VISIBLE);
					bCheckin.setText("确认入住");
					tvBCheckinTitle.setText("入住信息");
					
					String intenent = "";
					if( info.getLFTenantInfo() != null ){ 
						for (int i = 0; i < info.getLFTenantInfo().size(); i++) { 
							if (i == (info.getLFTenantInfo().size() - 1)) {
								intenent += info.getLFTenantInfo().get(i).getFName();
							} else {
								intenent += info.getLFTenantInfo().get(i).getFName();
								intenent += ",";
							}
						}
					}
					
					tvBCheckiner.setText( intenent );
					tvBCheckiner1.setText("入  住  人");
					tvBCheckinTime1.setText("入住时间");
					tvBCheckinTime.setText( FStartTime );
					
					rlBCheckinTime.setOnClickListener( new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							OrderHotelDetailsActivity.this.pickerType  = 1 ;
							datePickerDialog.show(getFragmentManager(), "");
						}
					});
					bCheckin.setOnClickListener( new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Posts the check-in with FStartTime and queues a reload; no order
							// check against the check-out time is made here.
							PostHvConfirmHotelOrder(1 ,FStartTime );
							sendEmptyMessage(mHandler, 0);
						}
					});
					
				}else {
					llBusinessCheckin.setVisibility(View.GONE);
				}
				
				llPay.setVisibility(View.VISIBLE);
				tvPayTime.setVisibility(View.VISIBLE);
				tvPayTitle.setText("支付信息");
				tvPayState.setText("已付款");
				// Shows the same rounded amount as the header, in red with a ¥ sign.
				float price = info.getFAmount();
				String priceHtml = '<' + "font" + " " + "color=" + "'red" + "'"
						+ '>' +"¥"+  new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + '<' + '/' + "font" + '>';
				tvPayPrice1.setText("支付金额");
				tvPayPrice.setText(Html.fromHtml(priceHtml));
				tvPayWay1.setText("支付方式");
				tvPayWay.setText(info.getRePayType());
				if (!TextUtils.isEmpty(info.getRePayTime())) {
					tvPayTime1.setText("支付时间");
					tvPayTime.setText(info.getRePayTime().substring(0, 16));
				}
			}
			
			
			// 2订单确认
			if (state >= 2) {
				// The phone row is shown first and hidden again below when there is no custodian
				// phone.
				llConfirm.setVisibility(View.VISIBLE);
				rlConfirmPhone.setVisibility(View.VISIBLE);
				tvConfirmTitle.setText("确认信息");
				tvConfirmState.setText("已确认");
				// Shows the custodian name and the fix time cut to 16 characters; when there is no
				// fix time, the row keeps its layout text.
				if (!TextUtils.isEmpty(info.getFMFixTime())) {
					tvConfirmer1.setText(info.getFCustodian()
							+ "  "
							+ info.getFMFixTime().substring(0, 16));
				}
				// With a merchant remark, the line under the first row is hidden and the remark
				// fills the second row; with none, that row is hidden.
				if (TextUtils.isEmpty(info.getFMRemark())) {
					rlConfirmWord.setVisibility(View.GONE);
				} else {
					tvConfirmerLine.setVisibility(View.GONE);
					tvConfirmWord.setText(info.getFMRemark());
				}
				if (TextUtils.isEmpty(info.getFCustodianPhone())) {
					rlConfirmPhone.setVisibility(View.GONE);
				} else {
					tvConfirmPhone1.setText("联系电话");
					tvConfirmPhone.setText(info.getFCustodianPhone());
					// Only this branch sets tel and makes the row clickable, so a missing phone
					// leaves both unset.
					tel = info.getFCustodianPhone();
					rlConfirmPhone.setOnClickListener(this);
				}
			}
			// 1预订↓
			if (state >= 1) {
				// Every state from 1 upward also shows the booking section at the bottom.
				getBookInfo();
			}
		}

	}

	@SuppressWarnings("deprecation")
	protected boolean conpireTime() {
		// Reads fixed positions of the yyyy-MM-dd HH:mm form: year 0-4, month 5-7, day 8-10, hour
		// 11-13, minute 14-16; a shorter or non-numeric string throws.
		int i1 = Integer.parseInt(FStartTime.substring(0, 4));
		int i2 = Integer.parseInt(FStartTime.substring(5, 7)); 
		int i3 = Integer.parseInt(FStartTime.substring(8, 10)); 
		int i4 = Integer.parseInt(FStartTime.substring(11, 13)); 
		int i5 = Integer.parseInt(FStartTime.substring(14, 16)); 
		
		Date  FStartTime = new Date(i1 , i2 , i3 , i4 , i5 );
		Long FStartTimeSec = FStartTime.getTime();
		
		
		int j1 = Integer.parseInt(FEndTime.substring(0, 4));
		int j2 = Integer.parseInt(FEndTime.substring(5, 7)); 
		int j3 = Integer.parseInt(FEndTime.substring(8, 10)); 
		int j4 = Integer.parseInt(FEndTime.substring(11, 13)); 
		int j5 = Integer.parseInt(FEndTime.substring(14, 16)); 

		// Both times go through the same Date construction, so the comparison depends only on
		// their order.
		Date  FEndTime = new Date(j1 , j2 , j3 , j4 , j5 );
		Long FEndTimeSec = FEndTime.getTime();
		
		return FStartTimeSec > FEndTimeSec  ; 
		
	
	}

	/**
	 * Formats the current time as yyyy-MM-dd HH:mm, the same form conpireTime parses; it also
	 * prints the raw milliseconds to standard output.
	 */
	private String getTime() {
		Date FOrderTime = new Date();
		Long Sec = FOrderTime.getTime();
		System.out.println(Sec);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1 = new Date(Sec);
		return sdf.format(d1);
	}

	/**
	 * Fills the booking section from info; it is called for states 1 to 5 and for cancelled or
	 * cancelling orders.
	 */
	private void getBookInfo() {
		llBook.setVisibility(View.VISIBLE);
		tvBooker.setVisibility(View.VISIBLE);
		rlPhone.setVisibility(View.VISIBLE);
		rlBookinTime.setVisibility(View.VISIBLE);
		tvBookinTime.setVisibility(View.VISIBLE);
		enter.setVisibility(View.GONE);
		llPerson.setVisibility(View.VISIBLE);

		tvBookTime1.setText("预定时间");
		tvBookPrice1.setText("预定金额");
		// The booking time must have at least 16 characters, and start and end at least 10 each,
		// or substring throws.
		tvBookTime.setText(info.getFBookTime().substring(0, 16));
		float price = info.getFTotal();
		// Uses the order total, not the amount shown in the header and payment sections.
		String priceHtml = '<' + "font" + " " + "color=" + "'red'" + '>' + "¥" +  new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + '<'
				+ '/' + "font" + '>';
		tvBookPrice.setText(Html.fromHtml(priceHtml));
		tvBooker1.setText("预  定  者 ");
		tvBooker.setText(info.getFBookName());
		tvBookPhone1.setText("手机号码");
		tvBookPhone.setText(info.getFBookPhone());
		String intenent = "";
		if( info.getLFTenantInfo() != null ){    
			for (int i = 0; i < info.getLFTenantInfo().size(); i++) {
				if (i == (info.getLFTenantInfo().size() - 1)) {
					intenent += info.getLFTenantInfo().get(i).getFName();
				} else {
					intenent += info.getLFTenantInfo().get(i).getFName();
					intenent += ",";
				}
			}
		}
		
		tvBookPerson1.setText("入  住  人");
		tvBookPerson.setText(intenent);
		tvBookinTime1.setText("住宿时间");
		// Shows only the date part of the start and end, joined by a dash.
		tvBookinTime
				.setText(info.getFStart().substring(0, 10) + " ─ " + info.getFEnd().substring(0, 10));
		// The check-out row of the booking section is used for the booking remark: it is hidden
		// when there is none, and otherwise shown without its label.
		if (TextUtils.isEmpty((info.getFRemark()))) {
			rlBookoutTime.setVisibility(View.GONE);
		} else {
			tvBookoutTime1.setVisibility(View.GONE);
			rlBookoutTime.setVisibility(View.VISIBLE);
			tvBookoutTime.setText(info.getFRemark());
		}	
		
	}
	
	/**
	 * Loads the order's image into the header, falling back to drawable URIs built from resource
	 * ids.
	 */
	private void displayImg() {
		String path = info.getReCImg();
		// A null or empty path is replaced by a drawable URI, so the loader always gets a path to
		// show.
		if (path == null  || path.equals("")  ) {
			path = ImageDownloader.Scheme.DRAWABLE
					.wrap(String.valueOf(R.drawable.u207));
		}
		DisplayImageOptions options = ImageLoaderUtil.getInstance()
				.getDisplayOptions(R.drawable.xfxc_icon02);
		// The options carry the placeholder icon, and the listener gets the same icon's URI as its
		// fallback.
		ImageLoader.getInstance().displayImage(
				path,
				img,
				options,
				new CusImageLoadingListener(img, ImageDownloader.Scheme.DRAWABLE
						.wrap(String.valueOf(R.drawable.xfxc_icon02)), options));
	}

	@Override
	public void onFailed(String serviceName, String errormsg) {
		if (serviceName.equals("Order/GetHvHotelOrderDetail")) {
			ToastUtils.showMessage(errormsg);
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
		} else if (serviceName.equals("Order/PostHvCancelHotelOrder")) {
			ToastUtils.showMessage(errormsg);
		} else if (serviceName.equals("Order/PostHvConfirmHotelOrder")) {
			ToastUtils.showMessage(errormsg);
		}
	}

	@Override
	public void onLeftClick() {
		// The title bar's left button closes the screen; the middle and right buttons do nothing.
		this.finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
	
	private void datePicker(){
		// The date listener writes the picked date as yyyy-MM-dd into the row chosen by
		// pickerType, then opens the time dialog, so each pick is a date followed by a time.
		datePickerDialog = DatePickerDialog.newInstance( new DatePickerDialog.OnDateSetListener() {
			
			private String tag;

			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
				
				if( OrderHotelDetailsActivity.this.pickerType == 1){
					// monthOfYear is zero-based, so one is added before padding: a picked month
					// index of 0 is written as 01.
					tvBCheckinTime.setText( new StringBuilder().append(DateUtil.pad(year))
							.append("-")
							.append(DateUtil.pad(monthOfYear + 1) ).append("-")
							.append(DateUtil.pad(dayOfMonth)));
					
					// The tag field is never assigned, so both dialogs are shown with a null tag.
					timePickerDialog24h.show(getFragmentManager(), tag);

				}else if( OrderHotelDetailsActivity.this.pickerType == 2){
					tvBCheckoutTime.setText( new StringBuilder().append(DateUtil.pad(year))
							.append("-")
							.append(DateUtil.pad(monthOfYear + 1  ) ).append("-")
							.append(DateUtil.pad(dayOfMonth)));
					
					timePickerDialog24h.show(getFragmentManager(), tag);
					
				}
			}
		}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH));
		
		
		// 24-hour dialog; its listener appends HH:mm to the date already written in the chosen row
		// and stores the result in FStartTime or FEndTime.
		timePickerDialog24h = TimePickerDialog.newInstance(
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view
							, int hourOfDay ,int minute) {

						if( OrderHotelDetailsActivity.this.pickerType == 1 ){
							// The row text must still hold the bare date from the date listener,
							// because it is read here before the "入住时间" prefix is added.
							FStartTime = tvBCheckinTime.getText()
									.toString()
									+ " "
									+ new StringBuilder()
											.append(DateUtil.pad(hourOfDay)
													)
											.append(":")
											.append(DateUtil.pad(minute));
							String Time = tvBCheckinTime.getText().toString();
							tvBCheckinTime.setText("入住时间    " +FStartTime);
							
							if( FEndTime == null){
								FEndTime = addEndtime( Time , DateUtil.pad(hourOfDay)   ) 
										+ DateUtil.pad(minute) ;
								tvBCheckoutTime.setText("离店时间    " +FEndTime);
							}
							
						}else if( OrderHotelDetailsActivity.this.pickerType == 2 ){
							// As with check-in, the row text is read as the bare date before the
							// "离店时间" label is prepended.
							FEndTime= tvBCheckoutTime.getText()
									.toString()
									+ " "
									+ new StringBuilder()
											.append(DateUtil.pad(hourOfDay))
											.append(":")
											.append(DateUtil.pad(minute));
							
							tvBCheckoutTime.setText("离店时间    " +FEndTime);
						}
						
					}
				}, mCalendar.get(Calendar.HOUR_OF_DAY),
				mCalendar.get(Calendar.MINUTE), true/* is24HourView */);
		
	}
	/**
	 * 根据入住日期与小时推算默认离店时间（入住后3小时）
	 * @param mOrderTime 接受完整日期年月日
	 * @param hourOfDay  接受处理后的两位小时
	 * @return  形如“年-月-日 时:”的字符串，日期格式不对时返回 null
	 */
	private String addEndtime(String mOrderTime  , String hourOfDay  ) {

		// A null date returns null, and so does a string with fewer than three dash-separated
		// parts.
		if(  mOrderTime == null   ){
			return null;
		}else {
			

			String[] dateParts = mOrderTime.split("-");
			if( dateParts.length < 3 ){
				return null;
			}else{
				// The date parts and hour must be numeric, or parseInt throws
				// NumberFormatException.
				int year = Integer.parseInt(dateParts[0]);
				int newDay = 1;
				int month = Integer.parseInt(dateParts[1]);
				int day = Integer.parseInt(dateParts[2]);
				int hour = Integer.parseInt(hourOfDay);
				
				// Hours 21 to 23 wrap into the next day: 22 becomes 1 and the day goes up by one,
				// while 9 becomes 12.
				if (hour > 20) {
					hour = hour + 3 - 24;
					day += 1;
				} else {
					hour = 3 + hour;
				}
				
				if (month == 2) {
					// Leap rule: a year divisible by 400 is leap; otherwise, a year divisible by
					// 100 or not divisible by 4 is not.
					boolean leapYear = true;
					if (year % 400 != 0) {
						if (year % 100 == 0 || year % 4 != 0) {
							leapYear = false;
						}
					}
					if (leapYear ? day <= 29 : day <= 28) {
						newDay = day;
					} else {
						// When the day runs past the month's end, the month advances and newDay
						// keeps its starting value of 1: day 32 in a 31-day month gives day 01 of
						// the next month.
						month += 1;
					}
				} else if (month == 1 || month == 3 || month == 5 
						|| month == 7 || month == 8 || month == 10 || month == 12) {
					//大月
					if (month == 12 && day > 31) {
						// Day 32 in December rolls into January 1 of the next year before the
						// general check below.
						year += 1;
						month = 1;
						day = 1;
					}
					if (day <= 31) {
						newDay = day;
					} else {
						month += 1;
					}
				} else {
					//小月
					if (day <= 30) {
						newDay = day;
					} else {
						month += 1;
					}
				}
				
				// Month, day and hour are padded to two digits, so month 3, day 1 and hour 1 give
				// "03", "01" and "01".
				String monthText = month + "";
				String dayText = newDay + "";
				String hourText = hour + "";

				if (month < 10) {
					monthText = "0" + month;
				}
				if (newDay < 10) {
					dayText = "0" + newDay;
				}
				if (hour < 10) {
					hourText = "0" + hour;
				}

				// Returns yyyy-MM-dd HH: with the trailing colon, so the caller appends only the
				// minutes.
				return year + "-" + monthText + "-" + dayText + " " + hourText + ":";
			}
				
			
		}
	}
	

}
