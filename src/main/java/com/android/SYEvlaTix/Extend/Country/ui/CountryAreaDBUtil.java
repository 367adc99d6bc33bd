/*
 * Holds the schema of the CountryArea table, which AreaSQLManager reads and writes. createTable
 * builds it, and alertTables adds the two later columns to older copies of the table. Errors from
 * both are caught so that database setup keeps going.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.database.sqlite.SQLiteDatabase;

import com.android.SYEvlaTix.Base.DataBase.BaseColumn;

public class CountryAreaDBUtil {
	
	// 表名
	public static final String TableName = "CountryArea";
    /**
     * The local autoincrement id is separate from the area id stored in AId. AId has no unique
     * constraint, so AreaSQLManager keeps one row per AId by checking before it inserts.
     */
    private static final String sql = "CREATE TABLE IF NOT EXISTS " + TableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " 
                                             + CountryAreaColumn.AID + " VARCHAR," 
                                             + CountryAreaColumn.NAME + " VARCHAR," 
                                             + CountryAreaColumn.RID + " VARCHAR," 
                                             + CountryAreaColumn.CUSTOMERCODE + " VARCHAR," 
                                             + CountryAreaColumn.LOGO + " VARCHAR," 
                                             + CountryAreaColumn.ORDER +" VARCHAR," 
                                             + CountryAreaColumn.ISDEFAULT + " INTEGER,"
                                             + CountryAreaColumn.LASTUPDATETIME + " VARCHAR,"
                                             + CountryAreaColumn.ISRECOMMEND + " INTEGER"
                                             + ");";
    /**
     * 创建景区表
	 * @param db
	 */
	public static void createTable(final SQLiteDatabase db){
		// Failures are printed and swallowed, so the caller cannot tell whether the table exists.
		try{
			db.execSQL(sql);
		}catch (Exception e) {
			e.printStackTrace();
       }
	}
	
	/**
	 * Each ALTER has its own try block, so a column that already exists does not stop the other
	 * from being added. On a table built by createTable, both columns are present and both
	 * statements fail harmlessly.
	 */
	public static void alertTables(SQLiteDatabase db){
        try{
			db.execSQL("ALTER TABLE "+TableName+" ADD "+CountryAreaColumn.LASTUPDATETIME + " VARCHAR");
		}catch (Exception e) {
       }
        try{
			db.execSQL("ALTER TABLE "+TableName+" ADD "+CountryAreaColumn.ISRECOMMEND + " INTEGER");
		}catch (Exception e) {
			e.printStackTrace();
       }
	}
	
    /**
     * Column names shared by the CREATE statement and AreaSQLManager. The order column is named
     * FOrder because a bare ORDER would clash with the SQL keyword.
     */
    public class CountryAreaColumn extends BaseColumn {
    	public static final String AID = "AId";
        public static final String NAME = "Name";
        public static final String RID = "RID";
        public static final String CUSTOMERCODE = "CustomerCode";
        public static final String LOGO = "Logo";
        public static final String ORDER = "FOrder";
        public static final String ISDEFAULT = "IsDefault";
        public static final String LASTUPDATETIME = "LastTime";
        public static final String ISRECOMMEND = "IsRecommend";
    }
}
