/*
 * Draws each exhibition item as a banner image that opens HotelSpecialDetailActivity with the
 * item's id when tapped. Rows are recycled through a ViewHolder stored as the row's tag. The list
 * is held by reference, so addList appends to the caller's list, while notifyDataSetChanged(List,
 * int, String) swaps in another list.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CusImageLoadingListener;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelSpecialDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class HotelListViewSpecilAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvExhibitionBase> specialityBeanList;

	public HotelListViewSpecilAdapter(Context ctx, List<MciHvExhibitionBase> specialityBeanList) {
		mContext = ctx;
		this.specialityBeanList = specialityBeanList;
	}

	public HotelListViewSpecilAdapter(Context mContext, List<MciHvExhibitionBase> specialityBeanList, int num) {
		this.mContext = mContext;
		this.specialityBeanList = specialityBeanList;
	}
	/**
	 * Appends into the list given at construction, so the caller's list, such as a model's
	 * specials, grows too.
	 */
	public void addList(List<MciHvExhibitionBase> l) {
		this.specialityBeanList.addAll(l);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged(List<MciHvExhibitionBase> specialityBeanList, int pageSize, String tag) {
		this.specialityBeanList = specialityBeanList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return specialityBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return specialityBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row has its size set; a recycled row keeps the params it got
		// when it was created.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_image_item, null);
			holder.mSeeMore = (ImageView) convertView.findViewById(R.id.app_base_image_view);
			// The banner is the screen width wide and half of that tall; e.g. a width of 1080
			// gives 1080 x 540.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext)/2);
			holder.mSeeMore.setLayoutParams(linearParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Looked up and made visible on every bind, whether the row is new or recycled.
		holder.gray = convertView.findViewById(R.id.hotel_list_image_item_gray);
		holder.gray.setVisibility(View.VISIBLE);
		final MciHvExhibitionBase specialityBean = specialityBeanList.get(position);
		// Set again on every bind so a recycled row opens the item now at this position, not the
		// one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {@Override
		public void onClick(View v) {startActivity(HotelSpecialDetailActivity.class,specialityBean.getId());}
		});
		String imgURL = specialityBean.getFTitleImgUrl();
		// A null or empty URL loads the bundled placeholder drawable through the drawable scheme
		// instead.
		if (imgURL == null || imgURL.equals("")) {
			imgURL = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
		}
		// The same placeholder drawable goes into the display options and, as a scheme URI, into
		// the listener's fallback.
		DisplayImageOptions options = ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02);
		ImageLoader.getInstance().displayImage(imgURL, holder.mSeeMore, options,
				new CusImageLoadingListener(holder.mSeeMore, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)), options));
		return convertView;
	}

	private void startActivity(Class<? extends Activity> activity,String id) {
		Intent intent = new Intent();
		intent.setClass(mContext, activity);
		intent.putExtra("id", id);
		mContext.startActivity(intent);
	}

	class ViewHolder {
		ImageView mSeeMore;
		View gray;
	}
}
