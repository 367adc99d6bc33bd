/*
 * Shows gallery pictures from a list of URLs, loading each through the shared ImageLoader when its
 * view is bound. Each loaded bitmap is remembered by position so the caller can save it later
 * under a name taken from its URL.
 */
package com.android.SYEvlaTix.Base.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.android.SYEvlaTix.Base.Views.GalleryImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an ImageGallery, loaded from their URLs; the loaded bitmaps can be saved.
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> urls = new ArrayList<String>();
	private final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	public GalleryAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<String> data) {
		urls.clear();
		urls.addAll(data);
		// Bitmaps are keyed by position, so they are dropped whenever the URL list is replaced.
		bitmaps.clear();
		notifyDataSetChanged();
	}

	/** The loaded picture at the position, or null while it loads. */
	public Bitmap getBitmap(int position) {
		return bitmaps.get(position);
	}

	/** A file name for the picture: the last part of its URL without the extension. */
	public String getBitMapName(int position) {
		String name = urls.get(position).replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryImageView view = convertView instanceof GalleryImageView ? (GalleryImageView) convertView
				: new GalleryImageView(context);
		// Each picture fills the gallery cell.
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		final String url = urls.get(position);
		ImageLoader.getInstance().displayImage(url, view, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				// The load finishes later, so the bitmap is stored only if this position still
				// holds the same URL after any setData.
				if (position < urls.size() && TextUtils.equals(url, urls.get(position))) {
					bitmaps.put(position, loadedImage);
				}
			}
		});
		return view;
	}
}
