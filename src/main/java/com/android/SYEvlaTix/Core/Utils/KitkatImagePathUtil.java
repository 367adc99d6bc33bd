/*
 * Resolves a picture Uri to a file path. A file Uri gives its path directly. A media or downloads
 * document Uri is turned into a content Uri and queried for the DATA column. Any other Uri is
 * queried as it is, and null comes back when no path is found.
 */
package com.android.SYEvlaTix.Core.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path of a picture chosen through the gallery, the document picker or the camera.
 */
public class KitkatImagePathUtil {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// A document id such as "image:42" splits at the colon, and split[1] is then the row
			// id used for the media query.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length == 2)
				return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { split[1] });
			if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				try {
					// The last part of the id is parsed as the download's row id.
					return query(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.parseLong(split[split.length - 1])), null, null);
				} catch (NumberFormatException e) {
					// The document id is not numeric; the document uri itself is queried below.
				}
			}
		}
		return query(context, uri, null, null);
	}

	private static String query(Context context, Uri uri, String selection, String[] args) {
		// Only the first row's DATA column is read, and a failing query is logged and gives null.
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				selection, args, null)) {
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
		} catch (Exception e) {
			LogUtil.e("KitkatImagePathUtil: " + e.getMessage());
		}
		return null;
	}
}
