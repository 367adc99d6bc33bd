/*
 * Shows the call records for one number in a ListView: for each CallEntity, a direction icon, a
 * duration or missed-call text, and the call time. getView reuses row views through a ViewHolder
 * stored as the row's tag, and getLogTypeForType maps a call type to its icon. Rows are for
 * display only, because every position is disabled.
 */
package com.android.SYEvlaTix.Extend.Dynamic.Adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.CallEntity;

import java.util.ArrayList;

/**
 * 根据号码显示通话记录
 *
 */
public class CallDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept by reference, not copied, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CallEntity> callEntryList;
	public CallDetailAdapter(Context context,ArrayList<CallEntity> datas)
	{
		  this.callEntryList = datas;
	      inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return callEntryList.size();
	}

	@Override
	public Object getItem(int position) {

		return callEntryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallEntity item = callEntryList.get(position);
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is passed in; otherwise its views come from
		// the holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.dynamic_calllog_detail_by_number_item, null);
			viewHolder = new ViewHolder();
			viewHolder.calltypeImage   = (ImageView)convertView.findViewById(R.id.calllog_detail_by_number_calltype_img);
			viewHolder.lastTime        = (TextView)convertView.findViewById(R.id.calllog_detail_by_number_lasttime_tv);
			viewHolder.calltime       = (TextView)convertView.findViewById(R.id.calllog_detail_by_number_calltime_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Any call type other than incoming or outgoing gets the ignore icon, so the third case
		// covers rejected, missed and all other types.
		switch(getLogTypeForType(item.getiCallType())) {
		case R.drawable.icon_dial_in:
			viewHolder.calltypeImage.setImageResource(R.drawable.icon_dial_in);//小图标
			break;
		case R.drawable.icon_dial_out:
			viewHolder.calltypeImage.setImageResource(R.drawable.icon_dial_out);//小图标
			break;
		case R.drawable.icon_dial_ignore:
			viewHolder.calltypeImage.setImageResource(R.drawable.icon_dial_ignore);//小图标
			break;
		}
		
		// Cleared first because the view may be recycled from another row; an incoming call with
		// zero duration matches none of the checks below and keeps the empty text.
		viewHolder.lastTime.setText("");
		if(item.getiCallType()==CallLog.Calls.INCOMING_TYPE&&item.getiDuration()!=0)	
			viewHolder.lastTime.setText(DateUtil.getLastTime("通话0秒",item.getiDuration()));
		if(item.getiCallType()==CallLog.Calls.OUTGOING_TYPE&&item.getiCallType()!=CallLog.Calls.MISSED_TYPE)		
		{
			if(item.getiDuration()==0)
				viewHolder.lastTime.setText(DateUtil.getLastTime("通话0秒",item.getiDuration()));
			else
				viewHolder.lastTime.setText(DateUtil.getLastTime("通话0秒",item.getiDuration()));
		}
		// Rejected and missed calls show the missed-call label text in place of a call duration.
		if(item.getiCallType()==CallLog.Calls.REJECTED_TYPE||item.getiCallType()==CallLog.Calls.MISSED_TYPE)
		{
			viewHolder.lastTime.setText(DateUtil.getLastTime("未接来电",item.getiDuration()));
		}

		viewHolder.calltime.setText(DateUtil.getTimeForDate(item.getlCallTime()));
		return convertView;
	}
	
	/**
	 * 根据 callType获取相应图片(可根据callType做相应改变)
	 */
	private int getLogTypeForType(int callType) {
		if(callType==CallLog.Calls.INCOMING_TYPE){
			return R.drawable.icon_dial_in;
		} else if(callType==CallLog.Calls.OUTGOING_TYPE){
			return R.drawable.icon_dial_out;
		} else {
			return R.drawable.icon_dial_ignore;
		}
	}

	/**
	 * Returning false for every position makes all rows unclickable and unselectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}
	
	private class ViewHolder{
		ImageView calltypeImage;
		TextView  lastTime;
		TextView  calltime;
	}
}
