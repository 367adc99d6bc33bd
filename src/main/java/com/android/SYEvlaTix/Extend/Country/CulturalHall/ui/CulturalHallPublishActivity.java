/*
 * First screen for publishing or editing a cultural hall activity. It collects the title, address,
 * start and end time, activity type and visibility, checks them, and passes them as Intent extras
 * to CulturalHallPublishNextActivity. When the shared-preference flag isFromActivityManager is
 * set, it loads an existing record by the "id" extra and fills the form. A date dialog chains into
 * a time dialog, and the shared pickerType field tells both which field to fill. The address comes
 * from CulturalHallAddressActivity through shared preferences. The screen closes when the
 * culturalHall_search[4] broadcast arrives.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.EvlaTix.Core.Widget.DateTimePicker.Time.RadialPickerLayout;
import com.EvlaTix.Core.Widget.DateTimePicker.Time.TimePickerDialog;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class CulturalHallPublishActivity extends BaseActivity implements View.OnClickListener {

	private EditText title;
	private TextView address;
	/* 起始结束时间 */
	private EditText startTime, endTime;
	/* 活动类型 */
	private RadioGroup activeType_RG;
	private RadioButton activeType_Huiyi_RB;
	private RadioButton activeType_Yule_RB;
	private RadioButton activeType_Qita_RB;
	/* 可见类型 */
	private RadioGroup showType_RG;
	private RadioButton showType_gongkai_RB;
	private RadioButton showType_bencun_RB;

	private Button next;

	/**
	 * FStartTime and FEndTime start as null. onTimeSet relies on a null FEndTime to know it may
	 * auto-fill the end time.
	 */
	private String FAID = "",FRID = "", ReRName = "",FStartTime,FEndTime,FTitle,addr;
	/**
	 * FActiveType is 1 for Huiyi, 2 for Yule and 0 otherwise. FShowType is 0 for Gongkai and 1 for
	 * Bencun.
	 */
	private int FActiveType = 0,FShowType = 0;
	private View view;
	/* 当修改数据的时候，判断用 */
	private String id = "";
	private CulturalHallInfo info;
	
	private final Calendar mCalendar = Calendar.getInstance();
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog24h;
	private boolean isFromSActivityManager = false;
	/**
	 * 1 means the pickers fill the start time and 2 means the end time. onClick sets it before
	 * showing the date dialog.
	 */
	private int pickerType = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.culturalhall_publish);
		// Edit mode is read from shared preferences, not from the Intent. Only in that mode is the
		// record id read from the Intent and fetched.
		isFromSActivityManager = SharedPreferencesUtil.getBooleanValueByKey("isFromActivityManager", false);
		initView();
		initTitleBar();
		if(isFromSActivityManager)
		{
			id = getIntent().getStringExtra("id");
			getData();
		}
		// handleReceiver closes this screen when this action is broadcast.
		registerReceiver(new String[]{
				CulturalHallIntentFilter.culturalHall_search[4]
		});
	}
	
	@Override
	protected void handleReceiver(Context context,Intent intent) {
		super.handleReceiver(context, intent);
		if (intent.getAction().equals(
				CulturalHallIntentFilter.culturalHall_search[4])) {
			finish();
		}
	}
	
	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "发布活动", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_more);
	}
	
	private void initView(){
		next = (Button) findViewById(R.id.culturalhall_publish_one__Btn);
		next.setOnClickListener(this);
		title = (EditText) view.findViewById(R.id.culturalhall_publish_one_FTitle);
		address = (TextView) view.findViewById(R.id.culturalhall_publish_one_FRID);
		address.setOnClickListener(this);
		// FAID and FRID default to empty, so ValidateData rejects the address until one has been
		// chosen.
		FAID = SharedPreferencesUtil.getStringValueByKey("chFAID", "");
		FRID = SharedPreferencesUtil.getStringValueByKey("chFRID", "");
		ReRName = SharedPreferencesUtil.getStringValueByKey("chReRName","默认地址为空");
		addr = SharedPreferencesUtil.getStringValueByKey("chFAddress","请设置默认地址");
		address.setText(ReRName+"\n"+addr);
		startTime = (EditText) view.findViewById(R.id.culturalhall_publish_one_FStartTime);
		startTime.setOnClickListener(this);
		endTime = (EditText) view.findViewById(R.id.culturalhall_publish_one_FEndTime);
		endTime.setOnClickListener(this);
		activeType_RG = (RadioGroup) view.findViewById(R.id.culturalhall_publish_one_FActiveType_RG);
		activeType_RG.setOnCheckedChangeListener(FActiveTypeListener);
		activeType_Huiyi_RB = (RadioButton) findViewById(R.id.culturalhall_publish_one_Huiyi_RB);
		// The group listener is attached before this call, so checking the button also runs
		// FActiveTypeListener and sets FActiveType to 1. The same happens for show type at the
		// setChecked call below.
		activeType_Huiyi_RB.setChecked(true);
		activeType_Yule_RB = (RadioButton) view.findViewById(R.id.culturalhall_publish_one_Yule_RB);
		activeType_Qita_RB = (RadioButton) view.findViewById(R.id.culturalhall_publish_one__RB);
		
		showType_RG = (RadioGroup) view.findViewById(R.id.culturalhall_publish_one_FShowType_RG);
		showType_RG.setOnCheckedChangeListener(showTypeListener);
		showType_gongkai_RB = (RadioButton) view.findViewById(R.id.culturalhall_publish_one_Gongkai_RB);
		showType_gongkai_RB.setChecked(true);
		showType_bencun_RB = (RadioButton) view.findViewById(R.id.culturalhall_publish_one_Bencun_RB);
		
		// Both dialogs are built once, preset to the date and time of activity creation, and
		// reused for start and end.
		datePicker();
	}
	
	private void datePicker()
	{
		datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			private String tag;

			@Override
			public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
				if(pickerType == 1)
				{
					// monthOfYear is zero-based, hence the +1. The field briefly holds only
					// "yyyy-MM-dd" until the time dialog finishes.
					startTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-").append(DateUtil.pad(monthOfYear+1)).append("-").append(DateUtil.pad(dayOfMonth)));
					timePickerDialog24h.show(getFragmentManager(), tag);
				}else if(pickerType == 2)
				{
					endTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-").append(DateUtil.pad(monthOfYear+1)).append("-").append(DateUtil.pad(dayOfMonth)));
					timePickerDialog24h.show(getFragmentManager(), tag);
				}
			}
			
		}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
		
		timePickerDialog24h = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() { 
		    @Override 
		    public void onTimeSet(RadialPickerLayout view, int hourOfDay,  int minute) {
		    	if(pickerType == 1)
		    	{
		    		// Produces "yyyy-MM-dd HH:mm" by appending the padded time to the date text
		    		// set in onDateSet.
		    		FStartTime = startTime.getText().toString() + " " + new StringBuilder().append(DateUtil.pad(hourOfDay)).append(":").append(DateUtil.pad(minute));
		    		// The date-only text is captured before it is overwritten, because addEndtime
		    		// splits on "-" and needs the third part to be a bare day.
		    		String lastDate = startTime.getText().toString();
					startTime.setText(FStartTime);
					// The end time is auto-filled only while no end time has been chosen or
					// loaded. Later changes to the start time leave it alone.
					if(FEndTime == null)
					{
						// addEndtime returns text ending in "HH:", so the minute is appended here.
						FEndTime = addEndtime(lastDate,DateUtil.pad(hourOfDay))+DateUtil.pad(minute);
						endTime.setText(FEndTime);
					}
		    	}else if(pickerType == 2)
		    	{
					// The end field holds only the date at this point, set in onDateSet.
					FEndTime = endTime.getText().toString() + " " + new StringBuilder().append(DateUtil.pad(hourOfDay)).append(":").append(DateUtil.pad(minute));
					endTime.setText(FEndTime);
		    	}
		    }
		}, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
	}
	
	//初始结束时间，设置为当时时间+3小时。
	private String addEndtime(String string,String hour)
	{
		// A null input or one with fewer than three dash-separated parts gives null.
		if(string == null) return null;
		String[] temp = string.split("-");
		if(temp.length <3) return null;
		int year = Integer.parseInt(temp[0]);
		int month = Integer.parseInt(temp[1]);
		int day = Integer.parseInt(temp[2]);
		int hours = Integer.parseInt(hour);
		// Adds three hours and rolls past midnight into the next day. For example, hour 22 becomes
		// 25, then 1 with day+1.
		hours +=3;
		if(hours > 23)
		{
			hours = hours-24;
			day++;
		}
		// Leap years are those divisible by 400, or by 4 but not by 100. They allow February 29.
		if(month == 2)
		{
			if(year%400 == 0 || (year%100 != 0 && year%4 == 0))
			{
				if(day >29)
				{
					month++;
					day =1;
				}
			}else
			{
				if(day >28)
				{
					month++;
					day =1;
				}
			}
		}else if(month == 1 || month ==3 || month ==5 || month ==7 || month ==8 || month ==10|| month ==12)
		{
			// Day 32 of December becomes January 1 of the next year. The check below then sees day
			// 1 and does not advance the month again.
			if(month ==12)
			{
				if(day > 31)
				{
					year++;
					month =1;
					day =1;
				}
			}
			if(day > 31)
			{
				month++;
				day =1;
			}
		}else
		{
			// The remaining months have 30 days.
			if(day >30)
			{
				month++;
				day =1;
			}
		}
		// Each part is zero-padded to two digits so the result sorts like the other time strings.
		// For example, month 12, day 31 and hour "22" give "(year+1)-01-01 01:".
		String A = month+"";
		String H = hours+"";
		String d = day+"";
		if(month<10)
		{
			A = "0"+A;
		}
		if(hours<10)
		{
			H = "0"+H;
		}
		if(day<10)
		{
			d = "0"+d;
		}
		return year+"-"+A+"-"+d+" "+H+":";
	}
	
	/**
	 * Fills the form from info after getData succeeds. Because it sets FEndTime, the automatic end
	 * time is not applied in edit mode.
	 */
	public void setdata()
	{
		FTitle = info.getFTitle();
		title.setText(FTitle);
		ReRName =info.getReRName();
		FAID =info.getFAddress().getFAID();
		FRID =info.getFAddress().getFRID();
		addr =info.getFAddress().getFAddress();
		address.setText(ReRName+"\n"+addr);
		// The server time is cut at the first "." when the dot comes after index 3, which drops
		// any fractional seconds. With no dot, indexOf gives -1 and the full text is kept.
		int Num = info.getFStartTime().indexOf(".");
		FStartTime = info.getFStartTime();
		if((Num-3 )>0)
		{
			FStartTime = info.getFStartTime().substring(0, Num);
		}
		int Num2 = info.getFEndTime().indexOf(".");
		FEndTime = info.getFEndTime();
		if((Num2-3 )>0)
		{
			FEndTime = info.getFEndTime().substring(0, Num2);
		}
		startTime.setText(FStartTime);
		endTime.setText(FEndTime);
		// Checking a button also fires FActiveTypeListener. Any value other than 1 or 2 therefore
		// ends up stored as 0.
		FActiveType =info.getFActiveType();
		if(FActiveType ==1)
		{
			activeType_Huiyi_RB.setChecked(true);
		}else if(FActiveType ==2)
		{
			activeType_Yule_RB.setChecked(true);
		}else
		{
			activeType_Qita_RB.setChecked(true);
		}
		FShowType =info.getFShowType();
		// A show type other than 0 or 1 leaves the default Gongkai selection and keeps that value
		// in FShowType.
		if(FShowType ==0)
		{
			showType_gongkai_RB.setChecked(true);
		}else if(FShowType ==1)
		{
			showType_bencun_RB.setChecked(true);
		}
	}
	
	/**
	 * Sends the record id and the time stored under hvCulturalHallLastTime. The reply arrives in
	 * onSuccess or onFailed through mWebService.
	 */
	private void getData()
	{
		showDialogByStr("请稍后...");
		String time = SharedPreferencesUtil.getStringValueByKey("hvCulturalHallLastTime", "");
		String url = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo");
		String Token = SharedPreferencesUtil.getStringValueByKey("Token","");
		String param = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetActiveDetails, new Object[]{id,time});
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url, param, Token,
				MciResult.class, mWebService, mWebService);
		request.setActionName("CulturalHall/GetHvActiveInfo");
		request.doRequest();
	}
	
	@Override
	public void onSuccess(String actionId, MciResult result) {
		
		if(result.getContent()!=null)
		{
			// pharseZipResult decodes the content into a CulturalHallInfo before the cast below.
			Type type = new TypeToken<CulturalHallInfo>(){}.getType();
			RequestHelper.pharseZipResult(result, type);
			info = (CulturalHallInfo) result.getContent();
			setdata();
		}
		// The progress dialog is dismissed whether or not content came back. onFailed does the
		// same.
		dimissDialog();
	}

	@Override
	public void onFailed(String actionId, String ErrorText) {
		if(!TextUtils.isEmpty(ErrorText))
		{
			ToastUtils.showMessage(ErrorText);
		}
		dimissDialog();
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
	
	//验证
	private boolean ValidateData() {
		FTitle = title.getText().toString();
		if (TextUtils.isEmpty(FTitle) ||"".equals(FTitle.trim())|| FTitle.trim() == null) {
			ToastUtils.showMessage("活动名称不能为空");
			return false;
		}
		// "".endsWith(x) is true only when x is empty, so this rejects a null or empty area or
		// region id.
		if(FAID==null ||FRID==null ||"".endsWith(FAID)||"".endsWith(FRID))
		{
			ToastUtils.showMessage("请输入正确的活动地址");
			return false;
		}
		FStartTime = startTime.getText().toString();
		if(TextUtils.isEmpty(FStartTime))
		{
			ToastUtils.showMessage("活开始时间不能为空");
			return false;
		}
		FEndTime = endTime.getText().toString();
		// Both strings use the zero-padded "yyyy-MM-dd HH:mm" form, so string order matches time
		// order. Equal times are rejected. An empty end time also fails, because a non-empty start
		// compares greater than an empty string.
		if(FStartTime.compareTo(FEndTime)>=0)
		{
			ToastUtils.showMessage("开始时间不能大于结束时间");
			return false;
		}
		return true;
	}
	
	//切换
	 RadioGroup.OnCheckedChangeListener FActiveTypeListener = new RadioGroup.OnCheckedChangeListener()
	    {
	    	// Maps the checked button to FActiveType. Any id other than Huiyi or Yule counts as
	    	// Qita with value 0.
	    	@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
	    	{
	    		if(checkedId == activeType_Huiyi_RB.getId())
	    		{
	    			FActiveType = 1;
	    			activeType_Huiyi_RB.setChecked(true);
	    		}else if(checkedId == activeType_Yule_RB.getId())
	    		{
	    			FActiveType = 2;
	    			activeType_Yule_RB.setChecked(true);
	    		}else
	    		{
	    			FActiveType = 0;
	    			activeType_Qita_RB.setChecked(true);
	    		}
	    	}
	    	
	};
	
	RadioGroup.OnCheckedChangeListener showTypeListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// Ids other than the two buttons leave FShowType unchanged.
			if(checkedId == showType_gongkai_RB.getId())
			{
				FShowType = 0;
				showType_gongkai_RB.setChecked(true);
			}else if(checkedId == showType_bencun_RB.getId())
			{
				FShowType = 1;
				showType_bencun_RB.setChecked(true);
			}
		}
		
};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address screen is only read back on RESULT_CANCELED. The chosen address is taken
		// from the ch* shared-preference keys, not from the returned Intent.
		if(resultCode == RESULT_CANCELED)
		{
			FAID = SharedPreferencesUtil.getStringValueByKey("chFAID", "");
			FRID = SharedPreferencesUtil.getStringValueByKey("chFRID", "");
			ReRName = SharedPreferencesUtil.getStringValueByKey("chReRName", "默认地址为空");
			addr = SharedPreferencesUtil.getStringValueByKey("chFAddress", "请设置默认地址");
			address.setText(ReRName+"\n"+addr);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.culturalhall_publish_one__Btn:
			// Only the fields that pass ValidateData are forwarded. id stays empty for a new
			// activity, which lets the next screen tell a new activity from an edit.
			if (ValidateData())
			{
				Intent intent = new Intent(CulturalHallPublishActivity.this,CulturalHallPublishNextActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("FTitle", FTitle);
				intent.putExtra("FRID", FRID);
				intent.putExtra("ReRName", ReRName);
				intent.putExtra("FAID", FAID);
				intent.putExtra("FStartTime", FStartTime);
				intent.putExtra("FEndTime", FEndTime);
				intent.putExtra("FActiveType", FActiveType);
				intent.putExtra("FShowType", FShowType);
				intent.putExtra("addr", addr);
				startActivity(intent);
			}
			break;
		case R.id.culturalhall_publish_one_FRID:
			// Request code 0. onActivityResult does not check it.
			startActivityForResult(new Intent(CulturalHallPublishActivity.this,CulturalHallAddressActivity.class), 0);
			break;
		case R.id.culturalhall_publish_one_FStartTime:
			// pickerType must be set before the dialog is shown, because both shared listeners
			// read it when the user confirms.
			pickerType = 1;
			datePickerDialog.show(getFragmentManager(), "");
			break;
		case R.id.culturalhall_publish_one_FEndTime:
			pickerType = 2;
			datePickerDialog.show(getFragmentManager(), "");
			break;
		}
	}
}
