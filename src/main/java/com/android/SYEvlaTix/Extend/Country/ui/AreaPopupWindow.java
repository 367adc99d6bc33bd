/*
 * A full-width popup window that takes focus, is dismissed by touches outside it, has a
 * transparent background and uses the PopupWindowAnimation style. The two constructors differ only
 * in height: one wraps the content, the other takes a fixed pixel height.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;

public class AreaPopupWindow extends PopupWindow {

	/**
	 * The context argument is not used; only the content view is applied.
	 */
	public AreaPopupWindow(Activity context,View parent){
		// 设置弹出窗体的View
		this.setContentView(parent);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		
		// On older platform versions, outside touches dismiss the window only when a background
		// drawable is set, which the transparent drawable below provides.
		this.setOutsideTouchable(true);
		
		// 刷新状态
		this.update();

		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		this.setAnimationStyle(R.style.PopupWindowAnimation);
	}
	
	/**
	 * Same setup as the other constructor, except that the height is the caller's fixed pixel
	 * value instead of wrapping the content.
	 */
	public AreaPopupWindow(Activity context,View parent,int height){
		// 设置弹出窗体的View
		this.setContentView(parent);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(height);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		
		this.setOutsideTouchable(true);
		
		// 刷新状态
		this.update();

		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		this.setAnimationStyle(R.style.PopupWindowAnimation);
	}
	
    /**
     * Overrides both dimensions set by the constructor; pass pixel values or LayoutParams
     * constants.
     */
    public void setSize(int width,int height){
    	this.setWidth(width);
    	this.setHeight(height);
    }
}
