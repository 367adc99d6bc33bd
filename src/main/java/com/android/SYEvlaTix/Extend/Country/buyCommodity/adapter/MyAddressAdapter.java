/*
 * Shows each address in a list row with name, phone and address text, plus a marker image that is
 * visible only for the default address. Rows are reused through a Holder kept in the view tag, so
 * every bind overwrites all four views.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressee;

import java.util.List;

public class MyAddressAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list, not a copy; it must be non-null because getCount reads its size
	 * directly.
	 */
	private List<MciHvAddressItem> mlist;
	private Context mContext;

	public MyAddressAdapter(Context context, List<MciHvAddressItem> list) {
		mContext = context;
		mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.commodity_buy_add_listitem, null);
			holder.img =(ImageView) convertView.findViewById(R.id.addrlist_isselect_img);
			holder.tvName =(TextView) convertView.findViewById(R.id.addrlist_pName);
			holder.tvPhone =(TextView) convertView.findViewById(R.id.addrlist_phone);
			holder.tvAddr =(TextView) convertView.findViewById(R.id.addrlist_addr);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Elements are read as MciHvAddressee, which compiles only because MciHvAddressItem is
		// assignable to that type.
		MciHvAddressee mciHvAddressee = mlist.get(position);
		holder.tvName.setText(mciHvAddressee.getFName());
		holder.tvPhone.setText(mciHvAddressee.getFPhone());
		holder.tvAddr.setText(mciHvAddressee.getFAddress());
		// Both branches set visibility, so a recycled row that showed the default marker does not
		// keep it for a non-default address.
		if (mciHvAddressee.isFIsDefault()) {
			holder.img.setVisibility(View.VISIBLE);
		}else {
			holder.img.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	class Holder{
		ImageView img;
		TextView tvName;
		TextView tvPhone;
		TextView tvAddr;
	}

}
