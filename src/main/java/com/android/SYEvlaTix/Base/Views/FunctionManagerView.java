package com.android.SYEvlaTix.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The bottom bar of a detail page: a back button, which closes the page (through the listener's
 * activityFinish when one is set), and five function buttons (left1 to left5) whose pictures the
 * page sets and whose taps go to the listener.
 */
public class FunctionManagerView extends LinearLayout implements View.OnClickListener {
	private final ImageView[] buttons = new ImageView[6];
	private FunctionManagerListener listener;

	public interface FunctionManagerListener {
		/** The back button: the page closes itself. */
		void activityFinish();

		void left1Click();

		void left2Click();

		void left3Click();

		void left4Click();

		void left5Click();
	}

	public FunctionManagerView(Context context) {
		this(context, null);
	}

	public FunctionManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new ImageView(context);
			buttons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			buttons[i].setOnClickListener(this);
			addView(buttons[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		buttons[0].setImageResource(com.android.EvlaTix.lzt.R.drawable.btn_bar_back);
	}

	public void setFunctionManagerListener(FunctionManagerListener listener) {
		this.listener = listener;
	}

	/** Which of the back button and the five function buttons show. */
	public void showBar(boolean back, boolean left1, boolean left2, boolean left3, boolean left4, boolean left5) {
		boolean[] shown = { back, left1, left2, left3, left4, left5 };
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setVisibility(shown[i] ? VISIBLE : GONE);
	}

	public void setLeft1BackGroundResource(int resId) {
		buttons[1].setImageResource(resId);
	}

	public void setLeft2BackGroundResource(int resId) {
		buttons[2].setImageResource(resId);
	}

	public void setLeft3BackGroundResource(int resId) {
		buttons[3].setImageResource(resId);
	}

	public void setLeft4BackGroundResource(int resId) {
		buttons[4].setImageResource(resId);
	}

	public void setLeft5BackGroundResource(int resId) {
		buttons[5].setImageResource(resId);
	}

	@Override
	public void onClick(View v) {
		if (v == buttons[0]) {
			if (listener != null)
				listener.activityFinish();
			else if (getContext() instanceof Activity)
				((Activity) getContext()).finish();
			return;
		}
		if (listener == null)
			return;
		if (v == buttons[1])
			listener.left1Click();
		else if (v == buttons[2])
			listener.left2Click();
		else if (v == buttons[3])
			listener.left3Click();
		else if (v == buttons[4])
			listener.left4Click();
		else
			listener.left5Click();
	}
}
