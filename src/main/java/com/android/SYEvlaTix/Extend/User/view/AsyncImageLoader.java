/*
 * Shows images in ImageView widgets from a given bitmap, a drawable resource or a URL, framed by
 * BitmapUtil.createFramedPhoto when the radius ratio is positive. For URLs, LoadImage tries the
 * memory cache, then the file cache, and only when both miss does it show the default resource and
 * start an AsyncImageDownloader. The downloader fetches in the background through
 * loadImageFromUrl, which also writes the file cache. On the UI thread it then scales the result,
 * sets it on the view if the view still exists, and stores it in the memory cache.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.android.SYEvlaTix.Core.Utils.FileCache;
import com.android.SYEvlaTix.Core.Utils.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class AsyncImageLoader {
	private FileCache mFileCache;
	private MemoryCache mMemoryCache;
	private Context mContext;

	public AsyncImageLoader(Context context) {
		mFileCache = new FileCache(context);
		mMemoryCache = new MemoryCache();
		mContext = context;
	}

	/**
	 * A non-null bitmap wins over resId; with a null bitmap and resId 0 the view is left
	 * unchanged. Framing needs a bitmap, so the resource is decoded first.
	 */
	public void LoadImageForBitmap(ImageView iv, Bitmap bitmap, int resId,
								   int targetWidth, int targetHeight,float mOuterRadiusRat) {
		if (iv == null)
			return;
		// 优先加载bitmap
		if (bitmap != null) {
			iv.setImageBitmap(mOuterRadiusRat>0?BitmapUtil.createFramedPhoto(targetWidth, targetHeight,bitmap, mOuterRadiusRat): bitmap);
		} else {
			if (resId != 0){
				if(mOuterRadiusRat>0){
					iv.setImageBitmap(BitmapUtil.createFramedPhoto(targetWidth, targetHeight,
							BitmapFactory.decodeResource(mContext.getResources(), resId), mOuterRadiusRat));
				}else{
					iv.setImageResource(resId);
				}
			}

		}
	}

	public void LoadImage(ImageView iv, String url, int defaultResId,
			int targetWidth, int targetHeight,float mOuterRadiusRat) {
		if (iv == null)
			return;
		if (url == null || url.trim().isEmpty()) {
			if(mOuterRadiusRat>0){
				iv.setImageBitmap(BitmapUtil.createFramedPhoto(targetWidth, targetHeight,
						BitmapFactory.decodeResource(mContext.getResources(), defaultResId), mOuterRadiusRat));
			}else{
				iv.setImageResource(defaultResId);
			}
			return;
		}
		Bitmap cache = getBitmapFromCache(url, targetWidth, targetHeight);
		if (cache != null) {
			iv.setImageBitmap(mOuterRadiusRat>0?BitmapUtil.createFramedPhoto(targetWidth, targetHeight,cache, mOuterRadiusRat):cache);
		} else {
			// The placeholder shows while the download runs; with defaultResId 0 the view keeps
			// whatever it showed before.
			if (defaultResId != 0) {
				if(mOuterRadiusRat>0){
					iv.setImageBitmap(BitmapUtil.createFramedPhoto(targetWidth, targetHeight,
							BitmapFactory.decodeResource(mContext.getResources(), defaultResId), mOuterRadiusRat));
				}else{
					iv.setImageResource(defaultResId);
				}
			}
			AsyncImageDownloader mAsyncImageDownloader = new AsyncImageDownloader(
					iv, url, targetWidth, targetHeight,mOuterRadiusRat);
			mAsyncImageDownloader.execute();
		}

	}
	
	

	/**
	 * Memory is checked first; on a miss the file cached for the URL is decoded at the target size
	 * and promoted to memory so the next call skips disk. Entries are keyed by URL alone, so a
	 * bitmap stored at one size is returned for any later size.
	 */
	public  Bitmap getBitmapFromCache(String url, int targetWidth,
			int targetHeight) {
		Bitmap result = null;
		result = mMemoryCache.get(url);
		if (result == null) {
			File f = mFileCache.getFile(url);
			if (f != null) {
				// 取得图片
				result = ImageHelper.decodeFileToBitmap(f, targetWidth,
						targetHeight);
				// 写入内存缓存
				if (result != null) {
					mMemoryCache.put(url, result);
				}
			}
		}
		return result;
	}


	/**
	 * Synchronized on the loader, so downloads from several tasks run one at a time. Every
	 * failure, OutOfMemoryError included, yields null, which onPostExecute treats as nothing to
	 * show.
	 */
	public synchronized Bitmap loadImageFromUrl(String url) {
		Bitmap result = null;
		InputStream bitmapIs = null;
		try {

			URL imageUrl = new URL(url);
			bitmapIs = imageUrl.openStream();

			// 取得图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			result = BitmapFactory.decodeStream(bitmapIs, null, options);
			// 放入缓存

			mFileCache.setFile(url, result);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bitmapIs != null) {
				try {
					bitmapIs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return result;
	}

	class AsyncImageDownloader extends AsyncTask<Void, Void, Bitmap> {

		private String url;
		private int targetWidth;
		private int targetHeight;
		/**
		 * Held weakly so a pending download doesn't keep a discarded view alive; if the view is
		 * gone the bitmap is still cached but not shown.
		 */
		private final WeakReference<ImageView> mWeakReference;
		private float mOuterRadiusRat;
		public AsyncImageDownloader(ImageView iv, String url, int targetWidth,
				int targetHeight,float mOuterRadiusRat) {
			mWeakReference = new WeakReference<ImageView>(iv);
			this.url = url;
			this.targetWidth = targetWidth;
			this.targetHeight = targetHeight;
			this.mOuterRadiusRat=mOuterRadiusRat;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			return loadImageFromUrl(url);

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				Bitmap scaled = null;
				// Scaling needs both dimensions; a 0 in either, e.g. 0 x 120, keeps the full-size
				// bitmap.
				if (targetWidth != 0 && targetHeight != 0) {
					scaled = ImageHelper.decodeBitmapToBitmap(result,
							targetWidth, targetHeight);
				}

				if (mWeakReference != null) {
					ImageView iv = mWeakReference.get();
					if (iv != null) {
						if (scaled != null) {
							iv.setImageBitmap(mOuterRadiusRat>0?BitmapUtil.createFramedPhoto(targetWidth, targetHeight,scaled,mOuterRadiusRat):scaled);
						} else {
							iv.setImageBitmap(mOuterRadiusRat>0?BitmapUtil.createFramedPhoto(targetWidth, targetHeight,result,mOuterRadiusRat):result);
						}
					}
				}
				// The unframed bitmap is cached, so later hits are framed again by LoadImage.
				if (scaled != null) {
					mMemoryCache.put(url, scaled);
				} else {
					mMemoryCache.put(url, result);
				}
			}
		}

	}
}
