/*
 * A horizontal count picker built in code: a minus Button, a numeric EditText and a plus Button,
 * sharing num as their one count. Buttons change num through setNum, which clamps it to at least 1
 * and rewrites the text, while typing a whole number of 1 or more updates num directly. Each
 * change reaches an optional OnNumChangeListener.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A count with a minus button, the number and a plus button. The count is at least 1.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {
	private final Button subButton;
	private final Button addButton;
	private final EditText editText;
	private int num = 1;
	private OnNumChangeListener onNumChangeListener;

	public AddAndSubView(Context context) {
		this(context, null);
	}

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		subButton = new Button(context);
		subButton.setText("-");
		addButton = new Button(context);
		addButton.setText("+");
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setGravity(Gravity.CENTER);
		editText.setMinEms(2);
		editText.setText(String.valueOf(num));
		addView(subButton);
		addView(editText);
		addView(addButton);
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Integer.parseInt throws on empty text, a lone sign or digits beyond the int
					// range; the catch below then keeps the last count.
					int value = Integer.parseInt(s.toString());
					// setNum stores num before it rewrites the text, so the watcher then sees
					// value equal to num and does not notify again; onClick sends that single
					// notice. A typed 0 is ignored: the field shows 0 while num keeps its last
					// value.
					if (value >= 1 && value != num) {
						num = value;
						notifyChange(editText);
					}
				} catch (NumberFormatException e) {
					// an empty or partial entry keeps the last count
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The plus button goes through setNum, so even num + 1 overflowing past Integer.MAX_VALUE
		// is clamped back to 1.
		if (v == addButton) {
			setNum(num + 1);
		} else if (num > 1) {
			setNum(num - 1);
		}
		// notifyChange runs after every click, including a minus click at 1 that leaves num
		// unchanged.
		notifyChange(v);
	}

	private void notifyChange(View view) {
		// The listener is optional; changes made before one is set are not replayed to it.
		if (onNumChangeListener != null)
			onNumChangeListener.onNumChange(view, num);
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		// Math.max keeps num at 1 or more: setNum(0) or setNum(-5) both store 1.
		this.num = Math.max(1, num);
		editText.setText(String.valueOf(this.num));
		// Moves the cursor to the end of the new text, so further typing appends to the number.
		editText.setSelection(editText.getText().length());
	}

	public void setButtonBgColor(int subColor, int addColor) {
		subButton.setBackgroundColor(subColor);
		addButton.setBackgroundColor(addColor);
	}

	public void setButtonBgResource(int subResId, int addResId) {
		subButton.setBackgroundResource(subResId);
		addButton.setBackgroundResource(addResId);
	}

	public void setButtonTextSize(int subSize, int addSize) {
		subButton.setTextSize(subSize);
		addButton.setTextSize(addSize);
	}

	public void setEditTextbg(int resId) {
		editText.setBackgroundResource(resId);
	}

	public void setEditTextLayoutHeight(int height) {
		// LayoutParams here is LinearLayout.LayoutParams, which addView in the constructor gave
		// the EditText, so the cast holds.
		LayoutParams params = (LayoutParams) editText.getLayoutParams();
		params.height = height;
		editText.setLayoutParams(params);
	}

	public void setOnNumChangeListener(OnNumChangeListener listener) {
		this.onNumChangeListener = listener;
	}

	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}
}
