/*
 * Lists the device's contacts with their phone numbers, an alphabet index bar and a search box
 * that filters the list. onCreate sets up the views and starts an asynchronous query on the
 * Contacts table, sorted by SORT_KEY_PRIMARY. When the query completes, LocalContactQueryHandler
 * reads the cursor into listContactBean on a new thread through readContactData. That thread then
 * sends message 0 to mHandler, which calls setAdpter on the main thread to show either the adapter
 * or the no-data text and to attach the index bar. Text typed in the search box goes to the
 * adapter's filter once an adapter exists.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.QuickAlphabeticBar;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYEvlaTix.Extend.Contact.Adapter.ContactHomeAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**************************************************
 * 类的功能描述：本地联系人 
 */

public class SiteLocalContactActivity extends BaseActivity implements TextWatcher {
	// 定义界面控件及数据变量
	private EditText mEtSearch;// 搜索窗
	private QuickAlphabeticBar mQuickBar;// 字母栏
	private ListView mLvContact;// 联系人列表
	private LocalContactQueryHandler mQueryHandler;
	/**
	 * Written by the worker thread in readContactData and read by setAdpter on the main thread
	 * only after message 0 arrives.
	 */
	private List<ContactBean> listContactBean;
	private ContactHomeAdapter adpContact;
	private TextView tvLvContactNodata;// 列表无数据提示文字

	/**
	 * Created while the activity is constructed, so handleMessage runs on the main thread; only
	 * what 0 is handled.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setAdpter();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		mQueryHandler = new LocalContactQueryHandler(getContentResolver());
		getContact();
		showTitleBar(true, true, false);
		setContainerViewVisible(true, false, true);
		setTitleBarText("", getResources().getString(R.string.site_local_contact_title), "");
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 初始化步骤界面
		View viewtContent = loadContentView(R.layout.site_local_contact_layout);
		mEtSearch = (EditText) viewtContent.findViewById(R.id.site_local_contact_et_search);
		
		mQuickBar = (QuickAlphabeticBar) viewtContent.findViewById(R.id.site_local_contact_fast_scroller);
		mLvContact = (ListView) viewtContent.findViewById(R.id.site_local_contact_acbuwa_list);
		tvLvContactNodata = (TextView)viewtContent.findViewById(R.id.tv_site_local_contact_no_data);

	}
	//初始化数据
	private void initData() {
		// 分享到第三方平台
		ShareManager.getInstance().configPlatforms(SiteLocalContactActivity.this);
		mEtSearch.addTextChangedListener(this);
		listContactBean = new ArrayList<ContactBean>();
		mQuickBar.setLetters(QuickAlphabeticBar.QUICK_ALPHA_LETTERS);
	}

	/**
	 * 给适配器赋值
	 */
	private void setAdpter() {
		// 简单做下容错机制
		if (listContactBean.size() == 0) {

			mLvContact.setVisibility(View.GONE);
			tvLvContactNodata.setVisibility(View.VISIBLE);
		} else {
			mLvContact.setVisibility(View.VISIBLE);
			tvLvContactNodata.setVisibility(View.GONE);

			adpContact = new ContactHomeAdapter(SiteLocalContactActivity.this, listContactBean, mQuickBar);
			mLvContact.setAdapter(adpContact);

		}
		// The index bar is attached to the list in both branches and is given its current measured
		// height.
		mQuickBar.init(this);
		mQuickBar.setListView(mLvContact);
		mQuickBar.setHight(mQuickBar.getHeight());
	}

