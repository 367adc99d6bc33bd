package com.android.SYEvlaTix.Core.Utils;

import com.android.SYEvlaTix.Base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole text files, from the assets or the file system, as UTF-8.
 */
public class FileService {

	/** The asset's text, or null when it cannot be read. */
	public static String readFileFromAssets(String name) {
		try (InputStream in = BaseApplication.instance.getAssets().open(name)) {
			return read(in);
		} catch (IOException e) {
			LogUtil.e("readFileFromAssets " + name + ": " + e.getMessage());
			return null;
		}
	}

	/** The file's text, or "" when it cannot be read. */
	public static String readStringFromFile(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return read(in);
		} catch (IOException e) {
			LogUtil.e("readStringFromFile " + file + ": " + e.getMessage());
			return "";
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}
}
