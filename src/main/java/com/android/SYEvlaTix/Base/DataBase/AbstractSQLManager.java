/*
 * Provides shared SQLite access for the app's data managers. One static connection and one static
 * open helper serve every subclass, and each query, insert, update, delete, statement and
 * transaction call reaches the connection through sqliteDB(), which opens it on first use.
 * Building any manager opens a per-user file named from the application's FUID. destroy() and
 * reopen() drop or renew the connection but keep the helper, while release() also drops the helper
 * so the next open follows the current user. insertOrUpdate, updateTable and insertTable build
 * rows from parallel column and value arrays, and isExsitThisValue picks between update and
 * insert. The nested helper creates the local tables, indexes and the TBSite view on first open,
 * passes schema upgrades to several other DB utility classes plus one column addition, and on
 * downgrade drops the listed tables and recreates them.
 */
package com.android.SYEvlaTix.Base.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;
import android.util.Log;

import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactDBUtil;
import com.android.SYEvlaTix.Extend.Country.ui.CountryAreaDBUtil;
import com.android.SYEvlaTix.Extend.Country.ui.MenuDBUtil;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkDBUtil;
import com.android.SYEvlaTix.KLApplication;

/**
 * Description:数据库基类
 */

public abstract class AbstractSQLManager {

    public static final String TAG = AbstractSQLManager.class.getName();
    /**
     * These names are static and not final, and every subclass shares them. Of these, the helper
     * below creates and drops only TABLES_DYNAMIC, TABLES_CALLLOG, TABLES_USERORGN and
     * TABLES_SMS_CALL_BACK.
     */
    protected static String TABLES_IM_SESSION = "klImSession";
    protected static String TABLES_IM_MESSAGE = "klImMessage";
    protected static String TABLES_DYNAMIC = "klDynamic";

    protected static String TABLES_CALLLOG = "klCallLog";
    protected static String TABLES_USERINFO = "klUserInfo";
    protected static String TABLES_USERORGN = "klUserOrgn";
    protected static String TABLES_SMS_CALL_BACK = "klSmsCallBack";

    /**
     * One connection is shared by every manager instance in the process. Null means no connection
     * is held, and sqliteDB() opens one again on the next call.
     */
    private static SQLiteDatabase sqliteDB;
    /**
     * One helper serves all managers. Its file name is fixed from the FUID when it is built, so a
     * different user's file is opened only after release() clears it.
     */
    private static DatabaseHelper databaseHelper;


    /**
     * 构造函数
     */
    public AbstractSQLManager() {

        // Each new manager passes the current FUID and version. If a helper already exists it is
        // reused, and the FUID passed here has no effect.
        openDatabase(KLApplication.getInstance(), KLApplication.getCurrentVersion(), KLApplication.getInstance().getFUID());
    }

