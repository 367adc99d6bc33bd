/*
 * Builds Universal Image Loader DisplayImageOptions for callers that show images. Every variant
 * caches in memory and on disk, decodes to RGB_565, ignores EXIF orientation and subsamples by an
 * integer factor. The variants differ only in the placeholder resource and the displayer. Each
 * call builds a new options object, and the shared instance holds no state.
 */
package com.android.SYEvlaTix.Core.Utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Image loading tool class
 */
public class ImageLoaderUtil {
	/**
	 * Created on the first getInstance() call and reused afterwards; it carries no fields, so any
	 * instance behaves the same.
	 */
	private static ImageLoaderUtil imgLoader;

	public static ImageLoaderUtil getInstance(){
		if(imgLoader==null)
			imgLoader=new ImageLoaderUtil();
		return imgLoader;
	}


	/**Default display options, corner radius 10
	 */
	public DisplayImageOptions getDisplayOptions() {

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
		// but drops transparency; the displayer rounds corners with a 10-pixel radius.
		DisplayImageOptions options =  new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		return options;
	}

	/**Display options with the given corner radius and placeholder image
	 */
	public DisplayImageOptions getDisplayOptions(int value,int resId) {

		// The one resId is shown while loading, for an empty URI and on failure; value is the
		// corner radius in pixels.
		DisplayImageOptions options =  new DisplayImageOptions.Builder()
				.showImageForEmptyUri(resId)
				.showImageOnLoading(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(value))
				.build();
		return options;
	}


	/**Display options with the given placeholder image, corner radius 6
	 */
	public DisplayImageOptions getDisplayOptions(int resId) {

		DisplayImageOptions options =  new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(6))
				.build();
		return options;
	}


	/***Display options with a custom corner radius*/
	public DisplayImageOptions setDisplayOptions(int radius) {

		// Same as the no-argument variant except for the radius, so setDisplayOptions(10) yields
		// equivalent options.
		DisplayImageOptions options =  new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(radius))
				.build();
		return options;
	}

	/**Display options with a custom displayer
	 * @param displayer Displayer used to show the image
	 * @param resId Placeholder image
	 */
	public DisplayImageOptions getDisplayOptions(int resId, SimpleBitmapDisplayer displayer) {

		// The parameter type admits only SimpleBitmapDisplayer or its subclasses, so a
		// RoundedBitmapDisplayer cannot be passed here.
		DisplayImageOptions options =  new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(displayer)
				.build();
		return options;
	}
}
