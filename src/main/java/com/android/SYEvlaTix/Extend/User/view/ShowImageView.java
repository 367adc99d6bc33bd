/*
 * Shows an image from a URL in an ImageView, as a RelativeLayout background, or in a WebView page.
 * Each lookup tries three sources in turn: a cached PNG file in DEFAULT_IMGSAVE_PATH named by
 * changeUrlToName, then AsyncImageSaveLoader's getImage, then an asynchronous download. The
 * download callback also writes the bitmap to that file. A null or empty path shows the default
 * drawable, or for WebView calls the page's imgLoad with no image. getHttpBitmap is a separate
 * blocking download that uses none of this cache.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShowImageView {

	/**
	 * Every file path is built by plain concatenation with this directory, so it must keep its
	 * trailing slash.
	 */
	public static String DEFAULT_IMGSAVE_PATH = "/sdcard/Android/data/com.android.EvlaTix/image/";//圖片存放路徑

	private Context context;

	public ShowImageView(Context context) {
		this.context = context;
	}

	/**
	 * 设置图片
	 * 
	 * @param ivPic
	 *            原ImageView
	 */
	public void setPicture(final ImageView ivPic, String imagePath,  final int defaultImgResource) {
		// A new loader is made on each call, so state held in its instance fields is not shared
		// between calls.
		final AsyncImageSaveLoader imageLoader = new AsyncImageSaveLoader(
				context);
		if (imagePath == null || imagePath.equals("")) {
			ivPic.setImageDrawable(context.getResources().getDrawable(
					defaultImgResource));
			return;
		}
		// The cache name comes from the original path, before the backslash replacement below. For
		// example "a\b.png" has no forward slash, so its name is the whole lowercased string
		// "a\b.0".
		final String imageName = changeUrlToName(imagePath);
		// Backslashes become forward slashes only for loading.
		String ImageUrl=imagePath.replaceAll("\\\\", "/");
		// The tag records which cache name this view was last asked to show.
		ivPic.setTag(imageName);
		Bitmap data = checkImageCatch(imageName);
		if (data != null) {
			ivPic.setImageBitmap(data);
		} else {
			Bitmap cacheImage =imageLoader.getImage(ImageUrl);
			if (cacheImage != null) {
				ivPic.setImageBitmap(cacheImage);
			} else {
				// 如果内存中没有，异步下载
				imageLoader.loadPicture(
						ImageUrl,
						new AsyncImageSaveLoader.ImageCallback() {

							@Override
							public void imageLoaded(Bitmap bitmap, String arg1) {
								// Shows the bitmap first, then writes it to disk so the next call
								// is served by the file lookup. A failed save only loses the disk
								// copy, and a null bitmap falls back to the default drawable.
								if (bitmap != null) {
									ivPic.setImageBitmap(bitmap);
									try {
										saveFile(bitmap, imageName);// 保存存储
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									ivPic.setImageDrawable(context
											.getResources().getDrawable(
													defaultImgResource));
								}
							}
						});
			}
		}
	}

	/**
	 * Same three-step lookup as setPicture, but the image is applied as the layout's background
	 * through a BitmapDrawable.
	 */
	public void setRelativeLayoutPicture(	final RelativeLayout rlayoutBack,String imagePath, final int defaultImgResource) {
		final AsyncImageSaveLoader imageLoader = new AsyncImageSaveLoader(
				context);
		if (imagePath == null || imagePath.equals("")) {
			rlayoutBack.setBackgroundDrawable(context.getResources().getDrawable(
					defaultImgResource));
			return;
		}
		final String imageName = changeUrlToName(imagePath);
		String ImageUrl=imagePath.replaceAll("\\\\", "/");
		rlayoutBack.setTag(imageName);
		Bitmap data = checkImageCatch(imageName);
		Log.i("imageUrl", "imageUrl = " + ImageUrl);

		if (data != null) {
			rlayoutBack.setBackgroundDrawable(new BitmapDrawable(data));
		} else {
			Bitmap cacheImage =imageLoader.getImage(ImageUrl);
			if (cacheImage != null) {
				rlayoutBack.setBackgroundDrawable(new BitmapDrawable(cacheImage));
			} else {
				// 如果内存中没有，异步下载
				imageLoader.loadPicture(
						ImageUrl,
						new AsyncImageSaveLoader.ImageCallback() {

							@Override
							public void imageLoaded(Bitmap bitmap, String arg1) {
								if (bitmap != null) {
									BitmapDrawable bp=new BitmapDrawable(bitmap);
									rlayoutBack.setBackgroundDrawable(bp);
										try {
											saveFile(bitmap, imageName);// 保存存储
										} catch (IOException e) {
											e.printStackTrace();
										}

								} else {
									rlayoutBack.setBackgroundDrawable(context
											.getResources().getDrawable(
													defaultImgResource));
								}
							}
						});
			}
		}
	}


	public void setWebPicture( final WebView Webview ,String imagePath,final int id ,boolean loadifNull){
		final AsyncImageSaveLoader imageLoader = new AsyncImageSaveLoader(
				context);
		if (imagePath == null || imagePath.equals("")) {
			// For example an id of 7 runs javascript:imgLoad(7,), which tells the page there is no
			// image for element 7.
			Webview.loadUrl("javascript:imgLoad("+id+",)");
			return;
		}
		final String imageName = changeUrlToName(imagePath);
		String ImageUrl=imagePath.replaceAll("\\\\", "/");
		Bitmap data = checkImageCatch(imageName);
		if (data != null) {
			// A cache hit already exists as a file, so its path can be passed straight to the
			// page.
			String imagelocapath=DEFAULT_IMGSAVE_PATH+imageName;
			Webview.loadUrl("javascript:imgLoad("+id+",\"file://"+imagelocapath+"\")");
		} else if(loadifNull)
		{
			Bitmap cacheImage =imageLoader.getImage(ImageUrl);
			if (cacheImage != null) {
				// A loader hit is in memory only, so it is written to disk first. If the save
				// fails, the page gets the no-image form instead of a path to a missing file.
				boolean saved = false;
				try {
					saved = saveFile(cacheImage, imageName);// 保存存储
				} catch (IOException e) {
					e.printStackTrace();
				}
				String imagelocapath=DEFAULT_IMGSAVE_PATH+imageName;
				Webview.loadUrl(saved ? "javascript:imgLoad("+id+",\"file://"+imagelocapath+"\")" : "javascript:imgLoad("+id+",)");
			} else {
				// 如果内存中没有，异步下载
				imageLoader.loadPicture(	ImageUrl, new AsyncImageSaveLoader.ImageCallback() {

							@Override
							public void imageLoaded(Bitmap bitmap, String arg) {
								if (bitmap != null) {
									boolean saved = false;
									try {
										saved = saveFile(bitmap, imageName);// 保存存储
									} catch (IOException e) {
										e.printStackTrace();
									}
									String imagelocapath=DEFAULT_IMGSAVE_PATH+imageName;
									Webview.loadUrl(saved ? "javascript:imgLoad("+id+",\"file://"+imagelocapath+"\")" : "javascript:imgLoad("+id+",)");
								} else {
									Webview.loadUrl("javascript:imgLoad("+id+",)");
								}
							}
						});
			}
		}else{
			Webview.loadUrl("javascript:imgLoad("+id+",)");
		}
	}


	// 获取imageUrl 是否已经缓存过

	private static Bitmap checkImageCatch(String imageUrl) {
		// The single name goes into a one-element list, so the result is that one file lookup.
		List<String> list = new ArrayList<String>();
		list.add(imageUrl);

		Bitmap data = null;
		for (String url : list) {
			data = getBitmapCatch(url);
		}
		return data;
	}

	/**
	 * Creates the cache directory if it is missing, then decodes the file. A missing or
	 * undecodable file makes decodeFile return null, and an out-of-memory error while decoding is
	 * caught and also yields null.
	 */
	public static Bitmap getBitmapCatch(String imageUrl) {
		File dir = new File(DEFAULT_IMGSAVE_PATH);
		if (!dir.exists())
			dir.mkdirs();
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			return BitmapFactory.decodeFile((DEFAULT_IMGSAVE_PATH + imageUrl), opt);
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 往SD卡写入文件的方法
	private static boolean saveFile(Bitmap bm, String name) throws IOException {
		boolean state = false;
		try {
			File dirFile = new File(DEFAULT_IMGSAVE_PATH);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			File myCaptureFile = new File(DEFAULT_IMGSAVE_PATH + name);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			try {
				// PNG is lossless, so the quality value 80 has no effect.
				bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			state = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * Replaces the calling thread's StrictMode policy with one that only logs disk and network
	 * use. This lets the blocking download run on the main thread without the default
	 * network-on-main-thread crash, and the policy stays in place after return.
	 */
	public static Bitmap getHttpBitmap(String url) {
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(threadPolicy);

		URL pictureUrl = null;
		Bitmap bm = null;
		try {
			pictureUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) pictureUrl
					.openConnection();
			// 5000 ms connect timeout.
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			bm = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	public static String changeUrlToName(String url) {
		String name = url.toLowerCase(Locale.getDefault())
				.replace(".jpg", ".0").replace(".png", ".0");
		String ret[] = name.split("/");
		return ret[ret.length - 1];
	}
}
