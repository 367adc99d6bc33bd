/*
 * Header for the contact list that inflates contact_listview_header into itself and wires five
 * areas: search, dial, add, sort and collect. Each tap is forwarded to the matching method of the
 * ContactListViewHeaderClick set through setmClickListener.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.EvlaTix.lzt.R;

/**
 * 类功能描述：联系人列表头部
 */
public class ContactListHeaderView extends LinearLayout implements
		OnClickListener {
	private RelativeLayout addNewOrgRl, collectRl, sortRl, dialRl;
	private Context mContext;

	private LinearLayout searchBtn;

	/**
	 * The callback holds one method per header area, and the owning screen implements it.
	 */
	public interface ContactListViewHeaderClick {
		void onAdd();

		void onSearch();

		void onDial();

		void onSort();

		void onCollect();
	}

	private ContactListViewHeaderClick mClickListener;

	public ContactListHeaderView(Context context) {
		this(context, null);
	}

	public ContactListHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContactListHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	private void initView() {
		// With a null parent, the layout parameters of the inflated root from the XML are not
		// applied when it is added here.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.contact_listview_header, null);
		this.addView(view);

		searchBtn = (LinearLayout) view.findViewById(R.id.site_main_search);
		searchBtn.setOnClickListener(this);
		addNewOrgRl = (RelativeLayout) view.findViewById(R.id.addContainer);
		addNewOrgRl.setOnClickListener(this);
		collectRl = (RelativeLayout) view.findViewById(R.id.collectContainer);
		collectRl.setOnClickListener(this);
		sortRl = (RelativeLayout) view.findViewById(R.id.sortContainer);
		sortRl.setOnClickListener(this);
		dialRl = (RelativeLayout) view.findViewById(R.id.site_main_dial);
		dialRl.setOnClickListener(this);
	}

	public void setmClickListener(ContactListViewHeaderClick mClickListener) {
		this.mClickListener = mClickListener;
	}

	@Override
	public void onClick(View view) {
		// Taps made before a listener is set are silently dropped.
		if (null == mClickListener)
			return;

		// Any view id other than these five falls through with no action.
		switch (view.getId()) {
		case R.id.site_main_search:
			// 搜索
			mClickListener.onSearch();
			break;
		case R.id.site_main_dial:
			// 拨号
			mClickListener.onDial();
			break;
		case R.id.addContainer:
			// 添加
			mClickListener.onAdd();
			break;
		case R.id.sortContainer:
			// 通讯录排序
			mClickListener.onSort();
			break;
		case R.id.collectContainer:
			// 收藏
			mClickListener.onCollect();
			break;
		}
	}

}
