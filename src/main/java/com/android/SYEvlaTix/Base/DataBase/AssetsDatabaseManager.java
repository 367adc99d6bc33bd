/*
 * Copies bundled SQLite files from the app's assets into the app's databases directory and keeps
 * one open handle per file name, with a phone-number location lookup built on top. getManager
 * returns null until initManager runs, and later initManager calls keep the first context.
 * getDatabase copies a file only when its SharedPreferences flag is unset or the file is missing,
 * then opens the file and caches the handle. closeDatabase and closeAllDatabase release handles
 * from that cache.
 */
package com.android.SYEvlaTix.Base.DataBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages databases copied from assets.<br>
 * Call {@link #initManager(Context)} before using {@link #getManager()}.<br>
 */
public class AssetsDatabaseManager {

	private static AssetsDatabaseManager mInstance = null;
	private static String tag = "AssetsDatabase";

	/**
	 * The %s is filled with the package name, giving the app's private databases directory.
	 */
	private static String databasepath = "/data/data/%s/databases";

	/**
	 * Open handles keyed by asset file name; an entry stays until closeDatabase or
	 * closeAllDatabase removes it.
	 */
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private Context context = null;

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		if (mInstance == null)
			mInstance = new AssetsDatabaseManager(context);
	}

	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/**
	 * get SQLiteDatabase object of dbfile
	 * 
	 * @param dbfile
	 * @return
	 */
	public SQLiteDatabase getDatabase(String dbfile) {
		if (databases.get(dbfile) != null) {
			Log.i(tag, String.format("Return a database copy of %s", dbfile));
			return databases.get(dbfile);
		}

		if (context == null)
			return null;

		Log.i(tag, String.format("Create database %s", dbfile));

		String spath = getDatabaseFilepath();
		String sfile = getDatabaseFile(dbfile);
		File file = new File(sfile);
		SharedPreferences dbs = context.getSharedPreferences(AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
		// The flag marks a completed copy and is written only after copyAssetsToFilesystem
		// succeeds, so a failed copy is redone on the next call.
		boolean flag = dbs.getBoolean(dbfile, false);

		if (!flag || !file.exists()) {
			file = new File(spath);
			if (!file.exists() && !file.mkdirs()) {
				Log.i(tag, "Create \"" + spath + "\" fail!");
				return null;
			}
			if (!copyAssetsToFilesystem(dbfile, sfile)) {
				Log.i(tag, String.format("Copy %s to %s fail!", dbfile, sfile));
				return null;
			}
			dbs.edit().putBoolean(dbfile, true).commit();
		}

		// Opened without localized collators, and cached only after a successful open.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(sfile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		if (db != null)
			databases.put(dbfile, db);

		return db;
	}

	private String getDatabaseFilepath() {
		return String.format(databasepath, context.getApplicationInfo().packageName);
	}

	private String getDatabaseFile(String dbfile) {
		return getDatabaseFilepath() + "/" + dbfile;
	}

	private boolean copyAssetsToFilesystem(String assetsSrc, String des) {
		InputStream istream = null;
		OutputStream ostream = null;
		try {
			AssetManager am = context.getAssets();
			istream = am.open(assetsSrc);
			ostream = new FileOutputStream(des);

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read signals the end of the stream.
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			istream.close();
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (istream != null) {
					istream.close();
				}
				if (ostream != null) {
					ostream.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			// On failure the streams are closed and false is returned; a partly written
			// destination may remain, but FileOutputStream overwrites it on the next attempt.
			return false;
		}
		return true;
	}

	/**
	 * close database of dbfile
	 * 
	 * @param dbfile
	 * @return
	 */
	public boolean closeDatabase(String dbfile) {
		// Returns false when no handle is cached under this name.
		if (databases.get(dbfile) != null) {
			SQLiteDatabase db = databases.get(dbfile);
			db.close();
			databases.remove(dbfile);
			return true;
		}
		return false;
	}

	/**
	 * 关闭所有数据库
	 */
	public static void closeAllDatabase() {
		Log.i(tag, "closeAllDatabase");
		if (mInstance != null) {
			for (SQLiteDatabase db : mInstance.databases.values()) {
				if (db != null) {
					db.close();
				}
			}
			// The manager itself stays, so a later getDatabase reopens the file from disk without
			// copying again, as long as the file is still there.
			mInstance.databases.clear();
		}
	}

	/* 数据库名称 */
	private static final String REGION_DATABASE = "tel.db";

	/**
	 * 获取电话归属地
	 * 
	 * @param mobBase
	 * @param mobNum
	 *            手机号码
	 * @return
	 */
	public String GetSite(String mobBase, String mobNum) {
		// Returns an empty string when mobNum is null, no row matches, or the lookup throws, for
		// example when initManager was never called.
		String mobNameStr = "";
		if (mobNum != null) {
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer(
						"select location from ");
				// Numbers starting with 0 or 8 query tel_location and other numbers query mob_location,
				// always keyed on mobBase as _id.
				if (mobNum.startsWith("0")) {// 座机
					sql.append(" tel_location ");
					mobBase.substring(1, mobBase.length());
				} else if (mobNum.startsWith("8")) {// 座机
					sql.append(" tel_location ");
					mobBase.substring(1, mobBase.length());

				} else {// 手机
					sql.append(" mob_location ");
				}
				sql.append("where _id=?");
				cursor = mInstance.getDatabase(REGION_DATABASE).rawQuery(
						sql.toString(), new String[]{String.valueOf(mobBase)});
				if (cursor.moveToFirst()) {
					// Column 0 is the location field named in the select.
					mobNameStr = cursor.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return mobNameStr;
	}
}
