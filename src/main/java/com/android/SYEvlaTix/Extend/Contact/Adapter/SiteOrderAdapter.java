/*
 * Shows a list of sites, one row each with the site's name, its code and a move-to-top control.
 * Rows are reused through a ViewHolder kept in the view's tag. A tap on the move-to-top text is
 * passed to the SiteWidgetClick callback with the row's position. The adapter never reorders
 * mSiteJoinList itself.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;

import java.util.ArrayList;

public class SiteOrderAdapter extends BaseAdapter {
	private Activity mContext;
	private ArrayList<SiteListItem> mSiteJoinList;
	/**
	 * Must be set through setClick before any move-to-top tap, because the handler calls it
	 * directly.
	 */
	private SiteWidgetClick click;

	public SiteWidgetClick getClick() {
		return click;
	}

	public void setClick(SiteWidgetClick click) {
		this.click = click;
	}

	public SiteOrderAdapter(Activity context,
			ArrayList<SiteListItem> siteJoinList) {
		this.mContext = context;
		this.mSiteJoinList = siteJoinList;
	}

	@Override
	public int getCount() {
		return this.mSiteJoinList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mSiteJoinList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled row already holds its ViewHolder in its tag, so views are looked up only when
		// a row is first inflated.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.site_order_list_item, null);

			holder.tvName = (TextView) convertView
					.findViewById(R.id.site_order_list_name_tv);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.site_order_list_item_fscode_tv);
			holder.tvMoveTop = (TextView) convertView
					.findViewById(R.id.site_order_list_item_top_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SiteListItem item = this.mSiteJoinList.get(position);

		holder.tvName.setText(item.getFName());
		holder.tvCode.setText(item.getFSCode());
		// A new listener is made on each bind and captures that call's position, so a reused row
		// reports the position it now shows.
		holder.tvMoveTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				click.onMoveTop(position);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvCode;
		TextView tvMoveTop;
	}

	public interface SiteWidgetClick {
		void onMoveTop(int position);
	}
}
