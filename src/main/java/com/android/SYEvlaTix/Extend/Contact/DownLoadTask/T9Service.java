/*
 * Loads the device's phone contacts into a shared static list and announces when it is filled.
 * Each start command runs an asynchronous query on the contacts provider's phone rows, ordered by
 * sort_key. onQueryComplete passes the cursor to querying, which gives it and a new Handler to a
 * GetAllContactInfoThread on ThreadPool. On a message with what 17, the Handler stores the
 * ArrayList found under "finish" and broadcasts GET_CONTACTS_FINISHED.
 */
package com.android.SYEvlaTix.Extend.Contact.DownLoadTask;

import android.app.Service;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class T9Service extends Service {

	/**
	 * Static, so it outlives each Service instance. This class assigns it only while it is null,
	 * so a later query never replaces it.
	 */
	public static List<ContactInfo> listContact = null;
	/**
	 * Used both as the broadcast action and as the value of the broadcast's "msg" extra.
	 */
	public static final String GET_CONTACTS_FINISHED = "contact_initialized";
	private AsyncQueryHandler asyncQuery;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start builds a new handler and query, so repeated starts rerun the query, but
		// their results are dropped once listContact is set.
		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		initSQL();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			querying(cursor);
		}
	}

	protected void initSQL() {
		// 查询的字段
		Uri uri = Phone.CONTENT_URI;
		String[] projection = { Phone._ID, Phone.DISPLAY_NAME,
				Phone.NUMBER, "sort_key", Phone.CONTACT_ID};
		// 按照sort_key升序查詢
		asyncQuery.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
	}

	private void querying(Cursor cursor) {
		// Made without a Looper, so it belongs to the thread that calls querying. That is the
		// thread that built the AsyncQueryHandler in onStartCommand, where onQueryComplete is
		// delivered.
		Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// 当msg.what的值为17（读取成功）时，将联系人对象的集合保存起来
				case 17:
					// 获得解析结果
					Bundle bundle_success = msg.getData();
					@SuppressWarnings("unchecked")
					ArrayList<ContactInfo> contactsInfoList_success = (ArrayList<ContactInfo>) bundle_success
							.get("finish");
					// 将结果赋给listContact
					if (listContact == null) {
						// If "finish" is absent, null is stored and the broadcast still goes out,
						// which leaves the next result free to fill the list.
						listContact = contactsInfoList_success;
						Intent intent = new Intent();
						intent.setAction(GET_CONTACTS_FINISHED);
						intent.putExtra("msg", GET_CONTACTS_FINISHED);
						sendBroadcast(intent);
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
		ThreadPool.getThreadPoolService().execute(
				new GetAllContactInfoThread(handler, cursor));
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}

}
