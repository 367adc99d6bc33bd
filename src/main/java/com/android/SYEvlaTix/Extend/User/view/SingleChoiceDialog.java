/*
 * Single-choice list dialog built on AbstractChoickDialog. After the base constructor stores the
 * strings, initData installs a SingleChoicAdapter as both the adapter and the item-click listener
 * of mListView. getSelectItem reads the selection back from that adapter. A static helper gives a
 * ListView a fixed height that fits every row.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.AbstractChoickDialog;
import com.android.SYEvlaTix.Extend.User.adapter.SingleChoicAdapter;

import java.util.List;

public class SingleChoiceDialog extends AbstractChoickDialog {

	
	private SingleChoicAdapter<String> mSingleChoicAdapter;

	public SingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
		// Runs after super, so mContext, mList and mListView must already be set by the base
		// constructor.
		initData();
	}

	protected void initData() {
		mSingleChoicAdapter = new SingleChoicAdapter<String>(mContext, mList,
				R.drawable.selector_checkbox2);
		mListView.setAdapter(mSingleChoicAdapter);
		mListView.setOnItemClickListener(mSingleChoicAdapter);
	}
	

	/**
	 * The height is the sum of the row heights, plus 10 px, plus the dividers. For example, 5 rows
	 * of 40 px with 2 px dividers give 200 + 10 + 8 = 218. It must be called after the adapter is
	 * set and while the ListView already has layout params.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size
			// whatever the list's real width is.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			listItem.getMeasuredHeight();
		}

		totalHeight +=10;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	/**
	 * 得到单选Item的角标
	 * 
	 * @return int
	 */
	public int getSelectItem() {
		return mSingleChoicAdapter.getSelectItem();
	}
	

}
