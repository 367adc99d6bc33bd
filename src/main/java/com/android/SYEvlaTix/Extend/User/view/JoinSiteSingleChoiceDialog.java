/*
 * Single-choice list dialog built on AbstractChoickDialog. The constructor hands the strings to
 * the base class, then initData wraps mList in a JoinSiteSingleChoicAdapter that acts as both the
 * list's adapter and its item-click listener. The adapter therefore keeps the selection that
 * getSelectItem and setSelectItem read and write. A static helper gives a ListView a fixed height
 * that fits every row.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.AbstractChoickDialog;
import com.android.SYEvlaTix.Extend.User.adapter.JoinSiteSingleChoicAdapter;

import java.util.List;

public class JoinSiteSingleChoiceDialog extends AbstractChoickDialog {

	private JoinSiteSingleChoicAdapter<String> mSingleChoicAdapter;

	public JoinSiteSingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
		// Runs after super, so it relies on the base constructor having set mContext, mList and
		// mListView.
		initData();
	}

	protected void initData() {
		mSingleChoicAdapter = new JoinSiteSingleChoicAdapter<String>(mContext, mList,
				R.drawable.selector_checkbox2);
		mListView.setAdapter(mSingleChoicAdapter);
		mListView.setOnItemClickListener(mSingleChoicAdapter);
	}
	

	/**
	 * The height is the sum of the row heights, plus 10, plus the dividers. For example, 3 rows of
	 * 48 px with 1 px dividers give 144 + 10 + 2 = 156. With an empty adapter the divider term is
	 * negative, so the height becomes 10 minus one divider. The ListView must already have layout
	 * params, because they are changed in place.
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
	
	public void setSelectItem(int i){
		mSingleChoicAdapter.setSelectItem(i);
	}
}
