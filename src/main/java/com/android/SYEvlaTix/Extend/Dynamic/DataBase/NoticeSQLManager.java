package com.android.SYEvlaTix.Extend.Dynamic.DataBase;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Base.DataBase.SQLCallBackType;
import com.android.SYEvlaTix.Base.DataBase.SQLiteCallBack;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;

import java.util.ArrayList;

/**
 * Keeps notice rows in the TABLES_DYNAMIC table, one process-wide instance shared through
 * getInstance().
 */
public class NoticeSQLManager extends AbstractSQLManager {

    private static NoticeSQLManager sInstance;

    public static NoticeSQLManager getInstance() {
        if (sInstance == null) {
            sInstance = new NoticeSQLManager();
        }
        return sInstance;
    }

    /**
     * Releases the current instance and clears it, so the next getInstance() call builds a new
     * manager.
     */
    public static void reset() {
        getInstance().release();
        sInstance = null;
    }

    /**
     * 添加或者修改消息通知
     */
    public void insertOrUpdateNotice(ArrayList<MciHvDynamicItem> list, SQLiteCallBack callBack) {
        // A null list returns here, so the callback is not called in that case.
        if (list == null) return;

        if (list != null) {
            // All deletes and upserts for the list commit together in one transaction.
            getInstance().beginTransaction();

            for (MciHvDynamicItem item : list) {
                // An FIsDeleted value of 0 removes the row by id. Any other value inserts the row,
                // or updates it if it already exists.
                if (item.isFIsDeleted() == 0) {//移除
                    String[] whereArgs = new String[]{item.getId()};
                    getInstance().delete(TABLES_DYNAMIC, "id=?", whereArgs);
                } else {
                    // Existence is checked by id and FType together, but the update and delete
                    // match on id alone.
                    boolean checkResult = getInstance().checkMessageExistById(item.getId(), item.getFType());
                    if (checkResult) {
                        getInstance().updateMessage(item);
                    } else {
                        getInstance().insertMessage(item);
                    }
                }
            }

            getInstance().setTransactionSuccessful();
            getInstance().endTransaction();
        }

        if (callBack != null) {
            // Called once the whole list has been applied, tagged as a network-sourced change.
            callBack.onComplete(SQLCallBackType.NET);
        }
    }

    /**
     * 根据消息item更新数据库
     */
    private int updateMessage(final MciHvDynamicItem item) {
        ContentValues cv = new ContentValues();
        cv.put("FId", item.getFIID());
        // A null org id is stored as "", which the org queries match together with NULL.
        cv.put("FOrgId", item.getFOrgID() == null ? "" : item.getFOrgID());
        cv.put("FOrgName", item.getFOrgName());
        cv.put("FTitle", item.getFTitle());
        cv.put("FType", item.getFType());
        cv.put("FUName", item.getFUName());
        cv.put("FTime", item.getFTime());
        cv.put("FContent", item.getFContent());
        cv.put("FSubType", item.getFSubType());

        String whereClause = "id=?";
        String[] whereArgs = new String[]{item.getId()};
        // Returns the number of rows changed. It is 0 when no row has this id.
        int n = getInstance().update(TABLES_DYNAMIC, cv, whereClause, whereArgs);

        return n;

    }

    /**
     * Marks one notice as read. FCount is a read flag: 1 means read, 0 means unread.
     */
    public int updateReadStatus(String id) {
        ContentValues cv = new ContentValues();
        cv.put("FCount", 1);
        String whereClause = "id=?";
        String[] whereArgs = new String[]{id};
        return getInstance().update(TABLES_DYNAMIC, cv, whereClause, whereArgs);
    }

    /**
     * 插入数据
     */
    private long insertMessage(MciHvDynamicItem item) {
        ContentValues cv = new ContentValues();
        cv.put("id", item.getId());
        cv.put("FId", item.getFIID());
        cv.put("FOrgId", item.getFOrgID() == null ? "" : item.getFOrgID());
        cv.put("FOrgName", item.getFOrgName());
        cv.put("FTitle", item.getFTitle());
        cv.put("FType", item.getFType());
        cv.put("FUName", item.getFUName());
        cv.put("FTime", item.getFTime());
        cv.put("FContent", item.getFContent());
        cv.put("FSubType", item.getFSubType());
        // Read state is taken from SharedPreferences, keyed by the notice id and defaulting to
        // unread. This means a re-inserted notice keeps a read state recorded earlier.
        boolean isRead = SharedPreferencesUtil.getBooleanValueByKey(item.getId(),false);
        cv.put("FCount", isRead?1:0);
        long rowID = insert(TABLES_DYNAMIC, null, cv);
        return rowID;
    }

