package com.android.SYEvlaTix.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.EvlaTix.lzt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlbumGridImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater listContainer;// 视图容器
	private DisplayMetrics dm;
	private WindowManager wm;
	/**
	 * Static, so building a second adapter resizes the cells of every adapter already alive.
	 */
	private static RelativeLayout.LayoutParams params;
	private DisplayImageOptions options;
	private ArrayList<String> dataList;

	public ArrayList<String> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<String> dataList) {
		this.dataList = dataList;
	}

	/**
	 * 图片加载第一次显示监听器
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * mContext must be an Activity, because it is cast to read the display metrics that dipToPx
	 * later uses.
	 */
	public AlbumGridImageAdapter(Context mContext, ArrayList<String> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
		dm = new DisplayMetrics();
		((Activity) AlbumGridImageAdapter.this.mContext).getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		listContainer = LayoutInflater.from(mContext);
		// RGB_565 stores 2 bytes per pixel with no alpha, and an empty URI or a failed load falls
		// back to the add-picture drawable.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.btn_smartinfo_edit_add_pic)
				.showImageOnFail(R.drawable.btn_smartinfo_edit_add_pic)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(1)) // 设置成圆角图片
				.build();
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// For example, a 1080 px wide screen at density 3 gives 270 - 30 = 240 px wide and 232 px
		// tall.
		int width = wm.getDefaultDisplay().getWidth() / 4;
		width = width - dipToPx(10);
		params = new RelativeLayout.LayoutParams(width, width - 8);
	}

	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Whatever the two-item branch does, the clear and addAll leave dataList holding exactly the
	 * entries of list.
	 */
	public void addList(ArrayList<String> list) {
		if (list.size() == 2) {
			dataList.add(list.get(0));
			this.notifyDataSetChanged();
		}
		dataList.clear();
		dataList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Strips every "camera_default" entry, then appends only enough of list to reach 8: with 3
	 * kept and 7 new, 10 > 8, so subList(0, 5) is added.
	 */
	public void addList1(ArrayList<String> list) {
		Iterator<String> iterator = dataList.iterator();
		while (iterator.hasNext()) {
			if ("camera_default".equals(iterator.next())) {
				iterator.remove();
			}
		}
		if (dataList.size() + list.size() > 8) {
			dataList.addAll(list.subList(0, 8 - dataList.size()));
		} else {
			dataList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Any remaining entry containing "default" counts as a placeholder, so "camera_default" is
	 * only added when none is left.
	 */
	private void removeItem(int position) {
		dataList.remove(position);
		boolean b = false;
		for (String path : dataList) {
			if (path.contains("default")) {
				b = true;
				break;
			}
		}
		if (!b) {
			dataList.add("camera_default");
		}
		this.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.media_add_pic, null);
			holder.imagePic = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.imageDel = (ImageView) convertView
					.findViewById(R.id.item_grida_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imagePic.setAdjustViewBounds(false);
		holder.imagePic.setScaleType(ImageView.ScaleType.FIT_XY);// 拉伸填满
		// A new listener is made on each bind, so a recycled cell deletes the position it
		// currently shows and not the one it was created for.
		holder.imageDel.setOnClickListener(new OnClickDelListener(position));
		Log.v("getView", getItem(position) + "  "
				+ getItem(position).contains("default"));
		holder.imagePic.setLayoutParams(params);
		// Placeholders hide the delete button and show the bundled drawable; URLs load as they
		// are; anything else is wrapped with the file scheme.
		if (getItem(position).contains("default")) {
			holder.imageDel.setVisibility(View.GONE);
			ImageLoader
					.getInstance()
					.displayImage(
							ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.btn_smartinfo_edit_add_pic)),
							holder.imagePic, options, animateFirstListener);
		} else {
			if (getItem(position).contains("http://")) {
				holder.imageDel.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(getItem(position),
						holder.imagePic, options, animateFirstListener);
			} else {
				holder.imageDel.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						ImageDownloader.Scheme.FILE.wrap(getItem(position)), holder.imagePic,
						options, animateFirstListener);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView imagePic;
		public ImageView imageDel;
	}

	private final class OnClickDelListener implements
			android.view.View.OnClickListener {

		private int position;

		public OnClickDelListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			removeItem(position);
		}

	}

	/**
	 * dp 转 px
	 */
	public int dipToPx(int dip) {
		// Adds 0.5 before truncating to round: 10 dp at density 2.625 gives 26.75 and returns 26.
		return (int) (dip * dm.density + 0.5f);
	}

	/**
	 * 图片加载第一次显示监听器
	 */
	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so a URI fades in only the first time it finishes loading in
		 * the process, across all grids and loader threads.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
