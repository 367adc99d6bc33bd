/*
 * A full-width popup, white and wrap-content in height, holding a close icon and a list. The
 * content is inflated in the constructor, so setAdapter and setItemClickListener can be called
 * right after construction. The caller supplies the rows and handles the taps.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;

public class PayListPopupWindow extends PopupWindow {
	private Context mContext;
	private ImageView back;
	private ListView mlistView;

	public PayListPopupWindow(Context context) {
		mContext = context;
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.cpaylist_pop, null);
		back = (ImageView) view.findViewById(R.id.pp_cancel);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only closes the popup; no item is reported as chosen.
				dismiss();
			}
		});

		mlistView = (ListView) view.findViewById(R.id.cl_list);

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable with a background drawable set lets the back key and touches outside the
		// popup close it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}


	
	/**
	 * Whatever adapter is passed here fills the list; until one is set, the list shows no rows.
	 */
	public void setAdapter(ListAdapter adapter){
		mlistView.setAdapter(adapter);
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener onItem){
		mlistView.setOnItemClickListener(onItem);
	}
}
