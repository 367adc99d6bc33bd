/*
 * Copies the device call log into a local table and reads it back. synchContact pulls up to 500 of
 * the newest system call entries, tags each with a region found from its number's prefix, and
 * writes them in one transaction. getCallLog then returns either every call for one number or one
 * summary row per number. A single shared instance is created on first use and dropped by reset.
 */
package com.android.SYEvlaTix.Extend.Dynamic.DataBase;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Base.DataBase.AssetsDatabaseManager;
import com.android.SYEvlaTix.Base.Receiver.AreaCode;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.CallEntity;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;

public class CallLogSQLManager extends AbstractSQLManager {

    private static final int MAX_READ = 500;
    private static CallLogSQLManager sInstance;
    final String[] PROJECTION_STRINGS = new String[] {
            CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION,
            CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID
    };
    /**
     * 本地获取电话库 PHONES Projection
     */
    public static final String[] PHONES_PROJECTION = new String[]{
            Phone.NUMBER, Phone.DISPLAY_NAME};
    public static final String[] AREA_CODE = new String[]{
            "010", "020", "021", "022", "023", "024", "025", "027", "028", "029"};
    public static final String[] AREA_FIVE_CODE = new String[]{
            "05953", "05956", "05957", "08017", "08051", "08020", "08054", "08056",
            "08057", "08059", "08061", "08062", "08067", "08069", "08078", "08081"};

    /**
     * Creates the shared instance on the first call; reset releases it and clears the field, so
     * the next call builds a new one.
     */
    public static CallLogSQLManager getInstance() {
        if (null == sInstance) {
            sInstance = new CallLogSQLManager();
        }
        return sInstance;
    }

    public static void reset() {
        getInstance().release();
        sInstance = null;
    }

    /**
     * Returns true only when the system query gave at least one row; a failed query returns false
     * before the sync time is stored, while an empty result still stores the current time.
     */
    public boolean synchContact() {
        boolean flag = false;
        long lastcheck = SharedPreferencesUtil
                .getLongValueByKey(Constant.S_SYN_CALL_LOG_DATE, 0L);
        Cursor mCursor = null;
        try {
            // The filter date>=0 matches every entry, and the descending sort puts the newest
            // calls first, so the 500-row cap keeps the most recent ones.
            mCursor = KLApplication.getInstance().getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI, PROJECTION_STRINGS, "date>=?",
                            new String[]{"" + 0}, "date DESC");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (mCursor != null && mCursor.getCount() > 0) {
            int size = MAX_READ;
            // REPLACE INTO overwrites a row that would break a unique constraint instead of
            // failing on it.
            SQLiteStatement mSave = compileStatement("REPLACE INTO " + TABLES_CALLLOG +
                    "(PhoneNum,CallTime,Duration,CallType,Contact,Region) VALUES (?,?,?,?,?,?)");
            beginTransaction();
            // Pre-decrementing from 500 yields 499 down to 0, so at most 500 rows are read, and
            // once size drops below 0 the short-circuit stops moveToNext from being called.
            while (--size >= 0 && mCursor.moveToNext()) {
                long currentTime = System.currentTimeMillis();
                String phone = mCursor.getString(0);
                long callTime = mCursor.getLong(1);
                int callDuration = mCursor.getInt(2);
                int type = mCursor.getInt(3);
                String contact = mCursor.getString(4);
                String phoneNum = CallUtil.getNumber(phone);
                // The normalized number is parsed for its prefix, and the parsed head keys the
                // region lookup, while the raw number is what gets stored.
                AreaCode code = GetSection(phoneNum);
                String site = AssetsDatabaseManager.getManager().GetSite(code.getHead(), phoneNum);
                mSave.bindString(1, phone);
                mSave.bindLong(2, callTime);
                mSave.bindLong(3, callDuration);
                mSave.bindLong(4, type);
                mSave.bindString(5, null != contact ? contact : "");
                mSave.bindString(6, null != site ? site : "");
                mSave.executeInsert();
                mSave.clearBindings();
            }
            setTransactionSuccessful();
            endTransaction();
            mSave.close();
            flag = true;
        }
        closeCursor(mCursor);
        SharedPreferencesUtil.setLongValueByKey(Constant.S_SYN_CALL_LOG_DATE, System.currentTimeMillis());
        return flag;
    }

