/*
 * Non-cancelable dialog with a title, an optional second text and an edit box prefilled with
 * content, which reports the user's choice to an EditDialogListener. The constructors only store
 * values. onCreate inflates the layout, binds the stored values and adds a length filter when a
 * positive maximum was given. Each button tap first hides the soft keyboard through hideIMM, then
 * calls onEditCancel or passes the edit box's current text to onEditSure.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;

/**
 * @Description: 编辑dialog
 */
public class EditDialog extends Dialog implements View.OnClickListener {

    private String title;

    private EditText etContent;

    private String content;

    private Button btnSure;

    private Button btnCancel;

    private EditDialogListener listener;

    private Context context;

    /**
     * 0 means no limit; only the seven-argument constructor can set a positive value.
     */
    private int maxlength = 0;

    private TextView tvUpdateValue;

    private String updateValue;

    public EditDialog(Context context) {
        super(context);
        this.context = context;
    }

    public EditDialog(Context context, int theme, String title, String content, EditDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public EditDialog(Context context, int theme, String title, String updateValue, String content, int maxLength, EditDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.updateValue = updateValue;
        this.content = content;
        this.maxlength = maxLength;
        this.listener = listener;
    }

    /**
     * Same as the seven-argument constructor but without a length limit.
     */
    public EditDialog(Context context, int theme, String title, String updateValue, String content, EditDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.updateValue = updateValue;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog);
        etContent = (EditText) findViewById(R.id.et_text);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.ed_title);
        tvUpdateValue = (TextView) findViewById(R.id.please_ed_update_value);
        tvTitle.setText(title);
        tvUpdateValue.setText(updateValue);
        etContent.setText(content);
        // Back key and outside touches do not close it, and onClick never calls dismiss, so the
        // listener has to close the dialog.
        setCancelable(false);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // For example a maxLength of 20 caps both typed and pasted text at 20 characters.
        // setFilters replaces any filters declared in the layout.
        if (maxlength > 0) {
            InputFilter[] fArray = {new InputFilter.LengthFilter(maxlength)};
            etContent.setFilters(fArray);
        }
    }

    @Override
    public void onClick(View v) {
        /**
         * 有时候弹出的Dialog里面有输入框，输入完文字后关闭Dialog时需要先判断输入法是否隐藏，如果没有隐藏则需要手动隐藏。
         */
        EditDialog.hideIMM(context, new View[]{this.etContent});

        // The keyboard is hidden before either branch, so it is gone whether or not the listener
        // dismisses the dialog.
        switch (v.getId()) {
            case R.id.btn_cancel:
                listener.onEditCancel();
                break;
            case R.id.btn_sure:
                // The field is updated first so it holds the last confirmed text.
                content = etContent.getText().toString();
                listener.onEditSure(content);
                break;
        }
    }

    /**
     * 当有输入框且需要在输入完文字后关闭对话框时，需要手动隐藏输入法
     */
    public static void hideIMM(Context context, View[] viewList) {
        // Uses each view's window token; null entries are skipped, and flag 0 hides the keyboard
        // even if it was opened explicitly.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < viewList.length; i++) {
            if (viewList[i] != null) {
                imm.hideSoftInputFromWindow(viewList[i].getWindowToken(), 0);
            }
        }
    }


}
