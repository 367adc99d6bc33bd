/*
 * Feeds a popup list of HvCustomTags, showing each tag's name on a white row and colouring the
 * text by the tag's selected flag. Rows reuse inflated views through a Holder stored as the view's
 * tag, so getView inflates a layout only when it is handed no recycled view.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.HvCustomTags;

import java.util.List;

public class PopupwindowListViewAdapter extends BaseAdapter {

	private Context context;
	private List<HvCustomTags> list;

	public PopupwindowListViewAdapter(Context context, List<HvCustomTags> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it appear only after the owner calls
		// notifyDataSetChanged.
		return list.size();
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

		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(
							R.layout.commodiity_popupwindow_list_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.popupwindow_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		HvCustomTags tags = list.get(position);
		holder.name.setText(tags.getFName());
		holder.name.setBackgroundColor(Color.WHITE);
		// The text colour is set on both branches because a recycled row may still carry the
		// colour of the tag it showed before.
		if (tags.isSelect()) {
			holder.name.setTextColor(Color.parseColor("#09b992"));
		} else {
			holder.name.setTextColor(Color.parseColor("#666666"));
		}

		return convertView;
	}

	class Holder {
		TextView name;

	}
}
