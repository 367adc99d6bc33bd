/*
 * Stores menu module records in a "menuItem" table keyed by the pair MId plus AreaId, and reads
 * them back by position group or by code. saveMenuList syncs a supplied list inside one
 * transaction. For each entry, an enabled entry updates an existing row or inserts a new one, and
 * a disabled entry deletes its row. Separate public setters change only the position, localOrder
 * or time of one row. getModuleList returns the rows of one position group in a type-dependent
 * order and appends an extra trailing entry for COMMON. A lazily created shared instance is used,
 * and reset releases it so the next getInstance builds a new one.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;

import java.util.ArrayList;

public class MenuSQLManager extends AbstractSQLManager
{
	/**
	 * Values stored in the Position column. getModuleList uses its type argument as the Position
	 * filter, so these constants also pick which group of rows is read.
	 */
	public static final int TOP = 0;
	public static final int COMMON = 1;
	public static final int MORE = 2;

	/**
	 * Created on the first getInstance call and cleared by reset.
	 */
	private static MenuSQLManager instance = null;

	public MenuSQLManager()
	{
		super();
	}

	public static MenuSQLManager getInstance()
	{
		if (instance == null)
			instance = new MenuSQLManager();

		return instance;
	}

	/**
	 * Calls release on the current instance, creating one first if none exists. It then drops the
	 * reference so a later getInstance builds a fresh manager.
	 */
	public static void reset()
	{
		getInstance().release();
		instance = null;
	}

	public void saveMenuList(ArrayList<MciCustomerModuleList> menuList)
	{
		// A null list returns before any transaction is opened. Entries with a null MId are
		// skipped inside the loop.
		if (menuList == null)
		{
			return;
		}
		// One transaction covers every write. endTransaction in finally commits only if
		// setTransactionSuccessful was reached, so an exception partway through the loop discards
		// the rows already written.
		getInstance().beginTransaction();
		try
		{
		for (MciCustomerModuleList moduleList : menuList)
		{
			String mId = moduleList.getMId();
			if (mId != null)
			{
				if (moduleList.isIsEnabled())
				{
					// This is an upsert on (MId, AreaId). The same MId under two AreaIds gives two
					// separate rows.
					if (checkModuleExistByMId(moduleList.getMId(), moduleList.getAreaId()))
					{
						updateMenuTable(moduleList);
					} else
					{
						insertMenuTable(moduleList);
					}
				} else
				{
					deleteMenuItemByMid(moduleList.getMId(), moduleList.getAreaId());
				}
			}
		}

		getInstance().setTransactionSuccessful();
		} finally
		{
			getInstance().endTransaction();
		}
	}

	/**
	 * Returns -1 without writing when the code matches no MenuCode constant, otherwise the result
	 * of insert. The time column is left unset here.
	 */
	private long insertMenuTable(MciCustomerModuleList module)
	{
		if (!isInEnum(module.getCode()))
			return -1;
		ContentValues cv = new ContentValues();
		cv.put("MId", module.getMId());
		cv.put("AreaId", module.getAreaId());
		cv.put("Code", module.getCode());
		cv.put("Name", module.getName());
		cv.put("IsNew", module.isIsNew() ? 1 : 0);
		cv.put("Logo", module.getLogo());
		cv.put("Position", module.getPosition());
		cv.put("FOrder", module.getFOrder());
		cv.put("localOrder", module.getLocalOrder());
		cv.put("url", module.getUrl());
		return insert("menuItem", null, cv);
	}

	/**
	 * Compares after upper-casing both sides, so the casing of incoming codes does not matter. A
	 * null code gives false.
	 */
	private boolean isInEnum(String code)
	{
		if (code == null)
			return false;
		MenuCode[] values = MenuCode.values();
		for (MenuCode code2 : values)
		{
			if (code2.toString().toUpperCase().equals(code.toUpperCase()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes only the columns supplied by the module, keyed by MId and AreaId. localOrder and time
	 * keep their stored values, so local ordering survives a sync. Unlike insert, no Code check is
	 * made here.
	 */
	private int updateMenuTable(MciCustomerModuleList module)
	{
		String whereClause = "MId=? And AreaId=?";
		String[] whereArgs =
				{ module.getMId(), module.getAreaId() };
		ContentValues cv = new ContentValues();
		cv.put("Name", module.getName());
		cv.put("Code", module.getCode());
		cv.put("IsNew", module.isIsNew() ? 1 : 0);
		cv.put("Logo", module.getLogo());
		cv.put("Position", module.getPosition());
		cv.put("FOrder", module.getFOrder());
		cv.put("url", module.getUrl());
		return update("menuItem", cv, whereClause, whereArgs);
	}

	/**
	 * Returns the number of rows changed, which is 0 when no row matches. The stored time is the
	 * secondary sort key in getModuleList and the value searchTimeByCode returns.
	 */
	public int updateMenuTimeByMid(String mid, String areaId, String time)
	{
		String whereClause = "MId=? AND AreaId=?";
		String[] whereArgs =
				{ mid, areaId };
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		return update("menuItem", cv, whereClause, whereArgs);
	}

	/**
	 * Changing Position moves the row to another group, because getModuleList filters on this
	 * column.
	 */
	public int updateMenuTableByMid(String mid, String areaId, int position)
	{
		String whereClause = "MId=? AND AreaId=?";
		String[] whereArgs =
				{ mid, areaId };
		ContentValues cv = new ContentValues();
		cv.put("Position", position);
		return update("menuItem", cv, whereClause, whereArgs);
	}

	/**
	 * localOrder is the first sort key for non-TOP lists, in descending order, so a larger value
	 * appears earlier.
	 */
	public int updatelocalOrderByMid(String mid, String areaId, int localOrder)
	{
		String whereClause = "MId=? AND AreaId=?";
		String[] whereArgs =
				{ mid, areaId };
		ContentValues cv = new ContentValues();
		cv.put("localOrder", localOrder);
		return update("menuItem", cv, whereClause, whereArgs);
	}

	private void deleteMenuItemByMid(String mid, String areaId)
	{
		String whereClause = "MId=? AND AreaId=?";
		String[] whereArgs =
				{ mid, areaId };
		getInstance().delete("menuItem", whereClause, whereArgs);
	}

	/**
	 * A null where clause removes every row in menuItem, across all areas.
	 */
	public void deleteMenuItemByMid()
	{
		getInstance().delete("menuItem", null, null);
	}

	/**
	 * Any matching row counts as existing. A query exception is printed and reported as false,
	 * which sends saveMenuList down the insert path.
	 */
	private boolean checkModuleExistByMId(String mid, String AreaId)
	{
		String sql = "SELECT * FROM menuItem WHERE MId=? AND AreaId=?";
		String[] args =
				{ mid, AreaId };
		Cursor cursor = null;
		try
		{
			cursor = rawQuery(sql, args);
			if (cursor != null && cursor.getCount() > 0)
			{
				return true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Copies order, area, id, name, position, time and url from the first matching row only.
	 * Returns null when nothing matches.
	 */
	public MciCustomerModuleList searchMenuByCode(String code, String AreaId)
	{
		MciCustomerModuleList module = new MciCustomerModuleList();
		String sql = "SELECT * FROM menuItem WHERE Code=? AND AreaId=?";
		String[] args =
				{ code, AreaId };
		Cursor cursor = null;
		try
		{
			cursor = rawQuery(sql, args);
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					module.setFOrder(cursor.getInt(cursor.getColumnIndex("FOrder")));
					module.setLocalOrder(cursor.getInt(cursor.getColumnIndex("localOrder")));
					module.setAreaId(cursor.getString(cursor.getColumnIndex("AreaId")));
					module.setMId(cursor.getString(cursor.getColumnIndex("MId")));
					module.setName(cursor.getString(cursor.getColumnIndex("Name")));
					module.setPosition(cursor.getInt(cursor.getColumnIndex("Position")));
					module.setTime(cursor.getString(cursor.getColumnIndex("time")));
					module.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					return module;
				}

			}
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns the stored time of the first matching row. When no row matches, it returns the fixed
	 * string "0000-0000-0000-0000" instead of null.
	 */
	public String searchTimeByCode(String code, String AreaId)
	{
		String sql = "SELECT * FROM menuItem WHERE Code=? AND AreaId=?";
		String[] args =
				{ code, AreaId };
		Cursor cursor = null;
		try
		{
			cursor = rawQuery(sql, args);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				return cursor.getString(cursor.getColumnIndex("time"));
			}
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return "0000-0000-0000-0000";
	}

	public ArrayList<MciCustomerModuleList> getModuleList(int type, String AreaId)
	{
		// TOP is sorted only by FOrder descending. Other types sort by localOrder descending, then
		// time ascending as stored, then FOrder descending. For example, two rows that both have
		// localOrder 0 are ordered by their time values.
		String orderBy = "";
		if (type == TOP)
		{
			orderBy = "FOrder DESC";
		} else
		{
			orderBy = "localOrder DESC,time,FOrder DESC";
		}

		String sql = "SELECT * FROM menuItem WHERE Position=? AND AreaId=? ORDER BY " + orderBy;

		// The type is converted to text for the Position filter; COMMON becomes "1".
		String[] args =
				{ "" + type, AreaId };
		ArrayList<MciCustomerModuleList> moduleList = new ArrayList<MciCustomerModuleList>();
		Cursor cursor = null;
		try
		{
			cursor = rawQuery(sql, args);
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					int isNew = cursor.getInt(cursor.getColumnIndex("IsNew"));
					MciCustomerModuleList module = new MciCustomerModuleList();
					module.setMId(cursor.getString(cursor.getColumnIndex("MId")));
					module.setAreaId(cursor.getString(cursor.getColumnIndex("AreaId")));
					module.setCode(cursor.getString(cursor.getColumnIndex("Code")));
					module.setName(cursor.getString(cursor.getColumnIndex("Name")));
					module.setLogo(cursor.getString(cursor.getColumnIndex("Logo")));
					module.setFOrder(cursor.getInt(cursor.getColumnIndex("FOrder")));
					module.setPosition(cursor.getInt(cursor.getColumnIndex("Position")));
					module.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					module.setIsEnabled(isNew == 1 ? true : false);
					moduleList.add(module);
				}

			}
		} catch (Exception e)
		{
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

		}
		// The COMMON list always ends with an added entry that has MId "0000-0000-0000-0000", the
		// GD_DMX code and FOrder -1. It is appended after the query's ordering, so it stays last
		// and is present even when no rows were read.
		if (type == COMMON)
		{
			MciCustomerModuleList module = new MciCustomerModuleList();
			module.setMId("0000-0000-0000-0000");
			module.setCode(MenuCode.GD_DMX.name().toUpperCase());
			module.setName("更多");
			module.setAreaId(AreaId);
			module.setLogo("");
			module.setFOrder(-1);
			module.setPosition(COMMON);
			module.setIsEnabled(false);
			moduleList.add(module);
		}

		return moduleList;

	}
}
