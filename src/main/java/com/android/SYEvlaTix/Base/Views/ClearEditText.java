/*
 * Adds a clear button to a text field: a right-side compound icon appears while there is text, and
 * tapping it empties the field. The view listens to its own focus and text changes to decide when
 * the icon shows, and checks touch-up events for taps on the icon. A non-null mClearDrawable
 * doubles as the marker that the icon is shown, so each hide path here also resets that field to
 * null. A horizontal shake animation is also offered.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.LogUtil;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    private boolean isShow;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    	// Any right drawable set from XML is read here only to be removed. The field is then
    	// nulled, so the icon is loaded from the resource the first time it is shown.
    	mClearDrawable = getCompoundDrawables()[2];
        // 默认设置隐藏图标
        setClearIconVisible(false);
        mClearDrawable = null;

        setOnFocusChangeListener(this);
         //设置焦点改变的监听
        addTextChangedListener(this); //设置输入框里面内容发生改变的监听
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of the compound drawables is the right icon. The tap test below reads
		// mClearDrawable, so it relies on that icon being shown only while the field holds it.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap counts only inside the icon's horizontal band. With width 500, right
				// padding 20 and icon width 40, x must fall strictly between 440 and 480; the Y
				// position is not checked.
				boolean touchable =event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
						.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Emptying the text fires onTextChanged, which hides the icon; the event still
					// goes on to the superclass afterward.
					this.setText("");
					mClearDrawable=null;
				}
				LogUtil.i("---touchable",touchable+"");
			}

		}

		return super.onTouchEvent(event);
	}

	/**
     * 可按此在按钮出现和隐藏之间进行切换
     * 用于设置删除按钮的图标
     */
   protected void setClearIconVisible(boolean visible ) {
      // Returns early when the requested state already holds, judged by whether mClearDrawable is
      // non-null. Hiding keeps the drawable in the field, so callers must null it afterward, or a
      // later show call would return here without showing anything.
      if ((mClearDrawable!=null)==visible) {
        	return;
		}
      if (mClearDrawable==null) {
    	  mClearDrawable=getResources().getDrawable(R.drawable.icon_serachbar_entry_cancel);
	}
      mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
      Drawable right =visible?mClearDrawable:null;
     
      setCompoundDrawables(getCompoundDrawables()[0],
               getCompoundDrawables()[1],
               right,
               getCompoundDrawables()[3]);
   }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
   	 // With setClearIconDisplay(true), the icon follows the text length even after focus is lost.
   	 // Otherwise it shows only while the field is focused and non-empty.
   	 if (isShow) {
            this.setClearIconVisible(getText().length() > 0);
   	}else if (hasFocus) {
            this.setClearIconVisible(getText().length() > 0);
		}else {
			 this.setClearIconVisible(false);
			 mClearDrawable=null;
		}
    }

    /**
    * 设置 clearIcon 显示
    */
 public void setClearIconDisplay(boolean show){
 	this.isShow=show;
 }
    
    /**
     * 直接设置清除图标的显示与隐藏
     */
    public void setClearIconShow(boolean ishow)
    {setClearIconVisible(ishow);}

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
       if(s.length()>0)
       {
    	   setClearIconVisible(s.length()>0);
       }
       else
       {
    	   setClearIconVisible(false);
    	   mClearDrawable=null;
       }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }


    /**
     * 晃动动画
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts){
        // Moves 10 pixels right and back. CycleInterpolator repeats that movement counts times
        // within the 1000 ms duration, so setShakeAnimation gives five shakes in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
