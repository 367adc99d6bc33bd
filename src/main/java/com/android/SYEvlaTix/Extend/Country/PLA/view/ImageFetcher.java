package com.android.SYEvlaTix.Extend.Country.PLA.view;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Loads images into views, scaled down to the given size, through the app's image loader.
 */
public class ImageFetcher {
	private final ImageSize mSize;
	private int mLoadingImage;
	private boolean mExitTasksEarly;

	public ImageFetcher(Context context, int imageSize) {
		mSize = new ImageSize(imageSize, imageSize);
	}

	/** The image shown while one loads. */
	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	/** While true, new loads are not started. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public void loadImage(String url, ImageView imageView) {
		if (mExitTasksEarly)
			return;
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(mLoadingImage)
				.showImageOnFail(mLoadingImage).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options,
				mSize, null, null);
	}
}
