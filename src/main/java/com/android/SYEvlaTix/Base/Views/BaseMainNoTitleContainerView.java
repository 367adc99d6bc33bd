/*
 * Inflates a fixed layout into this LinearLayout and hands out its progress bar, tips image and
 * content layout through getters and show or hide setters. Each constructor runs initView, so the
 * three child fields are looked up before any other method runs.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.OnTitleBarListener;

/**
 * Same frame as BaseMainContainerView but without a title bar; its layout reuses the same view ids
 * for the progress bar, tips image and content.
 */
public class BaseMainNoTitleContainerView extends LinearLayout {

	// Inner part
	private ProgressBar progressBar;
	private ImageView tipsImageView;
	private LinearLayout contentLayout;
	private Context mContext;
	private OnTitleBarListener mTitleBarListener;

	/**
	 * The only constructor that keeps a title bar listener; the two attribute constructors leave
	 * it null.
	 */
	public BaseMainNoTitleContainerView(Context context,OnTitleBarListener titleBarListener) {
		super(context, null, 0);
		mTitleBarListener = titleBarListener;
		initView(context);
	}

	public BaseMainNoTitleContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public BaseMainNoTitleContainerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.initView(context);
	}

	/**
	 * Sets mContext here, since the attribute constructors pass the context only to super before
	 * calling this.
	 */
	private void initView(Context context) {
		mContext = context;
		// With this as root, the inflated views are attached here and the call returns this view,
		// so the lookups below search the new children.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.app_base_no_title_layout, this);
		
		progressBar = (ProgressBar) view.findViewById(R.id.app_base_layout_progressBar);
		tipsImageView = (ImageView) view.findViewById(R.id.app_base_layout_loadTips_imageview);
		contentLayout = (LinearLayout) view.findViewById(R.id.app_base_layout_contentContainer);
	}

	/**
	 * progressBar
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * setting the tipsIconImage
	 */
	public ImageView getTipsImageView() {
		return tipsImageView;
	}

	/**
	 * setting the container
	 */
	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * setting the visibility of progressBar
	 */
	public void setProgressBarVisible(boolean isVisible) {
		// Hiding uses GONE, not INVISIBLE, so a hidden progress bar frees its space; the tips and
		// content setters below do the same.
		if (isVisible) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * setting the visibility of tipsImageView
	 */
	public void setTipsImageViewVisible(boolean isVisible) {
		if (isVisible) {
			tipsImageView.setVisibility(View.VISIBLE);
		} else {
			tipsImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * setting the visibility of contentLayout
	 */
	public void setContentLayoutVisible(boolean isVisible) {
		if (isVisible) {
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}
}
