package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.SYEvlaTix.Base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * The image file cache (one file per URL in the app's cache folder) and the file size helpers of
 * the settings and download screens.
 */
public class FileCache {
	private static FileCache instance;
	private final File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public static FileCache getInstance() {
		if (instance == null)
			instance = new FileCache(BaseApplication.instance);
		return instance;
	}

	/** The cached file of the URL, or null when it is not cached. */
	public File getFile(String url) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		return file.exists() ? file : null;
	}

	public void setFile(String url, Bitmap bitmap) {
		if (bitmap == null)
			return;
		try (FileOutputStream out = new FileOutputStream(new File(cacheDir, String.valueOf(url.hashCode())))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			LogUtil.e("FileCache: " + e.getMessage());
		}
	}

	/** Deletes the file, or the folder with all it holds. */
	public void deleteCacheFile(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteCacheFile(child);
		file.delete();
	}

	/** Bytes of the file, or of all files under the folder. */
	public static long getFolderSize(File file) {
		File[] children = file.listFiles();
		if (children == null)
			return file.isFile() ? file.length() : 0;
		long size = 0;
		for (File child : children)
			size += getFolderSize(child);
		return size;
	}

	/** A size in bytes as text, e.g. 1536 gives "1.50KB" and 3145728 gives "3.00MB". */
	public String setFileSize(long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		if (size >= 1024 * 1024 * 1024)
			return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
		if (size >= 1024 * 1024)
			return format.format(size / (1024.0 * 1024)) + "MB";
		return format.format(size / 1024.0) + "KB";
	}

	/** The Content-Length the server gives for the URL, -1 when unknown. */
	public static long getNetFileSize(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("HEAD");
			return conn.getContentLengthLong();
		} finally {
			conn.disconnect();
		}
	}

	/** The text encoding of the file by its byte order mark: UTF-8, UTF-16LE, UTF-16BE or else GBK. */
	public static String getCharset(File file) throws IOException {
		byte[] head = new byte[3];
		int read;
		try (InputStream in = new FileInputStream(file)) {
			read = in.read(head);
		}
		if (read >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF)
			return "UTF-8";
		if (read >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE)
			return "UTF-16LE";
		if (read >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF)
			return "UTF-16BE";
		return "GBK";
	}
}
