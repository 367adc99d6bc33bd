package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The phone helpers of Base.Receiver.CallUtil under this name, with the SMS actions.
 */
public class CallUtil extends com.android.SYEvlaTix.Base.Receiver.CallUtil {

	/** Opens the SMS editor for the number. */
	public static void SendMsg(String phone, Context context) {
		sendMsg("", phone, context);
	}

	/** Opens the SMS editor for the number with the text filled in. */
	public static void sendMsg(String content, String phone, Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", content);
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
