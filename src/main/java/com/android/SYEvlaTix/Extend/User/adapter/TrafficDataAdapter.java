package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Stores per-day traffic totals by type in traffic.db, schema version 1.
 */
public class TrafficDataAdapter extends SQLiteOpenHelper {

	public TrafficDataAdapter(Context context) {
		super(context, "traffic.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table tb_traffic (id integer primary key autoincrement,"
				+ "date varchar not null ,"
				+ "traffic integer ,"
				+ "type integer"
				+ ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops and recreates the table, so all stored rows are lost.
		db.execSQL("drop table if exists tb_traffic ");
		this.onCreate(db);
	}

	/**
	 * 查询今天的流量信息
	 */
	public Cursor selectTrafficOfToday() {
		// MONTH is zero-based; month and day are padded to two digits. Day 5 of the third month
		// gives the year followed by "0205". This must match the key written in insertNow.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select sum(traffic) as sum,type from tb_traffic  where date=? group by type",
						new String[] { String.format("%d%02d%02d", year, month, day) });
		return cursor;

	}

	/**
	 * 查询当月的流量情况
	 */
	public Cursor selectTrafficOfMonth() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		sql.append("sum(traffic) as sum,type from tb_traffic ");
		// Matches every day of the month by prefix: the year and padded zero-based month followed
		// by any day digits.
		sql.append(" where date like '").append(String.format("%d%02d", year, month))
				.append("%'");
		sql.append(" group by type");

		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(sql.toString(), null);
	}

	/**
	 * 增加数据
	 */
	public boolean insertNow(long traffic, int type) {
		SQLiteDatabase db = this.getWritableDatabase();
		Calendar c = Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("traffic", traffic);
		// Same key of year, padded zero-based month and padded day that the select queries build.
		String date = String.format("%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));
		values.put("date", date);
		long result = db.insert("tb_traffic", null, values);
		db.close();
		// insert returns -1 on failure, so false means nothing was written.
		return result > 0;
	}

}
