/*
 * Stores and reads the media module's local SQLite cache through one lazily created instance of
 * the DBOperation base class. The cache holds each user's sites, each site's columns, and, per
 * column, notice rows and headline or carousel ad rows. Writers take server response objects,
 * delete the rows they are about to replace inside a transaction, then insert fresh rows with
 * compiled REPLACE statements or the base insertOrUpdate. Readers run queries and map cursor rows
 * back into the same bean types. Headline and carousel ads share tbMediaNoticeAd, split by
 * isHeadLine, and pinned and ordinary notices share tbMediaNotice, split by isTopLine, so the
 * replacing deletes are scoped by that flag as well as by site code and column id.
 */
package com.android.SYEvlaTix.Extend.Media.DataBase;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.android.SYEvlaTix.Base.DataBase.DBOperation;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialList;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialRow;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeAd;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeList;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteColumn;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteCount;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteData;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaDBOperation extends DBOperation{
    /**
     * Private, so the only instance comes from getInstance; outside code uses the static methods.
     */
    private MediaDBOperation(){}

    /**
     * Shared by every static method in this class; it is created on first use and never replaced
     * or cleared here.
     */
    private static MediaDBOperation dbHelper;
    /**
     * Returns the single instance, creating it on the first call, so a transaction begun in a
     * method and the statements that follow it run on the same object.
     */
    private static  MediaDBOperation getInstance(){
        if(dbHelper == null)
            dbHelper = new MediaDBOperation();
        return dbHelper;
    }

    /**
     * Quotes a value as an SQL string literal for where clauses built by concatenation.
     * sqlEscapeString wraps it in single quotes and doubles any embedded quote, so O'Neil becomes
     * 'O''Neil'. String.valueOf turns null into the text null, so a null argument becomes the
     * literal 'null' rather than SQL NULL.
     */
    private static String sqlLiteral(String value){
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 获取本地媒体的fsCode列表
     * @return
     */
    public static ArrayList<String> getMediaFSCodeList(){
        ArrayList<String> fsCodeList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // GROUP BY makes each code appear once even when the user has several rows for it,
            // such as one per site type; the user id is concatenated into the SQL, not bound.
            String sql = "SELECT FSCode FROM TBMediaSiteBaseInfo WHERE FUID="+ UserUtil.getFUID()+" GROUP BY FSCode";
            cursor = MediaDBOperation.getInstance().getCursor(sql,null);
            // A cursor with no rows skips the loop, and the method returns an empty list.
            if(cursor != null && cursor.getColumnCount() > 0){
                while (cursor.moveToNext()){
                    String fsCode = cursor.getString(cursor.getColumnIndex("FSCode"));
                    fsCodeList.add(fsCode);
                }
            }
        }catch (Exception e){
            // 出错时返回已读取的部分
        }finally {
            // Closing in finally releases the cursor even when reading throws part way through.
            if(cursor != null)
                cursor.close();
        }
        return fsCodeList;
    }

    /**
     * 插入或者更新媒体数据
     * @param mciMediaSiteData
     * @return
     */
    public static boolean insertOrUpdateMediaSiteData(MciMediaSiteData mciMediaSiteData,int fuid){
        // A null payload is the only case reported as false; otherwise true is returned whatever
        // the writes below do.
        if(mciMediaSiteData == null)return false;
        List<MciMediaSiteColumn> lSiteColumns = mciMediaSiteData.getLSiteColumns();
        List<MciMediaSite> lUpdateSites = mciMediaSiteData.getLUpdateSites();
        // Columns are written before sites; a null or empty list skips its step and leaves the
        // stored rows of that table as they were.
        if(lSiteColumns != null && lSiteColumns.size()>0)
            insertOrUpdateMediaSiteColumn(lSiteColumns);
        if(lUpdateSites != null && lUpdateSites.size()>0)
            insertOrUpdateMeidaSite(lUpdateSites, mciMediaSiteData.getLMediaCounts(), fuid);
        return true;
    }

    /**
     * 获取某个媒体的上次更新最新资讯的时间
     * @param fsCode
     * @return
     */
    public static String getMidiaNoticeLastUpDateTime(String fsCode){
        // Stays the empty string when no row exists for the code; only the first matching row is
        // read even if several site types share the code.
        String mediaNoticeLastGetTime = "";
        Cursor cursor = MediaDBOperation.getInstance().getCursor("select mediaNoticeLastGetTime from TBMediaSiteBaseInfo where FSCode = ?", new String[]{String.valueOf(fsCode)});
        if (cursor != null && cursor.moveToFirst())
            mediaNoticeLastGetTime = cursor.getString(cursor.getColumnIndex("mediaNoticeLastGetTime"));
        if(cursor != null)cursor.close();
        return mediaNoticeLastGetTime;
     }

    public static boolean setMidiaNoticeLastUpDateTime(String fsCode,String lastUpDateTime){
        // A null or empty code or time returns false without touching the table.
        if(TextUtils.isEmpty(fsCode) || TextUtils.isEmpty(lastUpDateTime))
           return false;
        String[] cols = {"mediaNoticeLastGetTime"};
        Object[] values = {lastUpDateTime};
        // Only the timestamp column is supplied, and the where clause names the code alone, with
        // no user id or site type.
        return MediaDBOperation.getInstance().insertOrUpdate("TBMediaSiteBaseInfo", cols, values, " FSCode=" + sqlLiteral(fsCode));
    }
    /**
     * 清空资源文件的更新数量
     * @param fuid
     * @param fsCode
     * @return
     */
    public static boolean UpdateMediaArticleNum(String fuid, String fsCode){
        String[] cols = {"mediaArticleUpdateNum"};
        Integer[] values = {0};
        // Resets the unread count to 0 for one user's site; both ids are quoted as text, and the
        // boolean from updateTable is returned as is.
        return MediaDBOperation.getInstance().updateTable("TBMediaSiteBaseInfo", cols, values, " FUID=" + sqlLiteral(fuid) + " AND FSCode=" + sqlLiteral(fsCode));
    }

    public static boolean insertOrUpdateMediaNoticeAndHeadLine(String FScode, String FSCID, MciMediaNoticeList mciMediaNoticeList){
        // Both flags start true, so a missing ads or notices list counts as success; the headline
        // and top-line writes never change the result.
        boolean adsStored = true,noticesStored = true;
        MciMediaNoticeAd oMediaNoticeHeadLine = mciMediaNoticeList.getOHeadline();
        MciMediaNoticeRow oTopLine = mciMediaNoticeList.getOTopline();
        //头条轮播图
        List<MciMediaNoticeAd> lMediaNoticeHeadLine = new ArrayList<>();
        //置顶的option数组
        List<MciMediaNoticeRow> lTopLine = new ArrayList<>();
        //头条轮播图接口过滤
        if(oMediaNoticeHeadLine != null)
            lMediaNoticeHeadLine.add(oMediaNoticeHeadLine);
        // Called even with an empty list: the callee first deletes this column's headline rows, so
        // a response without a headline clears the stored one.
        insertOrUpdateMediaHeadLine(FScode,FSCID, lMediaNoticeHeadLine,true);
        //置顶的option数组插入数据库表
        if(oTopLine != null)
            lTopLine.add(oTopLine);
        // Same pattern for the pinned notice: an empty list removes the stored top-line rows for
        // this column and inserts nothing.
        insertOrUpdateMediaNotices(FScode,FSCID,lTopLine,true);
        //图文轮播图的插入表操作
        List<MciMediaNoticeAd> lMediaNoticeAds = mciMediaNoticeList.getLAds();
        // A null ad list skips the call, so old ads stay; an empty list still deletes the stored
        // non-headline ads and inserts none.
        if(lMediaNoticeAds != null)
            adsStored = insertOrUpdateMediaHeadLine(FScode,FSCID, lMediaNoticeAds,false);
        List<MciMediaNoticeRow> lMediaNotices = mciMediaNoticeList.getLNotices();
        // Same rule for notices: null keeps the stored ordinary notices, while an empty list
        // deletes them.
        if(lMediaNotices != null)
            noticesStored = insertOrUpdateMediaNotices(FScode, FSCID, lMediaNotices, false);
        return adsStored && noticesStored;
    }

    public static boolean insertOrUpdateMediaNoticeAndSpecialHeadLine(String FScode, String FSCID, MciMediaNoticeAndSpecialList mciMediaNoticeList){
        // Unlike insertOrUpdateMediaNoticeAndHeadLine, empty ad and notice lists are skipped here,
        // so old rows stay until a non-empty list arrives, and the pinned row is written last.
        boolean adsStored = true,noticesStored = true;
        MciMediaNoticeAd oMediaNoticeHeadLine = mciMediaNoticeList.getOHeadline();
        MciMediaNoticeAndSpecialRow oTopLine = mciMediaNoticeList.getOTopline();
        //头条轮播图
        List<MciMediaNoticeAd> lMediaNoticeHeadLine = new ArrayList<>();
        //头条轮播图接口过滤
        if(oMediaNoticeHeadLine != null) {
            // With a headline, the callee replaces the isHeadLine 1 rows. Without one,
            // deleteMediaNoticesHeadLine clears them, and for the all-columns id that delete also
            // drops the carousel ads stored under that id. The next step puts ads back only when
            // the new ad list is non-empty.
            lMediaNoticeHeadLine.add(oMediaNoticeHeadLine);
            insertOrUpdateMediaHeadLine(FScode, FSCID, lMediaNoticeHeadLine, true);
        }else
            deleteMediaNoticesHeadLine(FScode,FSCID,true);

        List<MciMediaNoticeAd> lMediaNoticeAds = mciMediaNoticeList.getLAds();
        // Ads are written with isHeadLine 0, so their delete leaves the headline written just
        // above untouched.
        if(lMediaNoticeAds != null && lMediaNoticeAds.size() > 0)
            adsStored = insertOrUpdateMediaHeadLine(FScode, FSCID, lMediaNoticeAds, false);

        List<MciMediaNoticeAndSpecialRow> lMediaNotices = mciMediaNoticeList.getLNotices();
        if(lMediaNotices != null && lMediaNotices.size() > 0)
            noticesStored = insertOrUpdateMediaNoticesAndSpecial(FScode, FSCID, lMediaNotices, false);

        // Runs after the ordinary notices because it reuses their list object: clear empties the
        // list obtained from getLNotices and refills it with the single pinned row. Its delete is
        // scoped to isTopLine 1, so the ordinary rows written just before survive.
        if(oTopLine != null){
                if(lMediaNotices == null)
                    lMediaNotices = new ArrayList<>();
                lMediaNotices.clear();
                lMediaNotices.add(oTopLine);
                insertOrUpdateMediaNoticesAndSpecial(FScode, FSCID, lMediaNotices, true);
        }else
            insertOrUpdateMediaNoticesAndSpecial(FScode, FSCID, new ArrayList<MciMediaNoticeAndSpecialRow>(), true);
        return adsStored && noticesStored;
    }

    /**
     * Replaces one flag's rows for a site and column: one delete, then one insertOrUpdate per ad,
     * all between beginTransaction and setTransactionSuccessful/endTransaction. fscID and the list
     * must be non-null; the method always returns true.
     */
    public static boolean insertOrUpdateMediaHeadLine(String fsCode, String fscID , List<MciMediaNoticeAd> lMediaNoticeAd, boolean isHeadLine) {
        MediaDBOperation.getInstance().beginTransaction();
        // The isHeadLine term keeps the headline and the carousel ads, which share this table,
        // from clearing each other.
        MediaDBOperation.getInstance().delete("tbMediaNoticeAd", " FSCode=" + sqlLiteral(fsCode) + " AND FSCID=" + sqlLiteral(fscID) + " AND isHeadLine="+ (isHeadLine?1:0), null);
        for (MciMediaNoticeAd oMediaNoticeAd : lMediaNoticeAd) {
           // cols and values are matched by position; adding a column means adding its value at
           // the same index of the values array.
           String[] cols = {"FColType", "FNID", "FShowType","FTitle", "FPartCount", "FPubTime","FRemarkCount", "FTitleImgUrl", "FAdType", "FBodyType",  "FLastRemarkTime", "FOutUrl", "isHeadLine", "FSCID", "FSCode" };
            // For the all-columns id every row is stored under that id; for a specific column each
            // row keeps the FSCID it arrived with. Example: passing columnIdAll stores columnIdAll
            // even when an ad's own FSCID names another column.
            String rowFscID = fscID.equals(MediaConstant.columnIdAll) ? fscID : oMediaNoticeAd.getFSCID();
           Object[] values = {
                    oMediaNoticeAd.getFColType(),
                    oMediaNoticeAd.getFNID(),
                    oMediaNoticeAd.getFShowType(),
                    oMediaNoticeAd.getFTitle(),
                    oMediaNoticeAd.getFPartCount(),
                    oMediaNoticeAd.getFPubTime(),
                    oMediaNoticeAd.getFRemarkCount(),
                    oMediaNoticeAd.getFTitleImgUrl(),
                    oMediaNoticeAd.getFAdType(),
                    oMediaNoticeAd.getFBodyType(),
                    oMediaNoticeAd.getFLastRemarkTime(),
                    oMediaNoticeAd.getFOutUrl(),
                    isHeadLine?1:0,
                    rowFscID,
                    fsCode
           };
            MediaDBOperation.getInstance().insertOrUpdate("tbMediaNoticeAd", cols, values," FNID=" + sqlLiteral(" " + oMediaNoticeAd.getFNID()));
        }
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
        return  true;
    }

    /**
     * 由于头条和直播公告都在一个表里面，所以在删除头条轮播图时候需要额外参数
     * @param fsCode
     * @param fscID
     * @param isHeadLine
     * @return
     */
    public static boolean deleteMediaNoticesHeadLine(String fsCode,String fscID , boolean isHeadLine) {
        // Used when a response carries no headline; the delete and its transaction mirror the
        // writers' pattern.
        MediaDBOperation.getInstance().beginTransaction();
        //全部栏目时不按isHeadLine字段区分
        if(fscID.equals(MediaConstant.columnIdAll))
            MediaDBOperation.getInstance().delete("tbMediaNoticeAd", " FSCode=" + sqlLiteral(fsCode) + " AND FSCID=" + sqlLiteral(fscID), null);
        else
            MediaDBOperation.getInstance().delete("tbMediaNoticeAd", " FSCode=" + sqlLiteral(fsCode) + " AND FSCID=" + sqlLiteral(fscID) + " AND isHeadLine="+ (isHeadLine?1:0), null);
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
        return  true;
    }

    public static boolean deleteMediaNotices(String fsCode,String fscID) {
        MediaDBOperation.getInstance().beginTransaction();
        // Removes pinned and ordinary notices alike for one site and column, since there is no
        // isTopLine term.
        MediaDBOperation.getInstance().delete("tbMediaNotice", " FSCID=" + sqlLiteral(fscID) + " AND FSCode=" + sqlLiteral(fsCode), null);
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
        return  true;
    }

    /**
     * Replaces one kind of notice, pinned when isTopLine is true and ordinary otherwise, for a
     * site and column, using one compiled REPLACE statement reused for every row. fscID and the
     * list must be non-null, and true is always returned.
     */
    public static boolean insertOrUpdateMediaNotices(String fsCode,String fscID , List<MciMediaNoticeRow> lMediaNotice, boolean isTopLine) {
        MediaDBOperation.getInstance().beginTransaction();
        // isTopLine scopes the delete, so writing the pinned row does not wipe ordinary notices,
        // and writing ordinary notices does not wipe the pinned row.
        MediaDBOperation.getInstance().delete("tbMediaNotice", " FSCID=" + sqlLiteral(fscID) + " AND FSCode=" + sqlLiteral(fsCode) + " AND isTopLine = " + (isTopLine?1:0), null);
        // Fifteen columns and fifteen placeholders; each bind index below is the 1-based position
        // in this column list, so reordering one side means renumbering the other.
        String SQL="REPLACE INTO tbMediaNotice (" +
                "FColType," +
                " FNID," +
                " FShowType," +
                "FTitle," +
                "FPartCount," +
                " FPubTime," +
                " FRemarkCount," +
                "FTitleImgUrl," +
                " FBodyType," +
                " FContentHasImage," +
                "FContentHasVideo," +
                " FLastRemarkTime," +
                " isTopLine," +
                "FSCID," +
                " FSCode" +
                ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Compiled once and then rebound for each row instead of building a new SQL string per
        // notice.
        SQLiteStatement sqLiteStatement = MediaDBOperation.getInstance().compileStatement(SQL);
        // Every placeholder is rebound on each pass, so no value carries over from the previous
        // row.
        for (MciMediaNoticeRow oMediaNotice : lMediaNotice) {
            // Same column-id rule as the ad writer: the all-columns id overrides each row's own
            // FSCID.
            String rowFscID = fscID.equals(MediaConstant.columnIdAll) ? fscID : oMediaNotice.getFSCID();

            sqLiteStatement.bindLong(1, oMediaNotice.getFColType());
            // Android's bindString rejects null, so nullable text fields are stored as the empty
            // string.
            sqLiteStatement.bindString(2, oMediaNotice.getFNID() == null ? "":oMediaNotice.getFNID());
            sqLiteStatement.bindLong(3, oMediaNotice.getFShowType());
            sqLiteStatement.bindString(4, oMediaNotice.getFTitle() == null ? "":oMediaNotice.getFTitle());
            sqLiteStatement.bindLong(5, oMediaNotice.getFPartCount());
            sqLiteStatement.bindString(6, oMediaNotice.getFPubTime() == null ? "":oMediaNotice.getFPubTime());
            sqLiteStatement.bindLong(7, oMediaNotice.getFRemarkCount());
            sqLiteStatement.bindString(8, oMediaNotice.getFTitleImgUrl() == null ? "" : oMediaNotice.getFTitleImgUrl());
            sqLiteStatement.bindLong(9, oMediaNotice.getFBodyType());
            // Booleans are stored as 1 or 0; the readers turn them back into booleans by comparing
            // with 1.
            sqLiteStatement.bindLong(10, oMediaNotice.getFContentHasImage() ? 1 : 0);
            sqLiteStatement.bindLong(11, oMediaNotice.getFContentHasVideo() ? 1 : 0);
            sqLiteStatement.bindString(12, oMediaNotice.getFLastRemarkTime() == null ? "":oMediaNotice.getFLastRemarkTime());
            sqLiteStatement.bindLong(13, isTopLine ? 1 : 0);
            // rowFscID is not null-guarded, so a row with a null FSCID outside the all-columns case
            // makes bindString throw.
            sqLiteStatement.bindString(14, rowFscID);
            sqLiteStatement.bindString(15, fsCode == null ? "" : fsCode);
            sqLiteStatement.execute();
        }
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
        // The statement is closed only after the transaction has ended.
        sqLiteStatement.close();
        return  true;
    }

    /**
     * Same delete-then-REPLACE flow as insertOrUpdateMediaNotices, with two extra columns,
     * FNoticeType and FSpecialTitle, so there are 17 placeholders. This row type exposes its
     * booleans through isFContentHasImage and isFContentHasVideo.
     */
    public static boolean insertOrUpdateMediaNoticesAndSpecial(String fsCode, String fscID , List<MciMediaNoticeAndSpecialRow> lMediaNotice, boolean isTopLine) {
        MediaDBOperation.getInstance().beginTransaction();
        MediaDBOperation.getInstance().delete("tbMediaNotice", " FSCID=" + sqlLiteral(fscID) + " AND FSCode=" + sqlLiteral(fsCode) + " AND isTopLine = " + (isTopLine?1:0), null);
        String SQL="REPLACE INTO tbMediaNotice (" +
                "FColType," +
                " FNID," +
                " FShowType," +
                "FTitle," +
                "FPartCount," +
                " FPubTime," +
                " FRemarkCount," +
                "FTitleImgUrl," +
                " FBodyType," +
                " FContentHasImage," +
                "FContentHasVideo," +
                " FLastRemarkTime," +
                " isTopLine," +
                "FSCID," +
                "FNoticeType," +
                "FSpecialTitle," +
                " FSCode" +
                ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement sqLiteStatement = MediaDBOperation.getInstance().compileStatement(SQL);
        for (MciMediaNoticeAndSpecialRow oMediaNotice : lMediaNotice) {
            // Same rule as in the other writers: for the all-columns id this id replaces the row's
            // own FSCID.
            String rowFscID = fscID.equals(MediaConstant.columnIdAll) ? fscID : oMediaNotice.getFSCID();
            sqLiteStatement.bindLong(1, oMediaNotice.getFColType());
            sqLiteStatement.bindString(2, oMediaNotice.getFNID() == null ? "":oMediaNotice.getFNID());
            sqLiteStatement.bindLong(3, oMediaNotice.getFShowType());
            sqLiteStatement.bindString(4, oMediaNotice.getFTitle() == null ? "":oMediaNotice.getFTitle());
            sqLiteStatement.bindLong(5, oMediaNotice.getFPartCount());
            sqLiteStatement.bindString(6, oMediaNotice.getFPubTime() == null ? "":oMediaNotice.getFPubTime());
            sqLiteStatement.bindLong(7, oMediaNotice.getFRemarkCount());
            sqLiteStatement.bindString(8, oMediaNotice.getFTitleImgUrl() == null ? "" : oMediaNotice.getFTitleImgUrl());
            sqLiteStatement.bindLong(9, oMediaNotice.getFBodyType());
            sqLiteStatement.bindLong(10, oMediaNotice.isFContentHasImage() ? 1 : 0);
            sqLiteStatement.bindLong(11, oMediaNotice.isFContentHasVideo() ? 1 : 0);
            sqLiteStatement.bindString(12, oMediaNotice.getFLastRemarkTime() == null ? "":oMediaNotice.getFLastRemarkTime());
            sqLiteStatement.bindLong(13, isTopLine ? 1 : 0);
            sqLiteStatement.bindString(14, rowFscID);
            // FNoticeType is stored as sent; getMediaNoticeRowAndSpecial later keeps only type 0
            // rows when a specific column is read.
            sqLiteStatement.bindLong(15, oMediaNotice.getFNoticeType());
            String fSpecialTitle = oMediaNotice.getFSpecialTitle();
            // A null special title becomes the empty string for the same bindString reason.
            fSpecialTitle = fSpecialTitle == null ? "" : fSpecialTitle;
            sqLiteStatement.bindString(16, fSpecialTitle);
            sqLiteStatement.bindString(17, fsCode == null ? "" : fsCode);
            sqLiteStatement.execute();
        }
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
        sqLiteStatement.close();
        return  true;
    }

    /**
     * Replaces the column rows of every site named in lColumn. It first deletes all stored columns
     * of those site codes, then inserts each column with a compiled REPLACE. The only caller in
     * this file passes non-empty lists.
     */
    public static void insertOrUpdateMediaSiteColumn(List<MciMediaSiteColumn> lColumn) {
        MediaDBOperation.getInstance().beginTransaction();
        // Duplicates are removed from a copy, so the caller's list, still needed for the inserts,
        // keeps every column.
        List<MciMediaSiteColumn> cloneColumList = new ArrayList<>();
        cloneColumList.addAll(lColumn);
        removeDuplicateSite(cloneColumList);
        String whereClause = "";
        // Builds a comma list of distinct quoted codes; for example, columns of sites A, A, B give
        // 'A','B'.
        for(MciMediaSiteColumn oMediaSiteColumn : cloneColumList){
            if(whereClause.equals(""))
                whereClause = sqlLiteral(oMediaSiteColumn.getFSCode());
            else
                whereClause += "," + sqlLiteral(oMediaSiteColumn.getFSCode());
        }
        // Clears the old columns of those sites, including columns the new response no longer
        // lists, while other sites' columns stay.
        MediaDBOperation.getInstance().delete("TBMediaSiteColumn"," FSCode in (" + whereClause + ")", null);
        //写入栏目数据
        String SQL = "REPLACE INTO TBMediaSiteColumn (FScode,FIsOpenMobi,FName,FOrderNo,FSCID,FType) VALUES (?,?,?,?,?,?);";
        SQLiteStatement sqLiteStatement = MediaDBOperation.getInstance().compileStatement(SQL);
        // Iterates the full original list, because several columns share one site code and each is
        // a row of its own.
        for (MciMediaSiteColumn oMediaSiteColumn : lColumn) {
            sqLiteStatement.bindString(1, oMediaSiteColumn.getFSCode()==null?"":oMediaSiteColumn.getFSCode());
            sqLiteStatement.bindLong(2, oMediaSiteColumn.getFIsOpenMobi()?1:0);
            sqLiteStatement.bindString(3, oMediaSiteColumn.getFName()==null?"":oMediaSiteColumn.getFName());
            sqLiteStatement.bindLong(4, oMediaSiteColumn.getFOrderNo());
            sqLiteStatement.bindString(5, oMediaSiteColumn.getFSCID()==null?"":oMediaSiteColumn.getFSCID());
            sqLiteStatement.bindLong(6, oMediaSiteColumn.getFType());
            sqLiteStatement.execute();
        }
        sqLiteStatement.close();
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
    }

    /**
     * 从栏目列表中删除重复的媒体
     * @param colunList
     */
    public static void removeDuplicateSite(List<MciMediaSiteColumn> colunList){
        // Keeps the first entry for each FSCode and removes later ones in place. The inner loop
        // runs from the end down to i+1, so a removal only shifts positions already checked.
        // Example: A,B,A,C,B loses index 2 at i=0, giving A,B,C,B, then index 3 at i=1, giving
        // A,B,C. An empty or one-element list skips the loop, and a null FSCode at any position
        // but the first throws NullPointerException.
        for(int i = 0;i<colunList.size()-1;i++){
            for(int j = colunList.size()-1 ; j > i;j--){
                //如果后面的元素与前面的元素相同,删除重复的元素
                if(colunList.get(j).getFSCode().equals(colunList.get(i).getFSCode())){
                    colunList.remove(j);
                }
            }
        }
    }

    /**
     * Passes no count data, so every site is written in the shorter seven-column form, without
     * mediaArticleUpdateNum or FOrderType in the base-info write.
     */
    public static void insertInnerMediaSite(List<MciMediaSite> lUpdateSites, int fuid) {
        insertOrUpdateMeidaSite(lUpdateSites, null, fuid);
    }

    /**
     * For each site, either removes it or upserts a TBMediaSiteBaseInfo row and a
     * Tbuser_Media_Site row for this user. All sites in the list share one transaction, and
     * lUpdateSites must be non-null.
     */
    public static void insertOrUpdateMeidaSite(List<MciMediaSite> lUpdateSites, List<MciMediaSiteCount> lCounts, int fuid){
        // 已删除且不是微站的媒体从两张表中移除，其余的插入或更新
        MediaDBOperation.getInstance().beginTransaction();
        for (MciMediaSite mciMediaSite : lUpdateSites){
            // A deleted site of the micro-site type does not take this branch and is upserted like
            // a live one.
            if(mciMediaSite.getFIsDeleted() && mciMediaSite.getFSiteType() != MediaConstant.microSiteType){
                // The base-info delete is narrowed by code, user and site type, while the
                // user-site delete uses code and user only.
                MediaDBOperation.getInstance().delete("TBMediaSiteBaseInfo", " FScode=" + sqlLiteral(mciMediaSite.getFSCode()) + " and FUID=" + fuid+" AND FSiteType="+ mciMediaSite.getFSiteType(), null);
                MediaDBOperation.getInstance().delete("Tbuser_Media_Site", " FScode=" + sqlLiteral(mciMediaSite.getFSCode()) + " and FUID=" + fuid, null);
            }else {
                String[] cols = {"FScode", "FHeadURL", "FName", "FSiteType", "FMemo", "FUID", "FRegionName"};
                Object[] values = {mciMediaSite.getFSCode(),
                        mciMediaSite.getFHeadURL(),
                        mciMediaSite.getFName(),
                        mciMediaSite.getFSiteType(),
                        mciMediaSite.getFMemo(),
                        fuid,
                        mciMediaSite.getFRegionName()};
                // When a count entry has the same code, the nine-column form replaces the default
                // and adds the count and FOrderType; if several entries match, the last one wins.
                // Example: with counts A=3 and B=0, site A gets 3 and a site C with no entry keeps
                // the seven-column form.
                if(lCounts != null)
                for(MciMediaSiteCount mciMediaSiteCount : lCounts){
                    if(mciMediaSite.getFSCode().equals(mciMediaSiteCount.getFSCode())){
                        cols = new String[]{"FScode", "FHeadURL", "FName", "FSiteType", "FMemo", "mediaArticleUpdateNum", "FUID", "FRegionName", "FOrderType"};
                        values = new Object[]{mciMediaSite.getFSCode(),
                                mciMediaSite.getFHeadURL(),
                                mciMediaSite.getFName(),
                                mciMediaSite.getFSiteType(),
                                mciMediaSite.getFMemo(),
                                mciMediaSiteCount.getFCount(),
                                fuid,
                                mciMediaSite.getFRegionName(),
                                mciMediaSite.getFOrderType()};
                    }
                }
                // Base-info rows are matched by code and site type; the user id is among the
                // values written, not in the where clause.
                MediaDBOperation.getInstance().insertOrUpdate("TBMediaSiteBaseInfo", cols, values, " FScode=" + sqlLiteral(mciMediaSite.getFSCode()) + " AND FSiteType="+ mciMediaSite.getFSiteType());
                String[] cols1 = {"FScode", "FOrderType", "type", "FUID"};
                // The user-site row stores the order type, the fixed type value 5 and the user id,
                // and is matched by code and user.
                Object[] values1 = {mciMediaSite.getFSCode(), mciMediaSite.getFOrderType(), 5, fuid};
                MediaDBOperation.getInstance().insertOrUpdate("Tbuser_Media_Site", cols1, values1, " FScode="+ sqlLiteral(mciMediaSite.getFSCode()) +" and FUID="+fuid);
            }
        }
        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
    }

    /**
     * Reads one site's columns in display order. GROUP BY FSCID returns one row per column id even
     * if the table holds duplicates, and ORDER BY FOrderNo sorts them ascending. An unknown code
     * gives an empty list.
     */
    public static List<MainMediaSiteColumn> getColumn(String fsCode){
        List<MainMediaSiteColumn> items = new ArrayList<>();
        Cursor columnCursor = MediaDBOperation.getInstance().getCursor("select * from TBMediaSiteColumn where FSCode = ? group by FSCID order by FOrderNo" ,new String[]{String.valueOf(fsCode)});
        if(columnCursor != null && columnCursor.getCount() > 0){
            while (columnCursor.moveToNext()){
                MainMediaSiteColumn oMediaSiteColumn = new MainMediaSiteColumn();
                oMediaSiteColumn.setFIsOpenMobi(columnCursor.getInt(columnCursor.getColumnIndex("FIsOpenMobi"))==1);
                oMediaSiteColumn.setFName(columnCursor.getString(columnCursor.getColumnIndex("FName")));
                oMediaSiteColumn.setFOrderNo(columnCursor.getInt(columnCursor.getColumnIndex("FOrderNo")));
                oMediaSiteColumn.setFSCID(columnCursor.getString(columnCursor.getColumnIndex("FSCID")));
                oMediaSiteColumn.setFSCode(columnCursor.getString(columnCursor.getColumnIndex("FSCode")));
                oMediaSiteColumn.setFType(columnCursor.getInt(columnCursor.getColumnIndex("FType")));
                oMediaSiteColumn.setFSCode(fsCode);
                items.add(oMediaSiteColumn);
            }
        }
        if(columnCursor != null)
            columnCursor.close();
        return items;
    }

    /**
     * Empties the site, user-site and column tables for every user inside one transaction; the
     * notice and ad tables and TBSite are not touched here.
     */
    public static void releaseMediaForLoginOut(){
        MediaDBOperation.getInstance().beginTransaction();
        MediaDBOperation.getInstance().delete("TBMediaSiteBaseInfo",null,null);
        MediaDBOperation.getInstance().delete("Tbuser_Media_Site",null,null);
        MediaDBOperation.getInstance().delete("TBMediaSiteColumn",null,null);

        MediaDBOperation.getInstance().setTransactionSuccessful();
        MediaDBOperation.getInstance().endTransaction();
    }

    /**
     * 删除栏目表
     * @return
     */
    public static boolean deleteMediaColumn(){
        // true only when at least one row was removed, so an already empty table reports false.
        return MediaDBOperation.getInstance().delete("TBMediaSiteColumn", null, null) > 0 ? true : false;
    }


    /**
     * 删除站点表
     * @return
     */
    public static boolean deleteMediaSite(){
        // Same rule for TBSite, which no other method in this class reads or writes.
        return MediaDBOperation.getInstance().delete("TBSite", null, null) > 0 ? true : false;
    }


    /**
     * A null code returns every site of the user; otherwise it returns the sites with that code,
     * possibly one per site type. The user id is concatenated into the SQL, while the code is
     * bound as an argument.
     */
    public static ArrayList<MciMediaSite> getMediaSite(String medieFSCode , int fuid) {
        ArrayList<MciMediaSite> mciMediaSites = new ArrayList<>();
        Cursor mediaSiteCursor = null;
        if(medieFSCode == null){
            String sql = "select FHeadURL,FMemo,FName,FSCode,FSiteType,FRegionName,mediaArticleUpdateNum,FOrderType from TBMediaSiteBaseInfo where FUID="+fuid;
            mediaSiteCursor = MediaDBOperation.getInstance().getCursor(sql, null);
        }else{
            String sql = "select FHeadURL,FMemo,FName,FSCode,FSiteType,FRegionName,mediaArticleUpdateNum,FOrderType from TBMediaSiteBaseInfo where FUID="+fuid+" and FSCode=?";
            mediaSiteCursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{medieFSCode});
        }

        if(mediaSiteCursor != null && mediaSiteCursor.getColumnCount() > 0){
            while (mediaSiteCursor.moveToNext()){
                MciMediaSite oMediaSite = new MciMediaSite();
                oMediaSite.setFHeadURL(mediaSiteCursor.getString(mediaSiteCursor.getColumnIndex("FHeadURL")));
                oMediaSite.setFMemo(mediaSiteCursor.getString(mediaSiteCursor.getColumnIndex("FMemo")));
                oMediaSite.setFName(mediaSiteCursor.getString(mediaSiteCursor.getColumnIndex("FName")));
                oMediaSite.setFSCode(mediaSiteCursor.getString(mediaSiteCursor.getColumnIndex("FSCode")));
                oMediaSite.setFSiteType(mediaSiteCursor.getInt(mediaSiteCursor.getColumnIndex("FSiteType")));
                oMediaSite.setFOrderType(mediaSiteCursor.getInt(mediaSiteCursor.getColumnIndex("FOrderType")));
                // The stored unread count comes back as the site's update number.
                oMediaSite.setMediaHaveUpdateNum(mediaSiteCursor.getInt(mediaSiteCursor.getColumnIndex("mediaArticleUpdateNum")));
                oMediaSite.setFRegionName(mediaSiteCursor.getString(mediaSiteCursor.getColumnIndex("FRegionName")));
                mciMediaSites.add(oMediaSite);
            }
        }
        if(mediaSiteCursor != null)mediaSiteCursor.close();
        return  mciMediaSites;
    }

    /**
     * 清空数据库中该媒体的资源更新数量
     * @param fsCode
     */
    public static void updateMediaNoticeUpdateState(String fsCode){
        // An empty or null code returns at once. Otherwise every row with that code, for any user,
        // is given a count of 0 through insertOrUpdate rather than updateTable.
        if(TextUtils.isEmpty(fsCode))
            return;
        String[] cols = {"mediaArticleUpdateNum"};
        Object[] values = {0};
        MediaDBOperation.getInstance().insertOrUpdate("TBMediaSiteBaseInfo", cols, values, " FSCode=" + sqlLiteral(fsCode));
    }

    /**
     * 根据一些参数分页查询资讯
     * @param fsCode
     * @param fscid
     * @param orderType
     * @param pageIndex 从 1开始
     * @param pageSize
     * @return
     */
    public static ArrayList<MciMediaNoticeRow> getMediaNoticeRow(String fsCode , String fscid , int orderType , int pageIndex , int pageSize){
        ArrayList<MciMediaNoticeRow> notices = new ArrayList<>();
        String orderStr ;
        // orderType 1 sorts by publish time; any other value sorts by last remark time, newest
        // first in both cases.
        if(orderType == 1){
            orderStr = " order by FPubTime desc ";
        }else{
            orderStr =" order by FLastRemarkTime desc ";
        }

        Cursor cursor = null;
        //默认的栏目
        if(fscid.equals(MediaConstant.columnIdAll)){
            // GROUP BY FNID gives one row per notice id even when the same notice was stored more
            // than once.
            String sql = "select * from tbMediaNotice where FSCode = ? AND FSCID = ? group by FNID " + orderStr + " Limit ? Offset ?  ";
            // The offset is (pageIndex - 1) * pageSize; for example, page 3 with size 20 gives
            // Limit 20 Offset 40, and page 1 starts at 0.
            cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{fsCode, fscid, String.valueOf(pageSize), String.valueOf((pageIndex - 1) * pageSize)});
        }else{//其他栏目
            String sql = "select * from tbMediaNotice where FSCID = ? AND FSCID = ? group by FNID " + orderStr + " Limit ? Offset ? ";
            cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{fscid , fscid, String.valueOf(pageSize), String.valueOf((pageIndex - 1) * pageSize)});
        }

        if(cursor != null && cursor.getColumnCount() >0){
            while (cursor.moveToNext()){
                MciMediaNoticeRow oMediaNoticeRow  =new MciMediaNoticeRow();
                oMediaNoticeRow.setFBodyType(cursor.getInt(cursor.getColumnIndex("FBodyType")));
                oMediaNoticeRow.setFColType(cursor.getInt(cursor.getColumnIndex("FColType")));
                oMediaNoticeRow.setFContentHasImage(cursor.getInt(cursor.getColumnIndex("FContentHasImage"))==1);
                oMediaNoticeRow.setFContentHasVideo(cursor.getInt(cursor.getColumnIndex("FContentHasVideo"))==1);
                oMediaNoticeRow.setFLastRemarkTime(cursor.getString(cursor.getColumnIndex("FLastRemarkTime")));
                oMediaNoticeRow.setFNID(cursor.getString(cursor.getColumnIndex("FNID")));
                oMediaNoticeRow.setFPartCount(cursor.getInt(cursor.getColumnIndex("FPartCount")));
                oMediaNoticeRow.setFPubTime(cursor.getString(cursor.getColumnIndex("FPubTime")));
                oMediaNoticeRow.setFRemarkCount(cursor.getInt(cursor.getColumnIndex("FRemarkCount")));
                // FSCID comes from the argument rather than the stored column, so every returned
                // row is tagged with the requested column id.
                oMediaNoticeRow.setFSCID(fscid);
                oMediaNoticeRow.setFShowType(cursor.getInt(cursor.getColumnIndex("FShowType")));
                oMediaNoticeRow.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
                oMediaNoticeRow.setFTitleImgUrl(cursor.getString(cursor.getColumnIndex("FTitleImgUrl")));
                oMediaNoticeRow.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
                // Pinned rows are moved to the front as they are read. The query does not sort by
                // isTopLine, so a pinned row appears only on the page its date places it on, and
                // with two pinned rows the one read later ends up first.
                boolean isTopLine = (cursor.getInt(cursor.getColumnIndex("isTopLine"))==1);
                if(isTopLine)
                    notices.add(0, oMediaNoticeRow);
                else
                    notices.add(oMediaNoticeRow);
            }
        }
        if(cursor != null)cursor.close();
        return notices;
    }

    /**
     * Returns at most one headline, the newest by FPubTime. For the all-columns id it also returns
     * up to four carousel ads after it, so the list holds zero to five items, with the headline,
     * if any, first.
     */
    public static ArrayList<MciMediaNoticeAd> getMediaNoticeAd(String fsCode , String fscid){
        ArrayList<MciMediaNoticeAd> mciMediaNoticeAds = new ArrayList<>();
        Cursor headLineCursor = null;
        //默认的栏目
        if(fscid.equals(MediaConstant.columnIdAll)){
            // For the all-columns id the headline may come from any column of the site; otherwise
            // it must carry this column id.
            headLineCursor = MediaDBOperation.getInstance().getCursor("select * from tbMediaNoticeAd where isHeadLine = ? and FSCode = ? group by FNID order by FPubTime desc limit 1 ",new String[]{"1",fsCode });
        }else{//其他栏目
            headLineCursor = MediaDBOperation.getInstance().getCursor("select * from tbMediaNoticeAd where FSCID = ? and isHeadLine = ? and FSCode = ? group by FNID order by FPubTime desc limit 1 ", new String[]{fscid, "1", fsCode});
        }

        if(headLineCursor != null && headLineCursor.getCount() > 0){
            while (headLineCursor.moveToNext()){
                MciMediaNoticeAd oMedieNoticeAd = new MciMediaNoticeAd();
                oMedieNoticeAd.setFColType( headLineCursor.getInt(headLineCursor.getColumnIndex("FColType")));
                oMedieNoticeAd.setFNID( headLineCursor.getString(headLineCursor.getColumnIndex("FNID")));
                oMedieNoticeAd.setFShowType( headLineCursor.getInt(headLineCursor.getColumnIndex("FShowType")));
                oMedieNoticeAd.setFTitle( headLineCursor.getString(headLineCursor.getColumnIndex("FTitle")));
                oMedieNoticeAd.setFPartCount( headLineCursor.getInt(headLineCursor.getColumnIndex("FPartCount")));
                oMedieNoticeAd.setFPubTime( headLineCursor.getString(headLineCursor.getColumnIndex("FPubTime")));
                oMedieNoticeAd.setFRemarkCount( headLineCursor.getInt(headLineCursor.getColumnIndex("FRemarkCount")));
                oMedieNoticeAd.setFTitleImgUrl( headLineCursor.getString(headLineCursor.getColumnIndex("FTitleImgUrl")));
                oMedieNoticeAd.setFAdType(headLineCursor.getInt(headLineCursor.getColumnIndex("FAdType")));
                oMedieNoticeAd.setFBodyType(headLineCursor.getInt(headLineCursor.getColumnIndex("FBodyType")));
                oMedieNoticeAd.setFLastRemarkTime(headLineCursor.getString(headLineCursor.getColumnIndex("FLastRemarkTime")));
                oMedieNoticeAd.setFOutUrl( headLineCursor.getString(headLineCursor.getColumnIndex("FOutUrl")));
                // As with notices, the requested column id is set on each item instead of the
                // stored FSCID.
                oMedieNoticeAd.setFSCID(fscid);
                oMedieNoticeAd.setFSCode( headLineCursor.getString(headLineCursor.getColumnIndex("FSCode")));
                mciMediaNoticeAds.add(oMedieNoticeAd);
            }
        }
        if(headLineCursor!=null)
            headLineCursor.close();

        // Only the all-columns view gets carousel ads; for any other column the list ends with the
        // headline.
        if(fscid.equals(MediaConstant.columnIdAll)){
            // isHeadLine<>1 picks the carousel rows, which are deduplicated by FNID and capped at
            // the four newest by FPubTime.
            Cursor noticeAdCursor = MediaDBOperation.getInstance().getCursor("select * from tbMediaNoticeAd where isHeadLine<>? and FSCode = ? GROUP BY FNID ORDER BY FPubTime DESC limit 4", new String[]{"1",fsCode });
            if(noticeAdCursor != null && noticeAdCursor.getCount() > 0){
                while (noticeAdCursor.moveToNext()){
                    MciMediaNoticeAd oMedieNoticeAd = new MciMediaNoticeAd();
                    oMedieNoticeAd.setFColType( noticeAdCursor.getInt(noticeAdCursor.getColumnIndex("FColType")));
                    oMedieNoticeAd.setFNID( noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FNID")));
                    oMedieNoticeAd.setFShowType( noticeAdCursor.getInt(noticeAdCursor.getColumnIndex("FShowType")));
                    oMedieNoticeAd.setFTitle( noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FTitle")));
                    oMedieNoticeAd.setFPartCount( noticeAdCursor.getInt(noticeAdCursor.getColumnIndex("FPartCount")));
                    oMedieNoticeAd.setFPubTime( noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FPubTime")));
                    oMedieNoticeAd.setFRemarkCount( noticeAdCursor.getInt(noticeAdCursor.getColumnIndex("FRemarkCount")));
                    oMedieNoticeAd.setFTitleImgUrl( noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FTitleImgUrl")));
                    oMedieNoticeAd.setFAdType(noticeAdCursor.getInt(noticeAdCursor.getColumnIndex("FAdType")));
                    oMedieNoticeAd.setFBodyType(noticeAdCursor.getInt(noticeAdCursor.getColumnIndex("FBodyType")));
                    oMedieNoticeAd.setFLastRemarkTime(noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FLastRemarkTime")));
                    oMedieNoticeAd.setFOutUrl( noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FOutUrl")));
                    oMedieNoticeAd.setFSCID(fscid);
                    oMedieNoticeAd.setFSCode( noticeAdCursor.getString(noticeAdCursor.getColumnIndex("FSCode")));
                    mciMediaNoticeAds.add(oMedieNoticeAd);
                }
            }
            if(noticeAdCursor != null)
                noticeAdCursor.close();
        }

        return mciMediaNoticeAds;

    }

    /**
     * orderType 是排序类型，当为1时按发布时间排序，否则按最后评论时间排序
     * @param fsCode
     * @param fscid
     * @param pageIndex 从 1开始
     * @param pageSize
     * @return
     */
    public static ArrayList<MciMediaNoticeAndSpecialRow> getMediaNoticeRowAndSpecial(String fsCode , String fscid , int orderType , int pageIndex , int pageSize){
        ArrayList<MciMediaNoticeAndSpecialRow> notices = new ArrayList<>();
        String orderStr ;
        if(orderType == 1){
            // isTopLine desc puts pinned rows first in SQL, so they land on the first page
            // regardless of their dates.
            orderStr = " order by isTopLine desc, FPubTime desc ";
        }else{
            orderStr =" order by isTopLine desc, FLastRemarkTime desc ";
        }

        Cursor cursor = null;
        //默认的栏目
        if(fscid.equals(MediaConstant.columnIdAll)){
            String sql = "select * from tbMediaNotice where FSCode = ? AND FSCID = ? group by FNID " + orderStr + " Limit ? Offset ?  ";
            // Same paging rule as getMediaNoticeRow; for example, page 1 with size 10 gives Offset
            // 0.
            cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{fsCode, fscid, String.valueOf(pageSize), String.valueOf((pageIndex - 1) * pageSize)});
        }else{//其他栏目
            // Other columns are matched by column id only, keep notice type 0 rows, and bind three
            // arguments instead of four.
            String sql = "select * from tbMediaNotice where FSCID = ? AND FNoticeType = 0 group by FNID " + orderStr + " Limit ? Offset ? ";
            cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{fscid , String.valueOf(pageSize), String.valueOf((pageIndex - 1) * pageSize)});
        }

        if(cursor != null && cursor.getColumnCount() >0){
            while (cursor.moveToNext()){
                MciMediaNoticeAndSpecialRow oMediaNoticeRow  =new MciMediaNoticeAndSpecialRow();
                oMediaNoticeRow.setFBodyType(cursor.getInt(cursor.getColumnIndex("FBodyType")));
                oMediaNoticeRow.setFColType(cursor.getInt(cursor.getColumnIndex("FColType")));
                oMediaNoticeRow.setFContentHasImage(cursor.getInt(cursor.getColumnIndex("FContentHasImage"))==1);
                oMediaNoticeRow.setFContentHasVideo(cursor.getInt(cursor.getColumnIndex("FContentHasVideo"))==1);
                oMediaNoticeRow.setFLastRemarkTime(cursor.getString(cursor.getColumnIndex("FLastRemarkTime")));
                oMediaNoticeRow.setFNID(cursor.getString(cursor.getColumnIndex("FNID")));
                oMediaNoticeRow.setFPartCount(cursor.getInt(cursor.getColumnIndex("FPartCount")));
                oMediaNoticeRow.setFPubTime(cursor.getString(cursor.getColumnIndex("FPubTime")));
                oMediaNoticeRow.setFRemarkCount(cursor.getInt(cursor.getColumnIndex("FRemarkCount")));
                oMediaNoticeRow.setFSCID(fscid);
                oMediaNoticeRow.setFShowType(cursor.getInt(cursor.getColumnIndex("FShowType")));
                oMediaNoticeRow.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
                oMediaNoticeRow.setFTitleImgUrl(cursor.getString(cursor.getColumnIndex("FTitleImgUrl")));
                oMediaNoticeRow.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
                oMediaNoticeRow.setFNoticeType(cursor.getInt(cursor.getColumnIndex("FNoticeType")));
                // The notice type and special title are read back; titles stored as empty strings
                // come back empty.
                oMediaNoticeRow.setFSpecialTitle(cursor.getString(cursor.getColumnIndex("FSpecialTitle")));
                boolean isTopLine = (cursor.getInt(cursor.getColumnIndex("isTopLine"))==1);
                // Because SQL already puts pinned rows first, add(0) reverses their order among
                // themselves: pinned rows P1 and P2 read in that order end as P2, P1, followed by
                // the ordinary rows.
                if(isTopLine)
                    notices.add(0, oMediaNoticeRow);
                else
                    notices.add(oMediaNoticeRow);
            }
        }
        if(cursor != null)cursor.close();
        return notices;
    }

}
