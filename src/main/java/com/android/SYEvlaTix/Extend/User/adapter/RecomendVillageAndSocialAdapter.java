/*
 * Backs a list of sites, each row showing a name, a remark, an organisation number and a round
 * head image loaded through Universal Image Loader. Rows are recycled through a holder kept in the
 * view tag. A site with no head URL loads a drawable-scheme URI instead. Before each load the
 * image view is tagged with the row's site. The listener records that tag when it is built and
 * ignores any callback once the view has been rebound to another site.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciHvSite;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class RecomendVillageAndSocialAdapter extends BaseAdapter {
	private List<MciHvSite> mList;
	private Context mContext;
	/**
	 * Drawable-scheme URI built from the placeholder resource id turned into a string, so the
	 * fallback image goes through the same loader call as a real URL.
	 */
	private String errorUrl;
	private String keyWord="";
	public RecomendVillageAndSocialAdapter(Context activity,
			List<MciHvSite> mList) {
		this.mContext = activity;
		this.mList = mList;
		errorUrl = ImageDownloader.Scheme.DRAWABLE.wrap(R.drawable.icon_group
				+ "");
	}

	/**
	 * Keeps the given list reference itself rather than a copy, so later changes the caller makes
	 * to it show up on the next redraw.
	 */
	public void notifyDataSetChanged(List<MciHvSite> mList,String keyWord) {
		this.mList = mList;
		this.keyWord=keyWord;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends into the current list object. After construction or a refresh, that is the caller's
	 * own list.
	 */
	public void addList(List<MciHvSite> list) {
		mList.addAll(list);
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder mHolder;
		View view;
		// A fresh row is inflated with no parent and its holder is stored in the tag. A recycled
		// row reuses the holder already there.
		if (convertView == null) {

			mHolder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.recomend_village_social_item, null);
			loadView(view, mHolder);
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (Holder) view.getTag();
		}
		MciHvSite message = mList.get(position);
		mHolder.tvName.setText(message.getFName());
		mHolder.tvAddress.setText(message.getFRemark());
		mHolder.tvNum.setText("组织号码:  " +message.getFScode());

		String headUrl = "";
		// Null and empty URLs both fall back to the placeholder URI.
		if (message.getFHeadURL() == null || message.getFHeadURL().equals("")) {
			headUrl = errorUrl;
		} else {
			headUrl = message.getFHeadURL();
		}
		// The listener writes into this holder's image view when loading starts, is cancelled,
		// fails or completes, as long as the view still shows this entry.
		mHolder.img.setTag(message);
		ImageLoader.getInstance().loadImage(headUrl,
				new CusImageloadListener(mHolder.img));

		return view;
	}

	private void loadView(View view, Holder mholder) {
		mholder.img = (CircleImageView) view
				.findViewById(R.id.myOrder_img_icon_iv);
		mholder.tvName = (TextView) view.findViewById(R.id.myOrderNmuber_tv);
		mholder.tvAddress = (TextView) view.findViewById(R.id.myOrderData_tv);
		mholder.tvNum = (TextView) view.findViewById(R.id.myOrderDetails_tv);
	}

	class Holder {
		CircleImageView img;
		TextView tvName;
		TextView tvAddress;
		TextView tvNum;
	}

	/**
	 * One listener is made per load and bound to a single image view. Every callback first checks
	 * that the view still shows the site it was created for.
	 */
	class CusImageloadListener extends SimpleImageLoadingListener {

		private CircleImageView imgv;
		private Object tag;

		public CusImageloadListener(CircleImageView imgv) {
			this.imgv = imgv;
			// Reads the tag at construction, so getView must set the tag before it builds this
			// listener.
			this.tag = imgv.getTag();
		}

		private boolean isCurrent() {
			// Compares by reference. Another site object fails the check even if it is equal by
			// value, and the same object shown again passes.
			return imgv.getTag() == tag;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (!isCurrent()) {
				return;
			}
			imgv.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_group));

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (!isCurrent()) {
				return;
			}
			imgv.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			if (!isCurrent()) {
				return;
			}
			imgv.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_group));

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if (!isCurrent()) {
				return;
			}
			// Puts the placeholder in place at the start of a load, so a recycled row doesn't keep
			// showing the previous site's image while the new one loads.
			imgv.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_group));
		}

	}
}
