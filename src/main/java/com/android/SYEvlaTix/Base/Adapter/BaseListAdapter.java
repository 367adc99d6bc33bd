/*
 * Adapts a list of items to an AdapterView, and leaves building each row to the subclass's
 * bindView. A null list is replaced by an empty one, so the count is never taken from null.
 */
package com.android.SYEvlaTix.Base.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; the subclass makes each row in bindView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	private List<T> list;

	public BaseListAdapter(Context context, List<T> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<T>() : list;
	}

	/**
	 * Returns the list in use. Changing it directly needs notifyDataSetChanged before the view
	 * shows the change.
	 */
	public List<T> getList() {
		return list;
	}

	/** Shows the given items instead. */
	public void setList(List<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row goes through bindView, which receives the recycled view to reuse.
		return bindView(position, convertView, parent);
	}
}
