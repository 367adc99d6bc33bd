/*
 * Lists MciHvAddress entries, each row showing a name, an address and a checked or unchecked icon
 * chosen by the default flag. Data arrives only through notifyDataSetChanged(List), which swaps
 * the backing list and redraws. Until then the list is empty and getCount returns 0.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址列表适配器
 */
public class CulturalHallAdressAdapter extends BaseAdapter{

	private Context mContext;
	private List<MciHvAddress> mMessageItems = new ArrayList<MciHvAddress>();

	public CulturalHallAdressAdapter(Context context, SwipeMenuListView listView) {
		this.mContext = context;

	}

	/**
	 * Keeps the caller's list object itself, so later changes to it show up on the next redraw; a
	 * null argument makes getCount throw.
	 */
	public void notifyDataSetChanged(List<MciHvAddress> messageItems) {
		this.mMessageItems = messageItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMessageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses recycled rows through the ViewHolder kept in the view tag, so findViewById runs
		// once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.culturalhall_address_list_item, null);
			loadView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(mMessageItems.get(position).getReRName());
		holder.msg.setText(mMessageItems.get(position).getFAddress());
		// Both branches set the icon because a recycled row still shows the previous entry's icon.
		if (mMessageItems.get(position).isFIsDefault()){
			holder.icon.setImageResource(R.drawable.icon_choice_p44);
		}else {
			holder.icon.setImageResource(R.drawable.icon_choice_n44);
		}
		return convertView;
	}

	private void loadView(ViewHolder holder, View convertView) {
		holder.title = (TextView) convertView.findViewById(R.id.address_title);
		holder.msg = (TextView) convertView.findViewById(R.id.address_msg);
		holder.icon = (ImageView) convertView.findViewById(R.id.address_icon);
	}

	private static class ViewHolder {
		public TextView title;
		public TextView msg;
		public ImageView icon;
	}
}
