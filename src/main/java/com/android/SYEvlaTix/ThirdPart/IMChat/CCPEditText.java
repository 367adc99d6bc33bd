package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.android.SYEvlaTix.Base.Views.EmoticonUtil;

/**
 * The chat input: emoticons are inserted at the cursor as their "[text]" drawn as the emoticon.
 */
public class CCPEditText extends EditText {
	private InputConnection inputConnection;

	public CCPEditText(Context context) {
		super(context);
	}

	public CCPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Inserts the emoticon "[text]" at the cursor, replacing a selection. */
	public void setEmojiText(String emoji) {
		int start = Math.max(getSelectionStart(), 0);
		int end = Math.max(getSelectionEnd(), 0);
		getText().replace(Math.min(start, end), Math.max(start, end),
				EmoticonUtil.emoji2CharSequence(getContext(), emoji, (int) getTextSize(), false));
	}

	/** The connection through which key events reach this input, e.g. a delete key. */
	public InputConnection getInputConnection() {
		if (inputConnection == null)
			inputConnection = new BaseInputConnection(this, true);
		return inputConnection;
	}
}
