package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one dynamic_notice_item row, kept in the row's tag by ListCursorAdapter.
 */
public class DynamicItemHolder {
	public ImageView headImageView;
	public TextView tipsTextView;
	public TextView titleTextView;
	public TextView contentTextView;
	public TextView timeTextView;
}
