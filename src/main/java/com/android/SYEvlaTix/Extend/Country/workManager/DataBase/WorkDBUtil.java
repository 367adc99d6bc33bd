/*
 * Holds the SQL that creates the work-plan table, which has an autoincrement id, an integer type,
 * a plan stored as JSON text and a time string, and runs each statement on a database it is given.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.DataBase;

import android.database.sqlite.SQLiteDatabase;

public class WorkDBUtil {

	public static String TABLE_WORK_PLAN = "klWorkPlan";

	private static final String TABLE_WORK_PLAN_CREATOR = "CREATE TABLE IF NOT EXISTS " + TABLE_WORK_PLAN
			+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + WorkPlanColumns.FType + " INTEGER,"
			+ WorkPlanColumns.FInfo + " TEXT," + WorkPlanColumns.FTime + " VARCHAR);";

	/**
	 * 所有的建表的操作的集合
	 */
	public static String[] tablesSQL = { TABLE_WORK_PLAN_CREATOR };

	/**
	 * 创建数据库
	 * 
	 * @param db
	 */
	public static void createTables(SQLiteDatabase db) {
		// 创建数据库
		for (String sql : tablesSQL) {
			// IF NOT EXISTS lets this run again on a database that already has the table.
			db.execSQL(sql);
		}
	}

}
