/*
 * Shows a caller-information overlay window while a call is ringing or active, and removes it when
 * the line goes idle. onReceive filters the broadcast and passes it to onPhoneStateChange, which
 * reads the current call state from TelephonyManager and calls startRinging, startOffHook or
 * revertIdle. The static fields isInCall, mCallType, outgoing_number, myFV, mKeyguardLock and
 * windowManager carry one call's state across separate receiver instances. The start methods run
 * only while isInCall is false, and revertIdle resets it. Caller details come from the app's
 * member database and from device or SIM contacts, chosen by getBaseInfo. An incoming call may
 * also trigger an automatic SMS reply.
 */
package com.android.SYEvlaTix.Base.Receiver;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AssetsDatabaseManager;
import com.android.SYEvlaTix.Base.Views.FloatView;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberPhoneColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.KLApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneStateReceiver extends BroadcastReceiver {
	/**
	 * These names match the literal map keys that getLocalAndSimNumber writes and convertLocalBean
	 * reads.
	 */
	public static final String strContactId = "id";
	public static final String strName = "name";
	public static final String strJob = "job";
	public static final String strCompany = "company";
	public static final String strImageUrl = "img";

	/**
	 * Set in showActivity and reused by revertIdle to detach myFV, so it must already be assigned
	 * whenever myFV is non-null.
	 */
	private static WindowManager windowManager;
	private static CallType mCallType;
	private static WakeLock wakeLock = null;
	private static KeyguardLock mKeyguardLock = null;
	/**
	 * Set true by startRinging and startOffHook and cleared only in revertIdle; while it is true,
	 * further ringing or off-hook broadcasts start nothing.
	 */
	private static boolean isInCall = false; // 此变量定义了整个拨打流程是否完成！！！！
	private Context mContext;
	private static FloatView mFloatView;

	/**
	 * The overlay currently attached to the window manager, or null when none is shown.
	 */
	private static FloatView myFV;

	int width;
	int height;

	/**
	 * Kept across broadcasts for the same call, filled on off-hook from the result data or on idle
	 * from EXTRA_PHONE_NUMBER, and cleared by revertIdle.
	 */
	private static String outgoing_number;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (intent == null) {
			return;
		}
		if (intent.getAction() == null) {
			return;
		}
		// Broadcasts whose action starts with this prefix are dropped before any telephony state
		// is read.
		if (intent.getAction() != null && (intent.getAction().startsWith("com.igexin.sdk.action")) == true) {
			return;
		}
		onPhoneStateChange(intent);
	}

	private enum CallType {
		EMPTY, CallIn, CallOut;
	}

	/** 获取返回的电话状态 */
	private int getPhoneState(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyManager.getCallState();
	}

	private int currentPhone = 1;

	/** 监听 呼出、呼入 状态 */
	private void onPhoneStateChange(Intent intent) {
		// The branch follows the device's call state at delivery time rather than any state
		// carried in the intent.
		int state = getPhoneState(mContext);

		// state==0:无状态
		// state==1: 振铃状态，这时候有来电
		// state==2: 通话状态

		if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			// A number stored by an earlier broadcast is kept, and getResultData is consulted only
			// when nothing is stored yet.
			if (StringUtils.isEmpty(outgoing_number))
				outgoing_number = getResultData();
			if ((StringUtils.isEmpty(outgoing_number)) == false && (isInCall == false))
				startOffHook(outgoing_number);
		} else if (state == TelephonyManager.CALL_STATE_RINGING) {
			String incomingNumber = intent.getStringExtra("incoming_number");
			if ((StringUtils.isEmpty(incomingNumber)) == false && (isInCall == false))
				startRinging(incomingNumber);

			return;
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			// On idle, a still-empty number is taken from EXTRA_PHONE_NUMBER, and any non-empty
			// number marks the finished call as outgoing before teardown.
			if (StringUtils.isEmpty(outgoing_number))
				outgoing_number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			if ((StringUtils.isEmpty(outgoing_number)) == false) {
				mCallType = CallType.CallOut;
			}

			// 如果没电话流程进行的话就没必要走修改电话状态。
			if (isInCall == true)
				revertIdle();
		}
	}

	/**
	 * Marks the call as incoming and sets isInCall before any UI work, so repeated ringing
	 * broadcasts are ignored. The overlay, the refresh broadcast and the SMS reply happen only
	 * when "IsOpenIncomingShowV2" is on (default true).
	 */
	private synchronized void startRinging(String number) {
		mCallType = CallType.CallIn;
		this.isInCall = true;
		System.out.println("有新来电==>" + number);

		// The screen is woken even when the incoming display setting is off.
		wakeUpAndUnlock(mContext);

		if (SharedPreferencesUtil.getBooleanValueByKey("IsOpenIncomingShowV2", true)) {
			showActivity(mContext, true, number);
			setAction();
			AutoSendSmsSetting(number);
		}
	}

	/**
	 * Unlike startRinging, this does not wake the screen, send an SMS or set mCallType; the call
	 * type becomes CallOut in the idle branch.
	 */
	private synchronized void startOffHook(String number) {
		this.isInCall = true;
		System.out.println("有新去电：" + number);
		if (SharedPreferencesUtil.getBooleanValueByKey("IsOpenOutgoingShowV2", true)) {
			showActivity(mContext, false, number);
			setAction();
		}
	}

	/**
	 * Releases the wake lock if held, re-enables the keyguard, detaches the overlay and resets the
	 * call fields. It is also reached from the overlay's onClose, and a later idle broadcast then
	 * finds isInCall false and skips it.
	 */
	private synchronized void revertIdle() {
		// 电话挂断流程
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		if (myFV != null) { // 这里需要经判空
			windowManager.removeView(myFV);
			myFV = null; // 这里需要注意防止内存泄漏
		}

		if (mCallType == CallType.CallIn) {
			System.out.println("来电挂断==>");
		} else if (mCallType == CallType.CallOut) {
			System.out.println("去电挂断==>");
		}

		// Clearing the type and number makes the next call start from an empty state.
		mCallType = CallType.EMPTY;
		outgoing_number = null;

		isInCall = false;

		// 每次挂断更新广告图片计数
		AdvertisementUtil.updateAdImageCount();
	}

	/**
	 * Sends the "ChatListFragmentRefresh" broadcast each time an overlay is requested.
	 */
	private void setAction() {
		Intent intent = new Intent();
		intent.setAction("ChatListFragmentRefresh");
		mContext.sendBroadcast(intent);
	}

	@SuppressWarnings("deprecation")
	private void showActivity(Context context, boolean isCallIn, String mobileNumber) {
		// The normalised number is used for every lookup and is also what the overlay shows.
		mobileNumber = CallUtil.getNumber(mobileNumber);

		// The same AreaCode drives both the location lookup and getBaseInfo's contact search.
		AreaCode code = CallLogSQLManager.getInstance().GetSection(mobileNumber);
		// 查询号码归属地
		String mobileLocal = AssetsDatabaseManager.getManager().GetSite(code.getHead(), mobileNumber);

		if (mobileLocal == null || mobileLocal.equals(""))
			mobileLocal = "";

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		// An overlay still on screen from an earlier call is detached first, so a new one is not
		// stacked on top of it.
		if (myFV != null) {
			if (myFV.isShown() == true) {
				windowManager.removeView(myFV);
				myFV = null;
			}
		}

		// From Android M onward, the overlay is created only when commonROMPermissionCheck reports
		// overlay permission. Otherwise nothing is shown, but isInCall stays set until idle.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (commonROMPermissionCheck(context))
				createView(context, mobileNumber, getBaseInfo(code, mobileNumber), mobileLocal);
		} else
			createView(context, mobileNumber, getBaseInfo(code, mobileNumber), mobileLocal);

	}

	/**
	 * Disables the keyguard if no lock is held yet, builds the FloatView from the bean, and
	 * attaches it with parameters taken from the application.
	 */
	private void createView(Context context, String mobileNumber, final MciCallBean baseInfo, String mobileLocal) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard lock is shared with wakeUpAndUnlock: whichever runs first creates it, and
		// revertIdle re-enables it.
		if (mKeyguardLock == null) {
			KeyguardLock kl = km.newKeyguardLock("");
			kl.disableKeyguard();
			mKeyguardLock = kl;
		}

		myFV = new FloatView(context);

		String name = (StringUtils.isEmpty(baseInfo.getFName())) ? "" : baseInfo.getFName();
		String imgurl = StringUtils.isEmpty(baseInfo.getFImageUrl()) ? "" : baseInfo.getFImageUrl();
		int contactId = baseInfo.getContactId();
		if (mobileLocal == null || mobileLocal.equals(""))
			mobileLocal = "";
		List<MciJobList> jobList = baseInfo.getJobList();
		myFV.setValues(name, mobileNumber, jobList, mobileLocal, imgurl, contactId);

		// Closing the overlay ends the call flow through revertIdle, just as an idle broadcast
		// does.
		myFV.setFloatViewListener(new FloatView.FloatViewListener() {
			@Override
			public void onClose() {
				revertIdle();
			}
		});

		// The fields of the params object returned by KLApplication are overwritten here on every
		// call.
		WindowManager.LayoutParams wmParams = KLApplication.getInstance().getMywmParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;

		// 不获取焦点、不拦截窗口外触摸，锁屏时显示并点亮、保持屏幕常亮
		wmParams.flags = 2687145;
		wmParams.alpha = 1.0f;
		// wm.width
		wmParams.width = LayoutParams.MATCH_PARENT;
		// wm.高度
		wmParams.height = LayoutParams.WRAP_CONTENT;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		// With LEFT|TOP gravity, these saved offsets (default 0) are measured from the top-left
		// corner.
		wmParams.x = SharedPreferencesUtil.getIntValueByKey(Constant.S_FV_X, 0);// 窗口位置的偏移量
		wmParams.y = SharedPreferencesUtil.getIntValueByKey(Constant.S_FV_Y, 0);

		wmParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
		windowManager.addView(myFV, wmParams);
	}

	/**
	 * Does nothing unless "IsOpenSmsBack" is on. Each number has one row in PhoneCallSqlManager
	 * holding the time of its last call in FNewTime. A first call sends the SMS and inserts the
	 * row; later calls send again only when the stored interval has passed.
	 */
	@SuppressWarnings("deprecation")
	private void AutoSendSmsSetting(String mobileNumber) {
		long currentNumberTime = System.currentTimeMillis();
		// 如果开启了短信自动回复
		if (SharedPreferencesUtil.getBooleanValueByKey("IsOpenSmsBack", false) == true) {
			Cursor cursor = PhoneCallSqlManager.getInstance().getCursor(mobileNumber);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					cursor.close();
					try {
						// If sendMsg throws, the row is not inserted, so the next call from this
						// number is treated as a first call again.
						sendMsg(mobileNumber);
						PhoneCallSqlManager.getInstance().insertOrUpdate(new String[] { "FPhoneNumber", "FNewTime" }, new Object[] { mobileNumber, currentNumberTime });
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The timestamp is updated on every call, so the interval counts from the last
					// call, not the last SMS. Example with the default of 15*24*60*60*1000 =
					// 1,296,000,000 ms: calls 1,000,000,000 ms apart never resend.
					long oldCallNumberTime = 0;
					if (cursor.moveToFirst())
						oldCallNumberTime = cursor.getLong(cursor.getColumnIndex("FNewTime"));
					cursor.close();

					// 超过设定的间隔，则再次发送短信
					if ((currentNumberTime - oldCallNumberTime) > SharedPreferencesUtil.getLongValueByKey("SmsCallBackDays", (long) (15 * 24 * 60 * 60) * 1000))
						sendMsg(mobileNumber);

					ContentValues values = new ContentValues();
					values.put("FNewTime", currentNumberTime);
					values.put("FPhoneNumber", mobileNumber);
					PhoneCallSqlManager.getInstance().updataDataByRequest(values, mobileNumber);
				}

			}
		}

	}

	/**
	 * The text comes from "SmsCallBackContent", falling back to R.string.hello. The sent and
	 * delivery PendingIntents broadcast fixed actions, and the message is then recorded in the SMS
	 * provider.
	 */
	private void sendMsg(String mobileNumber) {
		SmsManager manager = SmsManager.getDefault();
		String smsContent = SharedPreferencesUtil.getStringValueByKey("SmsCallBackContent", mContext.getString(R.string.hello));

		PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("SENT_SMS_ACTION"), 0);
		PendingIntent deliveryIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("DELIVERED_SMS_ACTION"), 0);

		manager.sendTextMessage(mobileNumber, null, smsContent, sentIntent, deliveryIntent);

		// 插入发送短信到数据库
		insertSms(mobileNumber, smsContent);
	}

	// 插入短信到数据库
	private void insertSms(String receiveNumber, String smsBody) {
		// Writes the row as an unread sent message (type MESSAGE_TYPE_SENT) with the current time.
		ContentValues values = new ContentValues();
		// 发送时间
		values.put("date", System.currentTimeMillis());
		// 阅读状态
		values.put("read", 0);
		// 1为收 2为发
		values.put("type", Telephony.Sms.MESSAGE_TYPE_SENT);
		// 送达号码
		values.put("address", receiveNumber);
		// 送达内容
		values.put("body", smsBody);
		mContext.getContentResolver().insert(Uri.parse("content://sms"), values);
	}

	/**
	 * Both lookups always run, and "IsLocalPriorityV2" (default true) picks the winner.
	 * Local-first returns the member bean only when the local name is empty and the id is missing
	 * or 0. Otherwise the member bean wins when it has a name, else the local bean (possibly
	 * empty) is used.
	 */
	public static MciCallBean getBaseInfo(AreaCode ac, String mobileNumber) {
		HashMap<String, Object> loa = getLocalAndSimNumber(ac);
		MciCallBean siteBean = getSiteNumber(mobileNumber);

		if (SharedPreferencesUtil.getBooleanValueByKey("IsLocalPriorityV2", true) == true) {
			if ((loa.get("name") == null || "".equals(loa.get("name").toString())) && (loa.get("id") == null || Integer.valueOf(loa.get("id").toString()) == 0))
				return siteBean;
			else {
				return convertLocalBean(loa);
			}

		} else {
			if (StringUtils.isEmpty(siteBean.getFName()) == false)
				return siteBean;
			else {
				return convertLocalBean(loa);
			}

		}
	}

	/**
	 * Missing name or id become "" and 0, and a single job entry is added only when a job or
	 * company key is present.
	 */
	private static MciCallBean convertLocalBean(HashMap<String, Object> loa) {
		MciCallBean mcb = new MciCallBean();
		ArrayList<MciJobList> jobList = new ArrayList<MciJobList>();

		mcb.setFName((loa.get("name") == null) ? "" : loa.get("name").toString());
		if ((loa.get("job") != null) || (loa.get("company") != null)) {
			String job = (loa.get("job") == null) ? "" : loa.get("job").toString();
			String company = (loa.get("company") == null) ? "" : loa.get("company").toString();
			MciJobList mjl = new MciJobList();
			mjl.setCompany(company);
			mjl.setJob(job);
			jobList.add(mjl);
		}
		mcb.setContactId((loa.get("id") == null) ? 0 : Integer.valueOf(loa.get("id").toString()));
		mcb.setJobList(jobList);

		return mcb;
	}

	/**
	 * Flag 4 returns an empty map at once. Flags 1 to 3 build a selection over contact phone
	 * numbers. Matching rows are then filtered in code, and name and id are stored only when a
	 * match is found.
	 */
	public static HashMap<String, Object> getLocalAndSimNumber(AreaCode ac) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		String value = "";
		int id = 0;

		int flag = ac.getFlag();
		if (flag == 4)
			return hashMap;

		// Takes the last four characters when the number is longer than four. For example,
		// "13812345678" gives "5678", which flag 1 searches as LIKE "%5678".
		String endNumber = ac.getNumber().length() > 4 ? ac.getNumber().substring(ac.getNumber().length() - 4, ac.getNumber().length()) : "";

		String sel = "";
		String[] selArgs = null;

		switch (flag) {
		case 1:
			sel = ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
			selArgs = new String[] { "%" + endNumber };
			break;
		case 2:
			if (ac.getEnd() == null) {
				sel = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
				selArgs = new String[] { ac.getNumber() };
			} else {
				sel = ContactsContract.CommonDataKinds.Phone.NUMBER + " in (? , ?)";
				selArgs = new String[] { ac.getNumber(), ac.getEnd() };
			}
			break;
		case 3:
			sel = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
			selArgs = new String[] { ac.getNumber() };
			break;
		}

		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER };

		ContentResolver cr = KLApplication.getInstance().getContentResolver();

		Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, sel, selArgs, null);

		if (null == phone) {
			value = backNameForSim("content://icc/adn", ac.getNumber(), ac.getEnd(), ac.getNumber());
			if (value == null)
				value = "";
		} else {
			if (phone.moveToFirst()) {
				while (!phone.isAfterLast()) {
					// Spaces and dashes are stripped, so a stored "138-1234 5678" compares as
					// "13812345678".
					String number = phone.getString(phone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "").replace("-", "");
					// The first row whose stripped number equals or ends with the full number
					// wins; flag 1's LIKE only narrows the rows by their last four digits.
					if (number.equals(ac.getNumber()) || number.endsWith(ac.getNumber())) {
						value = phone.getString(phone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						id = phone.getInt(phone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
						break;
					}
					phone.moveToNext();
				}
			}
		}

		if (phone != null) {
			phone.close();
		}

		// An empty map here is what getBaseInfo treats as no local match.
		if (value.equals("") == false || id != 0) {
			hashMap.put("name", value);
			hashMap.put("id", id);
		}

		return hashMap;

	}

	/**
	 * 在 SIM 卡联系人中按号码查找姓名
	 */
	public static String backNameForSim(String url, String flag, String end, String number) {
		String mName = "";
		Map<String, String> mPersonMap = new HashMap<String, String>();
		try {
			// Any exception, including a null cursor inside putSimDataToMap, makes this return "".
			HashMap<String, String> map = putSimDataToMap(url);

			// Keys are tried in the order number, flag, end. When none match, the result is null,
			// which getLocalAndSimNumber turns into "".
			if (map.get(number) != null)
				mName = map.get(number);
			else if (map.get(flag) != null)
				mName = map.get(flag);
			else
				mName = map.get(end);
			return mName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds a number-to-name map from the provider's "name" and "number" columns; for a
	 * duplicated number, the last row's name wins.
	 */
	public static HashMap<String, String> putSimDataToMap(String url) {
		HashMap<String, String> mPersonMap = new HashMap<String, String>();
		Cursor phonesCursor = KLApplication.getInstance().getContentResolver().query(Uri.parse(url), null, null, null, null);

		if (phonesCursor.moveToFirst()) {
			// 遍历所有联系人
			while (!phonesCursor.isAfterLast()) {
				String name = phonesCursor.getString(phonesCursor.getColumnIndexOrThrow("name"));
				String number = phonesCursor.getString(phonesCursor.getColumnIndexOrThrow("number"));
				mPersonMap.put(number, name);
				phonesCursor.moveToNext();
			}
		}
		phonesCursor.close();
		return mPersonMap;
	}

	/**
	 * Queries the app's member data for the number and skips rows whose company and job are both
	 * empty. Each remaining row adds one job entry, and the last non-empty name and image win.
	 * Exceptions are printed, and whatever was gathered is still returned.
	 */
	public static MciCallBean getSiteNumber(String mobilenumber) {
		Cursor cursor = null;
		MciCallBean sitenumber = new MciCallBean();
		ArrayList<MciJobList> jobList = new ArrayList<MciJobList>();
		String fName = "";
		try {
			cursor = ContactSQLManager.getInstance().getMemberPhoneV5(mobilenumber);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					HashMap<String, Object> hm = new HashMap<String, Object>();
					fName = cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FMemberName));
					String fCName = cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FCName));
					String fJob = cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FJob));
					String fImageUrl = cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FHeadImgUrl));
					if (StringUtils.isEmpty(fCName) && StringUtils.isEmpty(fJob)) {
						cursor.moveToNext();
						continue;
					}
					if (StringUtils.isEmpty(fName) == false)
						sitenumber.setFName(fName);

					if (StringUtils.isEmpty(fImageUrl) == false) {
						sitenumber.setFImageUrl(fImageUrl);
					}

					MciJobList mjl = new MciJobList();
					mjl.setCompany(fCName);
					mjl.setJob(fJob);
					jobList.add(mjl);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		sitenumber.setJobList(jobList);
		return sitenumber;
	}

	// 唤醒与解锁屏幕
	public static void wakeUpAndUnlock(Context context) {
		// Disables the keyguard if no lock is held yet. It then acquires and immediately releases
		// a screen wake lock with ACQUIRE_CAUSES_WAKEUP, which turns the screen on.
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (mKeyguardLock == null) {
			KeyguardLock kl = km.newKeyguardLock("unLock");
			// 解锁
			kl.disableKeyguard();
			mKeyguardLock = kl;
		}
		// 获取电源管理器对象
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		@SuppressWarnings("deprecation")
		WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
		// 点亮屏幕
		wl.acquire();
		// 释放
		wl.release();
	}

	/**
	 * 检查悬浮窗权限
	 */
	private boolean commonROMPermissionCheck(Context context) {
		// Settings.canDrawOverlays is called through reflection, and the result stays true when
		// the call fails, so the overlay is still attempted.
		Boolean result = true;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				Method canDrawOverlays = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
				result = (Boolean) canDrawOverlays.invoke(null, context);
			} catch (Exception e) {
				Log.e("AppMainActivity.class", Log.getStackTraceString(e));
			}
		}

		return result;
	}

	private boolean verifyPermissions() {

		// Asks the package manager whether SYSTEM_ALERT_WINDOW is granted to this package.
		int permission = mContext.getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", mContext.getPackageName());

		return permission == PackageManager.PERMISSION_GRANTED;

	}

}
