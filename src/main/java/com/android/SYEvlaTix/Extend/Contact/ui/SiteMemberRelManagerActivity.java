/*
 * Lists a site member's relationships, passed in through the intent, and lets the user delete one
 * or edit its memo. An adapter row callback picks the item, stores it in a pending field and
 * starts one web request; both requests report back through the shared mWebService callbacks.
 * onSuccess then changes the local database, shows a toast and reloads the list from the database
 * using the detail item's member id and site code. isLoading is set when a request starts and
 * cleared in onSuccess or onFailed, so a second delete or memo edit is ignored while one is in
 * flight.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberRelManagerAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.User.view.EditDialog;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberRelManagerActivity extends BaseActivity {
	
	/**
	 * Intent extra key under which the caller passes the ArrayList of relationship items to show.
	 */
	public final static String SHOW_MEMBER_RELMANAGER_INFORMATION = "site_member_relmanager_activity_show";
	
	private ListView siteMemberRelListView;
	private EditDialog mDialog;
	private List<SiteMemberRelItem> siteMemberRelList;
	/**
	 * Item awaiting deletion; onSuccess removes this same item from the database once the server
	 * confirms.
	 */
	private SiteMemberRelItem delSiteMemberRelItem;
	
	private SiteMemberRelManagerAdapter siteMemberRelManagerAdapter;
	/**
	 * Reused buffer sent as the delete list; it is cleared before each delete, so a request
	 * carries exactly one slave id.
	 */
	private List<String> delSlaveSMID;
	/**
	 * Member whose relationships are shown; its FSMID and FSCode are the keys used to reload the
	 * list after each successful change.
	 */
	private SiteMemberDetail mbDetailItem;
	private SiteMemberRelItem updateSiteMemberRelItem;
	/**
	 * Memo typed in the edit dialog, kept until onSuccess writes it into updateSiteMemberRelItem.
	 */
	private String updateMemoText;
	private AppBaseDialog mNormalDialog;
	/**
	 * True from the moment a request is sent until onSuccess or onFailed runs; every entry point
	 * that can start a request checks it first.
	 */
	private boolean isLoading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		
		setTitleBarText("", getResources().getString(R.string.site_member_relative_manager_name), "");
		showTitleBar( true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}
	
	private void initView() {
		View v = loadContentView(R.layout.site_member_relative_manage_layout);
		siteMemberRelList = new ArrayList<SiteMemberRelItem>();
		delSlaveSMID = new ArrayList<String>();
		delSiteMemberRelItem = new SiteMemberRelItem();
		updateSiteMemberRelItem = new SiteMemberRelItem();
		mbDetailItem = (SiteMemberDetail)getIntent().getSerializableExtra("DetailItem");
		siteMemberRelListView = (ListView)v.findViewById(R.id.site_member_relative_manager_listview);
	}
	
	private void initData() {
		
		// Replaces the empty list made in initView with the intent's list; when that list is null
		// or empty no adapter is set, so no row can start a delete or memo request.
		siteMemberRelList = (ArrayList<SiteMemberRelItem>)getIntent().getSerializableExtra(SHOW_MEMBER_RELMANAGER_INFORMATION);
		
		if (siteMemberRelList != null && siteMemberRelList.size() > 0) {
			siteMemberRelManagerAdapter = new SiteMemberRelManagerAdapter(this, siteMemberRelList);
			siteMemberRelListView.setAdapter(siteMemberRelManagerAdapter);
			siteMemberRelManagerAdapter.setClick(new SiteMemberRelManagerAdapter.SiteMemberRelWidgetClick() {
				
				@Override
				public void onDeleteSiteMemberRel(int position	) {
					mNormalDialog = new AppBaseDialog(SiteMemberRelManagerActivity.this, "提示", R.style.MyDialog, "确定要删除吗？", "确定", "取消", new AppBaseDialog.DialogListener() {
						
						//右侧按钮。确定发起
						@Override
						public void onPositive() {
							
							if (isLoading) return;
							// position indexes the list the adapter currently holds, which
							// getSiteMemberRelFromDB swaps out after each success.
							SiteMemberRelItem mSiteMemberRelItem = siteMemberRelList.get(position);
							delSiteMemberRelItem = mSiteMemberRelItem;
							delSlaveSMID.clear();
							delSlaveSMID.add(mSiteMemberRelItem.getFSlaveSMID());
							// The add list is null and the delete list holds only this row's slave
							// id, so the request removes one relationship, e.g. {FSCode,
							// FMainSMID, null, [FSlaveSMID]}.
							postSiteMemberRel(mSiteMemberRelItem.getFSCode(), mSiteMemberRelItem.getFMainSMID(), null, delSlaveSMID);
						}
						
						//左侧按钮。取消发起
						@Override
						public void onNegative() {
							mNormalDialog.dismiss();
						}
					});
					
					mNormalDialog.show();
				}

				@Override
				public void onChangeMemo(int position) {
					
					if (isLoading) return;
					SiteMemberRelItem mSiteMemberRelItem = siteMemberRelList.get(position);
					updateSiteMemberRelItem = mSiteMemberRelItem;
					updateSiteMemberRelMemo();
				}
			});
			siteMemberRelManagerAdapter.notifyDataSetChanged();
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
	
	private void updateSiteMemberRelMemo() {
		
		// A memo equal to the placeholder "无" opens the dialog with an empty field instead of the
		// placeholder text.
		mDialog = new EditDialog(this, R.style.MyDialog, getString(R.string.site_member_rel_memo_change), "请输入关系备注:", updateSiteMemberRelItem.getFMemo().equals("无") ? "" : updateSiteMemberRelItem.getFMemo(), new EditDialogListener() {

			@Override
			public void onEditSure(String inputText) {
				if (isLoading) return;
				updateMemoText = inputText;
				postSiteMemberRelMemo(updateSiteMemberRelItem.getFMainSMID(), updateSiteMemberRelItem.getFSlaveSMID(), inputText);
				// The in-memory item changes only in onSuccess, which then writes this same object
				// to the database.
				mDialog.dismiss();
			}

			@Override
			public void onEditCancel() {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	private void postSiteMemberRel(String fscode,String fsmid, List<String> addsmids, List<String> delsmids) {

		// Checked again here because the callers run from dialogs that may have been opened before
		// an earlier request started.
		if (isLoading) return;
		isLoading = true;
		showDialogByStr(getString(R.string.site_string_deleting));
		Object[] params = { fscode, fsmid, addsmids, delsmids };
		// The name string sent here comes back as the type argument of onSuccess or onFailed,
		// which is how the two requests are told apart.
		KLApplication.getInstance().doRequest(mContext, "PostSiteMemberRel", ContactWebParam.paraPostSiteMemberRel, params, mWebService, mWebService);
	}
	
	private void postSiteMemberRelMemo(String fsmid, String fslavesmid, String fmemo) {
		
		if (isLoading) return;
		isLoading = true;
		showDialogByStr(getString(R.string.site_string_updatmemoing));
		Object[] params = { fsmid, fslavesmid, fmemo };
		KLApplication.getInstance().doRequest(mContext, "PostSiteMemberRelMemo", ContactWebParam.paraPostSiteMemberRelMemo, params, mWebService, mWebService);
	}
	
	@Override
	public void onSuccess(String type, MciResult result) {
		
		if (type.equals("PostSiteMemberRel")) {		//删除人脉关系
			
			if (delSiteMemberRelItem != null) {

				ContactSQLManager.getInstance().deleteSiteMemberRel(delSiteMemberRelItem);
			}
			ToastUtils.showMessage(getResources().getString(R.string.string_del_relationship_suc));
		}else if (type.equals("PostSiteMemberRelMemo")) {	//更新备注
			
			if (updateSiteMemberRelItem != null) {
				updateSiteMemberRelItem.setFMemo(updateMemoText);
				ContactSQLManager.getInstance().updateSiteMemberRel(updateSiteMemberRelItem);
			}
			ToastUtils.showMessage(getResources().getString(R.string.string_change_memo_suc));

		}
		//成功后更新界面
		getSiteMemberRelFromDB(mbDetailItem.getFSMID(),mbDetailItem.getFSCode());
		dimissDialog();
		isLoading = false;
		
	}
	
	/**
	 * Called after either request succeeds, with the keys from mbDetailItem. The list is read
	 * fresh from the database and handed to the adapter, so the screen shows the stored state.
	 * Requests here are only started from adapter callbacks, so the adapter exists by the time
	 * this runs.
	 */
	private void getSiteMemberRelFromDB(String fsmid,String fscode) {

		//加载人脉关系
		siteMemberRelList.clear();
		siteMemberRelList = ContactSQLManager.getInstance().getSiteMemberRelListItem(fsmid,fscode);
		siteMemberRelManagerAdapter.setSiteMemberRelList(siteMemberRelList);
		siteMemberRelManagerAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFailed(String type, String errmsg) {
		
		// A null message only skips the toast; the progress dialog is still closed and isLoading
		// reset so the user can try again.
		if (errmsg != null) {
			
			ToastUtils.showMessage(errmsg);
		}
		dimissDialog();
		isLoading = false;
	}

}
