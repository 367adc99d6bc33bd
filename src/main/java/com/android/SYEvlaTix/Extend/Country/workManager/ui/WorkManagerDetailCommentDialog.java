/*
 * A bottom-anchored comment dialog: the constructor builds the Dialog and its views right away,
 * and show() displays it. show() then sets the window's gravity, animation and the width given to
 * the constructor. Tapping the send button reads the trimmed text and passes it, along with the
 * stored FHomeworkState value, to the OnSendCommentListener.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.StringUtils;

public class WorkManagerDetailCommentDialog implements View.OnClickListener {
    private Dialog mDialog;
    Activity mContext;
    int width;
    private String title;
    private TextView tvTitle;
    private EditText etCommentContent;
    private ImageButton ibCommentSend;
    /**
     * Must be set through setOnSendCommentClick before the send button is tapped, since onClick
     * calls it without a null check.
     */
    private OnSendCommentListener onSendCommentClick;

    public OnSendCommentListener getOnSendCommentClick() {
        return onSendCommentClick;
    }

    public void setOnSendCommentClick(OnSendCommentListener onSendCommentClick) {
        this.onSendCommentClick = onSendCommentClick;
    }

    int type;
    private ProgressDialog progressDialog;
    private PriorityListener listener;
    private int FHomeworkState;

    public WorkManagerDetailCommentDialog(Activity context, int width, String t,
                                          PriorityListener listener) {
        mContext = context;
        this.width = width;
        this.title = t;
        this.listener = listener;
        // Views are built here, so setEditext and the title work before show is called.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.work_manager_comment_dialog_layout, null);

        mDialog = new Dialog(mContext, R.style.common_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        tvTitle = (TextView) view.findViewById(R.id.work_manager_comment_dialog_tv);
        etCommentContent = (EditText) view.findViewById(R.id.work_manager_comment_dialog_content);
        ibCommentSend = (ImageButton) view.findViewById(R.id.work_manager_comment_send);
        ibCommentSend.setOnClickListener(this);
        mDialog.setContentView(view);
        // With a null or empty title, the title view keeps the text from the layout.
        if (title != null && !StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
        // 设置对话框的属性
        Window win = mDialog.getWindow();
        // 设置活动框显示于底端
        win.setGravity(Gravity.BOTTOM);
        // 设置显示时的动画特效
        win.setWindowAnimations(R.style.lawyermystyle);
        mDialog.setCanceledOnTouchOutside(true);
        // 设置对话框的宽度
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = width; // 设置宽度
        mDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.work_manager_comment_send) {
            // Trimmed, so input that is only spaces reaches the listener as an empty string.
            String content = etCommentContent.getText().toString().trim();
            onSendCommentClick.OnOnSendCommentClick(content,FHomeworkState);
        }
    }

    /**
     * Null clears the field instead of being passed to setText.
     */
    public void setEditext(String content) {
        if (content == null) {
            etCommentContent.setText("");
        } else {
            etCommentContent.setText(content);
        }

    }

    /**
     * Always returns true; it performs no checks.
     */
    public boolean check() {
        return true;
    }

    public interface OnSendCommentListener {
        void OnOnSendCommentClick(String content,int state);
    }

}
