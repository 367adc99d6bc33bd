/*
 * Collects a loan application (amount, real name, ID number, phone, address and purpose), checks
 * it and submits it to the server. Field checks run in onFocusChange when a field loses focus and
 * leave their outcome in the isAccount, isName, isId and isPhone flags. onClick forces the last
 * focus change, reads all fields in initData, tests for empty fields and then the flags in a fixed
 * order, and only then posts the request. After posting, it opens MyFinanceActivity with the same
 * id and finishes without waiting for the reply, whose outcome is shown as a toast from onSuccess
 * or onFailed.
 */
package com.android.SYEvlaTix.Extend.Country.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.MciHvFinancialApplyItems;
import com.android.SYEvlaTix.KLApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplyFinanceActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private EditText etHind;
	private View view;
	private EditText etAccount;
	private EditText etName;
	private EditText etId;
	private EditText etPhone;
	private EditText etAddress;
	private EditText etWay;

	private Button bConfirm;
	
	private String account,name,identify,phone,address,way,id;
	
	private MciHvFinancialApplyItems info;
	/**
	 * These flags start false and change only when their field loses focus with non-empty text.
	 * Clearing a field later leaves its flag unchanged, and the empty check in onClick covers that
	 * case.
	 */
	private boolean isAccount,isName,isId,isPhone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.finance_apply_activity);
		initView();
		setProgressBarVisible(false);
		setListener();
	}
	
	
	/**
	 * 监听
	 */
	private void setListener() {
		// Address and purpose have no format check in onFocusChange. They get the listener only
		// for the space stripping.
		etAccount.setOnFocusChangeListener(this);
		etName.setOnFocusChangeListener(this);
		etId.setOnFocusChangeListener(this);
		etAddress.setOnFocusChangeListener(this);
		etWay.setOnFocusChangeListener(this);
		
		
		etPhone.setOnFocusChangeListener(this);
		
		bConfirm.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.finance_apply_confirm_b) {
			// Moving focus to the hidden field makes the field being edited lose focus, so its
			// check runs and its flag is current before the flags are read.
			etHind.requestFocus();
			initData();
            // Empty fields are tested first, then ID, phone, name and amount, so only the first
            // failing rule is reported.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(identify) || TextUtils.isEmpty(phone) ||
            		TextUtils.isEmpty(address) || TextUtils.isEmpty(way))
            {
            	LogUtil.e("zhang", account+name+identify+phone+address+way);
                ToastUtils.showMessage("请完成每一项的填写");
                return;
            }else if (!isId)
			{
				ToastUtils.showMessage("请填写正确身份证格式");
				return;
			}else if (!isPhone)
			{
				ToastUtils.showMessage("请填写正确手机号码格式");
				return;
			}else if (!isName) {
				ToastUtils.showMessage("请填写正确的姓名");
				return;
			}else if (!isAccount) {
				ToastUtils.showMessage("申请的金额不能小于100元哦");
				return;
        	}else {
        		// The request is sent through doRequest, and the navigation below does not wait
        		// for its reply.
        		PostHvFinanceApply();
				Intent intent = new Intent();
				intent.putExtra("id", id);
				startKLActivity(MyFinanceActivity.class,intent);
				this.finish();
			}
		}
	}
	
	
	/**
	 * 提交数据请求
	 */
	private void PostHvFinanceApply() {
		// The amount is parsed again from the text. isAccount is true only after the same parse in
		// onFocusChange gave a value of at least 0.000001.
		info = new MciHvFinancialApplyItems(Double.parseDouble(account),
				id,address,name,phone,way,identify);
		KLApplication.getInstance().doRequest(mContext, "PostHvFinanceApply", //调接口，金融申请请求
				FinanceWebParam.paraPostHvFinanceApply, new Object[]{info},mWebService,mWebService);
	}


	/**
	 * 读取输入的信息及前一个页面传来的id
	 */
	private void initData() {
		// The id comes from the Intent that FinanceDetailsActivity builds. It is read at submit
		// time, not in onCreate.
		id = getIntent().getStringExtra("id");
		account = etAccount.getText().toString();
		name = etName.getText().toString();
		identify = etId.getText().toString();
		phone = etPhone.getText().toString();
		address = etAddress.getText().toString();
		way = etWay.getText().toString();
		LogUtil.e("zhang", "haha"+account+name+identify+phone+address+way);
		
		
	}


	private void initView() {
		setTitle();
		etHind = (EditText) findViewById(R.id.finance_apply_hind);
		etAccount = (EditText) findViewById(R.id.finance_apply_account_et);
		etName = (EditText) findViewById(R.id.finance_apply_name_et);
		etId = (EditText) findViewById(R.id.finance_apply_id_et);
		etPhone = (EditText) findViewById(R.id.finance_apply_phone_et);
		etAddress = (EditText) findViewById(R.id.finance_apply_address_et);
		etWay = (EditText) findViewById(R.id.finance_apply_way_et);
		bConfirm = (Button) findViewById(R.id.finance_apply_confirm_b);
		
		etAccount.setHint(Html.fromHtml("<small><font color='#DCDCDC'>贷款金额</font></small>"));
		etName.setHint(Html.fromHtml("<small><font color='#DCDCDC'>真实姓名</font></small>"));
		etId.setHint(Html.fromHtml("<small><font color='#DCDCDC'>身份证</font></small>"));
		etPhone.setHint(Html.fromHtml("<small><font color='#DCDCDC'>手机号码</font></small>"));
		etAddress.setHint(Html.fromHtml("<small><font color='#DCDCDC'>联系地址</font></small>"));
		etWay.setHint(Html.fromHtml("<small><font color='#DCDCDC'>贷款用途</font></small>"));
		
	}
	
	/**
	 * 设置标题栏
	 */
	private void setTitle() {
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "申请贷款", "");
		setTitleBarVisible(true);
	}

	/**
	 * 金融申请成功回调
	 */
	@Override
	public void onSuccess(String method, MciResult result) {
		// Only the apply request gets a message on success.
		if (method.equals("PostHvFinanceApply")) {
			ToastUtils.showMessage("申请请求已发送");
		}
	}
	
	@Override
	public void onFailed(String method, String strMsg) {
		ToastUtils.showMessage(strMsg);
	}
	

	@Override
	public void onLeftClick() {
		// Hides the soft keyboard for the content view before closing.
		HideInputToken(view);
		finish();
		
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	/**
	 * Runs on every focus change but acts only when a field with text loses focus. Spaces are
	 * removed and written back before matching, so "a b c" is checked as "abc".
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText et = (EditText) v;
		String string = et.getText().toString();
		if (!hasFocus && !TextUtils.isEmpty(string)) {
			if (string.contains(" ")) {
				ToastUtils.showMessage("请勿输入空格");
				string = string.replace(" ", "");
				et.setText(string);
			}
			Pattern p;
			Matcher m;
			switch (v.getId()) {
			case R.id.finance_apply_id_et:
				// Accepts 15 characters (14 digits and a final digit or letter) or 18 characters
				// (17 digits and a final digit or letter). A 16-character entry fails both
				// alternatives.
				String regEx = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
				p = Pattern.compile(regEx);
				m = p.matcher(string);
				if (m.matches()) {
					isId = true;
				}else {
					ToastUtils.showMessage("请输入正确的身份证格式");
					isId = false;
				}
				break;
			case R.id.finance_apply_phone_et:
				if (!(StringUtils.checkMobile(string))) {
					ToastUtils.showMessage("请输入正确的手机格式");
					isPhone = false;
				}else {
					isPhone = true;
				}
				break;
			case R.id.finance_apply_name_et:
				// Accepts 2 to 5 characters from the range 一 to 龥, optionally followed by more
				// such groups, each joined with ·. A single character, Latin letters or digits
				// fail.
				p = Pattern
						.compile(

								("([一-龥]{2,5}(?:·[一-龥]{2,5})*)")
								);
				m = p.matcher(string);
				if (m.matches())
					isName = true;
				else {
					ToastUtils.showMessage("请输入正确的姓名格式");
					isName = false;
				}
				break;
			case R.id.finance_apply_account_et:
				// Text that is not a number is treated as 0 here. Any value of
				// 0.000001 or more counts as valid, so 0.5 passes and 0 fails.
				double account;
				try {
					account=Double.parseDouble(string);
				} catch (NumberFormatException e) {
					account=0;
				}
		        if(account<0.000001){
					ToastUtils.showMessage("申请的金额不能小于1000元哦");
					isAccount = false;
				}else{
					isAccount = true;
				}
				break;
			}
		}
	}
}
