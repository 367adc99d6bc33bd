/*
 * Runs once on a worker thread and takes over the cursor: it reads every remaining row and closes
 * the cursor when done. It still posts a message when the cursor is null, so the receiver always
 * gets a list, which may be empty. toT9 is package-visible and stateless, so other code can reuse
 * the keypad mapping.
 */
package com.android.SYEvlaTix.Extend.Contact.DownLoadTask;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.android.SYEvlaTix.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads T9Service's phone cursor into ContactInfo rows (name initials turned into keypad digits)
 * and hands the list back to the handler as message 17, bundle key "finish".
 */
public class GetAllContactInfoThread implements Runnable {

	/**
	 * Indexed by letter minus 'a'. For example, 'c' is index 2 and gives '2', while 's' is index
	 * 18 and gives '7'.
	 */
	private static final String KEYS = "22233344455566677778889999";

	private Handler handler;
	private Cursor cursor;

	public GetAllContactInfoThread(Handler handler, Cursor cursor) {
		this.handler = handler;
		this.cursor = cursor;
	}

	@Override
	public void run() {
		ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactInfo info = new ContactInfo();
				String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
				info.setName(name == null ? "" : name);
				String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
				// Keeps only digits and plus signs, so "(010) 1234-56" becomes "010123456".
				info.setPhoneNum(number == null ? "" : number.replaceAll("[^0-9+]", ""));
				info.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				info.setContactId(cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID)));
				info.setT9Key(toT9(UnicodeGBK2Alpha.getSimpleCharsOfString(info.getName())));
				list.add(info);
			}
			cursor.close();
		}
		Message msg = handler.obtainMessage(17);
		Bundle bundle = new Bundle();
		bundle.putSerializable("finish", list);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/** Letters to the digits of a phone keypad; other characters are dropped. */
	static String toT9(String letters) {
		StringBuilder sb = new StringBuilder();
		// Lower-cases with a fixed locale, so letters map the same way under any device language.
		// Digits pass through unchanged, so "zs3" gives "973".
		for (char c : letters.toLowerCase(Locale.ENGLISH).toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				sb.append(KEYS.charAt(c - 'a'));
			} else if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
