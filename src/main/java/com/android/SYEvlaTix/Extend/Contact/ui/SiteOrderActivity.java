/*
 * Lets the user reorder the sites they have joined by moving one to the top of a list passed in
 * through the intent. Each move updates the sort field in the local database at once and reorders
 * the in-memory list the adapter shows. The right title button then broadcasts a local
 * "actionReLoadDataBase" intent, so receivers can reload from the database, and closes the screen.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteOrderAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;

public class SiteOrderActivity extends BaseActivity {

	private TextView tvSiteOrderGroupName;
	private LinearLayout llNoData;//无数据
	private ListView lvSiteJoin;
	/**
	 * Starts empty so initView can read its size when the activity has no intent.
	 */
	private ArrayList<SiteListItem> siteJoinList=new ArrayList<SiteListItem>();
	private SiteOrderAdapter siteOrderAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			siteJoinList = (ArrayList<SiteListItem>) getIntent().getSerializableExtra("listSiteJoin");
		}
		initView();
		setTitleBarText("", getResources().getString(R.string.site_order_title), getResources().getString(R.string.site_create_description_finish));
		showTitleBar( true, true, true);
		setContainerViewVisible(true, false, true);
	}

	private void initView() {
		loadContentView(R.layout.site_order_layout);
		tvSiteOrderGroupName=(TextView) findViewById(R.id.site_order_my_site);
		llNoData=(LinearLayout) findViewById(R.id.site_order_ll_nodata_or_err);
		lvSiteJoin=(ListView) findViewById(R.id.site_order_listview);
		// A list of one item without an FSCode stands for no joined sites: the count shows 0, the
		// empty view replaces the list, and no adapter is created.
		if (siteJoinList.size() == 1 && (siteJoinList.get(0).getFSCode() == null || "".equals(siteJoinList.get(0).getFSCode()))) {
			tvSiteOrderGroupName.setText(getString(R.string.site_my_site) + "(" + 0 + ")");
			llNoData.setVisibility(View.VISIBLE);
			lvSiteJoin.setVisibility(View.GONE);
		} else {
			tvSiteOrderGroupName.setText(getString(R.string.site_my_site) + "(" + siteJoinList.size() + ")");
			llNoData.setVisibility(View.GONE);
			lvSiteJoin.setVisibility(View.VISIBLE);
			initData();
		}
	}

	private void initData() {
		siteOrderAdapter = new SiteOrderAdapter(this,siteJoinList);
		siteOrderAdapter.setClick(new SiteOrderAdapter.SiteWidgetClick() {
			
			@Override
			public void onMoveTop(int position) {
				// The item is read before it is removed so the same object can be written to the
				// database and reinserted.
				SiteListItem siteItem = siteJoinList.get(position);
				// 更新排列顺序表Field值
				ContactSQLManager.getInstance().updateSortSiteList(siteItem
						.getFSCode(), "");
				// 先删除这个item，之后在第一个位置插入这个item
				siteJoinList.remove(position);
				// Removing first then inserting at 0 shifts the items above it down by one, e.g.
				// moving position 3 of [A, B, C, D] gives [D, A, B, C].
				siteJoinList.add(0, siteItem);
				siteOrderAdapter.notifyDataSetChanged();
			}
			
		});
		lvSiteJoin.setAdapter(siteOrderAdapter);
		
	}

	@Override
	public void onFailed(String type, String errmsg) {
		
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
		/*通知数据库重新加载*/
		Intent intent = new Intent();  
		intent.setAction("actionReLoadDataBase");  
		// LocalBroadcastManager delivers only to receivers registered in this app's process; it is
		// obtained with the application instance as its context.
		LocalBroadcastManager.getInstance(KLApplication.getInstance()).sendBroadcast(intent); 
		finish();
	}

	@Override
	public void onSuccess(String type, MciResult result) {
		
	}

}
