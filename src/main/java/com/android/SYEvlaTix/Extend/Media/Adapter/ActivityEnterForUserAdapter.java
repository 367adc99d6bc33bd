/*
 * Supplies list rows for activity sign-ups, showing each entry's name, mobile number, added-items
 * text and a status label. It reads straight from the list given to the constructor and uses the
 * position as the item id.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaActiveSignItem;

import java.util.List;

public class ActivityEnterForUserAdapter extends BaseAdapter {
	private Context context;
	private List<MciMediaActiveSignItem> signList;

	public ActivityEnterForUserAdapter(Context context, List<MciMediaActiveSignItem> signList) {
		this.context = context;
		this.signList = signList;
	}

	@Override
	public int getCount() {
		return signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated, and its four TextViews cached in a ViewHolder tag, only when
		// convertView is null; otherwise the tag is read back. The text and visibility below must
		// therefore be set on every call to clear values left from the row's previous item.
		ViewHolder viewHolder = null;
		MciMediaActiveSignItem item = signList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.media_activity_enter_for_user_list_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.activity_enter_for_user_list_adapter_user_name);
			viewHolder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.activity_enter_for_user_list_adapter_phone_number);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.activity_enter_for_user_list_adapter_content);
			viewHolder.imgStatus = (TextView) convertView.findViewById(R.id.activity_enter_for_user_list_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvName.setText(item.getFName());
		viewHolder.tvPhoneNumber.setText(item.getFMobiCode());
		viewHolder.tvContent.setText(item.getFAddItems());
		// Only status codes 3 and 2 show the label. Any other code hides it.
		if (item.getFStatusCode() == 3) {       //已关闭
			viewHolder.imgStatus.setVisibility(View.VISIBLE);
			viewHolder.imgStatus.setText("已关闭");
		} else if (item.getFStatusCode() == 2) { //已发布
			viewHolder.imgStatus.setVisibility(View.VISIBLE);
			viewHolder.imgStatus.setText("已发布");
		} else {
			// GONE also removes the label's space, so rows without a shown status collapse that
			// area.
			viewHolder.imgStatus.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the four TextViews found once per inflated row, so reused rows skip findViewById.
	 */
	static class ViewHolder {
		TextView tvName;
		TextView tvPhoneNumber;
		TextView tvContent;
		TextView imgStatus;

	}
}