    /**
     * 查询数据库是否存在此消息
     *
     * @param id     message 唯一标识符
     * @param FTpe 类型
     */
    private boolean checkMessageExistById(String id, int FTpe) {
        Cursor cursor = null;
        try {
            // FType is bound as text. Only a non-empty result counts as existing.
            cursor = rawQuery("SELECT * FROM " + TABLES_DYNAMIC + " WHERE id=? AND FType =?", new String[]{id, String.valueOf(FTpe)});
            if (cursor.getCount() > 0) {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return true;
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * 根据id删除
     */
    public int deleteMessageById(String id) {
        String whereClause = "id=?";
        String[] whereArgs = new String[]{id};
        return getInstance().delete(TABLES_DYNAMIC, whereClause, whereArgs);
    }


    /**
     * 根据组长id删除
     *
     * @param id 组长id
     */
    public int deleteMessageByGroup(String id, String type) {
        String whereClause = "FOrgId=? AND FType=?";
        String[] whereArgs = new String[]{id, type};
        return getInstance().delete(TABLES_DYNAMIC, whereClause, whereArgs);
    }

    /**
     * 删除所有消息
     */
    public int deleteMessageAll() {
        return getInstance().delete(TABLES_DYNAMIC, null, null);
    }

    public ArrayList<MciHvDynamicItem> queryListByGroup() {
        // Gives one row per (FOrgId, FType) pair, with groups ordered newest first. The inner
        // ORDER BY feeds rows into the grouping in ascending FTime order.
        String sql = "SELECT * FROM (SELECT * FROM " + TABLES_DYNAMIC + " ORDER BY FTime ) GROUP BY FOrgId,FType ORDER BY FTime DESC ";
        return getInstance().queryNoticeList(sql, null);
    }

    /**
     * 按照组长id查询数据
     *
     * @param orgId 组长id
     */
    public ArrayList<MciHvDynamicItem> queryListByOrgId(String orgId, String fType) {
        String sql;
        String[] selectionArgs;
        // A null or empty org id matches rows whose FOrgId is NULL or "", since inserts store a
        // null org id as "".
        if (StringUtils.isEmpty(orgId)) {
            sql = "SELECT * FROM " + TABLES_DYNAMIC + "  WHERE (FOrgId is NULL OR FOrgId = '' ) AND FType=? ORDER BY FTime DESC ";
            selectionArgs = new String[]{fType};
        } else {
            sql = "SELECT * FROM " + TABLES_DYNAMIC + "  WHERE FOrgId=? AND FType=? ORDER BY FTime DESC ";
            selectionArgs = new String[]{orgId, fType};
        }
        return queryNoticeList(sql, selectionArgs);
    }


    private ArrayList<MciHvDynamicItem> queryNoticeList(String sql, String[] selectionArgs) {
        ArrayList<MciHvDynamicItem> notices = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);

            // No rows gives an empty list, never null.
            if (cursor == null || cursor.getCount() <= 0) {
                return notices;
            }

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String fId = cursor.getString(cursor.getColumnIndex("FId"));
                String fOrgID = cursor.getString(cursor.getColumnIndex("FOrgId"));
                String fOrgName = cursor.getString(cursor.getColumnIndex("FOrgName"));
                String fTitle = cursor.getString(cursor.getColumnIndex("FTitle"));
                int fType = cursor.getInt(cursor.getColumnIndex("FType"));
                String fTime = cursor.getString(cursor.getColumnIndex("FTime"));
                String fUName = cursor.getString(cursor.getColumnIndex("FUName"));
                String FContent = cursor.getString(cursor.getColumnIndex("FContent"));
                int FSubType = cursor.getInt(cursor.getColumnIndex("FSubType"));
                // 未读消息的数量
                int count;
                // A null args array marks the grouped query, so each row's unread figure counts
                // the group's FCount=0 rows. For example, 3 unread rows in one org and type give
                // 3. Otherwise it is that row's own 0/1 flag.
                if (selectionArgs == null) {
                    count = getInstance().getUnReadCount(fOrgID, fType);
                } else {
                    count = cursor.getInt(cursor.getColumnIndex("FCount"));
                }

                MciHvDynamicItem bean = new MciHvDynamicItem();
                bean.setId(id);
                bean.setFIID(fId);
                bean.setFOrgID(fOrgID);
                bean.setFOrgName(fOrgName);
                bean.setFTitle(fTitle);
                bean.setFType(fType);
                bean.setFTime(fTime);
                bean.setFUName(fUName);
                bean.setUnRead(count);
                bean.setFContent(FContent);
                bean.setFSubType(FSubType);
                notices.add(bean);
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return notices;
    }

    /**
     * 查询未读消息的数量
     *
     * @param orgId        组长id，为空时查询没有组长id的消息
     * @param workflowType 类型
     */
    private int getUnReadCount(String orgId, int workflowType) {
        Cursor cursor = null;
        String sql = "SELECT count(*) as count FROM " + TABLES_DYNAMIC + " WHERE FOrgId=? AND FCount=0 AND FType=?";
        String[] whereArgs = new String[]{orgId, workflowType + ""};
        try {
            // SQL equality never matches NULL, so a missing org id needs the IS NULL OR '' form.
            if (orgId == null || orgId.equals("")) {
                sql = "SELECT count(*) as count FROM " + TABLES_DYNAMIC + " WHERE (FOrgId is NULL OR FOrgId='') AND FCount=0 AND FType=?";
                whereArgs = new String[]{workflowType + ""};
            }
            cursor = rawQuery(sql, whereArgs);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("count"));
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * 查询未读消息的数量
     */
    public int getUnReadCount() {
        Cursor cursor = null;
        try {
            // Counts unread rows (FCount=0) across every org and type.
            String sql = "SELECT count(*) as count FROM " + TABLES_DYNAMIC + " WHERE FCount=0";
            cursor = rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("count"));
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }
}
