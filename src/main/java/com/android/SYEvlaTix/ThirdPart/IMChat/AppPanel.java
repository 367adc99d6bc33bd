package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The panel under the chat input that takes the soft keyboard's place; the comment view keeps it
 * as high as the keyboard was.
 */
public class AppPanel extends LinearLayout {
	private int panelHeight;

	public AppPanel(Context context) {
		super(context);
	}

	public AppPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanelHeight(int height) {
		panelHeight = height;
		refreshAppPanel();
	}

	/** Shows the panel from its start again. */
	public void initFlipperRotateMe() {
		scrollTo(0, 0);
		refreshAppPanel();
	}

	/** Lays the panel out again at the height last set. */
	public void refreshAppPanel() {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && panelHeight > 0) {
			params.height = panelHeight;
			setLayoutParams(params);
		}
	}
}
