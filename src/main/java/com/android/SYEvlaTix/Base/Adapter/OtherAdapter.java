/*
 * Lists tags by their names, one inflated cell each, over the caller's list as given. Subclasses
 * reuse the list and context through the protected fields.
 */
package com.android.SYEvlaTix.Base.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;

import java.util.List;

/**
 * The tags that can be added, each shown by its name.
 */
public class OtherAdapter extends BaseAdapter {
	protected final Context context;
	protected final List<MciDataDict> list;

	public OtherAdapter(Context context, List<MciDataDict> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MciDataDict getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when there is one, and inflates a new one only otherwise.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
		((TextView) view.findViewById(R.id.text_item)).setText(getItem(position).getFName());
		return view;
	}
}
