/*
 * Shows sites on a subscription screen in one of two modes, picked by type at construction: 0 for
 * subscribed sites and 1 for recommended ones, while any other value gives an empty list.
 * notifyDataSetChange puts data only into the list of the current mode, and the count, the items
 * and the rows all read from that same list. Each row shows a round head image, a name, a memo and
 * a booked or add icon. Tapping the icon or the row layout hands the bound site to the
 * BookSiteClick listener.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciNoticeSite;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅管理适配器
 */
public class MediaSubManagerListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Both lists start empty, so getCount returns 0 before any data arrives.
	 */
	private List<MciNoticeSite> mHasSubNoticeSite = new ArrayList<MciNoticeSite>();
	private List<MciNoticeSite> mRecommandNoticeSite = new ArrayList<MciNoticeSite>();
	private LayoutInflater inflater;
	/**
	 * Never changes after construction, so an instance only ever uses one of the two lists.
	 */
	private int type;
	private DisplayImageOptions displayImageOptions;
	/**
	 * Must be set before any row is tapped, because both click handlers call it directly.
	 */
	private BookSiteClick bookSiteClick;

	public BookSiteClick getBookSiteClick() {
		return bookSiteClick;
	}

	public void setBookSiteClick(BookSiteClick bookSiteClick) {
		this.bookSiteClick = bookSiteClick;
	}

	/**
	 * Receives the site bound to the tapped row; the adapter itself never changes the booking
	 * state.
	 */
	public interface BookSiteClick {
		public void onBookSite(MciNoticeSite site);
	}

	public MediaSubManagerListAdapter(Context cxt, int type) {
		this.mContext = cxt;
		inflater = LayoutInflater.from(cxt);
		this.type = type;
		/** 下载图片设置项 */
        displayImageOptions = new DisplayImageOptions.Builder()
        		.showImageOnLoading(R.drawable.xfxc_icon_default)
				.showImageForEmptyUri(R.drawable.xfxc_icon_default)
				.showImageOnFail(R.drawable.xfxc_icon_default).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(200))
				.build();
	}

	/**
	 * A non-empty list replaces the held reference, while a null or empty one clears the held list
	 * in place, which is the caller's list if one was stored earlier. For a type other than 0 or
	 * 1, nothing changes and no redraw is requested.
	 */
	public void notifyDataSetChange(List<MciNoticeSite> list) {
		switch (type) {
		case 0:
			if (null != list && list.size() > 0) {
				mHasSubNoticeSite = list;
			} else {
				mHasSubNoticeSite.clear();
			}
			super.notifyDataSetChanged();
			break;

		case 1:
			if (null != list && list.size() > 0) {
				mRecommandNoticeSite = list;
			} else {
				mRecommandNoticeSite.clear();
			}
			super.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public int getCount() {
		switch (type) {
		case 0:
			return mHasSubNoticeSite.size();
		case 1:
			return mRecommandNoticeSite.size();
		default:
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		switch (type) {
		case 0:
			return mHasSubNoticeSite.get(position);
		case 1:
			return mRecommandNoticeSite.get(position);
		default:
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the ID 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.media_slid_recom_fragment_list_item, null);
			
			holder.imageUser = (ImageView) convertView.findViewById(R.id.media_slid_site_list_item_site_pic);
			holder.ivIsBooked = (ImageView) convertView.findViewById(R.id.media_slid_site_is_booked);
			
			holder.tvName = (TextView) convertView.findViewById(R.id.media_slid_site_list_item_site_name);
			holder.tvMemo = (TextView) convertView.findViewById(R.id.media_slid_site_list_item_site_describe);
			
			holder.llBook = (LinearLayout) convertView.findViewById(R.id.media_slid_site_ll);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The new object is replaced in both handled modes; in any other mode getCount is 0, so no
		// row is ever requested.
		MciNoticeSite mMciNoticeSite = new MciNoticeSite();
		switch (type) {
		case 0:
			mMciNoticeSite = mHasSubNoticeSite.get(position);
			break;
		case 1:
			mMciNoticeSite = mRecommandNoticeSite.get(position);
			break;
		default:
			break;
		}
		// The loader displays an image only for a non-null, non-empty head URL; otherwise the
		// default icon is shown.
		if (null != mMciNoticeSite.getFHeadURL() && !mMciNoticeSite.getFHeadURL().equals("")) {
			ImageLoader.getInstance().displayImage(mMciNoticeSite.getFHeadURL(),
					holder.imageUser,displayImageOptions);
		} else {
			// Cancelling first stops a download started for this recycled view from later
			// overwriting the default icon.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageUser);
			holder.imageUser.setImageResource(R.drawable.xfxc_icon_default);
		}
		holder.tvName.setText(mMciNoticeSite.getFName());
		holder.tvMemo.setText(mMciNoticeSite.getFMemo());

		if (mMciNoticeSite.isFIsBook()) {
			holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_rec);
		} else {
			holder.ivIsBooked.setBackgroundResource(R.drawable.icon_list_add);
		}
		// The tag carries the site bound now, so the handler reads the current site even after the
		// row has been recycled.
		holder.ivIsBooked.setTag(mMciNoticeSite);
		holder.ivIsBooked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MciNoticeSite site = (MciNoticeSite) v.getTag();
				bookSiteClick.onBookSite(site);
			}
		});
		// The row layout raises the same callback as the icon, so a tap anywhere on it behaves the
		// same way.
		holder.llBook.setTag(mMciNoticeSite);
		holder.llBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MciNoticeSite site = (MciNoticeSite) v.getTag();
				bookSiteClick.onBookSite(site);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView imageUser;
		ImageView ivIsBooked;
		TextView tvName;
		TextView tvMemo;
		LinearLayout llBook;
	}
}
