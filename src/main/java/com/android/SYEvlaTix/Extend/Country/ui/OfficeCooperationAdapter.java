/*
 * Turns the activity's ListItem rows into list views, each showing one icon and one label. The
 * activity supplies the rows through the list-taking notifyDataSetChanged overload, and getView
 * reuses recycled row views through a tag holding their child views.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.ui.OfficeCooperationActivity.ListItem;

import java.util.ArrayList;

/**
 * Adapter for the fixed office-cooperation entries; items have no stable ids.
 */
public class OfficeCooperationAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until a list is supplied; the overload replaces this
	 * reference with the caller's list.
	 */
	private ArrayList<ListItem> mList;
	private Context mContext;

	public OfficeCooperationAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<ListItem>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Replaces the backing list and refreshes the view in one call.
	 */
	public synchronized void notifyDataSetChanged(ArrayList<ListItem> newList) {
		mList = newList;
		notifyDataSetChanged();
	}

	@Override
	public ListItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once; recycled rows get them
		// back from the tag instead.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.country_office_cooperation_item_layout, null);
			viewHolder.findView(view);
			view.setTag(viewHolder);

		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// The icon is set straight from a drawable resource id, so no image loading is involved,
		// unlike MenuTopListAdapter.
		viewHolder.iconImage.setImageResource(getItem(position).getIconID());
		viewHolder.labelText.setText(getItem(position).getLabel());

		return view;
	}

	/**
	 * Inside this adapter, ViewHolder means this nested class and not the package-level
	 * ViewHolder.
	 */
	final static class ViewHolder {
		ImageView iconImage;
		TextView labelText;

		public void findView(View view) {
			iconImage = (ImageView) view.findViewById(R.id.iconImage);
			labelText = (TextView) view.findViewById(R.id.labelText);
		}
	}

}
