/*
 * Shows a list of TagInfo entries as rows of one TextView each, with the text taken from the
 * entry's FName. getView inflates a row only when no recycled view is passed, and otherwise reuses
 * the Holder stored in the row's tag. The type given at construction picks how selection is shown:
 * 0 sets the TextView's selected state from isSelect, and any other value paints a grey background
 * and colours the text by isSelect.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.TagInfo;

import java.util.List;

public class PopupwindowListViewAdapter extends BaseAdapter {
	private List<TagInfo> list;
	private Context context;
	/**
	 * Stays 0 when the two-argument constructor is used; getView only checks whether it equals 0.
	 */
	private int  type = 0 ;

	public PopupwindowListViewAdapter(Context context, List<TagInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	public PopupwindowListViewAdapter(Context context, List<TagInfo> list,int type){
		super();
		this.context = context;
		this.list = list;
		this.type = type;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The layout is inflated and the TextView looked up once per new row, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.commodiity_popupwindow_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.popupwindow_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		TagInfo info =	list.get(position);
		holder.name.setText(info.getFName());
		// Each branch sets its state on every call, because a recycled row still carries the look
		// of the position it showed before.
		if(type == 0){
			if(info.isSelect()){
				holder.name.setSelected(true);
			}else{
				holder.name.setSelected(false);
			}
		}else{
			// For example, with a non-zero type a selected entry gets #2eb3e9 text and an
			// unselected one gets #333333, both on #eeeeee.
			holder.name.setBackgroundColor(Color.parseColor("#eeeeee"));
			if(info.isSelect()){
				holder.name.setTextColor(Color.parseColor("#2eb3e9"));
			}else{
				holder.name.setTextColor(Color.parseColor("#333333"));
			}
		}
		return convertView;
	}
	
	class Holder{
		TextView  name;	
	}


}
