/*
 * Keeps one SQLite database holding a user table, a region table and a business dictionary table,
 * and offers queries and batch writes on the last two. A lazily created singleton opens the
 * database through the nested SQLiteOpenHelper with the application's context and version. The
 * helper and the handle are static, so every instance shares them. Batch writers wrap their
 * deletes and inserts in one transaction, and insertOrUpdate chooses between update and insert by
 * first querying with the given where clause.
 */
package com.android.SYEvlaTix.Base.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class AreaDatebaseManager {

	public static final String TAG = AreaDatebaseManager.class.getName();

	/** 地区表 */
	public static final String TB_AREA = "tbAreaPartTable";

	/** 用户信息表 */
	protected static String TABLES_USERINFO = "klUserInfo";
	/**
	 * Created on the first getInstance call; release() sets it back to null so the next call
	 * builds a new manager.
	 */
	private static AreaDatebaseManager sInstance = null;
	/**
	 * Shared by all instances; openDatabase creates each only when it is null, so a second manager
	 * reuses the existing helper and handle.
	 */
	private static DatabaseHelper databaseHelper =null;
	private static SQLiteDatabase sqliteDB = null;


	/** 业务类型表 */
	private static final String TABLE_CONTACT_BUSINESS_CREATOR = "CREATE TABLE IF NOT EXISTS klBusiness (_id integer primary key,FDDID varchar,FName varchar,FOrderNo integer, FUID integer,FTypeCode integer);";
	public static final String TABLE_CONTACT_BUSINESS = "klBusiness";
	public AreaDatebaseManager(){
		openDatabase(KLApplication.getInstance(), KLApplication.getCurrentVersion());
	}

	public static AreaDatebaseManager getInstance(){
		if(sInstance == null){
			sInstance = new AreaDatebaseManager();
		}
		return sInstance;
	}

	private void openDatabase(Context context, int version) {
		// 数据库助手
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context, this, version);
		}
		// 数据库
		if (sqliteDB == null) {
			sqliteDB = databaseHelper.getWritableDatabase();
		}
	}

	/**
	 * Closes the helper and the handle and clears the handle, so the next access reopens through
	 * the kept helper. release() also clears the helper and the instance.
	 */
	public void destroy(){
		try{
			if (databaseHelper != null){
				databaseHelper.close();
			}
			if (sqliteDB != null){
				sqliteDB.close();
				sqliteDB = null;
			}
		}catch(Exception e){
			LogUtil.e(e.toString());
		}
	}
	/**
	 * Does nothing while a handle is open, so readonly only matters after the handle was cleared;
	 * every caller in this class passes false.
	 */
	private void open(boolean readonly) {
		if (sqliteDB == null) {
			// 数据库
			if (readonly) {
				sqliteDB = databaseHelper.getReadableDatabase();
			} else {
				sqliteDB = databaseHelper.getWritableDatabase();
			}
		}
	}

	/**
	 * Closing first forces open to fetch a fresh writable handle from the helper instead of
	 * keeping the current one.
	 */
	public final void reopen(){
		closeDB(); // 关闭
		open(false);// 重新打开
		LogUtil.w("[SQLiteManager] reopen this db.");
	}
	private void closeDB() {
		if (sqliteDB != null) {
			sqliteDB.close();
			sqliteDB = null;
		}
	}

	protected final Cursor rawQuery(String sql, String[] selectionArgs) {
		return sqliteDB().rawQuery(sql, selectionArgs);
	}

	protected final int delete(String table, String whereClause, String[] selectionArgs) {
		return sqliteDB().delete(table, whereClause, selectionArgs);
	}
	protected final SQLiteStatement compileStatement(String sql) {
		return sqliteDB().compileStatement(sql);
	}
	protected final void beginTransaction() {
		sqliteDB().beginTransaction();
	}
	protected final void setTransactionSuccessful() {
		sqliteDB().setTransactionSuccessful();
	}
	protected final void endTransaction() {
		sqliteDB().endTransaction();
	}
	/**
	 * Every wrapper in this class goes through here, so a handle cleared by closeDB or destroy is
	 * reopened writable on its next use.
	 */
	protected final SQLiteDatabase sqliteDB() {
		open(false);
		return sqliteDB;
	}

	/**
	 * 省（直辖市） 地区表插入
	 */
	public boolean insertOrUpdateRegionInfo(List<MciRegionInfo> regionInfos,boolean isP) {
		// The transaction starts before the try, and endTransaction in finally commits only if
		// setTransactionSuccessful was reached, so an exception on any record rolls back the whole
		// batch and then propagates.
		getInstance().beginTransaction();
		String sql = "REPLACE INTO " + TB_AREA
				+ " (FFullName,FGradeCode,FName,FOrderNo,FRID,FUpRID) VALUES (?,?,?,?,?,?)";
		SQLiteStatement updateStatement = null;
		try {
		updateStatement = getInstance().compileStatement(sql);
		// A null or empty list skips the loop but still commits an empty transaction and returns
		// true.
		if (regionInfos != null&& regionInfos.size()>0) {

			for (MciRegionInfo record : regionInfos) {
                // Records flagged deleted only remove the rows with their FRID and insert nothing.
                if(record.getIsFIsDeleted()){
                    getInstance().delete(TB_AREA, " FRID=?", new String[]{String.valueOf(record.getFRID())});
                }else{
                    // The table has no unique key on FRID for REPLACE to match, so the rows stored
                    // under this FRID are removed first.
                    getInstance().delete(TB_AREA, " FRID=?", new String[]{record.getFRID()==null?"":record.getFRID()});
                    updateStatement.bindString(1, record.getFFullName()==null?"":record.getFFullName());
                    // Grade code and order number are bound as integers; string fields turn null
                    // into an empty string because bindString does not accept null.
                    updateStatement.bindLong(2, record.getFGradeCode());
                    updateStatement.bindString(3, record.getFName()==null?"":record.getFName());
                    updateStatement.bindLong(4, record.getFOrderNo());
                    updateStatement.bindString(5, record.getFRID()==null?"":record.getFRID());
                    updateStatement.bindString(6, record.getFUpRID()==null?"":record.getFUpRID());
                    updateStatement.execute();
                }
            }
		}
		getInstance().setTransactionSuccessful();
		} finally {
		getInstance().endTransaction();
		// The statement is closed after the transaction ends, whether or not it committed.
		if (updateStatement != null) {
			updateStatement.close();
		}
		}
		return true;
	}

	/**
	 * 根据用户的查询条件
	 */
	public static ArrayList<MciRegionInfo> getAreaInfo(boolean isFind,String fid){
		Cursor reader = null;
		ArrayList<MciRegionInfo> regionInfos = new ArrayList<MciRegionInfo>();
		try {
			// With isFind true, fid is not used and every FGradeCode 2 row is returned; otherwise
			// rows with FGradeCode above 1 whose FUpRID equals fid are returned, and a null fid
			// becomes the text null.
			if(isFind){
				// GROUP BY FRID leaves one row per FRID even if duplicates were stored, and rows
				// come back in ascending FOrderNo.
				reader = getInstance()
						.rawQuery("select * from "+TB_AREA+" where FGradeCode = '2' group by FRID order by fOrderNo asc", null);
			}else{
				reader = getInstance()
						.rawQuery("select * from "+TB_AREA+" where FGradeCode > 1 and FUpRID = ? group by FRID  order by fOrderNo asc", new String[]{String.valueOf(fid)});
			}
			if(reader != null){
				if(reader.getCount() > 0){
					while (reader.moveToNext()) {
						MciRegionInfo tInfo = new MciRegionInfo();
						tInfo.setFFullName(reader.getString(reader.getColumnIndex("FFullName")));
						tInfo.setFGradeCode(reader.getInt(reader.getColumnIndex("FGradeCode")));
						tInfo.setFName(reader.getString(reader.getColumnIndex("FName")));
						tInfo.setFOrderNo(reader.getInt(reader.getColumnIndex("FOrderNo")));
						tInfo.setFRID(reader.getString(reader.getColumnIndex("FRID")));
						tInfo.setFUpRID(reader.getString(reader.getColumnIndex("FUpRID")));
						regionInfos.add(tInfo);
					}
				}
			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller gets the rows read so far,
			// possibly none, but never null.
			e.printStackTrace();
		} finally{
			if(reader != null){
				reader.close();
			}
		}
		return regionInfos;
	}

	/**
	 * 根据地区ID查询地区全称
	 */
	public static String getAreaInfoName(String fid){
		Cursor reader = null;
		String fName = "";
		// There is no try block here, unlike getAreaInfo, so a query error propagates to the
		// caller.
		reader = getInstance()
				.rawQuery("select * from "+TB_AREA+" where FRID = ?", new String[]{String.valueOf(fid)});
		if(reader != null){
			if(reader.getCount() > 0){
				// Each pass overwrites fName, so the last matching row's FFullName wins; with no
				// match the empty string stays.
				while (reader.moveToNext()) {
					fName = reader.getString(reader.getColumnIndex("FFullName"));
				}
			}
		}

		if(reader != null){
			reader.close();
		}

		return fName;
	}

	/**
	 * 查询所有的业务类型
	 */
	public List<MciDataDict> getBusinessType(){
        List<MciDataDict> types = new ArrayList<MciDataDict> ();
        Cursor reader = null;
        try {
            // Business types are the klBusiness rows with FTypeCode 1 in FOrderNo order; errors
            // are swallowed and leave whatever was read.
            reader = rawQuery("select * from "+ TABLE_CONTACT_BUSINESS +" where FTypeCode=1 order by FOrderNo", null);
            if (reader != null && reader.getCount() > 0) {
                while (reader.moveToNext()) {
                    MciDataDict t = new MciDataDict();
                    t.setFDDID(reader.getString(reader.getColumnIndex("FDDID")));
                    t.setFName(reader.getString(reader.getColumnIndex("FName")));
                    t.setFOrderNo(reader.getInt(reader.getColumnIndex("FOrderNo")));
                    t.setFTypeCode(reader.getInt(reader.getColumnIndex("FTypeCode")));
                    types.add(t);
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
		return types;
	}

	/**
	 * 查询所有的系统标签
	 */
	public List<MciDataDict> getSysTagType(){
		List<MciDataDict> types = new ArrayList<MciDataDict> ();
		Cursor reader = null;
		try {
			// Same reading as getBusinessType, but for the rows with FTypeCode 2.
			reader = rawQuery("select * from "+ TABLE_CONTACT_BUSINESS +" where FTypeCode=2 order by FOrderNo", null);
			if (reader != null && reader.getCount() > 0) {
				while (reader.moveToNext()) {
					MciDataDict t = new MciDataDict();
					t.setFDDID(reader.getString(reader.getColumnIndex("FDDID")));
					t.setFName(reader.getString(reader.getColumnIndex("FName")));
					t.setFOrderNo(reader.getInt(reader.getColumnIndex("FOrderNo")));
					t.setFTypeCode(reader.getInt(reader.getColumnIndex("FTypeCode")));
					types.add(t);
				}
			}
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return types;
	}

	/**
	 * 入库业务类型和标签
	 */
	public boolean insertOrUpdateBusiness(List<MciDataDict> value) {
		// A null list returns false without opening a transaction; any other list, even an empty
		// one, returns true once the transaction ends without an exception.
		if(value == null) {
			return false;
		}
		boolean isOk = false;
		beginTransaction();
		try {
		String sql = "";
		for(MciDataDict dic:value){
			// Deleted entries are removed by FDDID; the others are upserted using FDDID as the
			// key.
			if(dic.getFIsDeleted()){
				delete(TABLE_CONTACT_BUSINESS, "FDDID=?", new String[]{dic.getFDDID()});
			}else{
				// The where clause is built as text, so single quotes in the id are doubled to
				// stay inside the literal: an id of a'b gives FDDID='a''b'.
				sql = "FDDID='"+String.valueOf(dic.getFDDID()).replace("'", "''")+"'";
				insertOrUpdate(TABLE_CONTACT_BUSINESS,
						new String[] { "FDDID", "FName","FOrderNo", "FTypeCode" },
						new Object[] { dic.getFDDID(), dic.getFName(),
								dic.getFOrderNo(), dic.getFTypeCode() }, sql);
			}
		}
		// Reached only if every entry succeeded; otherwise endTransaction rolls all of them back.
		setTransactionSuccessful();
		} finally {
		endTransaction();
		}
		isOk = true;
		return isOk;
	}



	/* 插入或更新数据 */
	public boolean insertOrUpdate(String TableName, String column[], Object value[],
								  String whereClause) {
		// Runs two separate statements: an existence check with whereClause, then either an update
		// of every matching row or a single insert. Atomicity relies on a caller's transaction,
		// such as the one in insertOrUpdateBusiness.
		if (isExsitThisValue(whereClause, TableName)) {
			return updateTable(TableName, column, value, whereClause);
		} else {
			return insertTable(TableName, column, value);
		}
	}

	/**
	 * 判断数据库表中某字段是否存在某个数值
	 * @param whereClause
	 * @param tableName
	 * @return boolean
	 */
	public boolean isExsitThisValue(String whereClause, String tableName) {
		Cursor cursor = null;
		boolean flag = false;
		int count = 0;
		// whereClause is pasted into the SQL as is, so the caller must quote and escape any values
		// inside it.
		String sql = "select * from " + tableName + " where " + whereClause;
		try {
			cursor = rawQuery(sql, null);
			if (cursor != null) {
				cursor.moveToNext();
				count = cursor.getCount();
			}
			if (count > 0) {
				flag = true;
			}
		} catch (Exception ex) {
			// A failed query leaves count at 0, so the method reports false instead of throwing.
			flag = false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return (count > 0);
	}

	/**
	 * update数据
	 * @param table
	 * @param column
	 * @param valus
	 * @param whereClause
	 */
	protected boolean updateTable(String table, String[] column, Object[] valus,
								  String whereClause) {
		StringBuffer sql = new StringBuffer("");
		StringBuffer fields = new StringBuffer("");
		// Rejects the call only when table, columns and values are all empty; a count mismatch is
		// caught by the next check.
		if (table.length() == 0 && column.length == 0 && valus.length == 0) {
			return false;
		}
		if (column.length != valus.length) {
			return false;
		}
		// Every value is written as a quoted text literal, with quotes doubled and null as empty
		// text. For example, columns FName and FOrderNo with values O'k and 3 give
		// FName='O''k',FOrderNo='3'.
		for (int i = 0; i < column.length; i++) {
			fields.append(column[i]);
			fields.append("=");
			fields.append("'");
			fields.append((valus[i] == null) ? "" : valus[i].toString().replace("'", "''"));
			fields.append("'");
			if (i != column.length - 1) {
				fields.append(",");
			}
		}
		sql.append("update ");
		sql.append(table);
		sql.append(" set ");
		sql.append(fields);
		// Without a where clause the update applies to every row of the table.
		if (whereClause != null && whereClause.length() > 0) {
			sql.append(" where ");
			sql.append(whereClause);
		}
		execSQL(sql.toString());
		// Returns true whenever the statement was issued; execSQL reports SQL errors by throwing,
		// not through a return value.
		return true;
	}
	protected final long insert(String table, String nullColumnHack, ContentValues values) {
		return sqliteDB().insert(table, nullColumnHack, values);
	}
	protected final void execSQL(String sql) {
		sqliteDB().execSQL(sql);
	}


	/**
	 * 开始插入table
	 * @param tableName
	 * @return boolean
	 */
	public boolean insertTable(String tableName, String[] column, Object[] value) {
		boolean flag = false;
		ContentValues cv = new ContentValues();
		// Values are stored as their toString text, with null stored as an empty string; value
		// must have at least as many entries as column, or indexing throws.
		for (int i = 0; i < column.length; i++) {
			cv.put(column[i], (value[i] != null) ? value[i].toString() : "");
		}
		int ret = 0;
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, which is what flag
		// tests.
		ret = (int) insert(tableName, null, cv);
		flag = (ret != -1);
		return flag;
	}
	/**
	 * After destroy and closeDB, clearing the instance and the helper makes the next getInstance
	 * build a new manager and helper.
	 */
	public void release() {
		destroy();
		closeDB();
		sInstance = null;
		databaseHelper = null;
	}

	/**
	 * 数据库助手
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {

		private static String DATABASE_NAME = "EvlaTix_Area";

		public DatabaseHelper(Context context, AreaDatebaseManager controller,
                              int dbVer) {
			this(context, controller, DATABASE_NAME, null, dbVer);
		}

		public DatabaseHelper(Context context, AreaDatebaseManager controller,
							  String name, SQLiteDatabase.CursorFactory factory, int dbVer) {
			super(context, name, factory, dbVer);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every upgrade tries to add UserTag; if the user table already has that column, ALTER
			// fails and the error is ignored.
			try {
				// 用户信息表增加UserTag字段
				db.execSQL("ALTER TABLE "+ TABLES_USERINFO+" ADD UserTag TEXT");
			} catch (Exception e) {}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
								int newVersion) {
			// Moving to a lower version drops all three tables and recreates them empty, losing
			// stored users, regions and business entries.
			db.execSQL("DROP TABLE IF EXISTS " + TABLES_USERINFO +" ;");
			db.execSQL("DROP TABLE IF EXISTS " + TB_AREA +" ;");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_BUSINESS +" ;");
			onCreate(db);
		}
		private void createTables(SQLiteDatabase db) {

			createTableForUser(db);
			createTableForArea(db);
			createTableForBusiness(db);
		}

		/**
		 * 用户信息表
		 */
		private void createTableForUser(SQLiteDatabase db) {
			String sql = "CREATE TABLE IF NOT EXISTS "+TABLES_USERINFO + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "FUID INTEGER, FUserName TEXT, FName TEXT, FNickName TEXT, Password TEXT, "
					+ "FMobiPhone TEXT, FSex TEXT, FHeadURL TEXT, FHeadURLBig TEXT, "
					+ "FRID TEXT, LOrgan TEXT, FCoin INTEGER, FScore INTEGER, OUserGrade TEXT, "
					+ "FLastMsgTitle TEXT, FLocalCount INTEGER, FStatusCode INTEGER, "
					+ "FUnReadOrgCount INTEGER, FUnReadSysCount INTEGER, FUnReadUsrCount INTEGER, "
					+ "FUnTaskCount INTEGER, OUserCloAcc TEXT, UserInfo TEXT, UserTag TEXT )";
			db.execSQL(sql);
		}

		/**
		 * 省（直辖市） 地区表
		 */
		private void createTableForArea(SQLiteDatabase db) {
			// FRID and FUpRID are text columns, so parent lookups compare ids as strings.
			String sql = "create table if not exists "+TB_AREA + "(_id INTEGER PRIMARY KEY,FFullName varchar,FGradeCode integer, FName varchar,FOrderNo integer,FRID varchar,FUpRID varchar);";
			db.execSQL(sql);
		}

		/**
		 * 业务类型表
		 */
		private void createTableForBusiness(SQLiteDatabase db) {
			db.execSQL(TABLE_CONTACT_BUSINESS_CREATOR);
		}

	}
}
