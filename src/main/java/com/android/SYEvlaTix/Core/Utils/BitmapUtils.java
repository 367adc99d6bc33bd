package com.android.SYEvlaTix.Core.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures to upload: decoded from files at a bounded size, as Base64 JPEG text, rounded, scaled
 * and saved.
 */
public class BitmapUtils {
	/** The longest side a picture is decoded at. */
	private static final int MAX_SIDE = 1280;

	/** The picture in the file, sampled down to at most MAX_SIDE pixels a side. */
	public static Bitmap decodeUri(String path) throws FileNotFoundException {
		return decodeUri(path, 100);
	}

	/** As decodeUri(path), then passed once through JPEG at the given quality (0-100). */
	public static Bitmap decodeUri(String path, int quality) throws FileNotFoundException {
		if (path == null || !new File(path).exists())
			throw new FileNotFoundException(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || quality >= 100)
			return bitmap;
		byte[] jpeg = toJpeg(bitmap, quality);
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	/** Base64 text of the picture as JPEG at quality 80; null for no picture. */
	public static String bitmapToString(Bitmap bitmap) {
		return bitmap == null ? null : Base64.encodeToString(toJpeg(bitmap, 80), Base64.NO_WRAP);
	}

	private static byte[] toJpeg(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/** A copy of the picture with corners rounded by the given radius in pixels. */
	public static Bitmap roundCorners(Bitmap source, int radius) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return output;
	}

	/**
	 * Writes the picture at srcPath, scaled to fit maxWidth by maxHeight, as JPEG at the given
	 * quality to outPath; deleteSrc then removes the original.
	 */
	public static void ratioAndcompressAndGenThumb(String srcPath, String outPath, int maxWidth, int maxHeight,
			int quality, boolean deleteSrc) throws FileNotFoundException {
		Bitmap bitmap = decodeUri(srcPath);
		if (bitmap == null)
			throw new FileNotFoundException(srcPath);
		float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		if (writeJpeg(scaled, new File(outPath), quality) && deleteSrc)
			new File(srcPath).delete();
	}

	/** Saves the picture as JPEG under dir with the file name; the saved file's path, or null. */
	public static String savePicToSdcard(Bitmap bitmap, String dir, String fileName) {
		File file = new File(dir, fileName);
		file.getParentFile().mkdirs();
		return writeJpeg(bitmap, file, 90) ? file.getAbsolutePath() : null;
	}

	private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			LogUtil.e("BitmapUtils: " + e.getMessage());
			return false;
		}
	}
}
