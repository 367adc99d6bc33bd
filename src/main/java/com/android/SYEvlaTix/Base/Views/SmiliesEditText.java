package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.SYEvlaTix.ThirdPart.IMChat.CCPEditText;

/**
 * A text input that shows emoticons, as the chat input does.
 */
public class SmiliesEditText extends CCPEditText {

	public SmiliesEditText(Context context) {
		super(context);
	}

	public SmiliesEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
