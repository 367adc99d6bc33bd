/*
 * Keeps the local CountryArea table in step with area lists and reads it back as
 * MciCustomerAreaList objects. saveAreaList applies a whole list inside one transaction: each
 * entry is deleted, updated or inserted, keyed by its AId. getAreaList rebuilds objects from rows,
 * filtered by the recommend and default flags. The class is used through the shared instance from
 * getInstance; reset releases that instance's connection and drops it.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.CountryAreaDBUtil.CountryAreaColumn;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区SQL管理类
 * @name AreaSQLManager
 * 
 */
public class AreaSQLManager extends AbstractSQLManager {

	/**
	 * Shared instance, created lazily by getInstance and cleared by reset.
	 */
	private static AreaSQLManager mInstance;

	/**
	 * getInstance:(单例模式).
	 * 
	 * @return a single instance of AreaSQLManager.
	 */
	public static AreaSQLManager getInstance() {
		if (mInstance == null) {
			mInstance = new AreaSQLManager();
		}

		return mInstance;
	}

	/**
	 * 释放数据库连接
	 * 
	 * @see com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager#release()
	 */
	public static void reset() {
		// If no instance exists yet, getInstance builds one just to release it; clearing the field
		// makes the next getInstance create a fresh manager.
		getInstance().release();
		mInstance = null;
	}

	/**
	 * 将景区列表写入数据库
	 * 
	 * @param areaList
	 */
	public void saveAreaList(List<MciCustomerAreaList> areaList) {
		// A null list writes nothing and opens no transaction.
		if (areaList == null) {
			return;
		}
		// One transaction covers the whole list, so a failure on any entry rolls back every change
		// made for that list.
		getInstance().beginTransaction();
		try {
		for (MciCustomerAreaList mc : areaList) {
			// Rows are matched by AId, so an entry without an id cannot be located and is skipped.
			if (mc.getId() == null) {
				continue;
			}
			// Entries not flagged as deleted are upserted: an update if a row with this AId
			// exists, otherwise an insert. Deleted entries remove their row.
			if (!mc.isIsDeleted()) {
				if(checkIfExist(mc.getId())) {
					updateTable(mc);
				} else {
					insertTable(mc);
				}
			}else {
				deleteArea(mc.getId());
			}
		}
		// Reached only if the loop threw nothing; endTransaction in the finally block then
		// commits, otherwise it rolls back.
		getInstance().setTransactionSuccessful();
		} finally {
		getInstance().endTransaction();
		}
	}

	// 插入
	private long insertTable(MciCustomerAreaList args) {
		// Booleans are stored as 1 or 0 because the flag columns are INTEGER; getAreaList turns
		// them back with "== 1".
		ContentValues contenValue = new ContentValues();
		contenValue.put(CountryAreaColumn.AID, args.getId());
		contenValue.put(CountryAreaColumn.CUSTOMERCODE, args.getCustomerCode());
		contenValue.put(CountryAreaColumn.LOGO, args.getLogo());
		contenValue.put(CountryAreaColumn.ORDER, args.getOrder());
		contenValue.put(CountryAreaColumn.NAME, args.getName());
		contenValue.put(CountryAreaColumn.RID, args.getRID());
		contenValue.put(CountryAreaColumn.ISDEFAULT, args.isIsDefault()? 1 : 0);
		contenValue.put(CountryAreaColumn.ISRECOMMEND, args.isIsRecommend() ? 1 : 0);
		return insert(CountryAreaDBUtil.TableName, null, contenValue);
	}

	// 更新
	private long updateTable(MciCustomerAreaList args) {
		// AId is the match key and is not rewritten; every other mapped column is overwritten with
		// the entry's values.
		String table = CountryAreaColumn.AID + "=?";
		String[] whereArgs = { args.getId() };
		ContentValues contenValue = new ContentValues();
		contenValue.put(CountryAreaColumn.CUSTOMERCODE, args.getCustomerCode());
		contenValue.put(CountryAreaColumn.LOGO, args.getLogo());
		contenValue.put(CountryAreaColumn.ORDER, args.getOrder());
		contenValue.put(CountryAreaColumn.NAME, args.getName());
		contenValue.put(CountryAreaColumn.RID, args.getRID());
		contenValue.put(CountryAreaColumn.ISDEFAULT, args.isIsDefault() ? 1 : 0);
		contenValue.put(CountryAreaColumn.ISRECOMMEND, args.isIsRecommend()? 1 : 0);
		return update(CountryAreaDBUtil.TableName, contenValue, table, whereArgs);
	}
	
