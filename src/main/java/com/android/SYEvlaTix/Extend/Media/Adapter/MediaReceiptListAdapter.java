/*
 * Binds a list of receipt records to list rows, each showing a name, a time cut to 16 characters
 * and a head image loaded through Universal Image Loader. The constructor builds one set of
 * display options that every row reuses, and setReceiptList swaps the backing list and triggers a
 * redraw. Rows are recycled through a ViewHolder kept as the row view's tag, so child views are
 * looked up only once per inflated row.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaReceipt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class MediaReceiptListAdapter extends BaseAdapter {
	private List<MciMediaReceipt> receiptList;
	private LayoutInflater inflater;
	/**
	 * Shared by every bind. RGB_565 uses two bytes per pixel instead of four, corners are drawn
	 * with a 20-pixel radius, and the same default icon stands in while loading, for an empty URI
	 * and on failure.
	 */
	private DisplayImageOptions displayImageOptions;
	
	public MediaReceiptListAdapter(List<MciMediaReceipt> receiptList, Context cxt) {
		this.receiptList = receiptList;
		this.inflater = LayoutInflater.from(cxt);
		/** 下载图片设置项 */
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_more_account_defult)
				.showImageForEmptyUri(R.drawable.icon_more_account_defult)
				.showImageOnFail(R.drawable.icon_more_account_defult)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(false)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}
	
	
	/**
	 * Stores the given reference without copying its items, then notifies so the list view asks
	 * again for the count and the rows.
	 */
	public void setReceiptList(List<MciMediaReceipt> receiptList) {
		this.receiptList = receiptList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.receiptList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.receiptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MciMediaReceipt receipt = receiptList.get(position);
		ViewHolder viewHolder = null;
		// Only a new row is inflated and searched for its child views; a recycled row reuses the
		// holder from its tag, which is why every field below is set again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.media_receipt_list_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.media_receipt_list_adapter_user_image);
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.media_receipt_list_adapter_name);
			viewHolder.tvTime = (TextView)convertView.findViewById(R.id.media_receipt_list_adapter_time);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder)convertView.getTag();
		viewHolder.tvName.setText(receipt.getFName());
		String time = receipt.getFTime();
		try {
			// A value of 19 characters keeps only its first 16, and a value of exactly 16 stays
			// the same.
			time = time.substring(0, 16);
		}
		catch (Exception e) {
			// 时间为空或不足16位时保持原值
		}
		viewHolder.tvTime.setText(time);
		if(receipt.getFHeadURL() != null) {
			ImageLoader.getInstance().displayImage(receipt.getFHeadURL(),viewHolder.imageView,displayImageOptions);
		} else {
			// Wrapping the drawable id in the loader's drawable scheme sends the default icon
			// through the same options, so it gets the same rounded corners as a downloaded head
			// image.
			String imageUrl  = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_more_account_defult));
			ImageLoader.getInstance().displayImage(imageUrl,viewHolder.imageView,displayImageOptions);
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView imageView;
		TextView tvName;
		TextView tvTime;
	}
	
}
