/*
 * Binds a list of SiteDownloadChooseActivity.ListItemParcelable items to checkbox rows that show a
 * site name, a labelled site code and a member count. The checkbox state comes from each item's
 * IsSelected value. The adapter reads the caller's list directly, so changes to that list appear
 * after the adapter is notified.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDownloadChooseActivity;

import java.util.ArrayList;

public class SiteDownloadChooseAdapter extends BaseAdapter {

	/**
	 * The caller's list reference; this adapter holds it and never adds or removes entries.
	 */
	private ArrayList<SiteDownloadChooseActivity.ListItemParcelable> dataSource;
	private Context mContext;

	public SiteDownloadChooseAdapter(Context mContext,
			ArrayList<SiteDownloadChooseActivity.ListItemParcelable> dataSource) {
		this.mContext = mContext;
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		// The row count follows the list's current size on every call.
		return dataSource.size();
	}

	@Override
	public SiteDownloadChooseActivity.ListItemParcelable getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and reused through the tag holder, so every field is rebound
		// below on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.site_download_groupsite_list_item, null);
			holder = new ViewHolder();
			holder.siteNameTv = (TextView) convertView
					.findViewById(R.id.select_groupsite_list_name_tv);
			holder.fmemberTv = (TextView) convertView
					.findViewById(R.id.select_groupsite_list_item_membercount_tv);
			holder.siteCodeTv = (TextView) convertView
					.findViewById(R.id.select_groupsite_list_item_sitecode_tv);
			holder.selectedCb = (CheckBox) convertView
					.findViewById(R.id.select_groupsite_list_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.siteNameTv.setText(getItem(position).getSiteName());
		// Prefixes a fixed label, so a site code "A01" shows as "站点代码：A01".
		holder.siteCodeTv.setText("站点代码：" + getItem(position).getSiteCode());
		holder.fmemberTv.setText("成员数量：" + getItem(position).getFMembCount());
		// Checked only when IsSelected equals 1; any other value unchecks, so a reused row never
		// keeps the previous item's check. No listener is attached here, so tapping the box does
		// not update the item.
		holder.selectedCb
				.setChecked(getItem(position).getIsSelected() == 1);
		return convertView;
	}

	/**
	 * Public holder stored as each row's tag; its four views are found once, when the row is
	 * inflated.
	 */
	public final class ViewHolder {
		public CheckBox selectedCb;
		public TextView siteNameTv;
		public TextView fmemberTv;
		public TextView siteCodeTv;
	}
}
