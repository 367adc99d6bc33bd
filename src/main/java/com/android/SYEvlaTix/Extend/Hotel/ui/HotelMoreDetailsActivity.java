/*
 * Shows the extra notes for a room from the Bundle extra named bundle: a summary text and a JSON
 * list of MciHotelRule entries under LHotelRuleAbout. Without an id, it shows the summary, hidden
 * when empty, and inflates one title and info row per rule into ll. With an id, it shows only the
 * matching rule's information in the summary view and uses that rule's title as the page title.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHotelRule;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：SmartAc 类名称：HotelMoreDetailsActivity 类描述：房间的更多详情权益说明
 * 
 */
public class HotelMoreDetailsActivity extends BaseActivity {
	/**
	 * Container that receives one inflated row per rule in addPerson.
	 */
	private LinearLayout ll;
	private String id = null;//LHotelRuleAbout 中的id 如果有就需要显示对应的
	private List<MciHotelRule> mList = null;//乡村民宿的乡村服务（权益说明）
	private TextView tvSummary;//房间的概述
	private String house;
	private String right;
	private String travel;
	private String interaction;
	private String summary;//概述

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.hotelmoredetails_layout);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "关于此房", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setData();
	}

	private void initView(View view) {
		ll = (LinearLayout) view.findViewById(R.id.hotelmoredetails_ll);
		tvSummary = (TextView) view.findViewById(R.id.hotelmoredetails_about_tv);
	}

	private void setData() {
		Intent intent = getIntent();
		String rulestr = null;
		id = getIntent().getStringExtra("id");
		Bundle bundle = intent.getBundleExtra("bundle");
		// The caller must put a Bundle under "bundle". Without one, getBundleExtra returns null
		// and this call throws a NullPointerException.
		rulestr = bundle.getString("LHotelRuleAbout");
		id = bundle.getString("id");
		summary = bundle.getString("summary");
		// If the key is absent, mList stays null and no rule rows are added.
		if(rulestr!=null){
			Type type = new TypeToken<List<MciHotelRule>>() {}.getType();
			mList = (List<MciHotelRule>) JsonUtil.json2Any(rulestr, type);
		}
		if(StringUtils.isEmpty(id)){
			if(StringUtils.isEmpty(summary)){
				tvSummary.setVisibility(View.GONE);
			}
			// Concatenation turns a null summary into the text "null", but in that case the view
			// is already GONE.
			tvSummary.setText(""+summary);
			if(mList!=null&&mList.size()>0){
				addPersonView();
			}
		}else{
			// The first rule whose HRID matches id wins. With no match, the summary view stays
			// empty and the title stays 关于此房.
			if(mList!=null&&mList.size()>0){
				for(MciHotelRule rule:mList){
					if(id.equals(rule.getHRID())){
						tvSummary.setText(rule.getFMInformation());
						setTitleBarText("", rule.getFTitle(), "");
						break;
					}
				}
			}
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

	@Override
	public void onSuccess(String actionName, MciResult mciResult) {

	}

	@Override
	public void onFailed(String actionName, String message) {

	}
	/**
	 * Rows are added to ll in the same order as mList.
	 */
	private void addPersonView() {
		List<View> listView = addPerson();
		for (int i = 0; i < listView.size(); i++) {
			ll.addView(listView.get(i));
		}
	}
	private List<View> addPerson() {
		View viewPerson = null;
		List<View> listViewPerson = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < mList.size(); i++) {
			MciHotelRule mciHotelRule = mList.get(i);
			// 把布局转化成View形式并赋值给公用的View
			viewPerson = inflater.inflate(R.layout.hotelmoredetails_item, null);
			TextView tvTitle = (TextView)viewPerson.findViewById(R.id.hotelmoredetails_item_title);
			TextView tvInfo = (TextView)viewPerson.findViewById(R.id.hotelmoredetails_item_summary);
			tvTitle.setText(mciHotelRule.getFTitle());
			tvInfo.setText(mciHotelRule.getFMInformation());
			// 把View添加到一个集合中去
			listViewPerson.add(viewPerson);
		}
		return listViewPerson;
	}
}