	//查询本地联系人
	private void getContact() {
		Uri uriContact = Contacts.CONTENT_URI;
		// _ID comes first in this projection, so readContactData reads the contact ID from column
		// 0.
		String[] projection = { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Contacts.SORT_KEY_PRIMARY,
				Contacts.LOOKUP_KEY,
				Contacts.PHOTO_ID };
		String sortOrder = Contacts.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc";
		// AsyncQueryHandler passes token 0 and the null cookie back to onQueryComplete unchanged.
		mQueryHandler.startQuery(0, null, uriContact, projection, null, null, sortOrder);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	// ...............................其他文本监听方法..............................

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Until the contacts have loaded there is no adapter, so text typed before then does not
		// filter anything.
		if (adpContact != null) {
			adpContact.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// 获取联系人数据
	private void readContactData(Cursor cursor) {

		// Builds one ContactBean per contact row, and files each contact's numbers from the Phone
		// table into its cell or ordinary list. When the cursor has no rows, the empty list from
		// initData stays in place; the cursor is closed in both cases.
		if (cursor.moveToFirst()) {
			listContactBean = new ArrayList<ContactBean>();
			// listContactId records which contacts already have a bean in the list, and mapContact
			// finds that bean again for the contact's later numbers.
			List<Integer> listContactId = new ArrayList<Integer>();
			int nameFieldColumnIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
			int sortKeyIndex = cursor.getColumnIndex(Contacts.SORT_KEY_PRIMARY);
			int lookUpFieldColumnIndex = cursor.getColumnIndex(Contacts.LOOKUP_KEY);
			int photoID = cursor.getColumnIndex(Contacts.PHOTO_ID);
			int phoneCount = cursor
					.getColumnIndex(Contacts.HAS_PHONE_NUMBER);

			Map<Integer, ContactBean> mapContact = new HashMap<Integer, ContactBean>();
			do {
				ContactBean contactBean = new ContactBean();
				// 获得用户ＩＤ
				int contactId = Integer.parseInt(cursor.getString(0));
				int hasCount = cursor
						.getInt(phoneCount);
				// 获得联系人名字
				String displayName = cursor.getString(nameFieldColumnIndex);
				// 排序字母
				String sortKey = cursor.getString(sortKeyIndex);
				if (StringUtils.isChineseChar(sortKey)) {
					sortKey = UnicodeGBK2Alpha.getSimpleCharsOfString(sortKey);
				}
				Long photoid = cursor.getLong(photoID);
				String lookUpkey = cursor.getString(lookUpFieldColumnIndex);

				if (hasCount > 0) { // 有电话号码
					// Runs one blocking query per contact that has a number, on the worker thread;
					// if it returns no rows, the contact is never added to the list.
					Cursor c = getContentResolver().query(
							Phone.CONTENT_URI,
							null,
							Phone.CONTACT_ID
									+ " = ?",
							new String[] { "" + contactId }, null);
					while (c.moveToNext()) {
						// data1 is the column that holds the number in Phone rows.
						String phoneNumber = c.getString(c.getColumnIndex("data1"));
						// Only numbers that pass isCellPhoneNumber but are not 11 characters long
						// are reformatted here.
						if (phoneNumber.length() != 11 && StringUtils.isCellPhoneNumber(phoneNumber)) {
							phoneNumber = StringUtils.fromatCellPhoneNumber(phoneNumber);
						}
						// A contact's first number fills in the bean and adds it to the list;
						// getPhoneNum keeps that first number afterwards.
						if (!listContactId.contains(contactId)) {
							mapContact.put(contactId, contactBean);
							contactBean.setDisplayName(displayName);
							contactBean.setPhoneNum(phoneNumber);
							contactBean.setSortKey(sortKey);
							contactBean.setContactId(contactId);
							contactBean.setPhotoId(photoid);
							contactBean.setLookUpKey(lookUpkey);
							contactBean.setPhoneCount(hasCount);
							listContactBean.add(contactBean);
							listContactId.add(contactId);
							// 判断取出的账号，是手机号还是座机号
							if (StringUtils.isCellPhoneNumber(phoneNumber)) {
								List<String> listCellPhoneNumber = contactBean.getCellPhoneNumberList();
								if ((listCellPhoneNumber == null) || (listCellPhoneNumber.size() == 0)) {
									listCellPhoneNumber = new ArrayList<String>();
									String phoneNum = contactBean.getPhoneNum();
									if (StringUtils.isCellPhoneNumber(phoneNum)) {
										listCellPhoneNumber.add(StringUtils.fromatCellPhoneNumber(phoneNum));
									}
									contactBean.setCellPhoneNumberList(listCellPhoneNumber);
								}
							}
							else {
								List<String> listOrdinaryPhoneNumberList = contactBean.getOrdinaryPhoneNumberList();
								if ((listOrdinaryPhoneNumberList == null) || (listOrdinaryPhoneNumberList.size() == 0)) {
									listOrdinaryPhoneNumberList = new ArrayList<String>();
									String phoneNum = contactBean.getPhoneNum();
									if (!StringUtils.isCellPhoneNumber(phoneNum)) {
										listOrdinaryPhoneNumberList.add(StringUtils.fromatPhoneNumber(phoneNum));
									}
									contactBean.setOrdinaryPhoneNumberList(listOrdinaryPhoneNumberList);
								}
							}
						} else {
							// Later rows reuse the stored bean. Each later number is added to its
							// list; an empty list first takes getPhoneNum(), the first number kept.
							contactBean = mapContact.get(contactId);
							// Example: rows with cell A, landline B and cell C give a cell list of
							// [A] and then [A, C], and an ordinary list of [B]; the
							// isCellPhoneNumber check on getPhoneNum keeps A out of the ordinary
							// list.
							if (StringUtils.isCellPhoneNumber(phoneNumber)) {
								List<String> listCellPhoneNumber = contactBean.getCellPhoneNumberList();
								if ((listCellPhoneNumber == null) || (listCellPhoneNumber.size() == 0)) {
									listCellPhoneNumber = new ArrayList<String>();
									String phoneNum = contactBean.getPhoneNum();
									if (StringUtils.isCellPhoneNumber(phoneNum)) {
										listCellPhoneNumber.add(StringUtils.fromatCellPhoneNumber(phoneNum));
									}
								}
								listCellPhoneNumber.add(StringUtils.fromatCellPhoneNumber(phoneNumber));
								contactBean.setCellPhoneNumberList(listCellPhoneNumber);
							}
							else {
								List<String> listOrdinaryPhoneNumberList = contactBean.getOrdinaryPhoneNumberList();
								if ((listOrdinaryPhoneNumberList == null) || (listOrdinaryPhoneNumberList.size() == 0)) {
									listOrdinaryPhoneNumberList = new ArrayList<String>();
									String phoneNum = contactBean.getPhoneNum();
									if (!StringUtils.isCellPhoneNumber(phoneNum)) {
										listOrdinaryPhoneNumberList.add(StringUtils.fromatPhoneNumber(phoneNum));
									}
								}
								listOrdinaryPhoneNumberList.add(StringUtils.fromatPhoneNumber(phoneNumber));
								contactBean.setOrdinaryPhoneNumberList(listOrdinaryPhoneNumberList);
							}
						}
					}

					c.close();
				} else {// 没有电话号码
					// A contact without numbers is added with an empty number and is not entered
					// in listContactId or mapContact.
					contactBean.setDisplayName(displayName);
					contactBean.setPhoneNum("");
					contactBean.setSortKey(sortKey);
					contactBean.setContactId(contactId);
					contactBean.setPhotoId(photoid);
					contactBean.setLookUpKey(lookUpkey);
					contactBean.setPhoneCount(hasCount);
					listContactBean.add(contactBean);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();

	}

	private class LocalContactQueryHandler extends AsyncQueryHandler {
		public LocalContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, final Cursor curor) {
			// A null cursor stops here, so setAdpter is not called and neither the list nor the
			// no-data text changes.
			if (curor == null) {
				return;
			}
			// 在后台线程读取联系人，完成后通知主线程刷新列表
			new Thread() {
				@Override
				public void run() {
					readContactData(curor);
					mHandler.sendEmptyMessage(0);
				};
			}.start();
		}
	}

	@Override
	public void onSuccess(String serviceName, MciResult result) {

	}

	@Override
	public void onFailed(String serviceName, String errMsg) {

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
