/*
 * Binds a list of strings to list rows, each row showing one string and a marker text that appears
 * only on rows whose string equals the default value given to the constructor.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

import java.util.List;

public class UserMyCompanyAdapter extends BaseAdapter {
	private List<String> list;
	private Context mContext;
	/**
	 * Compared with equals on every bound row, so it must be non-null; every item equal to it gets
	 * the marker, duplicates included.
	 */
	private String defaultValue;// 默认值
	
	public UserMyCompanyAdapter(Context context,
			final List<String> servicegrouplist, String defaultValue) {
		super();
		mContext = context;
		list = servicegrouplist;
		this.defaultValue = defaultValue;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root layout parameters of the row layout are
			// not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.user_my_company_list_item_activity, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.app_my_company_list_item_name);
			holder.ivDefault = (TextView) convertView
					.findViewById(R.id.app_my_company_list_item_default);
			// The holder is stored on the row so a recycled view reuses its looked-up TextViews
			// instead of calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.size() > 0) {
			String tag = list.get(position);
			holder.tv.setText(tag);
			if (defaultValue.equals(tag)) {
				holder.ivDefault.setText("默认");
			}
			else
			{
				// Clearing is required because a recycled row may still carry the marker from the
				// item it showed before.
				holder.ivDefault.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		TextView ivDefault;
	}
}
