/*
 * Binds every tag in the given list, with no cap, to a single-text row showing its FName. Rows are
 * recycled through a holder kept as the view's tag.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class ScenerypopListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount and getView read it on every call.
	 */
	private List<MciHvTag> list;

	public ScenerypopListAdapter(Context context, List<MciHvTag> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates and looks up the TextView only when no recycled row is supplied; otherwise it
		// reuses the holder stored as the view's tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.commodiity_popupwindow_list_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.popupwindow_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MciHvTag t = list.get(position);
		holder.name.setText(t.getFName());
		// Cleared on every bind so a recycled row never keeps a selected state from an earlier
		// position.
		holder.name.setSelected(false);

		return convertView;
	}

	class Holder {
		TextView name;
	}
}
