/*
 * Dialog that shows a title and two tappable text views and forwards each tap to a
 * CompanyDialogListener. The constructor stores the title and the listener. onCreate inflates the
 * layout, sets the title and registers the dialog itself as click handler for both views. onClick
 * then picks the listener method by the tapped view's id.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.LocalBean.CompanyDialogListener;

/**
 * @Description: 自定义dialog 点击列表"我的公司" 进入编辑界面
 */
public class CompanyNormalTextDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvDelete;
    private TextView tvDefault;
    private String titleText;
    private CompanyDialogListener listener;

    String title;
    String posiName;
    String negaName;

    /**
     * This constructor leaves the listener null, so a dialog built with it shows its title but
     * ignores taps.
     */
    public CompanyNormalTextDialog(Context context, String titleText) {
        super(context);
        this.titleText = titleText;

    }

    public CompanyNormalTextDialog(Context context, String titleText, int theme, CompanyDialogListener listener) {
        super(context, theme);
        this.listener = listener;
        this.titleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_my_company_dialog_normal_txt_layout);
        tvTitle = (TextView) findViewById(R.id.my_company_title);
        tvDelete = (TextView) findViewById(R.id.my_company_delete);
        tvDefault = (TextView) findViewById(R.id.my_company_default);
        tvTitle.setText(titleText);
        tvDelete.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Needed for the two-argument constructor, which never assigns a listener.
        if (listener == null) {
            return;
        }
        // The default view calls onDafult and the delete view calls onDelete; the dialog never
        // dismisses itself, so the listener must do that.
        switch (v.getId()) {
            case R.id.my_company_default:
                listener.onDafult();
                break;
            case R.id.my_company_delete:
                listener.onDelete();
                break;
        }
    }
}
