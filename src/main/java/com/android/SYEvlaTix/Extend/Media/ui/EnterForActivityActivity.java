/*
 * Shows a sign-up form for the event passed in the intent, checks that name and mobile number are
 * filled, collects the options ticked in the adapter with their head counts, and posts them; a
 * successful reply sets RESULT_OK and closes the page, while any other reply or error only shows a
 * message and leaves the form open for another try.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.EnterForActivityAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-up form of an event notice ("activity" extra): name, mobile number and the options chosen,
 * sent with PostNoticeActiveSign. The notice page opens it for a result.
 */
public class EnterForActivityActivity extends BaseActivity implements View.OnClickListener {

	private MciMediaNoticeActive activity;
	private EnterForActivityAdapter adapter;
	private EditText etName, etPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.media_enter_for_activity);
		// Both the adapter and onClick read this object, so the page depends on the extra being
		// present.
		activity = (MciMediaNoticeActive) getIntent().getSerializableExtra("activity");
		etName = (EditText) view.findViewById(R.id.media_enter_for_activity_name);
		etPhone = (EditText) view.findViewById(R.id.media_enter_for_activity_phone);
		adapter = new EnterForActivityAdapter(this, activity);
		((ListView) view.findViewById(R.id.media_enter_for_activity_items)).setAdapter(adapter);
		view.findViewById(R.id.media_enter_for_activity_submit).setOnClickListener(this);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "活动报名", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.media_enter_for_activity_submit) {
			return;
		}
		// Trimmed before the check, so input of spaces only counts as empty.
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		// Only emptiness is checked here; the phone number's format is not.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			ToastUtils.showMessage("请填写姓名和手机号码");
			return;
		}
		// One entry per chosen option: the option and the number of people.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		List<EnterForActivityAdapter.SelectedItemBean> beans = adapter.getListData();
		// Entry i of the adapter's list stands for option i of getLAddItems(), so both must keep
		// the same order and length; the option goes out by its title. For options A, B, C with
		// only B ticked at 2, items becomes one map {item: B, number: 2}.
		for (int i = 0; i < beans.size(); i++) {
			if (beans.get(i).isSelected()) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("item", activity.getLAddItems().get(i).getFTitle());
				item.put("number", beans.get(i).getItemCount());
				items.add(item);
			}
		}
		// If no option is ticked, items is empty and the request is still sent.
		Object[] params = new Object[] { activity.getFNID(), name, phone, items };
		KLApplication.getInstance().doRequest(mContext, "PostNoticeActiveSign",
				MediaWebParam.paraPostNoticeActiveSign, params, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String method, MciResult result) {
		if (result.getSuccess()) {
			ToastUtils.showMessage("报名成功");
			// Set before finish so the opening page receives RESULT_OK; on the other paths no
			// result is set.
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtils.showMessage(result.getMsg());
		}
	}

	@Override
	public void onFailed(String method, String error) {
		ToastUtils.showMessage(error);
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
}
