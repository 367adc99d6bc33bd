/*
 * Backs an adapter view with menu module entries, inflating one item layout per cell and reusing
 * it through a view holder. setDataList replaces the list reference without notifying the view, so
 * the display changes only after notifyDataSetChanged is called. Each cell shows the entry's name
 * and an icon that Universal Image Loader loads from the Logo URL. When Logo is empty, the icon is
 * a built-in drawable chosen from the entry's code.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

public class MenuTopListAdapter extends BaseAdapter {
	private ArrayList<MciCustomerModuleList> mList;

	private Context mContext;

	public MenuTopListAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<MciCustomerModuleList>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Keeps the caller's list object itself, with no copy. It must not be null, because getCount
	 * calls size on it.
	 */
	public synchronized void setDataList(ArrayList<MciCustomerModuleList> newList) {
		mList = newList;
	}

	@Override
	public MciCustomerModuleList getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// On first use, inflates the layout and caches both child views in the tag. Recycled views
		// reuse that holder, so findViewById is not repeated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.country_top_menu_item_v_4_3, null, false);
			viewHolder.menuLabel = (TextView) convertView.findViewById(R.id.menuLabel);
			viewHolder.menuIcon = (ImageView) convertView.findViewById(R.id.menuBtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null name is shown as empty text.
		viewHolder.menuLabel.setText(getItem(position).getName() == null ? "" : getItem(position).getName());
		String logoUrl = getItem(position).getLogo();
		// An empty logo falls back to a resource id from MenuDefaultResource for the entry's code.
		// The id is wrapped as a drawable-scheme URI so the same displayImage call handles both
		// cases.
		if (StringUtils.isEmpty(logoUrl)) {
			int id = MenuDefaultResource.getResourceID(getItem(position).getCode(), 0);
			logoUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(id));
		}

		ImageLoader.getInstance().displayImage(logoUrl, viewHolder.menuIcon);

		return convertView;
	}

}
