package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel shown under the chat input in place of the keyboard.
 */
public abstract class ChatFooterPanel extends LinearLayout {

	public ChatFooterPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setOnEmojiItemClickListener(EmojiGrid.OnEmojiItemClickListener listener);

	/** Called each time the panel is shown. */
	public abstract void onResume();

	/** Back to the panel's first state. */
	public abstract void reset();
}
