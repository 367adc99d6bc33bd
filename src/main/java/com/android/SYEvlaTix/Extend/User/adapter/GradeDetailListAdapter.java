/*
 * Shows point log entries as rows with a time, a description and a signed point change, reusing
 * views through a Holder kept in each row's tag.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.LocalBean.MemberPointLog;

import java.util.List;

public class GradeDetailListAdapter extends BaseAdapter{


	private Context mContext;
	private List<MemberPointLog> mlist;
	
	public GradeDetailListAdapter(Context mContext,List<MemberPointLog> list) {
		this.mContext = mContext;
		this.mlist = list;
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gradedetail_item, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.gd_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.gd_content);
			holder.tvGrade = (TextView) convertView.findViewById(R.id.gd_grade);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		MemberPointLog item = mlist.get(position);
		String time = item.getFDateTime();
		// The time is cut before its last colon, so "12:30:45" becomes "12:30". When there is no
		// colon, or the colon is the first character, the full string is kept.
		int index = time.lastIndexOf(":");
		String newTime = "";
		if (index > 0) {
			newTime = time.substring(0, index);
		}else {
			newTime = time;
		}
		holder.tvTime.setText(newTime);
		// Positive changes get a plus sign and red text, so 5 becomes "+5". Zero and negative
		// values are shown as they are in green, so -3 stays "-3". The value is joined to a string
		// because setText(int) would look the number up as a resource id.
		if (item.getFPoint() > 0) {
			holder.tvGrade.setText("+"+item.getFPoint());
			holder.tvGrade.setTextColor(mContext.getResources().getColor(R.color.red));
		}else {
			holder.tvGrade.setText(""+item.getFPoint());
			holder.tvGrade.setTextColor(mContext.getResources().getColor(R.color.green));
		}
		holder.tvContent.setText(""+item.getFContent());
		return convertView;
	}
	class Holder{
		TextView tvTime;
		TextView tvContent;
		TextView tvGrade;
	}
}
