/*
 * Lazily creates one cached thread pool, held in a static field, and hands it to callers such as
 * T9Service. The constructor only assigns that field.
 */
package com.android.SYEvlaTix.Extend.Contact.DownLoadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private static ExecutorService cachedThreadPool;

	public ThreadPool() {
		cachedThreadPool = Executors.newCachedThreadPool();
	}

	// 单例模式，获取线程池
	public static ExecutorService getThreadPoolService() {
		if (cachedThreadPool == null) {
			new ThreadPool();
		}
		return cachedThreadPool;
	}
}
