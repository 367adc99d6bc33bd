/*
 * Backs a single-choice list in which each row holds a text and a checkbox, and at most one row
 * index, mSelectItem, is shown checked. The index changes through setSelectItem, or through
 * onItemClick when this adapter is registered as the list's item-click listener. Each change
 * triggers a redraw so that getView rechecks the boxes. Items of any type are shown as their
 * CharSequence or toString text.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

import java.util.ArrayList;
import java.util.List;

public class JoinSiteSingleChoicAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener
{
	public static class ViewHolder
	{
		public TextView mTextView;
		public CheckBox mCheckBox;
	}
	
	private List<T>        mObjects     = new ArrayList<T>();
	private LayoutInflater mInflater    = null;
	private int            mCheckBoxResourceID = 0;
	
	/**
	 * Starts at 0, so the first row is checked before any choice is made.
	 */
	private int mSelectItem=0;
	
	public JoinSiteSingleChoicAdapter(Context context, int checkBoxID)
	{
		init(context, checkBoxID);
	}
	
	public JoinSiteSingleChoicAdapter(Context context, List<T> objects, int checkBoxID)
	{
		init(context, checkBoxID);
		// A null list is ignored, and the empty list created at the field stays in place.
		if (objects != null) mObjects = objects;
	}
	
	private void init(Context context, int checkBoxID)
	{
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCheckBoxResourceID = checkBoxID;
	}
	
	public void refreshData(List<T> objects)
	{
		if (objects != null)
		{
			mObjects = objects;
			// An old index that no longer fits the new list falls back to the first row; a
			// redraw is always requested here.
			if (mSelectItem >= mObjects.size()) mSelectItem = 0;
			notifyDataSetChanged();
		}
	}
	
	public void setSelectItem(int selectItem){
		// An out-of-range index is ignored and causes no redraw.
		if(selectItem>=0&&selectItem<mObjects.size()){
			mSelectItem = selectItem;
			notifyDataSetChanged();
		}
	}
	
	public int getSelectItem(){
		return mSelectItem;
	}
	
	public void clear()
	{
		// Empties the list object held here, which is the caller's own list when one was passed to
		// the constructor.
		mObjects.clear();
		notifyDataSetChanged();
	}

	@Override public int getCount() { return mObjects.size(); }
	@Override public T getItem(int position) { return mObjects.get(position); }
	public int getPosition(T item) { return mObjects.indexOf(item); }
	@Override public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.setting_first_page_choice_list_item_layout, null);
			
			vh = new ViewHolder();
			vh.mTextView = (TextView)convertView.findViewById(R.id.textView);
			vh.mCheckBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			convertView.setTag(vh);
			
			// A custom checkbox drawable is set only once, when the row is first inflated; an id
			// of 0 keeps the layout's default.
			if(0 != mCheckBoxResourceID)
				vh.mCheckBox.setButtonDrawable(mCheckBoxResourceID);
		}
		else vh = (ViewHolder)convertView.getTag();
		
		// Set on every bind because a recycled row keeps the checked state of the row it last
		// showed.
		vh.mCheckBox.setChecked(mSelectItem==position);
		
		T item = getItem(position);
		if (item instanceof CharSequence)
		{
			vh.mTextView.setText((CharSequence) item);
		}
		else
		{
			vh.mTextView.setText(item.toString());
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the row that is already selected causes no redraw.
		if(position != mSelectItem){
			mSelectItem=position;
			notifyDataSetChanged();
		}
	}

	
}
