package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a chat or dynamic message.
 */
public class CCPTextView extends TextView {

	public CCPTextView(Context context) {
		super(context);
	}

	public CCPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
