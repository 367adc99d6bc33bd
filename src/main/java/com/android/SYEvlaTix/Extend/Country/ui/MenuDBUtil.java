/*
 * Holds the schema and migrations of the menuItem table, which stores menu entries for each area.
 * createTable builds the current layout, alertTables adds the time and url columns, and
 * upgradeTables adds AreaId plus a unique index on (AreaId, MId). Every statement swallows its own
 * error, so these can run in any order and be repeated.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.database.sqlite.SQLiteDatabase;

import com.android.SYEvlaTix.Base.DataBase.BaseColumn;

public class MenuDBUtil {
	
	// 表名
	public static final String TableName = "menuItem";
	/**
	 * A fresh table already has AreaId, time and url, so the later ALTER statements fail on it and
	 * are ignored. localOrder starts at 0 when an insert does not set it.
	 */
	private static final String sql = "CREATE TABLE IF NOT EXISTS " + TableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " 
	                                             + MenuColumn.MID + " VARCHAR," 
	                                             + MenuColumn.AREAID + " VARCHAR," 
	                                             + MenuColumn.NAME + " VARCHAR," 
	                                             + MenuColumn.CODE + " VARCHAR," 
	                                             + MenuColumn.LOGO + " VARCHAR," 
	                                             + MenuColumn.POSITION + " INTEGER," 
	                                             + MenuColumn.FORDER + " INTEGER,"
	                                             + MenuColumn.LOCALORDER + " INTEGER DEFAULT 0,"
	                                             + MenuColumn.TIME + " TEXT,"
	                                             + MenuColumn.URL + " TEXT,"
	                                             + MenuColumn.ISNEW + " INTEGER " + ");";
	/**
	 * Errors are dropped without being logged.
	 */
	public static void createTable(final SQLiteDatabase db){
		try{
			db.execSQL(sql);
		}catch (Exception e) {
       }
	}
	
	/**
	 * Each column is added in its own try block, so an existing time column does not stop url from
	 * being added.
	 */
	public static void alertTables(SQLiteDatabase db){
        try{
			db.execSQL("ALTER TABLE "+TableName+" ADD "+MenuColumn.TIME + " TEXT");
		}catch (Exception e) {
       }
        try{
			db.execSQL("ALTER TABLE "+TableName+" ADD "+MenuColumn.URL + " TEXT");
		}catch (Exception e) {
       }
	}
	
	/**
	 * The unique index allows each MId only once per AreaId. If existing rows already repeat a
	 * pair, creating the index fails silently and the table stays without it; IF NOT EXISTS makes
	 * a rerun do nothing once the index exists.
	 */
	public static void upgradeTables(SQLiteDatabase db){
        try{
			db.execSQL("ALTER TABLE "+TableName+" ADD "+MenuColumn.AREAID + " VARCHAR");
		}catch (Exception e) {
       }
        try{
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS SITEINDEX on " + TableName + "(" + MenuColumn.AREAID + "," + MenuColumn.MID + ")");
		}catch (Exception e) {
       }
	}
	
    /**
     * Column names used by the CREATE and ALTER statements; LogO, Name and FOrder use the same
     * names as the CountryArea columns.
     */
    public class MenuColumn extends BaseColumn {
        public static final String MID = "MId";					// 菜单ID
        public static final String AREAID = "AreaId";		    // * areaId
        public static final String NAME = "Name";				// * MenuName
        public static final String CODE = "Code";				// * 功能码
        public static final String LOGO = "Logo";				// * 菜单logo URL
        public static final String POSITION = "Position";		// * 菜单位置
        public static final String FORDER = "FOrder";			// * 排序
        public static final String LOCALORDER = "localOrder";	// * 本地排序
        public static final String TIME = "time";
        public static final String URL = "url";
        public static final String ISNEW = "IsNew";
    }
}
