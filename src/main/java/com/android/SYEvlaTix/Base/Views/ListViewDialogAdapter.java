/*
 * Binds area rows to a list item that shows a marker image and the area's short name.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.LocalBean.AreaInfo;

import java.util.List;

/**
 * Reads the list it was given on every call, so the owner's changes appear after
 * `notifyDataSetChanged`.
 */
public class ListViewDialogAdapter extends BaseAdapter {
	private Context context;
	private List<AreaInfo> list;
	public ListViewDialogAdapter(Context context, List<AreaInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only row positions, so they change whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = convertView;
		// New rows are inflated without a parent and tagged with a Holder; recycled rows reuse
		// that tag.
		if (view == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view =inflater.inflate(R.layout.commodity_dialog_list_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.name = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Both branches set the image, so a recycled row never keeps another row's marker.
		if (list.get(position).isSelect()) {
			holder.img.setBackgroundResource(R.drawable.icon_choice_p44);
		}else {
			holder.img.setBackgroundResource(R.drawable.icon_choice_n44);
		}
		holder.name.setText(list.get(position).getFName());
		return view;
	}
	class Holder {
		ImageView img;
		TextView name;
	}
}
