/*
 * A title bar view that inflates a fixed layout into itself and exposes four text views (left, a
 * second left view, middle, right) for callers to configure. Every constructor runs the same
 * inflation and lookup, so the views exist before any setter is called. Setters then change the
 * text, size, background, padding, listeners and visibility of each view. The bar starts with a
 * green background taken from resources.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

public class TitleBar extends RelativeLayout {
	private TextView leftBtn;
	private TextView leftNextBtn;
	private TextView middleBtn;
	private TextView rightBtn;

	public TextView getMiddleBtn() {
		return middleBtn;
	}

	public TextView getRightBtn() {
		return rightBtn;
	}

	public TextView getLeftBtn() {
		return leftBtn;
	}
	
	public TextView getLeftNextBtn() {
		return leftNextBtn;
	}

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this layout, which
		// is why findViewById below can find them.
		inflater.inflate(R.layout.app_title, this);

		leftBtn = (TextView) findViewById(R.id.leftBtn);
		// This view is not affected by showBar; only setNextVisible changes its visibility, and it
		// can only make it visible.
		leftNextBtn = (TextView) findViewById(R.id.publish_next);
		middleBtn = (TextView) findViewById(R.id.middleBtn);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		this.setBackgroundColor(getContext().getResources().getColor(
				R.color.app_base_background_green));
	}

	public void setBackgroundColor1(int color) {
		setBackgroundColor(color);
	}
	
	public void showBar(boolean isBack, boolean isTitle,
			boolean isRightBtn) {
		// GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
		leftBtn.setVisibility(isBack ? View.VISIBLE : View.GONE);
		middleBtn.setVisibility(isTitle ? View.VISIBLE : View.GONE);
		rightBtn.setVisibility(isRightBtn ? View.VISIBLE : View.GONE);
	}

	public void setNextVisible()
	{
		leftNextBtn.setVisibility(View.VISIBLE);
	}
	
	public void setLayout() {
	}

	// ======================LEFT======================
	public void setLeftBackgroundResource(int id) {
		// An id of zero means no change, so the current background stays.
		if (id == 0)
			return;
		leftBtn.setBackgroundResource(id);
	}

	public void setLeftText(String text) {
		if (text == null)
			return;
		leftBtn.setText(text);
	}

	public void setLeftPadding(int left, int top, int right, int bottom) {
		leftBtn.setPadding(left, top, right, bottom);
	}

	public void setLeftTextSize(float size) {
		// A size of zero is skipped, so the text keeps its current size.
		if (size == 0)
			return;
		leftBtn.setTextSize(size);
	}

	public void setLeftOnclickListener(OnClickListener l) {
		leftBtn.setOnClickListener(l);
	}

	// ======================Middle======================
	public void setMiddleBackgroundResource(int id) {
		// Unlike the left and right setters, an id of zero here clears the middle background
		// instead of being ignored.
		if (id == 0)
			middleBtn.setBackgroundDrawable(null);
		else
			middleBtn.setBackgroundResource(id);
	}

	public void setMiddleText(String text) {
		if (text == null)
			return;
		// The middle text is parsed as HTML, so a tag such as <b> is styled and a literal < must
		// be escaped; the left and right text are set as plain text.
		middleBtn.setText(Html.fromHtml(text));
	}

	public void setMiddleTextSize(float size) {
		if (size == 0)
			return;
		middleBtn.setTextSize(size);
	}

	public void setMiddleGravity(int gravity) {
		middleBtn.setGravity(gravity);
	}

	public void setMiddlePadding(int left, int top, int right, int bottom) {
		middleBtn.setPadding(left, top, right, bottom);
	}

	public void setMiddleOnclickListener(OnClickListener l) {
		if (l == null)
			middleBtn.setOnClickListener(null);
		else
			middleBtn.setOnClickListener(l);
	}

	// ======================Right======================
	public void setRightBackgroundResource(int id) {
		if (id == 0)
			return;
		rightBtn.setBackgroundResource(id);
	}

	public void setRightText(String text) {
		if (text == null)
			return;
		rightBtn.setText(text);
	}

	public void setRightTextSize(float size) {
		if (size == 0)
			return;
		rightBtn.setTextSize(size);
	}

	public void setRightOnclickListener(OnClickListener l) {
		rightBtn.setOnClickListener(l);
	}

	public void setRightPadding(int left, int top, int right, int bottom) {
		rightBtn.setPadding(left, top, right, bottom);
	}

	public void setRightMargin(int top, int bottom) {
		// The cast assumes the right view's parent gives it RelativeLayout parameters. Setting
		// them again at the end makes the new margins take effect in the next layout.
		LayoutParams param =  (LayoutParams)rightBtn.getLayoutParams();  
		
        param.topMargin=(top);  
        param.bottomMargin=(bottom);  
        rightBtn.setLayoutParams(param);
	}
}
