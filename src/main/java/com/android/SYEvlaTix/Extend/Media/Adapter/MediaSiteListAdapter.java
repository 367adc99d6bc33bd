/*
 * Fills list rows with sites. A local site shows its region name above its own name, and any other
 * site shows its name alone, in green when that name equals the current title. A badge shows on
 * rows whose update count is above zero, and setHaveUpdateNum zeroes that count and redraws. The
 * list and the title are given at construction and replaced together by the overloaded
 * notifyDataSetChanged.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;

import java.util.ArrayList;

public class MediaSiteListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MciMediaSite> mediaSiteList;
	/**
	 * Name of the site to highlight; it is compared with the name of each non-local site.
	 */
	private String mTitle = "";
	
	public MediaSiteListAdapter(Context context, ArrayList<MciMediaSite> list,String title) {
		this.context = context;
		this.mediaSiteList = list;
		this.mTitle = title;
	}

	public void notifyDataSetChanged(ArrayList<MciMediaSite> list,String title) {
		this.mediaSiteList = list;
		super.notifyDataSetChanged();
		this.mTitle = title;
	}

	@Override
	public int getCount() {
		return mediaSiteList.size();
	}

	@Override
	public MciMediaSite getItem(int position) {
		return mediaSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs come from the site code, so each code must be a decimal string within long
		// range, or Long.parseLong throws NumberFormatException.
		return Long.parseLong(mediaSiteList.get(position).getFSCode());
	}
	
	/**
	 * Changes the site object itself, so the zero stays in the list; the redraw then hides the
	 * badge, because the badge shows only for counts above zero.
	 */
	public void setHaveUpdateNum(int position) {
		getItem(position).setMediaHaveUpdateNum(0);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.media_site_popupwindow_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.siteName = (TextView) convertView.findViewById(R.id.media_site_popupwindow_item_site_name);
			viewHolder.addressName = (TextView) convertView.findViewById(R.id.media_site_popupwindow_item_site_address);
			viewHolder.isHaveUpdate = (ImageView) convertView.findViewById(R.id.media_site_popupwindow_item_is_site_have_update);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Keeps the bound site in the holder, so code that reads the row's tag can reach the site.
		viewHolder.mediaSiteInfo = getItem(position);
		
		if (mediaSiteList.get(position).getFSiteType() == MediaConstant.localSiteType) {
			viewHolder.siteName.setTextColor(context.getResources().getColor(R.color.line_color));
			// A missing region name is shown as an empty string.
			viewHolder.siteName.setText(mediaSiteList.get(position).getFRegionName()==null?"":mediaSiteList.get(position).getFRegionName());
			viewHolder.addressName.setText(mediaSiteList.get(position).getFName());
			viewHolder.addressName.setVisibility(View.VISIBLE);
		}else {
			// Both branches set the color, because a recycled row would otherwise keep the green
			// of the site it showed before.
			if (!StringUtils.isEmpty(mTitle)&&mTitle.equals(mediaSiteList.get(position).getFName())) {
				viewHolder.siteName.setTextColor(context.getResources().getColor(R.color.app_base_background_green));
			}else {
				viewHolder.siteName.setTextColor(context.getResources().getColor(R.color.line_color));
			}
			viewHolder.siteName.setText(mediaSiteList.get(position).getFName());
			// GONE rather than INVISIBLE, so the row shrinks to the single name line.
			viewHolder.addressName.setVisibility(View.GONE);
		}
		
		
		if (mediaSiteList.get(position).getMediaHaveUpdateNum() > 0) {
			viewHolder.isHaveUpdate.setVisibility(View.VISIBLE);
		}else {
			viewHolder.isHaveUpdate.setVisibility(View.GONE);
		}
		

		return convertView;
	}

	public class ViewHolder {
		public TextView siteName;
		public TextView addressName;
		public ImageView isHaveUpdate;
		public MciMediaSite mediaSiteInfo;
	}
	
}
