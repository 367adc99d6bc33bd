/*
 * Handles broadcasts from the push SDK, where the "action" code picks one of two branches. The
 * payload branch parses a JSON message and opens AppMainActivity with its id and type. The
 * client-id branch stores the id in the cid field and registers it with the app server through
 * KLApplication.doRequest. The cid field is shared between onReceive and the asynchronous success
 * callback, which saves it under GE_TUI_ID only after a non-null response. A helper builds a
 * notification with sound, lights and vibration.
 */
package com.android.SYEvlaTix.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetuiSdkPushReceiver extends BroadcastReceiver {

	private static final String TAG = "GetuiSdkPushReceiver";

	/**
	 * Preference key under which the registered client id is saved once the server accepts it.
	 */
	public static final String GE_TUI_ID = "getuiID";

	//个推的CID
	private String cid;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Bytes are decoded with the platform default charset.
					String json = new String(payload);
					Log.e("PushManager", "json值:" + json);
					try {
						// getString and getInt throw if "id" or "type" is missing, so a payload
						// such as {"id":"5"} with no type is only logged by the catch and opens
						// nothing.
						JSONObject jsonobject = new JSONObject(json);
						String msgId = jsonobject.getString("id");
						int type = jsonobject.getInt("type");
						// 在此处解析服务端下发的消息ID完成页面跳转
						Intent newIntent = new Intent();
						newIntent.putExtra("msgid", msgId);
						newIntent.putExtra("type", type);
                        // A receiver's context is not an activity, so starting an activity from it
                        // requires a new task.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						newIntent.setClass(context, AppMainActivity.class);
						context.startActivity(newIntent);
						// Sent after the activity start, so in-process listeners registered for
						// "action_refresh_net" are told to reload.
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_refresh_net"));
					} catch (Exception e) {
						LogUtil.e("推送消息格式不正确:" + e.getMessage());
					}
				}
			break;
		case 10002:
			// 获取ClientID(CID)，并上传到服务器
			cid = bundle.getString("clientid");
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid);
			// A null client id skips the upload, so nothing is sent or stored.
			if(cid!=null)
				uploadClientId(context);
			break;
			default:
		}
	}

	private void showNotify(Context context, int id, String title, String text, PendingIntent pi) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title);
		builder.setContentIntent(pi);
		builder.setContentInfo(text);
		Notification notification = builder.build();
		// Icon, ticker, sound, timestamp and light settings are written straight onto the built
		// Notification instead of through the builder.
		notification.icon=R.drawable.logo_xfxc;
		notification.tickerText = "您有一条来自" + context.getString(com.EvlaTix.Core.R.string.app_name)
				+ "的消息";
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.when = System.currentTimeMillis();
		notification.ledARGB = Color.BLUE;
		notification.ledOffMS = 100;
		notification.ledOnMS = 100;
		// Durations in milliseconds alternate off and on, starting with a zero delay, which gives
		// four 100 ms pulses with 100 ms gaps.
		notification.vibrate = new long[] { 0, 100, 100, 100, 100, 100, 100,
				100 };
		notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
		// Auto-cancel removes the notification when it is tapped, and reusing the same id replaces
		// an earlier one.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		
		NotificationManager service = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		service.notify(id, notification);
	}

	/**
	 * 将个推给的唯一id（cid）上传到自己的服务器
	 * @param context 上下文
	 */
	private void uploadClientId(final Context context) {
		String appID = context.getString(R.string.push_app_id);
		String apiKey = context.getString(R.string.push_app_key);
		String secretKey = context.getString(R.string.push_app_secret);
		String masterSecret = context.getString(R.string.push_app_MasterSecret);
		PushKey data = new PushKey();
		data.setAppID(appID);
		data.setApiKey(apiKey);
		data.setSecretKey(secretKey);
		data.setMasterSecret(masterSecret);
		// Positional parameters sent with the names in UserWebParam.paraPostSysPushUserReg: a
		// constant 1, the device serial number, the client id, an empty string and the key holder.
		Object[] para = {1,KLApplication.getMobileParamInstence().getFSerialNo(),cid,"",data};
		KLApplication.getInstance().doRequest(
				context,
				"PostSysPushUserReg",
				UserWebParam.paraPostSysPushUserReg,
				para,new Response.Listener<MciResult>() {
			@Override
			public void onResponse(Object tag, MciResult response) {
				// Any non-null result counts as success, and the id is saved only then, so a
				// rejected call leaves the previously stored value unchanged.
				if(response!= null)
				{
					SharedPreferencesUtil.setStringValueByKey(GE_TUI_ID, cid);
					LogUtil.e(TAG ,"getui register success.");
				}
				else
				{
					LogUtil.e(TAG ,"getui register error 1x.");
				}
			}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(Object tag, VolleyError error) {
				// Failures are only logged, and no retry is made here.
				LogUtil.e(TAG ,"getui register error.");
			}
				});
	}

	/**
	 * Plain holder for the four push credentials read from string resources and sent as the last
	 * request parameter.
	 */
	class PushKey {
		private String AppID;
		private String ApiKey;
		private String SecretKey;
		private String MasterSecret;

		public String getAppID() {
			return AppID;
		}

		public void setAppID(String appID) {
			AppID = appID;
		}

		public String getApiKey() {
			return ApiKey;
		}

		public void setApiKey(String apiKey) {
			ApiKey = apiKey;
		}

		public String getSecretKey() {
			return SecretKey;
		}

		public void setSecretKey(String secretKey) {
			SecretKey = secretKey;
		}

		public String getMasterSecret() {
			return MasterSecret;
		}

		public void setMasterSecret(String masterSecret) {
			MasterSecret = masterSecret;
		}

	}

}
