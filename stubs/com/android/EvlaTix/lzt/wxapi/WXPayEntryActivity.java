// Stand-in for the Ping++ payment screen that the app starts as <package>.wxapi.WXPayEntryActivity
// with the charge JSON under "com.pingplusplus.android.PaymentActivity.CHARGE". There is no
// payment service here: the screen answers unpaid at once, with pay_result "invalid" (no payment
// client installed), and opens nothing.
package com.android.EvlaTix.lzt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXPayEntryActivity", "not paid (no payment service here): "
                + getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        Intent result = new Intent();
        result.putExtra("pay_result", "invalid");
        result.putExtra("error_msg", "no payment client installed");
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
