package com.android.SYEvlaTix.Core.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Pictures decoded or scaled to a target size.
 */
public class ImageHelper {

	/** The picture in the file, sampled down by powers of two while still at least the target size. */
	public static Bitmap decodeFileToBitmap(File file, int targetWidth, int targetHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		options.inSampleSize = 1;
		if (targetWidth > 0 && targetHeight > 0) {
			while (options.outWidth / (options.inSampleSize * 2) >= targetWidth
					&& options.outHeight / (options.inSampleSize * 2) >= targetHeight)
				options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** The picture scaled to the target size. */
	public static Bitmap decodeBitmapToBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
		return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
	}
}
