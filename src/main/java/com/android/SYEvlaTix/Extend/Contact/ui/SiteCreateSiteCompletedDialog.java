/*
 * Modal dialog showing a reminder string followed by strNum, with one button whose clicks go
 * entirely to the caller's listener. It ignores outside touches and the back key, so closing it is
 * left to that listener.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

public class SiteCreateSiteCompletedDialog extends Dialog {

    private View.OnClickListener mListener;
    private Button mBtn;
    private TextView mKindlyReminder;
    private String strNum;

    /**
     * 站点创建成功对话框界面
     */
    public SiteCreateSiteCompletedDialog(Context context, String strNum, View.OnClickListener listener) {
        super(context, R.style.CreateSiteCompletedDialog);
        this.strNum = strNum;
        // Both values are held until onCreate, where the views exist.
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_create_site_completed_dialog_layout);

        mKindlyReminder = (TextView) findViewById(R.id.site_create_site_completed_kindly_reminder_tv);
        mBtn = (Button) findViewById(R.id.site_create_site_completed_btn);

        mKindlyReminder.setText(getContext().getString(R.string.site_create_site_completed_dialog_kindly_reminder)
                + strNum);

        // A button click does not dismiss the dialog by itself; the listener has to call dismiss
        // if the dialog should close.
        mBtn.setOnClickListener(mListener);

        // 设置点击屏幕Dialog不消失
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the dialog stays open.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