    /**
     * 打开数据库
     *
     * @param context
     * @param CurVerson 当前版本
     * @param fuid      用户id
     */
    private void openDatabase(Context context, int CurVerson, String fuid) {
        // The helper is built only once. For example, if user 1001 opened 1001_EvlaTixV12.db and
        // user 2002 logs in without release(), new managers still use 1001's file.
        if (databaseHelper == null)
            databaseHelper = new DatabaseHelper(context, this, CurVerson, fuid);
        if (sqliteDB == null) {
            // The first getWritableDatabase on a file runs the helper's onCreate, onUpgrade or
            // onDowngrade as the stored version requires. Schema work therefore happens inside
            // this call, on the calling thread.
            sqliteDB = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * 关闭数据库
     */
    public void destroy() {
        // Both objects are closed and the connection field is cleared, so the next access reopens
        // through the kept helper. Only release() clears the helper.
        try {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
            if (sqliteDB != null) {
                sqliteDB.close();
                sqliteDB = null;
            }
        } catch (Exception e) {
            // Close errors are logged and not passed on to the caller.
            LogUtil.e(e.toString());
        }
    }

    /**
     * 打开数据库
     *
     * @param readOnly 是否支读
     */
    private static void open(boolean readOnly) {
        // Opens only when no connection is held. After release() (a logout resets some managers)
        // the helper is made again as a new manager makes it, so the managers still held open
        // the current user's file instead of getting no connection.
        if (null == databaseHelper)
            databaseHelper = new DatabaseHelper(KLApplication.getInstance(), null, KLApplication.getCurrentVersion(), KLApplication.getInstance().getFUID());
        if (null == sqliteDB) {//重复判断
            if (readOnly) {
                if (null != databaseHelper) {
                    // getReadableDatabase normally still returns a writable connection, unless the
                    // file cannot be opened for writing.
                    sqliteDB = databaseHelper.getReadableDatabase();
                }
            } else {
                if (null != databaseHelper) {
                    sqliteDB = databaseHelper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * Drops the shared connection and opens a writable one through the current helper, so every
     * manager sees the new connection on its next call. If release() left no helper, open() builds
     * one from the current FUID.
     */
    public final void reopen() {
        closeDB();
        open(false);
        LogUtil.w("[SQLiteManager] reopen this db.");
    }

    /**
     * Closes only the connection. The helper stays, so open() reuses it with the same file name.
     */
    private void closeDB() {
        if (sqliteDB != null) {
            sqliteDB.close();
            sqliteDB = null;
        }
    }

    // --------------- General methods ---------------------------------------------------------------------------------------------------------------//
    protected final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // A null limit leaves the query without a LIMIT clause.
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    protected final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The returned cursor stays open until the caller closes it, for example with closeCursor.
        return sqliteDB().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Static, like insert and the one-argument execSQL, so it can be called without a manager
     * instance. The '?' markers in sql are bound in order from selectionArgs, and null means there
     * are none.
     */
    protected static final Cursor rawQuery(String sql, String[] selectionArgs) {
        return sqliteDB().rawQuery(sql, selectionArgs);
    }

    protected final Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        // If the signal is cancelled while the query runs, the call throws
        // OperationCanceledException instead of returning a cursor.
        return sqliteDB().rawQuery(sql, selectionArgs, cancellationSignal);
    }

    protected static final long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 when SQLite reports an error such as a constraint
        // violation. insertTable treats that -1 as failure.
        return sqliteDB().insert(table, nullColumnHack, values);
    }

    protected static final void execSQL(String sql) {
        // Runs one statement with no result. SQL errors are thrown as SQLException rather than
        // returned.
        sqliteDB().execSQL(sql);
    }

    protected final void execSQL(String sql, Object[] columns) {
        // The values in columns are bound in order to the '?' markers in sql.
        sqliteDB().execSQL(sql, columns);
    }

    /**
     * 更新数据
     *
     * @param table       要更新的表
     * @param values      更新的内容
     * @param whereClause 更新内容的where语句
     * @param whereArgs   更新内容的where语句参数
     * @return true 更新成功 false 更新失败
     */
    protected boolean updataDataByRequest(String table, ContentValues values, String whereClause, String[] whereArgs) {
        boolean mark = false;
        // True only when at least one row changed. A where clause that matches no row also gives
        // false.
        if (update(table, values, whereClause, whereArgs) > 0) {
            mark = true;
        }
        return mark;
    }

    /**
     * 更新数据
     *
     * @param table       要更新的表
     * @param values      更新的内容
     * @param whereClause 更新内容的where语句
     * @param whereArgs   更新内容的where语句参数
     * @return 返回更新个数
     */
    protected final int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the count of changed rows. A null whereClause applies the values to every row of
        // the table.
        return sqliteDB().update(table, values, whereClause, whereArgs);
    }

    /**
     * 删除数据
     *
     * @param table       要删除的表
     * @param whereClause 删除内容的where语句
     * @param whereArgs   删除内容的where语句参数
     * @return 返回更新个数
     */
    protected final int delete(String table, String whereClause, String[] whereArgs) {
        // A null whereClause removes every row of the table.
        return sqliteDB().delete(table, whereClause, whereArgs);
    }

    protected final SQLiteStatement compileStatement(String sql) {
        // The caller owns the returned statement and should close it when done.
        return sqliteDB().compileStatement(sql);
    }

    protected final void beginTransaction() {
        // Call in this order: beginTransaction, the work, setTransactionSuccessful, then
        // endTransaction in a finally block. endTransaction commits only if
        // setTransactionSuccessful ran after the begin; otherwise it rolls back.
        sqliteDB().beginTransaction();
    }

    protected final void endTransaction() {
        // Must run even when the work throws. Otherwise the shared connection stays inside the
        // transaction for every manager.
        sqliteDB().endTransaction();
    }

    protected final void setTransactionSuccessful() {
        // Only marks the transaction as successful. The commit itself happens in endTransaction,
        // and no more work should run between the two.
        sqliteDB().setTransactionSuccessful();
    }

    protected static final SQLiteDatabase sqliteDB() {
        // Opens the writable connection lazily, so any call after destroy() reopens it. Errors
        // from the helper while opening reach the caller.
        if (sqliteDB == null) {
            open(false);
        }
        return sqliteDB;
    }


    /**
     * 数据操作接口
     *
     * @param tablename   要操作的表名
     * @param columns     需添加的字段名称
     * @param attrs       需添加的字段对应的属性名称
     * @param whereClause 插入或者更新的条件语句
     * @return true 表示插入或者更新成功,false表示失败
     */
    public boolean insertOrUpdate(String tablename, String columns[], Object[] attrs, String whereClause) {
        // Example: for table Tbuser_Site with whereClause "FScode='A1'", a matching row is
        // rewritten by updateTable with the given columns. Otherwise insertTable adds a new row
        // and the whereClause is not used. Because isExsitThisValue turns SQL errors into false, a
        // clause that fails to run leads to an insert.
        return isExsitThisValue(whereClause, tablename)
                ? updateTable(tablename, columns, attrs, whereClause) : insertTable(tablename, columns, attrs);
    }

    /**
     * 判断该经营圈是否已加入
     *
     * @param FSCode -区域code
     * @return true: 已加入 false: 未加入
     */
    public boolean isHasJoinSite(String FSCode) {
        // quotes are doubled so the code stays inside the SQL string literal
        return isExsitThisValue("FSCode='" + String.valueOf(FSCode).replace("'", "''") + "' and FUpSCode=''", ContactDBUtil.TABLE_CONTACT_SITE);
    }

    /**
     * 判断表是否含有value
     *
     * @param whereClause
     * @param table
     * @return 存在value: true; 不存在: false
     */
    public boolean isExsitThisValue(String whereClause, String table) {
        // Any SQL error, such as a bad clause or a
        // missing table, counts as "not present". The result is true when at least one row
        // matches.
        int count = 0;
        Cursor mCursor = null;
        try {
            // The clause goes into the SQL text unchanged, so callers must quote and escape values
            // themselves, as isHasJoinSite does. An empty clause fails to parse, and a null one
            // becomes "where null", which matches no row, so both give false.
            String sql = "select * from " + table + " where " + whereClause;
            mCursor = this.rawQuery(sql, null);
            if (mCursor != null) {
                // getCount, not the moveToNext result, decides the answer; it is the number of
                // rows the query matched.
                mCursor.moveToNext();
                count = mCursor.getCount();
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            // Runs on both the normal and the error path, so a cursor opened before an exception
            // is still closed.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * 将一个bean对象更新到此tablename中
     *
     * @param tablename   要更新的表
     * @param columns     列名
     * @param attrs       属性
     * @param whereClause 更新的条件语句
     * @return true 表示更新成功 false 表示更新失败
     */
    protected boolean updateTable(String tablename, String columns[], Object[] attrs, String whereClause) {
        StringBuffer sql = new StringBuffer("");
        StringBuffer values = new StringBuffer("");
        // The block is skipped only when the table name, columns and attrs are all empty.
        if (tablename.length() != 0 || columns.length != 0 || attrs.length != 0) {
            // The column and value arrays must have the same length. A mismatch returns false and
            // runs no SQL.
            if (columns.length == attrs.length) {
                // Example: columns {"FName","FCount"} with attrs {"O'Brien", 3} give
                // FName='O''Brien',FCount='3'. Every value is written as a quoted text literal,
                // and a null attr becomes ''.
                for (int i = 0; i < columns.length; i++) {
                    // quotes are doubled so the value stays inside the SQL string literal
                    values.append(columns[i]).append("=").append("'").append(attrs[i] != null ? String.valueOf(attrs[i]).replace("'", "''") : "").append("'");
                    if (i != columns.length - 1) {
                        values.append(",");
                    }
                }
                sql.append("update ").append(tablename).append(" set ").append(values);
                // With a null or empty whereClause no where part is added, and every row in the
                // table is set.
                if (whereClause != null && whereClause.length() > 0) {
                    sql.append(" where ").append(whereClause);
                }

                execSQL(sql.toString());
                // True means the statement ran, not that any row matched. SQL errors are thrown
                // from execSQL rather than returned as false.
                return true;
            }
        }
        return false;
    }


    /**
     * 插入信息
     *
     * @param tablename 要插入的表名
     * @param columns   需要插入的字段名称
     * @param attrs     插入的内容
     * @return true 表示插入成功,false 表示插入失败
     */
    public boolean insertTable(String tablename, String columns[], Object[] attrs) {
        int result = 0;
        boolean mark = false;
        ContentValues values = new ContentValues();
        // attrs is indexed up to columns.length, so it must be at least as long. Each value is
        // stored as its toString text, with null becoming the empty string, and column affinity
        // decides the stored type.
        for (int i = 0; i < columns.length; i++) {
            values.put(columns[i], attrs[i] != null ? attrs[i].toString() : "");
        }
        // The cast keeps -1 as -1, so an insert error gives false. For example, a second klCallLog
        // row with the same PhoneNum and CallTime breaks the CALL_UNIQUE index and returns false.
        result = (int) insert(tablename, null, values);
        if (result != -1) mark = true;
        return mark;
    }

    /**
     * 关闭cursor
     *
     * @param cursor
     */
    protected void closeCursor(Cursor cursor) {
        // Null and already closed cursors are skipped, so this can run in a finally block after
        // any path.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


    /**
     * content: 清空databasehelper and sqliteDB
     */
    protected void release() {
        // destroy() closes the helper and the connection and clears sqliteDB. closeDB then closes
        // the connection only if destroy() left it set. Clearing the helper makes the next open
        // build a new one from the current FUID and version.
        destroy();
        closeDB();
        databaseHelper = null;
    }


    /**
     * Opens the per-user database file. It builds or adjusts the schema when SQLiteOpenHelper
     * finds the stored version missing, lower than CurVerson, or higher than it.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Starts empty and is set by getdbName, which the first constructor calls while building
         * the name it passes on.
         */
        private static String DATABASE_NAME = "";

        public DatabaseHelper(Context context, AbstractSQLManager managerBase, int CurVerson, String fuid) {
            // Each user gets a separate file. For example, fuid "1001" opens
            // "1001_EvlaTixV12.db", and a null fuid gives "null_EvlaTixV12.db".
            this(context, managerBase, fuid + "_" + getdbName(), null, CurVerson);
            // Logs each helper creation at error level with its FUID, so every new per-user helper
            // shows in the log.
            Log.e("DatabaseHelper", fuid + " is Created");
        }


        public DatabaseHelper(Context context, AbstractSQLManager managerBase, String dbName, SQLiteDatabase.CursorFactory factory, int CurVerson) {
            // The name is relative, so SQLiteOpenHelper places the file in the app's database
            // directory. A null factory gives the default cursors.
            super(context, dbName, factory, CurVerson);
        }

        /**
         * Sets and returns the fixed file suffix. The caller adds the user prefix.
         */
        private static String getdbName() {
            DATABASE_NAME = "EvlaTixV12.db";
            return DATABASE_NAME;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once for a file with no schema, inside the first getWritableDatabase or
            // getReadableDatabase call on it.
            this.createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Runs when the file's stored version is below CurVerson. Every step below runs on
            // every upgrade, whatever oldVersion is. The local tables from createTables are not
            // created here, so a new table added there reaches existing files only through a step
            // in this method.
            LogUtil.e("sql", "oldVersion:" + oldVersion + " newVersion:" + newVersion);
            ContactDBUtil.alertTables(db);
            //更新菜单
            MenuDBUtil.alertTables(db);
            MenuDBUtil.upgradeTables(db);
            //更新区域
            CountryAreaDBUtil.createTable(db);
            CountryAreaDBUtil.alertTables(db);
            DBConstant.alertTables(db);

            WorkDBUtil.createTables(db);

            try {
                // Files built by onCreate already have FSubType, so the ALTER fails there and the
                // error is ignored. Older files gain the column, with null in existing rows.
                db.execSQL("ALTER TABLE " + TABLES_DYNAMIC + " ADD FSubType INTEGER");
            } catch (Exception e) {
                // column already exists
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper's default onDowngrade throws. This override instead lets an older
            // CurVerson open a newer file by dropping the listed tables, losing their rows, and
            // rebuilding them.
            db.execSQL("DROP TABLE IF EXISTS " + TABLES_USERORGN + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + TABLES_DYNAMIC + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + TABLES_CALLLOG + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + TABLES_SMS_CALL_BACK + " ;");

            db.execSQL("DROP TABLE IF EXISTS TBSiteBaseInfo" + " ;");
            db.execSQL("DROP TABLE IF EXISTS TBMediaSiteBaseInfo" + " ;");
            db.execSQL("DROP TABLE IF EXISTS Tbuser_Media_Site" + " ;");
            db.execSQL("DROP TABLE IF EXISTS TBMediaSiteColumn" + " ;");
            db.execSQL("DROP TABLE IF EXISTS tbMediaNoticeAd" + " ;");
            db.execSQL("DROP TABLE IF EXISTS tbMediaNotice" + " ;");
            db.execSQL("DROP TABLE IF EXISTS Tbuser_Site" + " ;");
            db.execSQL("DROP TABLE IF EXISTS Tbuser_VoIp" + " ;");


            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_SITE + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_SITE_REC + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_SITE_DIR + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER + " ;");

            db.execSQL("DROP TABLE IF EXISTS menuItem" + " ;");

            db.execSQL("DROP TABLE IF EXISTS CountryArea" + " ;");
            db.execSQL("DROP TABLE IF EXISTS " + WorkDBUtil.TABLE_WORK_PLAN + " ;");


            // onCreate runs the same IF NOT EXISTS statements as for a new file. The TBSite view,
            // which is not dropped above, therefore keeps its existing definition.
            onCreate(db);
        }

        /**
         * content: 创建数据库表格
         *
         * @param db：DB请求
         */
        private void createTables(SQLiteDatabase db) {

            // Every CREATE in this class uses IF NOT EXISTS, so onDowngrade can rerun this on a
            // file that kept some of its tables.
            createTableForUserOrgn(db);
            createTableForDynamic(db);
            createTableForCallLog(db);
            createTableForSmsCallBack(db);
            createTableForMedia(db);
            ContactDBUtil.createTables(db);
            MenuDBUtil.createTable(db);
            CountryAreaDBUtil.createTable(db);
            WorkDBUtil.createTables(db);

        }

        /**
         * content: 创建个人信息表格【用户机构关联】表
         *
         * @param db：DB请求
         */
        private void createTableForUserOrgn(SQLiteDatabase db) {
            // SQLite assigns id with AUTOINCREMENT, so the ids of deleted rows are not handed out
            // again.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_USERORGN + " (id INTEGER PRIMARY KEY AUTOINCREMENT,FIsDefault integer,FName varchar,FUOID varchar,FUID integer);");
        }


        /**
         * content: 创建店圈动态表格表
         *
         * @param db：DB请求
         */
        private void createTableForDynamic(SQLiteDatabase db) {
            // The FSubType column here is the same one onUpgrade adds, so new files and upgraded
            // files end up with the same columns.
            StringBuilder sbString = new StringBuilder();
            sbString.append("CREATE TABLE IF NOT EXISTS " + TABLES_DYNAMIC);
            sbString.append("(id TEXT PRIMARY KEY, ");
            sbString.append("FId TEXT, ");
            sbString.append("FTitle TEXT, ");
            sbString.append("FType TEXT, ");
            sbString.append("FCount INTEGER, ");
            sbString.append("FHeadURL TEXT, ");
            sbString.append("FOrgId TEXT, ");
            sbString.append("FOrgName TEXT, ");
            sbString.append("FUName TEXT, ");
            sbString.append("FContent TEXT, ");
            sbString.append("FSubType INTEGER, ");
            sbString.append("FTime TEXT )");
            db.execSQL(sbString.toString());
        }

        /**
         * content: 创建电话记录表格表
         *
         * @param db：DB请求
         */
        private void createTableForCallLog(SQLiteDatabase db) {
            StringBuilder sbString = new StringBuilder();
            sbString.append("CREATE TABLE IF NOT EXISTS " + TABLES_CALLLOG);
            sbString.append("(id TEXT PRIMARY KEY, ");
            sbString.append("FSMID TEXT,");
            sbString.append("Contact TEXT,");
            sbString.append("PhoneNum TEXT,");
            sbString.append("Region TEXT,");
            sbString.append("CallTime TEXT,");
            sbString.append("CallType TEXT,");
            sbString.append("Company TEXT,");
            sbString.append("Duration TEXT,");
            sbString.append("HeadImgUrl TEXT,");
            sbString.append("Job TEXT )");

            db.execSQL(sbString.toString());
            // Each PhoneNum and CallTime pair may appear only once. Rows that differ in either
            // column are still allowed.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + "CALL_UNIQUE" + " ON " + TABLES_CALLLOG + "(PhoneNum,CallTime)");
        }

        /**
         * content: 创建短信记录表格表
         *
         * @param db：DB请求
         */
        private void createTableForSmsCallBack(SQLiteDatabase db) {
            StringBuilder sbString = new StringBuilder();
            sbString.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_SMS_CALL_BACK).append("(");
            sbString.append("id TEXT PRIMARY KEY,");
            sbString.append("FPhoneNumber varchar,");
            // Under SQLite's affinity rules the declared type Long gives numeric affinity, so
            // number-like text is stored as a number.
            sbString.append("FNewTime Long)");
            db.execSQL(sbString.toString());
        }


        /**
         * content: 创建媒体表
         *
         * @param db：DB请求
         */
        private void createTableForMedia(SQLiteDatabase db) {
            // The one buffer is cleared with setLength(0) between statements, because execSQL runs
            // a single statement per call.
            StringBuilder sbString = new StringBuilder();
            sbString.append("create table IF NOT EXISTS ").append("TBSiteBaseInfo(")
                    .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("FCreator varchar,")
                    .append("FHasIntro integer default 0,")
                    .append("FHeadBigURL varchar,")
                    .append("FHeadURL varchar,")
                    .append("FLinkEmail varchar,")
                    .append("FLinkPerson varchar,")
                    .append("FLinkPhone varchar,")
                    .append("FIsGroupSite integer default 0,")
                    .append("FIsRealAudit integer default 0,")
                    .append("FMemo varchar,")
                    .append("FName varchar,")
                    .append("FRegionName varchar,")
                    .append("FSCode varchar,")
                    .append("FSiteType integer default 0,")
                    .append("FIsOpenRemark integer default 0,")
                    .append("FIsVoiceUse integer default 1,")
                    .append("FJoinNeedField varchar,")
                    .append("FVerifyCode integer,")
                    .append("FRecommCode integer,")
                    .append("FMemberRelLastGetTime varchar(20),")
                    .append("mediaArticleUpdateNum integer default 0,")
                    .append("FMembCount integer default 0")
                    .append(");");
            // New TBSiteBaseInfo rows start with zero counts and flags, except FIsVoiceUse, which
            // defaults to 1.
            db.execSQL(sbString.toString());

            sbString.setLength(0);
            sbString.append("create table IF NOT EXISTS ").append("TBMediaSiteBaseInfo(")
                    .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("FHeadURL varchar,")
                    .append("FMemo varchar,")
                    .append("FName varchar,")
                    .append("FUID integer,")
                    .append("FRegionName varchar,")
                    .append("FSCode varchar,")
                    .append("FOrderType integer default 1,")
                    .append("FSiteType integer default 0,")
                    .append("mediaNoticeLastGetTime varchar,")
                    .append("mediaArticleUpdateNum integer default 0")
                    .append(");");
            db.execSQL(sbString.toString());


            sbString.setLength(0);
            sbString.append("CREATE TABLE IF NOT EXISTS ")
                    .append("Tbuser_Media_Site (")
                    .append("_id INTEGER PRIMARY KEY,")
                    .append("FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,")
                    .append("FUpSCode varchar,")
                    .append("FStickDate varchar,")
                    .append("FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,")
                    .append("FCount integer default 0,")
                    .append("FDataRightCode integer default 0,")
                    .append("FOrderType integer default 1,")
                    .append("FIsGroupUser integer default 0,")
                    .append("type integer DEFAULT 0")
                    .append(");");
            // The ON UPDATE CASCADE clauses act only while SQLite's foreign-key enforcement is on
            // for the connection, and nothing in this class turns it on. Column names are
            // case-insensitive, so FScode names the same column as FSCode.
            db.execSQL(sbString.toString());


            sbString.setLength(0);
            sbString.append("create table IF NOT EXISTS ").append("TBMediaSiteColumn")
                    .append("(_id INTEGER PRIMARY KEY,")
                    .append("FSCode varchar REFERENCES " + "TBSiteBaseInfo(FScode) ON UPDATE CASCADE,")
                    .append("FIsOpenMobi INTEGER,")
                    .append("FName VARCHAR,")
                    .append("FOrderNo INTEGER,")
                    .append("FSCID VARCHAR,")
                    .append("FType integer);");
            db.execSQL(sbString.toString());


            sbString.setLength(0);
            sbString.append("CREATE TABLE IF NOT EXISTS ").append("tbMediaNoticeAd( ")
                    .append("_id INTEGER PRIMARY KEY,")
                    .append("FColType INTEGER,")
                    .append("FNID varchar,")
                    .append("FShowType INTEGER,")
                    .append("FTitle varchar,")
                    .append("FPartCount INTEGER,")
                    .append("FPubTime varchar,")
                    .append("FRemarkCount INTEGER,")
                    .append("FTitleImgUrl varchar,")
                    .append("FAdType INTEGER,")
                    .append("FBodyType INTEGER,")
                    .append("FLastRemarkTime varchar,")
                    .append("FOutUrl varchar,")
                    .append("isHeadLine INTEGER,")
                    .append("FSCID varchar,")
                    .append("FSCode varchar")
                    .append(");");
            // Unlike tbMediaNotice, this table gets no unique index, so rows with the same FSCode,
            // FSCID and FNID can coexist.
            db.execSQL(sbString.toString());


            sbString.setLength(0);
            sbString.append("CREATE TABLE IF NOT EXISTS ").append("tbMediaNotice( ")
                    .append("_id INTEGER PRIMARY KEY,")
                    .append("FColType INTEGER,")
                    .append("FNID varchar,")
                    .append("FShowType INTEGER,")
                    .append("FTitle varchar,")
                    .append("FPartCount INTEGER,")
                    .append("FPubTime varchar,")
                    .append("FRemarkCount INTEGER,")
                    .append("FTitleImgUrl varchar,")
                    .append("FBodyType INTEGER,")
                    .append("FContentHasImage INTEGER,")
                    .append("FContentHasVideo INTEGER,")
                    .append("FLastRemarkTime varchar,")
                    .append("isTopLine INTEGER,")
                    .append("FSCID varchar,")

                    .append("FNoticeType integer default 1, ")//FNoticeType:置顶推送公告的标签

                    .append("FSpecialTitle TEXT,")//媒体长文章标题
                    .append("FSCode varchar")
                    .append(");");
            db.execSQL(sbString.toString());

            sbString.setLength(0);
            sbString.append("CREATE TABLE IF NOT EXISTS ")
                    .append("Tbuser_Site(")
                    .append("_id INTEGER PRIMARY KEY,")
                    .append("FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,")
                    .append("FUpSCode varchar,")
                    .append("FStickDate varchar,")
                    .append("FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,")
                    .append("FCount integer default 0,")
                    .append("FDirLastGetTime varchar(20),")
                    .append("FMemberLastGetTime varchar(20),")
                    .append("FIsNeedRedown integer default 0,")
                    .append("FDataRightCode integer default 0,")
                    .append("FOldRightCode integer default 0,") //修改前的权限,用于中转
                    .append("FNewRightCode integer default 0,") //修改后的权限,用于中转
                    .append("FGroupRightCode integer default 0,")
                    .append("FStatusCode integer default 1,")
                    .append("FRecType integer  default 0,")

                    .append("FOrderType integer default 1,") //0:圈按最新消息排序；1：圈按加入时间排序

                    .append("FIsGroupUser integer default 0,")
                    .append("FNoticeType integer default 1,")
                    .append("FSpecialTitle TEXT,")

                    .append("type integer DEFAULT 0")
                    .append(");");
            // FStatusCode, FOrderType and FNoticeType default to 1. The other integer codes and
            // counters that have defaults start at 0.
            db.execSQL(sbString.toString());
            sbString
                    .setLength(0);
            sbString.append("create table if not exists ").append("Tbuser_VoIp(")
                    .append("id integer primary key AUTOINCREMENT, ")
                    .append("mobilePhone varchar(15),")
                    .append("voIpAccount varchar(50),")
                    .append("FUID integer,")
                    .append("FRID varchar(20),")
                    .append("sex varchar(15),")
                    .append("FUnTaskCount integer,")
                    .append("FName varchar(50),")
                    .append("FUserName varchar(20),")
                    .append("FHeadURL varchar,")
                    .append("FHeadBigURL varchar,")
                    .append("IsUpdate BOOLEAN DEFAULT 0,")
                    .append("LastLoginDateTime varchar(20),")
                    .append("LastLogoutDateTime varchar(20),")
                    .append("FSiteListLastGetTime varchar(20),")
                    .append("FSiteDirLastGetTime varchar(20),")
                    .append("FSiteDirLastGetCount integer,")
                    .append("FSiteMemberLastGetTime varchar(20),")
                    .append("FSiteMemberLastGetCount integer,")
                    .append("FSiteMemberRelLastGetTime varchar(20),")
                    .append("FSiteMemberRelLastGetCount integer,")
                    .append("FSiteMemberCollectLastGetTime varchar(20),")
                    .append("FSiteMemberCollectLastGetCount integer,")
                    .append("FMediaLastGetTime varchar(20),")
                    .append("LastGetMediaSiteList varchar(20),")
                    .append("LastGetMediaSiteCount integer, ")
                    .append("FNickName  varchar(20),")
                    .append("FMediaNewestTime varchar(20),")
                    .append("IsLogin BOOLEAN DEFAULT 0,")
                    .append("detaildata text,")
                    .append("lockPassword varchar,")
                    .append("IsUpdateAddressBook BOOLEAN DEFAULT 1")// 默认调用更新此接口
                    .append(");");
            // BOOLEAN columns hold integers: IsUpdate and IsLogin start at 0, and
            // IsUpdateAddressBook starts at 1. The per-user last-get times kept here are exposed
            // to each site row through the TBSite view.
            db.execSQL(sbString.toString());


            sbString.
                    setLength
                            (0);


            // view joining user sites with user info and site info
            sbString.append("CREATE VIEW IF NOT EXISTS ")
                    .append("TBSite ")
                    .append("AS SELECT ")
                    .append("user_Site.[FUID]")
                    .append(" AS FUID,")
                    .append("user_Site.[FDataRightCode]")

                    .append(" AS FDataRightCode,")
                    .append("user_Site.[FGroupRightCode]")
                    .append(" AS FGroupRightCode,")

                    .append("user_Site.[FOldRightCode]")// pc 端数据,用于显示中转状态
                    .append(" AS FOldRightCode,")

                    .append("user_Site.[FNewRightCode]")// pc 端数据,用于显示中转状态
                    .append(" AS FNewRightCode,")

.append("user_Site.[FIsGroupUser]")
            .append(" AS FIsGroupUser,")

            .append("user_Site.[FStickDate]")

            .append(" AS FStickDate,")
            .append("user_Site.[FIsNeedRedown]")
            .append(" AS FIsNeedRedown,")
            .append("user_Site.[type]")
            .append(" AS type,")
            .append("user_Site.[FCount]")
            .append(" AS FCount,")

            .append("user_Site.[FOrderType]")

            .append(" AS FOrderType,")


            .append("user_Site.[FUpSCode]")
            .append(" AS FUpSCode,")
            .append("user_Site.[FStatusCode]")
            .append(" AS FStatusCode,")
            .append("user_Site.[FRecType]")
            .append(" AS FRecType,")
            .append("user_Site.[FDirLastGetTime]")
            .append(" AS FDirLastGetTime,")
            .append("user_Site.[FMemberLastGetTime]")
            .append(" AS FMemberLastGetTime,")
            .append("user.[FSiteListLastGetTime]")
            .append(" AS FLastGetTime,")
            .append("user.[FMediaLastGetTime]")
            .append(" AS FMediaLastGetTime,")
            .append("user.[FMediaNewestTime]")
            .append(" AS FMediaNewestTime,")
            .append("user.[FSiteDirLastGetTime]")
            .append(" AS FSiteDirLastGetTime,")
            .append("user.[FSiteDirLastGetCount]")
            .append(" AS FSiteDirLastGetCoun,")
            .append("user.[FSiteMemberLastGetTime]")
            .append(" AS FSiteMemberLastGetTime,")
            .append("user.[FSiteMemberLastGetCount]")
            .append(" AS FSiteMemberLastGetCount,")
            .append("user.[FSiteMemberRelLastGetTime]")
            .append(" AS FSiteMemberRelLastGetTime,")
            .append("user.[FSiteMemberRelLastGetCount]")
            .append(" AS FSiteMemberRelLastGetCount,")
            .append("user.[FSiteMemberCollectLastGetTime]")
            .append(" AS FSiteMemberCollectLastGetTime,")
            .append("user.[FSiteMemberCollectLastGetCount]")
            .append(" AS FSiteMemberCollectLastGetCount,")
            .append("user.[LastGetMediaSiteList]")
            .append(" AS LastGetMediaSiteList,")
            .append("user.[LastGetMediaSiteCount]")
            .append(" AS LastGetMediaSiteCount,")
            .append("user.[LastLoginDateTime]")
            .append(" AS LastLoginDateTime,")

            .append("site.[FSCode]")
            .append(" AS FSCode,")
            .append("site.[FCreator]")
            .append(" AS FCreator,")
            .append("site.[FHasIntro]")
            .append(" AS FHasIntro,")
            .append("site.[FHeadBigURL]")
            .append(" AS FHeadBigURL,")
            .append("site.[FHeadURL]")
            .append(" AS FHeadURL,")
            .append("site.[FLinkEmail]")
            .append(" AS FLinkEmail,")
            .append("site.[FLinkPerson]")
            .append(" AS FLinkPerson,")
            .append("site.[FLinkPhone]")
            .append(" AS FLinkPhone,")
            .append("site.[FIsGroupSite]")
            .append(" AS FIsGroupSite,")
            .append("site.[FIsRealAudit]")
            .append(" AS FIsRealAudit,")
            .append("site.[FMemo]")
            .append(" AS FMemo,")
            .append("site.[FName]")
            .append(" AS FName,")
            .append("site.[FRegionName]")
            .append(" AS FRegionName,")
            .append("site.[FSiteType]")
            .append(" AS FSiteType,")
            .append("site.[FIsOpenRemark]")
            .append(" AS FIsOpenRemark,")
            .append("site.[FIsVoiceUse]")
            .append(" AS FIsVoiceUse,")
            .append("site.[FJoinNeedField]")
            .append(" AS FJoinNeedField,")
            .append("site.[FRecommCode]")
            .append(" AS FRecommCode,")
            .append("site.[FVerifyCode]")
            .append(" AS FVerifyCode,")
            .append("site.[FMemberRelLastGetTime]")
            .append(" AS FMemberRelLastGetTime,")
            .append("site.[mediaArticleUpdateNum]")
            .append(" AS mediaArticleUpdateNum,")
            .append("site.[FMembCount]")
            .append(" as FMembCount")


            .append(" FROM ")

            .append(" (SELECT * FROM Tbuser_Site) AS user_Site LEFT JOIN (SELECT * FROM Tbuser_VoIp) AS user ")
            .append(" ON user_Site.[FUID]=user.[FUID] LEFT JOIN (SELECT * FROM TBSiteBaseInfo) AS site ")
            .append(" ON user_Site.[FScode]=site.[FSCode];");
            // The LEFT JOINs keep every Tbuser_Site row. A row with no matching Tbuser_VoIp FUID
            // or TBSiteBaseInfo code gets nulls in those columns, and a row matching several user
            // or site rows appears once per match. Readers see the aliases, so
            // FSiteListLastGetTime reads as FLastGetTime and FSiteDirLastGetCount as
            // FSiteDirLastGetCoun.
            db.execSQL(sbString.toString());

            // Each FSCode and FSCID pair may appear only once in TBMediaSiteColumn, so a repeated
            // pair makes insert return -1.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS FSCodeFSCID on TBMediaSiteColumn(FSCode,FSCID)");
            // Each FSCode, FSCID and FNID triple may appear only once in tbMediaNotice. The index
            // also serves lookups that filter on FSCode, or on FSCode with FSCID.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS NoticeIndex on tbMediaNotice(FSCode,FSCID,FNID)");
        }
    }


}