	/**
	 * Returns true when at least one row has this AId; a null cursor counts as not found. The
	 * cursor is closed on every path.
	 */
	private boolean checkIfExist(String id) {
		String sql = "SELECT * FROM " + CountryAreaDBUtil.TableName + " WHERE " + CountryAreaColumn.AID +"=?";
		String[] args = { id };
		Cursor cr = null;
		try {
			cr = rawQuery(sql, args);
			if (cr == null) {
				return false;
			}
			if (cr.getCount() <= 0) {
				return false;
			}
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return true;
	}

	/**
	 * 删除被删除的景区
	 * 
	 * @param deleteId
	 */
	private long deleteArea(String deleteId) {
		String table = CountryAreaColumn.AID + "=?";
		String[] whereArgs = { deleteId };
		return getInstance().delete(CountryAreaDBUtil.TableName, table, whereArgs);
	}

	/**
	 * 从数据库中获取景区列表
	 */
	public List<MciCustomerAreaList> getAreaList() {
		return getAreaList(0, 0);
	}

	/**
	 * When either flag is 1 the filters are joined with OR, otherwise with AND. For example, (1,
	 * 0) returns rows with IsRecommend=1 OR IsDefault=0, and (0, 0) returns only rows where both
	 * are 0. Default rows sort first, then rows by FOrder descending.
	 */
	public List<MciCustomerAreaList> getAreaList(int recommend, int deflt) {
		String sql;
		if (deflt == 1 || recommend == 1) {
			sql = "SELECT * FROM " + CountryAreaDBUtil.TableName  + " WHERE " +  CountryAreaColumn.ISRECOMMEND + "=" + recommend + " OR " + CountryAreaColumn.ISDEFAULT + "=" + deflt +
					" ORDER BY " + CountryAreaColumn.ISDEFAULT + " DESC," +CountryAreaColumn.ORDER + " DESC";
		} else {
			sql = "SELECT * FROM " + CountryAreaDBUtil.TableName + " WHERE " +  CountryAreaColumn.ISRECOMMEND + "=" + recommend + " AND " + CountryAreaColumn.ISDEFAULT + "=" + deflt  +
					" ORDER BY " + CountryAreaColumn.ISDEFAULT + " DESC," + CountryAreaColumn.ORDER + " DESC";
		}
		Cursor cursor = null;
		List<MciCustomerAreaList> res = new ArrayList<MciCustomerAreaList>();
		try {
			cursor = rawQuery(sql, null);
			// An empty result or a null cursor yields an empty list, never null.
			if (cursor != null && cursor.getCount() > 0) {
				MciCustomerAreaList mc = null;
				while (cursor.moveToNext()) {
					mc = new MciCustomerAreaList();
					mc.setId(cursor.getString(cursor.getColumnIndex(CountryAreaColumn.AID)));
					mc.setCustomerCode(cursor.getString(cursor.getColumnIndex(CountryAreaColumn.CUSTOMERCODE)));
					mc.setIsDefault(cursor.getInt(cursor.getColumnIndex(CountryAreaColumn.ISDEFAULT)) == 1 ? true : false);
					mc.setLogo(cursor.getString(cursor.getColumnIndex(CountryAreaColumn.LOGO)));
					mc.setName(cursor.getString(cursor.getColumnIndex(CountryAreaColumn.NAME)));
					mc.setRID(cursor.getString(cursor.getColumnIndex(CountryAreaColumn.RID)));
					mc.setOrder(cursor.getInt(cursor.getColumnIndex(CountryAreaColumn.ORDER)));
					mc.setIsRecommend(cursor.getInt(cursor.getColumnIndex(CountryAreaColumn.ISRECOMMEND)) == 1 ? true : false);
					res.add(mc);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return res;
	}

}
