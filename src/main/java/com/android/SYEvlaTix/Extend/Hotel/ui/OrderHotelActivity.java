/*
 * Runs a hotel room booking form: it gathers the booker's name, phone and note, the room count,
 * the check-in and leave dates, and a list of guests. It recomputes the total (unit price × rooms
 * × nights) whenever the dates or the count change. On submit it validates the form, fills an
 * MciHvHotelOrder and posts it to "Order/PostHvHotelOrder". On success it opens the
 * unconfirmed-order screen with the returned ids and the listing details. Guests live in uList: a
 * "refreshPserson" broadcast replaces the list, and a "refreshList" broadcast stages an edited
 * guest that addPerson swaps in when it redraws.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.Extend.Hotel.TimesSquare.View.CalendarPickerView;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrder;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvTenantList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OrderHotelActivity extends BaseActivity {
	/* 相应控件 */
	private ImageView img;
	private TextView tvTitle, tvTips, tvCount, tvPrice, tvCheckTime, tvLeaveTime;
	private Button btnEnsure, btnPerson;
	private EditText etUName, etUPhone, etNote;
	private LinearLayout llperson, llCheckTime, llLeaveTime;

	private AddAndSubView aasv;

	private String title = "";
	private float price;
	private String imgUrl;
	private String id;
	private String checkTime = null; // 入住时间
	private String leaveTime = null; // 退住时间
	/**
	 * Starts at 1 and is recomputed by setPrice from the two date strings. It feeds both the total
	 * price and the order's day count.
	 */
	private int FDays = 1; // 住宿天数

	/**
	 * Only supplies today's year, month and day to the date picker built in datePicker.
	 */
	private final Calendar mCalendar = Calendar.getInstance();
	/**
	 * Read by the date picker listener to decide whether the picked day becomes the check-in or
	 * the leave date.
	 */
	private int pickerType = 1; // 日期选择器选择入住时间或是退住时间 1:入住时间，2:退住时间

	/**
	 * Guests currently on the order. addPersonView redraws it, and verifyData turns its ids into
	 * the order's tenant list.
	 */
	private List<MciHvTenantInfo> uList = new ArrayList<MciHvTenantInfo>();

	/**
	 * Both action names are registered in onCreate and dispatched by name in handleReceiver.
	 */
	private String[] actions = new String[] { "refreshPserson", "refreshList" };

	/**
	 * alterPersonId and info hold an edited guest waiting to replace its old entry. addPerson
	 * clears both only when it finds a guest with that id, so an unmatched edit stays pending.
	 */
	private String alterPersonId = null;
	private MciHvTenantInfo info = null;

	/**
	 * Created on the first valid submit and reused afterwards, so each later submit overwrites its
	 * fields.
	 */
	private MciHvHotelOrder orderInfo = null;

	private String uName, uPhone, note;
	/**
	 * Set by setPrice. It is sent as the order amount and forwarded as "price" after success.
	 */
	private float totalPrice;

	/**
	 * Blocks a second post while one is in flight. Only onSuccess and onFailed for the order
	 * method clear it.
	 */
	private boolean isLoading = false;

	private String serviceName = "";
	private String servicePhone = "";
	private String serviceHeaderUrl = "";
	private String FHouseType = "";
	private String FVName = "";
	private int FRemarkCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(loadContentView(R.layout.orderhotel_layout));
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "订购", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// Subscribes to both broadcast actions, which arrive in handleReceiver.
		registerReceiver(actions);

	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);

		if ("refreshPserson".equals(intent.getAction())) {
			// Clears and refills the list rather than replacing it, then copies the shared
			// selection from the select-person screen into it.
			uList.clear();
			uList.addAll(OrderHotelSelectPersonActivity.selsectList);
			addPersonView();
		} else if ("refreshList".equals(intent.getAction())) {
			String newId = intent.getStringExtra("id");
			// The edited guest is staged only when an id extra arrives. Without one, the list is
			// just redrawn.
			if (newId != null) {
				alterPersonId = newId;
				info = JsonUtil.json2Obj(
						intent.getStringExtra("mciHvTenantInfo"),
						MciHvTenantInfo.class);
			}
			addPersonView();
		}
	}

	/**
	 * 初始化控件及事件
	 */
	private void initView(View v) {
		img = (ImageView) v.findViewById(R.id.orderhotel_img);
		// Image height is half the screen width, e.g. 540 px on a 1080 px wide display.
		img.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getHight()));
		tvTitle = (TextView) v.findViewById(R.id.orderhotel_commodityName);
		tvCheckTime = (TextView) v.findViewById(R.id.orderhotel_time_check_tv);
		tvLeaveTime = (TextView) v.findViewById(R.id.orderhotel_time_leave_tv);
		tvTips = (TextView) v.findViewById(R.id.orderhotel_tips);
		tvCount = (TextView) v.findViewById(R.id.orderhotel_count);
		tvPrice = (TextView) v.findViewById(R.id.orderhotel_price);
		llCheckTime = (LinearLayout) v.findViewById(R.id.orderhotel_time_check);
		llCheckTime.setOnClickListener(this);
		llLeaveTime = (LinearLayout) v.findViewById(R.id.orderhotel_time_leave);
		llLeaveTime.setOnClickListener(this);
		llperson = (LinearLayout) v.findViewById(R.id.orderhotel_person_ll);
		btnPerson = (Button) v.findViewById(R.id.orderhotel_person);
		btnPerson.setOnClickListener(this);
		btnEnsure = (Button) v.findViewById(R.id.orderhotel_btn);
		btnEnsure.setOnClickListener(this);

		etUName = (EditText) v.findViewById(R.id.orderhotel_uname);
		etUPhone = (EditText) v.findViewById(R.id.orderhotel_uphone);
		etNote = (EditText) v.findViewById(R.id.orderhotel_note);

		aasv = (AddAndSubView) v.findViewById(R.id.orderhotel_aasv);
		aasv.setButtonBgColor(Color.WHITE, Color.WHITE);
		aasv.setButtonTextSize(18, 18);
		aasv.setEditTextbg(R.drawable.btn_chat_msgedit_n);
		aasv.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {

			@Override
			public void onNumChange(View btnView, int btnNum) {
				setPrice();
			}
		});

		// setdata must run after every view and aasv are bound, because it calls setPrice and
		// addPersonView, which read them.
		datePicker();
		setdata();

	}

	/**
	 * 向控件赋值
	 */
	private void setdata() {
		title = getIntent().getStringExtra("title"); // 标题
		// Defaults to 0 when the extra is absent, which makes every total 0.
		price = getIntent().getFloatExtra("price", 0); // 价格
		imgUrl = getIntent().getStringExtra("imgUrl"); // 图片地址
		id = getIntent().getStringExtra("id"); // 商品ID

		// These extras are not shown on this screen; they are only forwarded after a successful
		// order.
		servicePhone = getIntent().getStringExtra("servicePhone");
		serviceName = getIntent().getStringExtra("serviceName");
		serviceHeaderUrl = getIntent().getStringExtra("serviceHeaderUrl");
		FHouseType = getIntent().getStringExtra("FHouseType");
		FVName = getIntent().getStringExtra("FVName");
		FRemarkCount = getIntent().getIntExtra("FRemarkCount", 0);

		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTitle.setText(title);
		etUName.setText(UserUtil.getInstance().getFName());
		etUPhone.setText(UserUtil.getInstance().getFMobiPhone());

		// Default stay is today to tomorrow, one night. Tomorrow is now plus 86,400,000 ms, which
		// fits in an int.
		Date today = new Date(System.currentTimeMillis());
		Date tomorrow = new Date(System.currentTimeMillis() + 24 * 60 * 60
				* 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		checkTime = sdf.format(today);
		leaveTime = sdf.format(tomorrow);
		tvCheckTime.setText(checkTime);
		tvLeaveTime.setText(leaveTime);
		setPrice();
		addPersonView();
	}

	private void postPostHvOrder() {
		// Ignores taps while a post is pending.
		if (isLoading) {
			return;
		}
		isLoading = true;
		// The order is wrapped in a one-element array because getJsonParamByObject builds the JSON
		// from the paraPostHvOrder names and an object array.
		Object[] obj = new Object[1];
		obj[0] = orderInfo;
		String method = RequestHelper.appendNewApiUrl("Order/PostHvHotelOrder");

		// The stored token is read under "Token", with an empty string when none is stored.
		String token = SharedPreferencesUtil.getStringValueByKey("Token",
				"");
		String param = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraPostHvOrder, obj);

		NewApiRequestHelper h = new NewApiRequestHelper<MciResult>(method,
				param, token, MciResult.class, mWebService, mWebService);
		// This action name matches the string that onSuccess and onFailed test for.
		h.setActionName("Order/PostHvHotelOrder");
		h.doRequest();
	}

	@Override
	public void onSuccess(String method, MciResult result) {
		if (method.equals("Order/PostHvHotelOrder")) {
			isLoading = false;
			showToast("生成订单成功");
			// The message is split on a comma into product id and order number, e.g. "123,A456"
			// gives id "123" and orderNo "A456".
			String[] ids = result.getMsg().split(","); // 商品ID，订单号
																						
			Intent intent = new Intent();
			intent.putExtra("orderNo", ids[1]);
			// The id extra is added only when the message has exactly two parts.
			if (ids.length == 2)
				intent.putExtra("id", ids[0]);

			intent.putExtra("serviceName", serviceName); // 商品服务方名称
			intent.putExtra("servicePhone", servicePhone);
			intent.putExtra("serviceHeaderUrl", serviceHeaderUrl);
			intent.putExtra("checkTime", checkTime);
			intent.putExtra("leaveTime", leaveTime);
			intent.putExtra("imgUrl", imgUrl);
			intent.putExtra("summary", "" + title);
			intent.putExtra("price", totalPrice);
			intent.putExtra("FHouseType", "" + FHouseType);
			intent.putExtra("FVName", "" + FVName);
			intent.putExtra("FRemarkCount", FRemarkCount);

			startKLActivity(OrderHotelNoAffirmActivity.class, intent);
			// Closes the form so going back does not return to an order that was already
			// submitted.
			finish();
		}

	}

	@Override
	public void onFailed(String method, String msg) {
		if (method.equals("Order/PostHvHotelOrder")) {
			isLoading = false;
		}
		// Any non-null failure message is shown, whatever the method.
		if (null != msg)
			showToast(msg);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both date rows open the same range calendar, which sets check-in and leave together.
		case R.id.orderhotel_time_check: // 入住时间
			showFilterDialog();
			break;
		case R.id.orderhotel_time_leave: // 退住时间
			showFilterDialog();
			break;
		case R.id.orderhotel_btn: // 订购
			if (verifyData()) {
				postPostHvOrder();
			}
			break;
		case R.id.orderhotel_person: // 选择入住人
			startKLActivity(OrderHotelSelectPersonActivity.class, new Intent());
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		// Hides the soft keyboard before closing.
		HideInputToken(btnEnsure);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	private void addPersonView() {
		// Rebuilds every row from scratch, so the layout mirrors uList after any add, edit or
		// delete.
		llperson.removeAllViews();
		List<View> list = addPerson();
		for (int i = 0; i < list.size(); i++) {
			llperson.addView(list.get(i));
		}
	}

	/**
	 * 添加入住人信息
	 */
	private List<View> addPerson() {
		List<View> list = new ArrayList<View>();

		// 仅当列表中找到被修改的入住人时才替换
		if (null != info) {
			for (MciHvTenantInfo t : uList) {
				// The loop breaks right after changing uList; continuing a for-each over a
				// modified list would throw ConcurrentModificationException. The edited guest
				// moves to the end of the list.
				if (alterPersonId.equals(t.getId())) {
					uList.remove(t);
					uList.add(info);
					info = null;
					alterPersonId = null;
					break;
				}
			}
		}

		LayoutInflater inflater = getLayoutInflater();
		View view;
		for (int i = 0; i < uList.size(); i++) {
			final MciHvTenantInfo mciHvTenantInfo = uList.get(i);

			view = inflater.inflate(R.layout.orderhotel_list_item, null);

			TextView name = (TextView) view
					.findViewById(R.id.orderhotel_list_item_name);
			TextView cardNo = (TextView) view
					.findViewById(R.id.orderhotel_list_item_cardNo);
			ImageView alter = (ImageView) view
					.findViewById(R.id.orderhotel_list_item_alter);
			ImageView del = (ImageView) view
					.findViewById(R.id.orderhotel_list_item_del);
			View line = view.findViewById(R.id.orderhotel_list_item_line);

			name.setText(mciHvTenantInfo.getFName());
			// Card type 0 shows an ID card label, 1 an officer card label, 2 a passport label, and
			// any other value a generic document number label.
			cardNo.setText((mciHvTenantInfo.getFCardType() == 0 ? "身份证："
					: mciHvTenantInfo.getFCardType() == 1 ? "军官证："
							: mciHvTenantInfo.getFCardType() == 2 ? "护照："
									: "证件号：")
					+ mciHvTenantInfo.getFCardNo());
			alter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Hands the guest over as JSON with "alter" set to 1 so the add-person screen
					// opens it for editing.
					intent.putExtra("mciHvTenantInfo",
							JsonUtil.toJson(mciHvTenantInfo));
					intent.putExtra("alter", 1);
					startKLActivity(OrderHotelAddPersonActivity.class, intent);
				}
			});

			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the captured guest object itself, then redraws.
					uList.remove(mciHvTenantInfo);
					addPersonView();
				}
			});

			// Hides the divider under the last row only.
			if (i == uList.size() - 1) {
				line.setVisibility(View.INVISIBLE);
			}

			list.add(view);
		}
		return list;
	}

	private void datePicker() {
		DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() {
					private String tag;

					@Override
					public void onDateSet(DatePickerDialog datePickerDialog,
							int year, int month, int day) {
						if (pickerType == 1) {
							// The listener's month is zero-based, hence +1. Padding keeps the
							// yyyy-MM-dd form that the string comparisons in verifyData rely on.
							tvCheckTime.setText(new StringBuilder()
									.append(DateUtil.pad(year)).append("-")
									.append(DateUtil.pad(month + 1))
									.append("-").append(DateUtil.pad(day)));
							checkTime = tvCheckTime.getText().toString();
							setPrice();
						} else if (pickerType == 2) {
							tvLeaveTime.setText(new StringBuilder()
									.append(DateUtil.pad(year)).append("-")
									.append(DateUtil.pad(month + 1))
									.append("-").append(DateUtil.pad(day)));
							leaveTime = tvLeaveTime.getText().toString();
							setPrice();
						}
					}
				}, mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 根据所填信息计算需要支付的总价
	 */
	private void setPrice() {
		// If either date is null, FDays keeps its previous value.
		if (null != leaveTime && null != checkTime)
			FDays = getDays(checkTime, leaveTime);

		// e.g. 199.0 × 2 rooms × 3 nights = 1194.0.
		totalPrice = price * aasv.getNum() * FDays;
		DecimalFormat df = new DecimalFormat("###,###.00");

		// Shows the raw float values, e.g. "¥199.0×2间×3天".
		tvCount.setText("¥" + price + "×" + aasv.getNum() + "间" + "×" + FDays
				+ "天");
		String total = "实付总价：¥" + totalPrice;
		// Html.fromHtml colours only the label text; the amount keeps the view's default colour.
		tvPrice.setText(Html.fromHtml(total.replaceAll("实付总价：",
				"<font color='#333333'>实付总价：</font>")));
	}

	private int getHight() {
		// Integer arithmetic, so an odd width rounds down, e.g. 1081 gives 540.
		int hight = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth()
				* 1
				/ 2;

		return hight;
	}

	/**
	 * 计算入住时间和退住时间差
	 */
	private int getDays(String s1, String s2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Both dates are parsed as UTC midnights, so their difference is an exact multiple of
		// 86,400,000 ms with no daylight-saving shift. A leave date three days after check-in
		// gives 3, a leave date earlier than check-in gives a negative count, and a parse failure
		// returns 0.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d1;
		long days = 0;
		try {
			d1 = df.parse(s1);
			Date d2 = df.parse(s2);
			long diff = d2.getTime() - d1.getTime();
			days = diff / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) days;
	}

	private boolean verifyData() {
		// Trimmed values are kept in fields so the order builder below can use them.
		uName = etUName.getText().toString().trim();
		uPhone = etUPhone.getText().toString().trim();
		note = etNote.getText().toString().trim();

		if (StringUtils.isEmpty(uName)) {
			showToast("请输入正确的预订人姓名");
			return false;
		}
		if (!StringUtils.isMobileNO(uPhone)) {
			showToast("请输入正确的预订人手机号");
			return false;
		}

		if (null == checkTime || null == leaveTime) {
			showToast("请填写完整的入住时间 ");
			return false;
		}

		// Plain string comparison works because zero-padded yyyy-MM-dd sorts in date order. Equal
		// dates are rejected, so a stay has at least one night.
		if (checkTime.compareTo(leaveTime) >= 0) {
			showToast("入住时间不正确 ");
			return false;
		}
		Date today = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String todays = sdf.format(today);
		// A check-in before today's local date is rejected; today itself is allowed.
		if (checkTime.compareTo(todays) < 0) {
			showToast("入住日期已过 ");
			return false;
		}

		if (uList.size() == 0) {
			showToast("请添加入住人");
			return false;
		}

		if (null == orderInfo) {
			orderInfo = new MciHvHotelOrder();
		}

		orderInfo.setFBookName(uName);
		orderInfo.setFBookPhone(uPhone);
		orderInfo.setFCount(aasv.getNum());
		orderInfo.setFHID(id);
		orderInfo.setFType(0);
		orderInfo.setFRmark(note);
		// Both ends of the stay are sent with a fixed time of 12:00:00.
		orderInfo.setFStartTime(checkTime + " 12:00:00");
		orderInfo.setFEndTime(leaveTime + " 12:00:00");
		orderInfo.setFDays(FDays);

		List<MciHvTenantList> tList = new ArrayList<MciHvTenantList>();
		// Only each guest's id goes into the order.
		for (MciHvTenantInfo t : uList) {
			MciHvTenantList l = new MciHvTenantList();
			l.setId(t.getId());
			tList.add(l);
		}
		orderInfo.setLFTenantInfo(tList);
		orderInfo.setFPeoples(tList.size());
		// Uses the total from the last setPrice call, which ran after every date or count change.
		orderInfo.setFAmount(totalPrice);

		return true;
	}

	private void showFilterDialog() {
		Calendar endCalendar = Calendar.getInstance();
		// The calendar spans one year back to one year ahead, with today preselected in range
		// mode.
		endCalendar.add(Calendar.YEAR, 1);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.add(Calendar.YEAR, -1);

		final Dialog filterDialog = new Dialog(this, R.style.MyDialog);
		filterDialog.setTitle("请选择");
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(
				R.layout.orderhoteltimeselectdialog_layout, null);
		Button btnprevious = (Button) layout
				.findViewById(R.id.mycustomdialog_previous);
		final CalendarPickerView dialogView = (CalendarPickerView) layout
				.findViewById(R.id.calendar_view);
		dialogView.init(startCalendar.getTime(), endCalendar.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE)
				.withSelectedDate(new Date());

		btnprevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Date> dates = dialogView.getSelectedDates();
				// At least two selected dates are required. The first becomes check-in and the
				// last becomes leave, so a single-day pick is refused with a toast.
				if (dates.size() > 1) {
					Date d1 = dates.get(0);
					Date d2 = dates.get(dates.size() - 1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					checkTime = sdf.format(d1);
					leaveTime = sdf.format(d2);
					tvCheckTime.setText(checkTime);
					tvLeaveTime.setText(leaveTime);
					setPrice();
					filterDialog.dismiss();
				} else {
					showToast("请选择正确日期");
				}
			}
		});

		// The calendar's dimension fix is deferred until the dialog is showing.
		filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				dialogView.fixDialogDimens();
			}
		});

		filterDialog.setContentView(layout);
		filterDialog.show();
	}

}