    public ArrayList<CallEntity> getCallLog(String iConID) {
        ArrayList<CallEntity> list = new ArrayList<>();
        String sql;
        String[] args = null;
        boolean isGroup = false;
        // A non-empty number selects that number's calls, newest first; a null or empty one groups
        // the table by number and adds each number's call count.
        if(iConID != null && !iConID.isEmpty()) {
            sql = "select PhoneNum,Duration,Contact,CallTime,CallType,Region from " + TABLES_CALLLOG + " where PhoneNum=? ORDER BY CallTime DESC";
            args = new String[]{iConID};
        } else {
            // In SQLite, bare columns in a query with a single max() come from the row holding
            // that maximum, so each group shows the details of its latest call.
            sql = "select count(PhoneNum) as count,PhoneNum,Duration,Contact,CallTime,CallType,Region, max(CallTime) from " + TABLES_CALLLOG + " group by PhoneNum ORDER BY CallTime desc";
            isGroup = true;
        }
        Cursor mCursor = rawQuery(sql, args);
        if (mCursor != null) {
            // Any exception while reading is swallowed, so the returned list holds only the rows
            // read before it.
            try {
                if (mCursor.getCount() > 0) {
                    while (mCursor.moveToNext()) {
                        CallEntity callEntity = new CallEntity();
                        String phone = mCursor.getString(mCursor.getColumnIndexOrThrow("PhoneNum"));
                        String contact = mCursor.getString(mCursor.getColumnIndexOrThrow("Contact"));
                        callEntity.setsPhoneNum(phone);
                        callEntity.setiDuration(mCursor.getInt(mCursor.getColumnIndexOrThrow("Duration")));
                        callEntity.setlCallTime(mCursor.getLong(mCursor.getColumnIndexOrThrow("CallTime")));
                        callEntity.setiCallType(mCursor.getInt(mCursor.getColumnIndexOrThrow("CallType")));
                        callEntity.setsRegion(mCursor.getString(mCursor.getColumnIndexOrThrow("Region")));
                        callEntity.setLocalName(contact);

                        if(isGroup) {
                            callEntity.setCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("count")));
                        }

                        // isAdd is 0 when the number is longer than 3 characters and a contact
                        // name is stored, and 1 otherwise; for example, "12345" with no name gives
                        // 1.
                        if (phone.length() > 3 && contact != null && !contact.isEmpty())
                            callEntity.setIsAdd(0);
                        else
                            callEntity.setIsAdd(1);

                        ContactSQLManager.getInstance().setCallEntity(callEntity, CallUtil.getNumber(phone));
                        list.add(callEntity);
                    }
                }
            } catch (Exception e) {
            } finally {
                closeCursor(mCursor);
            }
        }
        closeCursor(mCursor);
        return list;
    }

    /**
     * Sets isCollect on the rows that match both siteCode and siteMemberId, and returns the update
     * helper's result.
     */
    public boolean updateSiteMemberInfoIsCollect(String siteCode,String siteMemberId,boolean isCollect){
        ContentValues contentValues = new ContentValues();
        contentValues.put("isCollect",isCollect);
        return updataDataByRequest(TABLES_CALLLOG, contentValues,
                "siteCode =? and siteMemberId=? ", new String[]{siteCode,siteMemberId});
    }

    /**
     * Deletes the rows whose stored raw number equals the argument exactly.
     */
    public int deleteItem(String iConID) {
        String whereStr = " PhoneNum=? ";
        String[] parmsStr = new String[]{iConID};
        return delete(TABLES_CALLLOG, whereStr, parmsStr);
    }

    /**
     * Looks the number up through the contacts phone filter and builds the contact URI from the
     * first match's contact_id; no match, a null cursor or any error returns null.
     */
    public Uri getImageURI(Context context, String phoneNum) {
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/"
                + phoneNum);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null,
                null);
        try {
            if (cursor.getCount() <= 0) {
                return null;
            } else {
                cursor.moveToFirst();
                Long contactid = cursor.getLong(cursor.getColumnIndex("contact_id"));
                Uri contactUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contactid);
                return contactUri;
            }
        }catch (Exception e) {
            return null;
        }finally {
            closeCursor(cursor);
        }
    }

    public void insertNumber(Context context, String number) {
        Intent addIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        addIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        addIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                CallLog.Calls.OUTGOING_TYPE);
        context.startActivity(addIntent);
    }

    /**
     * 解析号码的区号/号段
     */
    public AreaCode GetSection(String num) {
        // Flag values: 4 for a null or empty number, 2 for one starting with 0, 1 for an
        // 11-character number, and 3 for anything else; this method sets no head or end for flags
        // 4 and 3.
        AreaCode code = new AreaCode();
        code.setNumber(num);
        if (null == num || num.equals("")) {
            code.setFlag(4);
        } else if (num.startsWith("0")) {//国内号码
            // Three-character codes are tried first, so "01012345678" gives head "010" and end
            // "12345678".
            for (int i = 0; i < AREA_CODE.length && num.length() > 3; i++) {
                if (AREA_CODE[i].equals(num.substring(0, 3))) {
                    code.setEnd(num.substring(3, num.length()));
                    code.setHead(AREA_CODE[i]);
                    break;
                }
            }
            if (null == code.getHead()) {
                // Five-character codes are tried only when no three-character code matched;
                // "05953123456" gives head "05953" and end "123456".
                for (int i = 0; i < AREA_FIVE_CODE.length && num.length() > 5; i++) {
                    if (AREA_FIVE_CODE[i].equals(num.substring(0, 5))) {
                        code.setEnd(num.substring(5, num.length()));
                        code.setHead(AREA_FIVE_CODE[i]);
                        break;
                    }
                }
            }
            // Otherwise the first four characters become the head, so "07551234567" gives "0755"
            // and "1234567"; a number starting with 0 that is four characters or shorter gets no
            // head but is still flagged 2.
            if (null == code.getHead() && num.length() > 4) {//固话
                code.setEnd(num.substring(4, num.length()));
                code.setHead(num.substring(0, 4));
            }
            code.setFlag(2);//国内号码
        } else if (num.length() == 11) {//国内手机号
            code.setEnd(num.substring(7, num.length()));
            code.setHead(num.substring(0, 7));
            code.setFlag(1);
        } else {//特殊号码
            code.setFlag(3);
        }
        return code;
    }
}
