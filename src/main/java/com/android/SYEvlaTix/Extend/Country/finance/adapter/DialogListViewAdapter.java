/*
 * Binds a list of AreaInfo entries to dialog rows that show a name and a checked or unchecked
 * icon. Rows are inflated once and then recycled through a Holder kept in the view tag. The
 * selected state is read from each AreaInfo on every bind, so the caller changes isSelect and
 * redraws the list for the icon to follow.
 */
package com.android.SYEvlaTix.Extend.Country.finance.adapter;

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

public class DialogListViewAdapter extends BaseAdapter{
	private Context context;
	private List<AreaInfo> list;
	
	
	public DialogListViewAdapter(Context context, List<AreaInfo> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder mHolder;
		
		// Only a new row is inflated and searched for its child views. A recycled row already
		// carries its Holder in the tag.
		if(v==null){
			mHolder = new Holder();
			LayoutInflater i = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=i.inflate(R.layout.commodity_dialog_list_item, null);
			
			mHolder.img=(ImageView)v.findViewById(R.id.img);
			mHolder.name=(TextView)v.findViewById(R.id.name);
			
			v.setTag(mHolder);
		}else{
			mHolder=(Holder)v.getTag();
		}
		
		// Both branches set the icon, because a recycled row still shows the icon of the item it
		// held before.
		if (list.get(position).isSelect()) {
			mHolder.img.setBackgroundResource(R.drawable.icon_smartinfo_checked);
		}else {
			mHolder.img.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		}
		mHolder.name.setText(list.get(position).getFName());
		
		
		return v;
	}
	
	class Holder{
		ImageView img;
		TextView name;
	}

}
