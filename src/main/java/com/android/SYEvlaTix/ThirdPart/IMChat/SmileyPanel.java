/*
 * Wraps one EmojiGrid and forwards each panel call to it. The listener is passed through, onResume
 * redraws the cells, and reset moves back to the first cell.
 */
package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoticon panel: a grid of all emoticons and a delete key.
 */
public class SmileyPanel extends ChatFooterPanel {
	private final EmojiGrid emojiGrid;

	public SmileyPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Created in code, not inflated, so the grid gets this panel's context and no XML
		// attributes.
		emojiGrid = new EmojiGrid(context);
		addView(emojiGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setOnEmojiItemClickListener(EmojiGrid.OnEmojiItemClickListener listener) {
		emojiGrid.setOnEmojiItemClickListener(listener);
	}

	@Override
	public void onResume() {
		// Makes the grid rebuild its visible cells from the adapter.
		emojiGrid.invalidateViews();
	}

	@Override
	public void reset() {
		emojiGrid.setSelection(0);
	}
}
