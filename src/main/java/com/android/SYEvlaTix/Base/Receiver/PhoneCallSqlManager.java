/*
 * Lazily created single instance that reads and writes rows of the TABLES_SMS_CALL_BACK table
 * through the AbstractSQLManager helpers, using FPhoneNumber as the key for lookups and updates.
 */
package com.android.SYEvlaTix.Base.Receiver;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;

public class PhoneCallSqlManager extends AbstractSQLManager{
    private static PhoneCallSqlManager sInstance;
    public static PhoneCallSqlManager getInstance()
    {
        if (sInstance == null) {
            sInstance = new PhoneCallSqlManager();
        }
        return sInstance;
    }

    /**
     * Releases the current instance and clears it, so the next getInstance call builds a new one.
     */
    public static void reset()
    {
        getInstance().release();
        sInstance = null;
    }

    public Cursor getCursor(String phoneNumber)
    {
        String sql = "SELECT * FROM " + TABLES_SMS_CALL_BACK + " where FPhoneNumber = ?";
        return this.rawQuery(sql, new String[]{phoneNumber});
    }


    public void insertOrUpdate(String[]names, Object[] values) {
        insertOrUpdate(TABLES_SMS_CALL_BACK, names, values, null);
    }

    /**
     * request is the phone number whose rows receive the given values.
     */
    public void updataDataByRequest(ContentValues values, String request) {
        updataDataByRequest(TABLES_SMS_CALL_BACK, values, " FPhoneNumber = ? ", new String[]{request});
    }
}
