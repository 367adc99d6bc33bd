/*
 * Wraps a search field behind a tappable tip bar. Tapping the tip hides it and opens the keyboard
 * on the inner ClearEditText; the cancel label clears the text, brings the tip back and closes the
 * keyboard. setTipVisiable switches between the same two states from outside. The text, hint and
 * listener methods forward to the inner field, so callers never touch the inflated layout
 * directly.
 */
package com.android.SYEvlaTix.Extend.Country.music.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.ClearEditText;

public class SearchEditText extends LinearLayout {
    private Context mContext;
    private LinearLayout mllsearch;
    private TextView mtvs;
    private ClearEditText mcetSearch;
    private TextView mtvCancel;
    
    public SearchEditText(Context context) {
        this(context,null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    private void initView(){
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the returned view is this same object.
        View view = LayoutInflater.from(mContext).inflate(R.layout.searcheditext, this);
        mllsearch = (LinearLayout)view.findViewById(R.id.recommend_search_layout);
        mtvs = (TextView)view.findViewById(R.id.drawer_search);
        // The listener reads mcetSearch when clicked, not when it is created, so assigning that
        // field a few lines later is enough.
        mllsearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mllsearch.setVisibility(View.GONE);
                showInput(mcetSearch);               
            }
        });
        
        mcetSearch = (ClearEditText)view.findViewById(R.id.media_search_find_et);
        mtvCancel = (TextView)view.findViewById(R.id.media_search_cancle);
        mtvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires any TextWatcher added through
                // addTextChangedListener, with an empty string.
                mcetSearch.setText("");
                mllsearch.setVisibility(View.VISIBLE);
                HideInputToken(mcetSearch);
            }
        });
    }
    
    /*
     * 先强制弹出软键盘，再将其从窗口收起
     */
   public void HideInputToken(View view){
        InputMethodManager lInputMethod = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        lInputMethod.showSoftInput(view,InputMethodManager.SHOW_FORCED);
        lInputMethod.hideSoftInputFromWindow(view.getWindowToken(),0); 
   }
   public void addTextChangedListener(TextWatcher watcher){
       mcetSearch.addTextChangedListener(watcher);
   }
   public void setText(CharSequence text){
       mcetSearch.setText(text);
   }
   public Editable getText(){
       return mcetSearch.getText();
   }
   /**
    * The tip label and the field's hint get the same text, so the bar reads the same before and
    * after it is tapped.
    */
   public void setHint(String hint){
       mcetSearch.setHint(hint);
       mtvs.setText(hint);
   }
   /**
    * True restores the idle state (tip shown, keyboard closed) and false enters the edit state
    * (tip gone, keyboard open). Both clear the text first.
    */
   public void setTipVisiable(boolean isVisiable){
       if(isVisiable){
           mcetSearch.setText("");
           mllsearch.setVisibility(View.VISIBLE);
           HideInputToken(mcetSearch);
       }else{
           mcetSearch.setText("");
           mllsearch.setVisibility(View.GONE);
           showInput(mcetSearch); 
       }
   }
   public LinearLayout gettip(){
       return mllsearch;
   }
   public ClearEditText getEditText(){
       return  mcetSearch;
   }
   public void showInput(View v){
       // The view is made focusable and given focus before showSoftInput, since the input method
       // serves the focused view.
       v.setFocusable(true);
       v.setFocusableInTouchMode(true);
       v.requestFocus();
       InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
       imm.showSoftInput(v, 0);
   }
}
