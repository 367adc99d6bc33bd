/*
 * A vertical layout that inflates a base screen with a title bar, a progress bar, a tip image, a
 * content container and a media area. It exposes these through getters and forwards title-bar
 * styling and click setters to the TitleBar. showTitleBar shows the chosen sections and attaches
 * handlers that call onLeftClick, onMiddleClick or onRightClick, which pass the event to the
 * OnTitleBarListener given to the constructor. The visibility setters map true to VISIBLE and
 * false to GONE, so a hidden part takes no space.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.OnTitleBarListener;

public class BaseMainContainerView extends LinearLayout {

	// Inner part
	private TitleBar titleBar;
	private ProgressBar progressBar;
	private ImageView tipsImageView;
	private LinearLayout contentLayout;
	private Context mContext;
	private RelativeLayout mRl;
	/**
	 * Set only by the constructor that takes a listener. The on*Click methods call it without a
	 * check, so they depend on that constructor.
	 */
	private OnTitleBarListener mTitleBarListener;

	public BaseMainContainerView(Context context,OnTitleBarListener titleBarListener) {
		super(context, null, 0);
		mTitleBarListener = titleBarListener;
		initView(context);
	}

	public BaseMainContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public BaseMainContainerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.initView(context);
	}

	/**
	 * The layout is attached to this view, and every child view is looked up once here for the
	 * getters and setters.
	 */
	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.app_base_layout, this);
		titleBar = (TitleBar) view.findViewById(R.id.app_base_layout_titleBar);
		progressBar = (ProgressBar) view
				.findViewById(R.id.app_base_layout_progressBar);
		tipsImageView = (ImageView) view
				.findViewById(R.id.app_base_layout_loadTips_imageview);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.app_base_layout_contentContainer);
		mRl = (RelativeLayout)view.findViewById(R.id.mediaContainer);
	}
	
	public RelativeLayout getRl(){
		return mRl;
	}

	/**
	 * setting the left side button
	 */
	public TextView getLeftTitleBar() {
		return titleBar.getLeftBtn();
	}

	/**
	 * setting the middle button
	 */
	public TextView getMiddleTitleBar() {
		return titleBar.getMiddleBtn();
	}

	/**
	 * setting the right side button
	 */
	public TextView getRightTitleBar() {
		return titleBar.getRightBtn();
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

	public void setNextVisible() {
		this.titleBar.setNextVisible();
	}

	public void setLeftBackgroundResource(int background) {
		this.titleBar.setLeftBackgroundResource(background);
	}

	public void setMiddleBackgroundResource(int background) {
		this.titleBar.setMiddleBackgroundResource(background);
	}

	/**
	 * A size of 0 is skipped, and the title bar keeps its current right text size.
	 */
	public void setRightTextSize(float textSize) {
		if (textSize == 0) {
			return;
		}
		this.titleBar.setRightTextSize(textSize);
	}

	public void setRightBackgroundResource(int background) {
		this.titleBar.setRightBackgroundResource(background);
	}

	public void setLeftOnclickListener(View.OnClickListener listener) {
		this.titleBar.setLeftOnclickListener(listener);
	}

	public void setMiddleOnclickListener(View.OnClickListener listener) {
		this.titleBar.setMiddleOnclickListener(listener);
	}

	public void setRightOnclickListener(View.OnClickListener listener) {
		this.titleBar.setRightOnclickListener(listener);
	}

	public void setRightPadding(int paddingleft, int paddingTop,
			int paddingRight, int paddingBotton) {
		this.titleBar.setRightPadding(paddingleft, paddingTop, paddingRight,
				paddingBotton);
	}

	/**
	 * setting the visibility of progressBar
	 */
	public void setProgressBarVisible(boolean isVisible) {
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

	public void setTitleBarVisible(final boolean isVisible) {
		if (isVisible) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Handlers are attached only to the sections passed as true. Each one routes through the
	 * public on*Click methods to mTitleBarListener.
	 */
	public void showTitleBar(final boolean isLeftVisible,
			final boolean isMiddleVisible, final boolean isRightVisible) {
		titleBar.showBar(isLeftVisible, isMiddleVisible, isRightVisible);
		if (isLeftVisible) {
			titleBar.setLeftOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onLeftClick();
				}
			});
		}
		if (isMiddleVisible) {
			titleBar.setMiddleOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onMiddleClick();
				}
			});
		}
		if (isRightVisible) {
			titleBar.setRightOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onRightClick();
				}
			});
		}
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * Public, so callers can trigger the same action as a left-button tap by calling it directly.
	 */
	public void onLeftClick() {
		mTitleBarListener.onLeftClick();
		
	}

	public void onMiddleClick() {
		mTitleBarListener.onMiddleClick();
	}

	public void onRightClick() {
		mTitleBarListener.onRightClick();
	}

}
