/*
 * Shows a fallback image when the image loader fails: the failed view is given the errorURL image
 * with the stored display options.
 */
package com.android.SYEvlaTix.Base.Views;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CusImageLoadingListener extends SimpleImageLoadingListener{
    
    final ImageView imageView;
    final String errorURL;
    final DisplayImageOptions options;
    
	public CusImageLoadingListener(String errorURL, DisplayImageOptions options) {
	   this(null, errorURL, options);	
	}
	
	public CusImageLoadingListener(ImageView imageView, String errorURL,
			DisplayImageOptions options) {
		super();
		this.imageView=imageView;
		this.errorURL=errorURL;
		this.options=options;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		// Loads with no target view have nowhere to show the fallback.
		if (view != null) {
			// The fallback is loaded without this listener, so its own failure does not start
			// another retry.
			ImageLoader.getInstance().displayImage(errorURL, (ImageView)view, options);
		}
	}
	
}
