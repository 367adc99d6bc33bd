/*
 * Binds a list of ConfirmOrdersInfo to rows that show who, the who name and the time. A Holder
 * stored in each row's tag lets recycled rows reuse their inflated views. The list is held by
 * reference, so changes the caller makes to it appear once the adapter is notified.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Extend.User.LocalBean.ConfirmOrdersInfo;

import java.util.List;

public class ConfirmedOrdersListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ConfirmOrdersInfo> mList;
	
	/**
	 * The list is not copied. A null list throws here on the size() call in the log line.
	 */
	public ConfirmedOrdersListAdapter(Context context, List<ConfirmOrdersInfo> list) {
		this.mContext=context;
		this.mList=list;
		LogUtil.e("tester", "list.size():"+list.size());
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
		Holder holder=null;
		View view=null;
		// Debug log lines run on every bind.
		LogUtil.e("tester", "tester11");
		// Inflates and caches views only when there is no row to recycle. Otherwise it reads the
		// Holder back from the tag.
		if(convertView==null){
			
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.confirmedorders_listview_item, null);
			holder.tvWho=((TextView)view.findViewById(R.id.confirmed_orders_who_tv));
			holder.tvWhoName=((TextView)view.findViewById(R.id.confirmed_orders_who_name_tv));
			holder.tvTime=((TextView)view.findViewById(R.id.confirmed_orders_time_tv));
			
			view.setTag(holder);
		}else{
			view=convertView;
			holder=(Holder)convertView.getTag();
		}
		LogUtil.e("tester", "tester222");
		// Position comes from the list view and must be within mList.size().
		ConfirmOrdersInfo info = mList.get(position);
		LogUtil.e("tester", "tester3333");
		holder.tvWho.setText(info.getWho());
		holder.tvWhoName.setText(info.getWhoName());
		holder.tvTime.setText(info.getTime());
		return view;
	}
	
	/**
	 * Holds the three text views of one row.
	 */
	class Holder{
		TextView tvWho,tvWhoName,tvTime;
	}
}
