/*
 * Full-width popup that pairs a text field for a tag name with a SelectTagView list of existing
 * tags. The typed name goes to the OnClickListener2 callback, after the keyboard is hidden, when
 * the done or enter key is pressed or the ensure text is tapped. The list's own confirm button
 * reports through the SelectTagView.OnClick that setOnclickl installs. The back image hides the
 * keyboard and dismisses the popup, and callers fill the list with setData and setSelsctList.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;

import java.util.List;

/**
 * 选择标签分组窗口
 *
 */
public class SelectTagPopupWindow extends PopupWindow {

    private Context mContext;
    private EditText etTag;
    private TextView tvEnsure;
    private LinearLayout mll;
    private SelectTagView mSelectTagView;
    private OnClickListener2 mOnClickListener;
    private ImageView back;

    public SelectTagPopupWindow(Context context) {
        super();
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mMenuView = inflater.inflate(R.layout.selecttagpopuwindow, null);

        etTag = (EditText) mMenuView.findViewById(R.id.cma_et);
        etTag.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Accepts IME_ACTION_DONE or an enter key event; event may be null, so it is checked
        // before use.
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (keyCode == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Uses back's window token, which works because back and etTag are inflated
                    // into the same popup view.
                    HideInputToken(back);

                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(etTag.getText().toString());
                    }
                    // Returning true consumes the action, so the default done handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });
        tvEnsure = (TextView) mMenuView.findViewById(R.id.cma_tv);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideInputToken(back);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(etTag.getText().toString());
                }
            }
        });

        back = (ImageView) mMenuView.findViewById(R.id.stp_cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideInputToken(back);
                dismiss();
            }
        });
        mll = (LinearLayout) mMenuView.findViewById(R.id.stp_ll);
        mSelectTagView = (SelectTagView) mMenuView.findViewById(R.id.stp_stv);
        // Caps the tag list at three selections.
        mSelectTagView.setSelectNum(3);

        this.setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, so the EditText inside the popup can receive keyboard input.
        this.setFocusable(true);

        this.setAnimationStyle(R.style.mypopwindow_anim_style);

        @SuppressWarnings("deprecation")
        ColorDrawable dw = new ColorDrawable(Color.WHITE);

        this.setBackgroundDrawable(dw);

    }

    public void setData(List<MciMailTags> list) {
        mSelectTagView.setData(list);
    }

    public void setText(String txt) {
        etTag.setText(txt);
    }

    public void setSelsctList(List<MciMailTags> list) {
        mSelectTagView.setSelsctList(list);
    }

    public void setOnclickl(SelectTagView.OnClick onclick) {
        mSelectTagView.setOnClick(onclick);
    }

    public void setOnClickListener2(OnClickListener2 clickListener) {
        this.mOnClickListener = clickListener;
    }

    /**
     * Receives the raw text of etTag, which may be empty; nothing is trimmed or checked here.
     */
    public interface OnClickListener2 {
        public void onClick(String name);
    }

    /**
     * Forces the keyboard shown for v, then hides it through v's window token, so v has to be
     * attached to a window.
     */
    public void HideInputToken(View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
