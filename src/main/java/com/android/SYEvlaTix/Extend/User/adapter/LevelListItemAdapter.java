/*
 * Lists levels as rows of level number, level name and required experience, each with a divider
 * line below it except the last. Rows are forced to a 40dp height and reuse their views through a
 * Holder kept in the tag.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciLvList;

import java.util.List;

public class LevelListItemAdapter extends BaseAdapter {


	private List<MciLvList> mList;
	private Context context;
	public LevelListItemAdapter(Context c,List<MciLvList> mList){
		this.context=c;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.level_list_item, null);
			// The row is inflated without a parent, so it is given list-view layout params here:
			// full width, with 40dp converted to pixels for the height.
			@SuppressWarnings("deprecation")
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dip2px(40f));
			convertView.setLayoutParams(params);
			holder.level = (TextView) convertView.findViewById(R.id.level);
			holder.level_name = (TextView) convertView.findViewById(R.id.level_name);
			holder.level_num = (TextView) convertView.findViewById(R.id.level_num);
			holder.ivLine = (ImageView) convertView.findViewById(R.id.si_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		MciLvList item = mList.get(position);
		if(item!=null){
			// Number values are turned into strings because setText(int) would treat them as
			// resource ids.
			holder.level.setText(""+item.getFLevel());
		    holder.level_name.setText(item.getFName());
		    holder.level_num.setText(""+item.getFExp());
		}
		// The last row hides its divider with INVISIBLE, which keeps the row's spacing. Other rows
		// must set VISIBLE again because a recycled view may still carry the hidden state.
		if(position==mList.size()-1){
			holder.ivLine.setVisibility(View.INVISIBLE);
		}else{
			holder.ivLine.setVisibility(View.VISIBLE);
		}
		holder.ivLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		return convertView;
	}
	class Holder {
		TextView level;
		TextView level_name;
		TextView level_num;
		ImageView ivLine;
	}
}
