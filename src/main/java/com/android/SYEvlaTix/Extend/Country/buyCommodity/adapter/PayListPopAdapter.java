/*
 * Lists order numbers, one per row, with a divider view under every row except the last. Rows are
 * reused through a Holder kept in the view tag.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderItemModel;

import java.util.List;

public class PayListPopAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list, not a copy; getView compares each position against its current
	 * size.
	 */
	private List<MciHvOrderItemModel> mlist;
	private Context mContext;

	public PayListPopAdapter(Context context, List<MciHvOrderItemModel> list) {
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
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cpaylist_item, null);
			holder.tvNo =(TextView) convertView.findViewById(R.id.cp_no);
			holder.vV =convertView.findViewById(R.id.cl_v);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.tvNo.setText(mlist.get(position).getFOrderNO());
		// Both branches set visibility because rows are recycled. Example: with three orders,
		// position 2 hides the divider and positions 0 and 1 show it.
		if(position == mlist.size()-1){
			holder.vV.setVisibility(View.GONE);
		}else{
			holder.vV.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	class Holder{
		TextView tvNo;
		View vV;
	}

}
