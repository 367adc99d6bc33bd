package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image cut to the largest circle that fits, as RoundImageView draws it.
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
