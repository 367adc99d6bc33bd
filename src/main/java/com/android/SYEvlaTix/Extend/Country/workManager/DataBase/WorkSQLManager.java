/*
 * Stores work-plan missions as JSON rows in the work-plan table, reached through a shared instance
 * that is created on first use. Saving turns a mission into JSON with JsonUtil and binds it with
 * its type and time. Reading selects rows by type with the newest time first and parses each JSON
 * row back into a mission. Deleting matches on both type and time text. After reset, the next
 * getInstance call builds a fresh instance.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.DataBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;

import java.util.ArrayList;
import java.util.List;

public class WorkSQLManager extends AbstractSQLManager {

	private static WorkSQLManager sInstance = null;

	public static WorkSQLManager getInstance() {
		if (sInstance == null) {
			sInstance = new WorkSQLManager();
		}
		return sInstance;
	}

	public static void reset() {
		getInstance().release();
		sInstance = null;
	}

	/**
	 * 更新或者添加到
	 * 
	 * @param info
	 * @return
	 */
	public boolean insertOrUpdatePlanInfo(MciHvVOMisson info, int type, long fTime) {
		beginTransaction();
		// REPLACE replaces a row only when a unique key clashes. The only key here is id, which is
		// left to autoincrement, so each call adds a new row.
		String sql = "REPLACE INTO " + WorkDBUtil.TABLE_WORK_PLAN + "(" + WorkPlanColumns.FType + ","
				+ WorkPlanColumns.FInfo + ","+WorkPlanColumns.FTime+") VALUES (?,?,?)";

		SQLiteStatement insert = getInstance().compileStatement(sql);

		insert.bindLong(1, type);
		insert.bindString(2, JsonUtil.toJson(info));
		insert.bindString(3, fTime+"");
		insert.execute();

		getInstance().setTransactionSuccessful();
		getInstance().endTransaction();
		insert.close();
		return true;
	}

	/**
	 * 查询数据库内容
	 * @param type
	 * @return
	 */
	public List<MciHvVOMisson> searchPlanInfo(int type) {
		List<MciHvVOMisson> infos = new ArrayList<MciHvVOMisson>();

		Cursor mCursor = null;
		try {
			String SQL = "SELECT * FROM " + WorkDBUtil.TABLE_WORK_PLAN + " WHERE " + WorkPlanColumns.FType + "='" + type+"' order by  FTime desc";
			mCursor = rawQuery(SQL, null);
			if (mCursor != null && mCursor.getCount() > 0) {
				// Each row's FInfo JSON becomes one MciHvVOMisson, so the list keeps the query's
				// order.
				while (mCursor.moveToNext()) {
					String info = mCursor.getString(mCursor.getColumnIndex(WorkPlanColumns.FInfo));
					MciHvVOMisson smartInfo = JsonUtil.json2Obj(info, MciHvVOMisson.class);
					infos.add(smartInfo);
				}
			}
		} catch (Exception e) {
			// 查询出错时返回已读取的内容
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return infos;
	}

	public boolean deletePlanInfo(int Ftype, String time) {

		getInstance().beginTransaction();
		// Both values are matched as bound strings. The time must be the same text that was
		// stored, for example "1500" for an fTime of 1500.
		getInstance().delete(WorkDBUtil.TABLE_WORK_PLAN, WorkPlanColumns.FType + "=? AND " + WorkPlanColumns.FTime + "=?",
				new String[] { String.valueOf(Ftype), time });

		getInstance().setTransactionSuccessful();
		getInstance().endTransaction();
		return true;
	}

}
