/*
 * Feeds a list of scenic areas to a ListView, one row per MciCustomerAreaList, showing its name, a
 * round logo and a background that marks the selected area. Callers replace the whole list and the
 * selected id together through notifyDataSetChanged(list, currentId). getView then reuses row
 * views through ViewHolder tags and loads logos with the shared ImageLoader, falling back to the
 * bundled logo.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区切换适配器类
 * @name AreaAdapter
 * 
 */
public class AreaAdapter extends BaseAdapter {

	private Context mContext;

	private List<MciCustomerAreaList> mList;

	private String currentId;

	public AreaAdapter(Context context) {
		mContext = context;
		// Starts empty so getCount returns 0 before the first refresh.
		mList = new ArrayList<MciCustomerAreaList>();
	}

	/**
	 * notifyDataSetChanged 刷新数据
	 * @param list 新的景区列表
	 * @param currentId 当前选中的景区ID
	 */
	public synchronized void notifyDataSetChanged(List<MciCustomerAreaList> list, String currentId) {
		this.currentId = currentId; 
		// list must not be null, because getCount calls size() on it.
		mList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public MciCustomerAreaList getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so the ids do not tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup con) {
		ViewHolder holder = null;
		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(R.layout.country_area_listview_adapter, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertview.findViewById(R.id.areaName);
			holder.iconImg = (CircleImageView) convertview.findViewById(R.id.areaIcon);
			holder.areaItem = (LinearLayout)convertview.findViewById(R.id.areaItem);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// 设置
		holder.textView.setText(getItem(position).getName() == null ? "" : getItem(position).getName());
		
		String url = StringUtils.isEmpty(getItem(position).getLogo()) ? ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.logo_xfxc)) : getItem(position).getLogo();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.logo_xfxc)
		.showImageOnFail(R.drawable.logo_xfxc)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, holder.iconImg, options);
		
		// Only a row whose id equals a non-empty currentId gets the selected background. Every
		// other row is reset to the normal one, because a recycled view keeps its last background.
		if(!StringUtils.isEmpty(currentId) && getItem(position).getId().equals(currentId)) {
			holder.areaItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.area_item_selected_background));
		} else {
			holder.areaItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.area_item_normal_background));
		}
		return convertview;
	}

	static final class ViewHolder {
		TextView textView;
		CircleImageView iconImg;
		LinearLayout areaItem;
	}

}
