package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;

/**
 * The search box shown at the top of a list; a tap on it opens the search (its click listener).
 */
public class SearchBar extends LinearLayout {

	public SearchBar(Context context) {
		this(context, null);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.media_search_bar, this);
	}
}
