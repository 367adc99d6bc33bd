/*
 * Inflates a fixed layout into this RelativeLayout, giving a title TextView above a DoubleListView
 * backed by a FamilyGroupListViewAdapter; all three constructors end in initView. setData then
 * hides the title when the bean's title is empty and hands the bean's family group list to the
 * adapter.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.DoubleListView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.FamilyGroupListViewAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyKeyValue;

/**
 * 
 * <p>
 * Title:家庭分组相关Layout
 * </p>
 * 
 * <p>
 * Description: 联系人+家庭分组+title+listview
 * </p>
 */
public class FamilyGroupView extends RelativeLayout {
	private Context mContext;

	private TextView groupName;

	// 自定义的ListView
	private DoubleListView itemListView;
	private FamilyGroupListViewAdapter mAdapter;

	public FamilyGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public FamilyGroupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FamilyGroupView(Context context) {
		this(context, null);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Passing this view with attachToRoot true makes the inflated children part of this
		// layout, so findViewById on the returned view finds them.
		View layout = inflater.inflate(R.layout.contact_family_group_layout,
				this, true);

		groupName = (TextView) layout.findViewById(R.id.groupName);

		itemListView = (DoubleListView) layout.findViewById(R.id.itemListView);
		mAdapter = new FamilyGroupListViewAdapter(mContext);
		itemListView.setAdapter(mAdapter);
	}

	/**
	 * 设置数据
	 * 
	 * @param bean
	 */
	public void setData(MciHvFamilyKeyValue bean) {
		// 标题
		String grouptitle = bean.getTitle();
		if (StringUtils.isEmpty(grouptitle)) {
			groupName.setVisibility(View.GONE);
		} else {
			groupName.setText(grouptitle);
			groupName.setVisibility(View.VISIBLE);
		}

		// 子项
		if (bean.getFamilyGroup() != null && bean.getFamilyGroup().size() > 0) {
			mAdapter.notifyDataSetChanged(bean.getFamilyGroup());
		}
	}
}
