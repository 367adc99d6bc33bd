/*
 * Stores and reads user records in TABLES_USERINFO through one lazily created shared instance.
 * insertOrUpdateUserInfo checks whether a row exists for the FUID returned by UserUtil.getFUID().
 * It then compiles either an UPDATE of that row or a REPLACE INTO, and binds 24 column values from
 * an MciUser; one of those values is the whole user serialized by JsonUtil. getUserInfo reads back
 * only that UserInfo JSON column and rebuilds the MciUser from it.
 */
package com.android.SYEvlaTix.Extend.User.DataBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;

/**
 * 数据库服务类
 */
public class UserSQLManager extends AreaDatebaseManager {

	/**
	 * Shared instance; it is null until the first getInstance call and again after reset.
	 */
	private static UserSQLManager sInstance;

	public static UserSQLManager getInstance() {
		if (sInstance == null)
			sInstance = new UserSQLManager();
		return sInstance;
	}

	/**
	 * Releases the instance and clears the reference, so the next getInstance builds a new one.
	 */
	public static void reset() {
		getInstance().release();
		sInstance = null;
	}


    /**
     * 插入 用户登录信息
     * 
     * @param user
     * @return
     */
    public boolean insertOrUpdateUserInfo(MciUser user) {
        // The existence query and the write below both run inside this transaction, which is
        // committed after execute.
        beginTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(TABLES_USERINFO);
        sb.append(" where ");
        sb.append(UserColumn.Column_FUID);
        sb.append(" = ?");

        // Existence is checked for UserUtil.getFUID(), not user.getFUID(). The UPDATE's where
        // clause uses this same value, while its FUID column is set from user.getFUID().
        String currentFuid = String.valueOf(UserUtil.getFUID());
        Cursor cursor = rawQuery(sb.toString(), new String[] { currentFuid });
        // The cursor is closed right after counting, before any statement is compiled.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        String sql = "";
        if (exists) {
            // The SET list has 24 columns in the same order as the REPLACE column list below, plus
            // a 25th placeholder for the where FUID, so one bind sequence serves both statements.
            sql = "UPDATE " + TABLES_USERINFO
                    + " SET "
                    + UserColumn.Column_FUID
                    + "=?,"
                    + UserColumn.Column_FUName
                    + "=?,"
                    + UserColumn.Column_FName
                    + "=?,"
                    + UserColumn.Column_FNickName + "=?," + UserColumn.Column_password + "=?,"
                    + UserColumn.Column_FMobiPhone + "=?,"
                    + UserColumn.Column_FSex + "=?,"
                    + UserColumn.Column_FHeadURL + "=?,"
                    + UserColumn.Column_FHeadURLBig + "=?,"
                    + UserColumn.Column_FRID + "=?,"
                    + UserColumn.Column_LOrgan + "=?,"
                    + UserColumn.Column_FCoin + "=?,"
                    + UserColumn.Column_FScore + "=?,"
                    + UserColumn.Column_OUserGrade + "=?,"
                    + UserColumn.Column_FLastMsgTitle + "=?,"
                    + UserColumn.Column_FLocalCount + "=?,"
                    + UserColumn.Column_FStatusCode + "=?,"
                    + UserColumn.Column_FUnReadOrgCount + "=?,"
                    + UserColumn.Column_FUnReadSysCount + "=?,"
                    + UserColumn.Column_FUnReadUsrCount + "=?,"
                    + UserColumn.Column_FUnTaskCount + "=?,"
                    + UserColumn.Column_OUserCloAcc + "=?,"
                    + UserColumn.Column_UserInfo + "=?,"
                    + UserColumn.Column_UserTag
                    + "=? where "
                    + UserColumn.Column_FUID
                    + " = ?";
        } else {
            // This branch is used when no row matched; REPLACE INTO inserts a row, or replaces one
            // that conflicts on a unique key.
            StringBuilder temp = new StringBuilder();
            temp.append("REPLACE INTO ");
            temp.append(TABLES_USERINFO);
            temp.append("(");
            temp.append(UserColumn.Column_FUID + ",");
            temp.append(UserColumn.Column_FUName + ",");
            temp.append(UserColumn.Column_FName + ",");
            temp.append(UserColumn.Column_FNickName + ",");
            temp.append(UserColumn.Column_password + ",");
            temp.append(UserColumn.Column_FMobiPhone + ",");
            temp.append(UserColumn.Column_FSex + ",");
            temp.append(UserColumn.Column_FHeadURL + ",");
            temp.append(UserColumn.Column_FHeadURLBig + ",");
            temp.append(UserColumn.Column_FRID + ",");
            temp.append(UserColumn.Column_LOrgan + ",");
            temp.append(UserColumn.Column_FCoin + ",");
            temp.append(UserColumn.Column_FScore + ",");
            temp.append(UserColumn.Column_OUserGrade + ",");
            temp.append(UserColumn.Column_FLastMsgTitle + ",");
            temp.append(UserColumn.Column_FLocalCount + ",");
            temp.append(UserColumn.Column_FStatusCode + ",");
            temp.append(UserColumn.Column_FUnReadOrgCount + ",");
            temp.append(UserColumn.Column_FUnReadSysCount + ",");
            temp.append(UserColumn.Column_FUnReadUsrCount + ",");
            temp.append(UserColumn.Column_FUnTaskCount + ",");
            temp.append(UserColumn.Column_OUserCloAcc + ",");
            temp.append(UserColumn.Column_UserInfo + ",");
            temp.append(UserColumn.Column_UserTag);
            temp.append(") VALUES (");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?,");
            temp.append("?");
            temp.append(")");
            sql = temp.toString();
        }
        SQLiteStatement statement = getInstance().compileStatement(sql);
        // i is pre-incremented before each bind, so parameters are numbered from 1 as SQLite
        // expects; moving one bind line shifts every later index.
        int i = 0;
        statement.bindLong(++i, user.getFUID());
        // bindString throws IllegalArgumentException on null, so each nullable String is bound as
        // an empty string instead.
        statement.bindString(++i, user.getFUserName() == null ? "" : user
                .getFUserName());
        statement.bindString(++i, user.getFName() == null ? "" : user
                .getFName());
        statement.bindString(++i, user.getFNickName() == null ? "" : user
                .getFNickName());
        statement.bindString(++i, user.getPassword() == null ? "" : user
                .getPassword());
        statement.bindString(++i, user.getFMobiPhone() == null ? "" : user
                .getFMobiPhone());
        statement.bindString(++i,
                user.getFSex() == null ? "" : user.getFSex());
        statement.bindString(++i, user.getFHeadURL() == null ? "" : user
                .getFHeadURL());
        statement.bindString(++i, user.getFHeadURLBig() == null ? "" : user
                .getFHeadURLBig());
        statement.bindString(++i, user.getFRID() == null ? "" : user
                .getFRID());
        // Object and list fields are stored as JSON text from JsonUtil.toJson, or as an empty
        // string when null; LOrgan is index 11.
        statement.bindString(
                ++i,
                user.getLOrgan() == null ? "" : JsonUtil.toJson(user
                        .getLOrgan()));
        // Primitive int counters are bound directly as longs and are never null.
        statement.bindLong(++i, user.getFCoin());
        statement.bindLong(++i, user.getFScore());
        statement.bindString(
                ++i,
                user.getOUserGrade() == null ? "" : JsonUtil.toJson(user
                        .getOUserGrade()));
        statement.bindString(++i, user.getFLastMsgTitle() == null ? ""
                : user.getFLastMsgTitle());
        statement.bindLong(++i, user.getFLocalCount());
        statement.bindLong(++i, user.getFStatusCode());
        statement.bindLong(++i, user.getFUnReadOrgCount());
        statement.bindLong(++i, user.getFUnReadSysCount());
        statement.bindLong(++i, user.getFUnReadUsrCount());
        statement.bindLong(++i, user.getFUnTaskCount());
        statement.bindString(
                ++i,
                user.getOUserCloAcc() == null ? "" : JsonUtil.toJson(user
                        .getOUserCloAcc()));

        // Index 23, the UserInfo column, holds the whole MciUser as JSON; getUserInfo reads back
        // only this column.
        statement.bindString(
                ++i,
                user == null ? "" : JsonUtil.toJson(user));

        statement.bindString(
                ++i,
                user.getOUserTag() == null ? "" : JsonUtil.toJson(user
                        .getOUserTag()));

        // Only the UPDATE has the 25th placeholder, so the where value is bound only when a row
        // existed.
        if (exists) {
            statement.bindString(++i, currentFuid);
        }

        statement.execute();

        // These are called on getInstance(), which is the same object when this method runs on the
        // shared instance; the statement is closed only after the transaction ends.
        getInstance().setTransactionSuccessful();
        getInstance().endTransaction();

        statement.close();
        return true;
    }

    /**
     * 查询 用户登录信息
     * 
     * @param fuid
     * @return
     */
    public MciUser getUserInfo(String fuid) {
        // The method starts from an empty MciUser, so a missing row or a caught exception returns
        // an object with FUID 0 and null Strings rather than null.
        String userJson = "";
        MciUser mciUser = new MciUser();
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from ");
            sb.append(TABLES_USERINFO);
            sb.append(" where ");
            sb.append(UserColumn.Column_FUID);
            sb.append(" = ?");

            // fuid is bound as a query argument, so it is matched as a value.
            c = rawQuery(sb.toString(), new String[] { fuid });
            if (c != null && c.getCount() > 0) {
                // If several rows match, each one replaces the previous result and the last row
                // read wins.
                while (c.moveToNext()) {
                    userJson = c.getString(c
                            .getColumnIndex(UserColumn.Column_UserInfo));
                    // Only the UserInfo JSON column is parsed; the per-field columns are ignored
                    // when reading.
                    mciUser = JsonUtil.json2Obj(userJson,
                            MciUser.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mciUser;
    }
}
