/*
 * Form for adding a delivery address. The right title-bar button trims and validates name, phone
 * and address, builds an MciHvAddressee marked as default, and posts it to Order/PostHvAddAddres
 * with the stored Token. Results come back to onSuccess and onFailed, keyed by that action name.
 * On success the submitted fields plus the returned message become an MciHvAddressItem, which is
 * broadcast locally before the screen closes. The isLoading flag blocks repeat submissions.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressee;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;

public class AddNewAddressActivity extends BaseActivity {
	private boolean isLoading = false;
	private EditText etName,etPhone,etAddr;
	private String name,phone,addr;
	private MciHvAddressee address;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content=loadContentView(R.layout.commodity_buy_add_newaddress);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true,true,true);
		initView(content);
		// The title text is set after the view is loaded and the title bar is shown.
		setTitleBarText("", "新增地址", "保存");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	
	private void initView(View v){
		etName=(EditText) v.findViewById(R.id.commodity_buy_rname);
		etPhone=(EditText) v.findViewById(R.id.commodity_buy_rphone);
		etAddr=(EditText) v.findViewById(R.id.commodity_buy_raddr);
	}
	/** 提交新增地址 **/
	private void PostHvAddAddress() {
		// This stops a second tap on Save from sending a duplicate request while one is already
		// pending.
		if (isLoading) {
			return;
		}
		showDialogByStr("正在提交...");
		isLoading = true;

		// The same string is used as the action name, and the callbacks compare against it, so all
		// of these must change together.
		String methodName = "Order/PostHvAddAddres";
		Object[] paramsobj = { address };
		String url = RequestHelper.appendNewApiUrl(methodName);
		// If no token is stored, an empty string is sent instead.
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonParam = RequestHelper.getJsonParamByObject(BuyCommodityWebParam.paraPostHvAddAddress, paramsobj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token, MciResult.class, mWebService, mWebService);
		helper.setActionName(methodName);
		helper.doRequest();
	}

	@Override
	public void onSuccess(String action, MciResult result) {
		// Any other action is ignored, so isLoading stays set for it.
		if (action.equals("Order/PostHvAddAddres")) {
			dimissDialog();
			showToast("添加地址成功");
			MciHvAddressItem a = new MciHvAddressItem();
			a.setFAddress(address.getFAddress());
			// The new address's id is taken from the result's message text.
			a.setFAID(result.getMsg());
			a.setFName(address.getFName());
			a.setFPhone(address.getFPhone());
			Intent i = new Intent();
			// Local receivers registered for addnewAddress get the item under the extra key
			// address.
			i.setAction("addnewAddress");
			i.putExtra("address", a);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
			finish();
		}
	}

	@Override
	public void onFailed(String action, String err) {
		if (action.equals("Order/PostHvAddAddres")) {
			// isLoading is cleared only on failure; a successful request finishes the activity
			// instead.
			isLoading = false;
			dimissDialog();
			// If err is null, only the dialog is dismissed and no toast appears.
			if (err != null) {
				showToast(err);
			}
		}
	}

	@Override
	public void onLeftClick() {
		// The soft keyboard is hidden before the screen closes.
		HideInputToken(etAddr);
		finish();
	}
	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		HideInputToken(etAddr);
		// ValidateData fills name, phone and addr, which the lines below read, so it must run
		// first.
		if(ValidateData()){
			address = new MciHvAddressee();
			address.setFAddress(addr);
			// Every address added here is flagged as the default one.
			address.setFIsDefault(true);
			address.setFName(name);
			address.setFPhone(phone);
			PostHvAddAddress();
		}
	}

	/**
	 * The checks run in order, and the first one that fails shows its toast and returns false. For
	 * example, the name "Li" with an empty phone passes the name check, fails the phone check, and
	 * toasts the phone message without checking the address.
	 */
	private boolean ValidateData() {
		name = etName.getText().toString().trim();
		phone = etPhone.getText().toString().trim();
		addr = etAddr.getText().toString().trim();
		if (StringUtils.isEmpty(name)) {
			showToast("请输入正确的姓名");
			return false;
		} else if (StringUtils.isEmpty(phone) || !StringUtils.isMobileNO(phone)) {
			showToast("请输入正确的手机号");
			return false;
		} else if (StringUtils.isEmpty(addr)) {
			showToast("请输入正确的地址");
			return false;
		}
		return true;
	}
}
