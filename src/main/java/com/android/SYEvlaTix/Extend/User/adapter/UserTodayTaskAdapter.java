/*
 * Renders today's task list, one row per task info object. Each row shows the task name, with a
 * "{AN}" placeholder swapped for the app name. It then shows one of two states, chosen by the
 * status code: the score with both images visible, or a completed label with both images hidden.
 * Views are reused through a holder kept in each row's tag.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciUserTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class UserTodayTaskAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The empty list from this initializer is replaced by whatever the constructor receives, so
	 * getCount reflects the caller's list.
	 */
	private List<MciUserTaskInfo> userTaskInfo = new ArrayList<MciUserTaskInfo>();
	/**
	 * Scratch value rebuilt on every getView call; no other method reads it.
	 */
	private String strName;
	
	public UserTodayTaskAdapter(Context context,
			final List<MciUserTaskInfo> userTaskInfo) {
		super();
		mContext = context;
		this.userTaskInfo = userTaskInfo;
	}
	@Override
	public int getCount() {
		return userTaskInfo.size();
	}

	@Override
	public Object getItem(int arg0) {
		return userTaskInfo.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.user_today_task_list_item, null);
			holder.taskName = (TextView) convertView.findViewById(R.id.tt_name);
			holder.llNoData= (TextView) convertView.findViewById(R.id.tt_grade);
			holder.icon= (ImageView) convertView.findViewById(R.id.tt_icon);
			holder.enter= (ImageView) convertView.findViewById(R.id.tt_enter);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
	   strName = userTaskInfo.get(position).getFName();
		// Example: "Sign in to {AN}" has 15 characters, cutting the last 4 leaves "Sign in to ",
		// and the app name string is appended.
		if(strName.contains("{AN}"))
		{
			// the "{AN}" placeholder at the end is replaced by the app name
			strName=strName.substring(0,strName.length()-"{AN}".length()).toString()+ mContext.getString(com.EvlaTix.Core.R.string.app_name);
		}
			  holder.taskName.setText(strName);
			
		// Status code 0 selects the pending look (score plus icons); any other value selects the
		// completed look.
		if(userTaskInfo.get(position).getFStatusCode()==0)
		{
			
			// Appending "" turns the score into a String, so the text overload of setText is used.
			holder.llNoData.setText( userTaskInfo.get(position).getFScore()+"");
			holder.icon.setVisibility(View.VISIBLE);
			holder.enter.setVisibility(View.VISIBLE);
			holder.llNoData.setTextColor(Color.parseColor("#f96268"));
		}
		else
		{
			holder.llNoData.setText("已完成");
			// Both branches set text, colour and visibility, so a recycled row never keeps the
			// state of the task it showed before.
			holder.icon.setVisibility(View.GONE);
			holder.enter.setVisibility(View.GONE);
			holder.llNoData.setTextColor(Color.parseColor("#999999"));
		}
		return convertView;
	}

	class Holder {
		TextView taskName;
		TextView llNoData;
		ImageView icon;
		ImageView enter;

	}

}
