/*
 * Downloads images by URL on a cached thread pool and returns them through ImageCallback on the
 * thread that called loadPicture, keeping decoded bitmaps in the shared PoolQueue instance. A
 * static map of URLs in flight lets only one task per URL run at a time across all loaders. Each
 * download also records network traffic: it finds the app's uid, which is stored in shared
 * preferences, and measures TrafficStats bytes against the last stored total. It then passes that
 * amount, with a Wi-Fi or mobile flag, to TrafficDataAdapter.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.User.adapter.TrafficDataAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageSaveLoader {

	/**
	 * Static and synchronized because pool threads remove entries while callers add them; the
	 * first constructor call creates it and all later instances share it.
	 */
	private static Map<String, String> loadingImageMap;
	private PoolQueue<Bitmap> cache = PoolQueue.instance();

	// web线程
	private ExecutorService executorService = Executors.newCachedThreadPool();

	private Context context = null;

	// Set while loadImageFromUrl retries after running out of memory, so it retries only once.
	private boolean retryingAfterOom = false;

	public AsyncImageSaveLoader(Context context) {
		this.context = context;
		if (loadingImageMap == null) {
			loadingImageMap = Collections.synchronizedMap(new HashMap<String, String>());
		}
	}

	/**
	 * 获取本地的图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap getImage(String imageUrl) {
		if(cache.containsKey(imageUrl))
		{
			return cache.get(imageUrl);
		}
		return null;
	}

	/**
	 * 加载图片
	 * 
	 * @param imageUrl
	 * @param imageCallback
	 */
	public void loadPicture(final String imageUrl,
			final ImageCallback imageCallback) {
		// Built on the calling thread, so that thread needs a Looper and the callback runs there;
		// even a cache hit is posted, so the callback never runs inside loadPicture itself.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				imageCallback.imageLoaded((Bitmap) msg.obj, imageUrl);
			}
		};

		if (cache.containsKey(imageUrl)) {
			handler.sendMessage(handler.obtainMessage(0, cache.get(imageUrl)));
			return;
		}
		// put returns the previous value, so only the call that first marks a URL as loading
		// submits a task; a second call before it finishes submits nothing and its callback is not
		// kept.
		if (loadingImageMap.put(imageUrl, "loading") == null) {
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = loadImageFromUrl(imageUrl);

					// Cleared before delivery, even when bitmap is null, so a failed URL can be
					// requested again.
					loadingImageMap.remove(imageUrl);
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
				}
			});
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}

	/**
	 * 加载图片
	 * 
	 * @param path
	 * @return
	 */
	public synchronized Bitmap loadImageFromUrl(String path) {
		Bitmap bt = null;
		// 本应用的uid
		int imageId = 0;
		InputStream inputSteam = null;
		// A stored 0 means the uid hasn't been found yet. Installed packages are then scanned for
		// this package, skipping system and updated system apps, and a match is stored so later
		// calls skip the scan. With no match imageId stays 0.
		imageId = SharedPreferencesUtil.getIntValueByKey(Constant.S_APP_UID, 0);
		if (imageId == 0) {
			List<PackageInfo> pinfo = context.getPackageManager()
					.getInstalledPackages(0);
			for (PackageInfo pi : pinfo) {
				if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)// 判断是否为非系统预装的应用程序
					continue;
				if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) // 判断是否为已更新的系统应用
					continue;
				if (pi.packageName.equals(context.getPackageName())) // 判断是否为本应用
				{
					imageId = pi.applicationInfo.uid;
					SharedPreferencesUtil.setIntValueByKey(Constant.S_APP_UID,
							imageId);
					break;
				}
			}
		}

		long startTraffic = SharedPreferencesUtil.getLongValueByKey(
				Constant.S_TRAFFIC_TOTAL, 0);
		if (startTraffic == 0) // 没有启动过软件则存放上次的流量为现在的总流量
		{
			startTraffic = TrafficStats.getUidRxBytes(imageId)
					+ TrafficStats.getUidTxBytes(imageId);
		}
		try {
			URL url = new URL(path);
			inputSteam = url.openStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			bt = BitmapFactory.decodeStream(inputSteam, null, options);
			cache.offer(path, bt);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// 释放缓存后重新加载，结果只进入缓存
			cache.poll();
			if (!retryingAfterOom) {
				retryingAfterOom = true;
				try {
					loadImageFromUrl(path);
				} finally {
					retryingAfterOom = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The uid's received plus sent bytes are compared with the total stored after the
			// previous load: with 5,000 stored and 7,000 now, 2,000 is recorded; with 3,000 now,
			// which is not above 5,000, the whole 3,000 is recorded. The second argument to
			// insertNow is 0 on Wi-Fi and 1 otherwise.
			long endTraffic = TrafficStats.getUidRxBytes(imageId)
					+ TrafficStats.getUidTxBytes(imageId);
			long totalTraffic = TrafficStats.getUidRxBytes(imageId)
					+ TrafficStats.getUidTxBytes(imageId);
			if (totalTraffic > startTraffic) {
				totalTraffic = totalTraffic - startTraffic;
			} else {
				totalTraffic = endTraffic;
			}
			TrafficDataAdapter trafficDataAdapter = new TrafficDataAdapter(
					context);
			trafficDataAdapter.insertNow(totalTraffic,
					(MobileUtils.isWIFIAvailable(context) ? 0
							: 1));
			// The current byte total becomes the baseline for the next load.
			SharedPreferencesUtil.setLongValueByKey(Constant.S_TRAFFIC_TOTAL,
					TrafficStats.getUidRxBytes(imageId)
							+ TrafficStats.getUidTxBytes(imageId));
			if (inputSteam != null) {
				try {
					inputSteam.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bt;
	}
}
