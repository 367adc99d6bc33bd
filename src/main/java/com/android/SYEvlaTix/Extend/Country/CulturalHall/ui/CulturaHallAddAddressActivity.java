/*
 * Collects a region and a detailed address for a new cultural-hall address, posts it to the
 * server, then refreshes the stored default address. Tapping the region field opens a list dialog
 * whose callback fills the field and keeps the region id. Tapping save runs validateInfo, which
 * copies the inputs into the address object, and then posts it. Both network calls answer through
 * onSuccess and onFailed, matched by action name. After the list request succeeds, the default is
 * written to shared preferences under the ch* keys, a local broadcast is sent and the screen
 * closes.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ListViewDialog;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvAddress;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CulturaHallAddAddressActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Region picker dialog, built anew on each tap of the region field.
	 */
	private ListViewDialog mDialog;
	/**
	 * User binding code read from preferences in initView and sent with both requests.
	 */
	private String scode = null;
	private Button add_address_saveBtn;
	private EditText add_address_FRID;
	private EditText add_address_detailinfo;
	private String ReRNameStr = null;
	private String addressDetailInfoStr = null;
	/**
	 * Region id reported by the picker callback; it stays null until a region is picked.
	 */
	private String rID = null;
	/**
	 * Address being built: created in initData and filled by validateInfo just before it is
	 * posted.
	 */
	private MciHvAddress address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.address_add_layout);
		initTitleBar();
		initView();
		initData();
	}

	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "新增文化礼堂地址", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView() {
		scode = SharedPreferencesUtil.getStringValueByKey(
				"getCheckUserBind", "");
		add_address_saveBtn = (Button) findViewById(R.id.add_address_saveBtn);
		add_address_saveBtn.setOnClickListener(this);
		add_address_FRID = (EditText) findViewById(R.id.add_address_FRID);
		// A tap on the region field reaches onClick, which opens the picker.
		add_address_FRID.setOnClickListener(this);
		add_address_detailinfo = (EditText) findViewById(R.id.add_address_detailinfo);
	}

	private void initData() {
		address = new MciHvAddress();
		// Every new address is posted with the default flag set, which is why success is announced
		// as set as default.
		address.setFIsDefault(true);
	}

	/**
	 * Returns false with a toast on the first empty field, checking region before detail; only
	 * when both are filled are the region name, region id and detail written into address.
	 */
	private boolean validateInfo() {
		ReRNameStr = add_address_FRID.getText().toString();
		addressDetailInfoStr = add_address_detailinfo.getText().toString();
		if (TextUtils.isEmpty(ReRNameStr)) {
			ToastUtils.showMessage("请选择地区");
			return false;
		} else if (TextUtils.isEmpty(addressDetailInfoStr)) {
			ToastUtils.showMessage("请输入详细地址");
			return false;
		}
		address.setReRName(ReRNameStr);
		// rID is copied as it stands, so it holds whatever the picker last reported.
		address.setFRID(rID);
		address.setFAddress(addressDetailInfoStr);
		return true;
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.add_address_FRID:
			showFilterDialog();
			break;
		case R.id.add_address_saveBtn:
			if (validateInfo()) {
				postAddAddress(address);
			}
			break;
		}
	}

	/**
	 * 地区选择弹出地方
	 */
	private void showFilterDialog() {
		// Type 1 is passed to the dialog; the callback's first argument becomes the region id and
		// its second the display name.
		mDialog = new ListViewDialog(mContext, 1,
				new ListViewDialog.DialogCallBack() {
					@Override
					public void getName(String str, String name, String id) {
						// The field text is what validateInfo checks; the region id goes with
						// the address.
						add_address_FRID.setText(name);
						rID = str;
					}

				});
		mDialog.show();
	}

	/**
	 * 提交数据
	 *
	 * @param address
	 *            添加的地址数据
	 */
	private void postAddAddress(MciHvAddress address) {
		// The session token from preferences goes along as the request's data argument, and the
		// JSON body is built from the address and scode in that order.
		String url = RequestHelper
				.appendNewApiUrl("CulturalHall/PostHvAddActiveAddress");
		String data = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paramJson = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraPostHvAddAddress,
				new Object[] { address, scode });
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, paramJson, data, MciResult.class, mWebService, mWebService);
		// onSuccess and onFailed compare against this action name, so it must match their strings
		// exactly.
		helper.setActionName("CulturalHall/PostHvAddActiveAddress");
		helper.doRequest();
	}

	/**
	 * 获取点击了默认之后的地址
	 */
	private void getActiveAddressList(int type) {
		// Fetches the address list so the stored default can be refreshed; it is only called after
		// a successful add, with type 1.
		showDialogByStr("请稍后...");
		String url = RequestHelper
				.appendNewApiUrl("CulturalHall/GetHvActiveAddressList");
		String data = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paramJson = RequestHelper.getJsonParamByObject(
				CulturalHalWebParam.paraGetHvActiveAddressList, new Object[] {
						type, scode });
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, paramJson, data, MciResult.class, mWebService, mWebService);
		helper.setActionName("CulturalHall/GetHvActiveAddressList");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String actionName, MciResult mciContent) {
		// A successful add chains straight into the list request, so the screen stays open until
		// that second reply arrives.
		if (actionName.equals("CulturalHall/PostHvAddActiveAddress")) {
			ToastUtils.showMessage("添加成功，已设为默认地址");
			getActiveAddressList(1);
		} else if (actionName.equals("CulturalHall/GetHvActiveAddressList")) {
			if (mciContent.getContent() != null) {
				Type listType = new TypeToken<List<MciHvAddress>>() {
				}.getType();
				// pharseZipResult is given the list type so that getContent can afterwards be cast
				// to a list of addresses.
				RequestHelper.pharseZipResult(mciContent, listType);
				@SuppressWarnings("unchecked")
				List<MciHvAddress> mMciHvAddressList = (List<MciHvAddress>) mciContent
						.getContent();

				MciHvAddress item = null;
				// The loop does not stop at the first match, so if several items carry the default
				// flag the last one wins; with none, item stays null.
				for (MciHvAddress address : mMciHvAddressList) {
					if (address.isFIsDefault() == true) {
						item = address;
					}
				}

				if (item != null) {
					Log.i("messageItem", "---back---" + item.getFAID());
					SharedPreferencesUtil.setStringValueByKey(
							"chFAID", item.getFAID());
					SharedPreferencesUtil.setStringValueByKey(
							"chFRID", item.getFRID());
					SharedPreferencesUtil.setStringValueByKey(
							"chFAddress",
							item.getFAddress());
					SharedPreferencesUtil.setStringValueByKey(
							"chReRName",
							item.getReRName());
				} else {
					// With no default on the server, the ids are cleared and prompt texts are
					// stored in place of the address and region name.
					Log.i("messageItem", "---back---" + "null");
					SharedPreferencesUtil.setStringValueByKey(
							"chFAID", "");
					SharedPreferencesUtil.setStringValueByKey(
							"chFRID", "");
					SharedPreferencesUtil.setStringValueByKey(
							"chFAddress", "请设置默认地址");
					SharedPreferencesUtil.setStringValueByKey(
							"chReRName", "默认地址为空");
				}
			}
			// Sent even when the content was null; the address list screen listens for this action
			// and closes itself, so both screens go away together.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(CulturalHallIntentFilter.culturalHall_search[3]));
			finish();
		}

		// Runs for every action, the add reply included.
		dimissDialog();
	}

	@Override
	public void onFailed(String actionName, String str) {
		// A failed add leaves the screen open with its input; an empty message shows no toast.
		if (actionName.equals("CulturalHall/PostHvAddActiveAddress")) {
			if (!TextUtils.isEmpty(str)) {
				ToastUtils.showMessage(str);
			}
		} else if (actionName.equals("CulturalHall/GetHvActiveAddressList")) {
			if (!TextUtils.isEmpty(str)) {
				ToastUtils.showMessage(str);
			}
		}
		dimissDialog();
	}

}
