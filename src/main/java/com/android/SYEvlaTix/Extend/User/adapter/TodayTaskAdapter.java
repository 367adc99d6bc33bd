/*
 * Lists today's tasks with a name, the coins or points each one adds, and a pending or done label.
 * Rows are recycled through a holder kept in the view tag. Any name containing an app-name token
 * has that token replaced with this app's name string.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciUserTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日任务适配器
 */
public class TodayTaskAdapter extends BaseAdapter {

	private Context mContext;
	private List<MciUserTaskInfo> userTaskInfo = new ArrayList<MciUserTaskInfo>();
	/**
	 * Held as a field but rewritten on each getView call, so it holds only the name of the last
	 * row bound.
	 */
	private String strName;

	public TodayTaskAdapter(Context context, List<MciUserTaskInfo> list) {
		mContext = context;
		userTaskInfo = list;
	}

	@Override
	public int getCount() {
		return userTaskInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return userTaskInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view;
		if (convertView == null) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.app_today_task_list_item, null);
			holder.taskName = (TextView) view
					.findViewById(R.id.today_task_list_item_name);
			holder.coinsCount = (TextView) view
					.findViewById(R.id.today_task_list_item_add_coins_count);
			holder.llNoData = (TextView) view
					.findViewById(R.id.app_today_task_finsh_or_no);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		strName = userTaskInfo.get(position).getFName();
		// Drops the last four characters, the length of "{AN}", and appends the app name. "Invite
		// {AN}" becomes "Invite " plus the app name.
		if (strName.contains("{AN}")) {
			strName = strName.substring(0, strName.length() - 4).toString()
					+ mContext.getString(
							com.EvlaTix.Core.R.string.app_name);
		}
		holder.taskName.setText(strName);
		holder.coinsCount.setText("金币/积分 + "
				+ userTaskInfo.get(position).getFScore());
		// 任务状态
		if (userTaskInfo.get(position).getFStatusCode() == 0) {
			// Only status code 0 reads as pending; any other code shows the done label.
			holder.llNoData.setText("待完成");
		} else {
			holder.llNoData.setText("已完成");
		}

		return view;
	}

	class Holder {
		TextView taskName;
		TextView coinsCount;
		TextView llNoData;
	}

}
