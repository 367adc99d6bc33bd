/*
 * Wraps the database that AbstractSQLManager exposes through sqliteDB(): it builds SELECT text,
 * runs raw queries and inserts, and passes table-change notices to observers. The static
 * deleteAllFromTable goes through a lazily created shared instance, while the other methods act on
 * the instance they are called on. Each instance has its own MessageObservable, so only observers
 * registered on that same instance receive its notifyChanged.
 */
package com.android.SYEvlaTix.Base.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.android.SYEvlaTix.Core.Utils.StringUtils;

public class DBOperation extends AbstractSQLManager {
	
	private static DBOperation sInstance;
	private final MessageObservable mMsgObservable = new MessageObservable();
	
	public DBOperation(){
	}
	
	private static DBOperation getInstance(){
		if(sInstance == null)
			sInstance = new DBOperation();
		return sInstance;
	}
	

    protected static boolean deleteAllFromTable(String table){
        // A null where clause deletes every row. The method returns true only when at least one
        // row was removed, so an empty table gives false.
        return getInstance().delete(table, null, null)>0;
    }

    /**
     * where must not be null because it is trimmed. For example, columns {"a","b"}, where "x=1"
     * and orders "a" give "select a,b from T where x=1  order by a". Null columns select *.
     */
    public static String getQueryDataSql(String table, String[] columns, String where, String orders) {
        StringBuffer buffer = new StringBuffer(); 
        buffer.append("select "); 
        if(columns == null) { 
        	buffer.append("*"); 
        } else { 
        	for(int i = 0; i < columns.length; i++) { 
        		buffer.append(columns[i]); 
        		if(i != columns.length - 1) { 
        			buffer.append(","); 
        		}
        	} 
        } 
        buffer.append(" from " + table); 
        if(!where.trim().equals("")) { 
        	buffer.append(" where " + where + " "); 
        }
    	if(!TextUtils.isEmpty(orders)){
    		buffer.append(" order by ");
    		buffer.append(orders);
    	}
        return buffer.toString(); 
    }

    protected void registerObserver(OnMessageChange msg){
        mMsgObservable.registerObserver(msg);
    }

    protected void unregisterObserver(OnMessageChange msg){
        mMsgObservable.unregisterObserver(msg);
    }
	
	protected void notifyChanged(String table){
		mMsgObservable.notifyChanged(table);
	}
	
	/** 根据SQL查询数据库 */
	public Cursor getCursor(String sql, String[] selectArgs) {
		Cursor cursor = null;
		// Returns null when there is no database or the SQL is empty, so callers must check for
		// null.
		if(sqliteDB() != null && !StringUtils.isEmpty(sql)){	
			cursor = sqliteDB().rawQuery(sql, selectArgs);
		}
		return cursor;
	}
	
	/**
	 * 保存数据
	 * @param tableName	表名
	 * @param nullColumnHack	nullColumnHack
	 * @param initialValues	contentValues
	 */
	public int savaData(String tableName, String nullColumnHack, ContentValues initialValues){
		// insert returns the new row id, or -1 on failure, narrowed to int.
		return (int) sqliteDB().insert(tableName, nullColumnHack, initialValues);
	}
}
