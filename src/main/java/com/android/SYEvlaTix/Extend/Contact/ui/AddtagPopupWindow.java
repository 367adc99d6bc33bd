/*
 * Shows a popup, which fills the screen unless given a size, where the user types a tag and
 * submits it, and passes the typed text to one registered callback. The constructor calls initView
 * once, which inflates the layout, wires the input field, a confirm text and a dismiss area, and
 * sizes the window. The keyboard Done/Enter action and the confirm tap both send the same string
 * through OnClickListener1. The callback is read only when an event fires, so it may be registered
 * after construction.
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

public class AddtagPopupWindow extends PopupWindow {
    private Context mContext;//上下文
    private int Heghit=0;//弹窗的高度
    private int Width=0;//弹窗的宽度
    private EditText etTag;
    private TextView tvEnsure;
    private OnClickListener1 mOnClickListener;

    public AddtagPopupWindow(Context mContext) {
        this.mContext=mContext;
        initView();
    }

    /**
     * Width and height are stored before initView runs because initView reads them; a value of 0
     * or below falls back to MATCH_PARENT.
     */
    public AddtagPopupWindow(Context mContext, int width, int hegiht) {
        this.mContext=mContext;
        this.Width=width;
        this.Heghit=hegiht;
        initView();
    }
    private void initView(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.collectm_addtag,null);
        etTag=view.findViewById(R.id.cma_et);
        etTag.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME Done action or an Enter key event; event can be null for
                // IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(mOnClickListener!=null){
                        mOnClickListener.onClick(etTag.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        tvEnsure=view.findViewById(R.id.cma_tv);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener!=null){
                    mOnClickListener.onClick(etTag.getText().toString());
                }
            }
        });
        // Tapping this area closes the popup without notifying the listener.
        view.findViewById(R.id.cma_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // Example: new AddtagPopupWindow(ctx, 600, 0) gives a width of 600 px and a height of
        // MATCH_PARENT.
        if (Width> 0) {
            this.setWidth(Width);
        } else {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (Heghit> 0) {
            this.setHeight(Heghit);
        } else {
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The popup is focusable so the EditText can take keyboard input while it is shown, and
        // the translucent background dims what lies behind it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
    }
    public EditText getEditText(){
        return etTag;
    }
    public interface OnClickListener1{
        void onClick(String s);
    }
    public void setOnClickListener1(OnClickListener1 onClickListener){
        this.mOnClickListener=onClickListener;
    }
}
