/*
 * Shows a fallback picture when an image fails to load. The failure callback displays the URL
 * given at construction in the ImageView given at construction, using the options from
 * ImageLoaderUtil.setDisplayOptions(200); the other callbacks do nothing.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CusImageLoadingListener implements ImageLoadingListener{

	final String errorURL;
	final ImageView imageView;
	public CusImageLoadingListener(ImageView img, String url) {
		imageView = img;
		errorURL = url;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	/**
	 * The fallback load is started without a listener, so its own failure does not call back here
	 * again.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 加载失败时改为显示备用图片
		ImageLoader.getInstance().displayImage(errorURL, imageView,
				ImageLoaderUtil.getInstance().setDisplayOptions(200)); 
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

}
