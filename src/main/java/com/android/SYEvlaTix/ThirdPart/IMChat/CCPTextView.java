package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.SYEvlaTix.Base.Views.EmoticonUtil;

/**
 * The text view of a chat or dynamic message, which can show emoticons.
 */
public class CCPTextView extends TextView {

	public CCPTextView(Context context) {
		super(context);
	}

	public CCPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the text with each "[text]" of an emoticon drawn as the emoticon, at the text size. */
	public void setEmojiText(String text) {
		setText(EmoticonUtil.emoji2CharSequence(getContext(), text, (int) getTextSize(), false));
	}
}
