/*
 * Keeps the contact directory in local SQLite tables and reads it back: joined and recommended
 * sites, site directories, members with their phone numbers, display-field settings, member
 * relations and VoIP user rows. Sync methods take server payloads, apply deletions and upserts
 * (mostly inside one transaction per batch), and record per-site last-fetch times that later
 * requests send back. Sites form a tree through FUpSCode and directories through FUpSDID, and the
 * delete methods walk these links recursively. Read methods either map cursor rows into beans,
 * swallowing read failures and returning what was mapped so far, or hand the raw Cursor to the
 * caller to close. All callers share one lazily created instance until reset discards it.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Base.DataBase.SQLCallBackType;
import com.android.SYEvlaTix.Base.DataBase.SQLiteCallBack;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.PinYinUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberNameOrderColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberPhoneColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberRelativeColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoRecColumns;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciJoinedSiteParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDir;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoJoin;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoRec;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMember;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.CallEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 通讯录数据库操作：增 查 删 改
 */
public class ContactSQLManager extends AbstractSQLManager {

    /**
     * The one shared manager. It stays null until the first getInstance call and goes back to null
     * in reset, so the next getInstance builds a new one.
     */
    private static ContactSQLManager sInstance;

    /**
     * Creates the manager on first use and returns that same object on every later call until
     * reset clears the field. No lock guards the null check.
     */
    public static ContactSQLManager getInstance (){
        if (sInstance ==null){
            sInstance = new ContactSQLManager();
        }
        return sInstance;

    }

    /**
     * 重置数据库
     * 即 释放资源并 置静态对象实例 为null
     */
    public static void reset() {
        // release is called through getInstance, so if no instance exists yet one is created first
        // and then released. The field is cleared afterwards, so the next getInstance call starts
        // with a fresh manager.
        ContactSQLManager.getInstance().release();
        sInstance = null;
    }



    /**
     * 批量插入站点信息
     * @param siteInfoUser
     */
    public void insertSiteBaseInfo(MciSiteInfoUser siteInfoUser,String siteCode, SQLiteCallBack callBack) {

        // 当前用户加入的站点
        List<MciSiteInfoJoin> lJoinSites = siteInfoUser.getLJoinSites();
        // 推荐站点
        List<MciSiteInfoRec> lRecSites = siteInfoUser.getLRecSites();
        // 部分人员检索字段集 包括默认信息字段集
        List<MciSiteMembProp> lMembProps = siteInfoUser.getLMembProps();
        // 本次同步的服务器时间
        siteInfoUser.getFLastGetTime();

        // One transaction covers the right-code pruning, the site upserts and deletions, the
        // recommendation refresh and the member-property upserts. It is committed only after the
        // last property row, so the lists are cleared and the callback runs only once the whole
        // batch is written.
        beginTransaction();

        if (lJoinSites != null && !lJoinSites.isEmpty()) {
            for (MciSiteInfoJoin siteInfoJoin : lJoinSites) {
                // 服务端默认不返回下属权限站点的通讯录信息，客户端需要自行判断站点权限是否被调整
                delete(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, "FSCode=? and FRightCode>?", new String[]{siteInfoJoin.getFSCode(), siteInfoJoin.getFDataRightCode()+""});
                delete(ContactDBUtil.TABLE_CONTACT_SITE_DIR, "FSCode=? and FRightCode>? ", new String[]{siteInfoJoin.getFSCode(), siteInfoJoin.getFDataRightCode()+""});

                // For a group site where the user is not a group user, each site row stored under
                // it (FUpSCode equal to this code) is cleared as a non-top site. That child's own
                // FIsNeedRedown column picks the depth: 1 removes only its directory rows, 0 also
                // removes its site rows and name-order rows.
                if (siteInfoJoin.getFIsGroupSite() && !siteInfoJoin.getFIsGroupUser()) {
                    Cursor subCursor = null;
                    try {
                        subCursor = rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where FUpSCode= ?", new String[]{siteInfoJoin.getFSCode()});
                        if (subCursor != null && subCursor.getCount() > 0) {
                            while (subCursor.moveToNext()) {
                                String fscode = subCursor.getString(subCursor.getColumnIndex("FSCode"));
                                boolean isRelownResource = (subCursor.getInt(subCursor.getColumnIndex("FIsNeedRedown")) == 1);
                                if (isRelownResource) {
                                    delSiteAllInfoBySiteCode(fscode, false, true);
                                } else {
                                    delSiteAllInfoBySiteCode(fscode, false, false);
                                }
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        // The cursor is closed in finally even when reading or a nested delete
                        // throws. Such an exception is swallowed here, and processing goes on with
                        // the status handling for the same joined site.
                        closeCursor(subCursor);
                    }
                }
                // 当前站点即使被废弃也按正常状态保存
                if (siteInfoJoin.getFStatusCode() == -1 && siteInfoJoin.getFSCode().equals(siteCode)) {
                    // Rewriting the status before the next check sends the current site past the
                    // deletion branch into one of the upsert branches, so it is stored with status
                    // 2 instead of being removed.
                    siteInfoJoin.setFStatusCode(2);
                }
                // 如果站点的状态是废弃，则需要删除站点相关资源信息
                if (siteInfoJoin.getFStatusCode() == -1) {
                    // A site with no parent code is handled as top-level. delSiteAllInfoBySiteCode
                    // then removes its type 0 row, drops the remaining data only when no type 1
                    // row for the code is left, and recurses into its children.
                    boolean isTop = siteInfoJoin.getFUpSCode() == null;
                    delSiteAllInfoBySiteCode(siteInfoJoin.getFSCode(), isTop, false);
                } else if (siteInfoJoin.isFIsNeedRedown()) {
                    boolean isTop = (siteInfoJoin.getFUpSCode() == null);
                    // With the last argument true, only the directory rows of the site and its
                    // subtree are deleted before the upsert. The site record survives, and the
                    // directory can be fetched again from scratch.
                    delSiteAllInfoBySiteCode(siteInfoJoin.getFSCode(), isTop, true);
                    insertorUpdateSiteInfoJoin(siteInfoJoin, siteCode);
                    // The flag is cleared on the object only after insertorUpdateSiteInfoJoin has
                    // written it, so the stored FIsNeedRedown column keeps the value 1 that came
                    // from the server.
                    siteInfoJoin.setFIsNeedRedown(false);
                } else {
                    insertorUpdateSiteInfoJoin(siteInfoJoin, siteCode);
                }
            }
        }

        // 先删除未忽略的推荐站点
        deleteRecSites(null);
        // The call just above deletes every recommendation not marked ignored, so any row still
        // present belongs to the ignored set. insertRecSites then keeps such a row ignored when
        // the server sends it again, and adds every other recommendation as a new, visible row.
        if (lRecSites != null && !lRecSites.isEmpty()) {
            for (MciSiteInfoRec recSite : lRecSites) {
                insertRecSites(recSite);
            }
        }

        if (lMembProps != null && !lMembProps.isEmpty()) {
            for (MciSiteMembProp membProp : lMembProps) {
                // MciSiteMembProp表的所有字段都来自服务端数据
                String[] clms = new String[]{"FScode", "FByIndex", "FByName",
                        "FFieldCode", "FIsSearch", "FIsShowList",
                        "FIsShowWin"};
                // Boolean flags are stored as 1 or 0, and the order of values matches clms one for
                // one. For example, a property with FIsSearch true, FIsShowList false and
                // FIsShowWin true stores 1, 0, 1 in those three columns.
                Object[] values = new Object[]{membProp.getFSCode(), membProp.getFByIndex(), membProp.getFByName(),
                        membProp.getFFieldCode(), (membProp.getFIsSearch() ? 1 : 0), (membProp.getFIsShowList() ? 1 : 0),
                        (membProp.getFIsShowWin() ? 1 : 0) };
                // 同一站点下按FSCode和FFieldCode区分记录
                insertOrUpdate(ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER, clms, values, " FSCode='"+ escapeSqlLiteral(membProp.getFSCode())+"' and FFieldCode='"+ membProp.getFFieldCode()+"'");
            }
        }

        // Commit point for the whole sync. If an exception escapes before this line, the list
        // clearing and the callback below are skipped as well.
        setTransactionSuccessful();
        endTransaction();


        // The lists obtained from siteInfoUser are cleared after the commit. A caller that reuses
        // the payload should not expect these lists to keep their contents.
        if (lJoinSites != null)
            lJoinSites.clear();
        if (lRecSites != null)
            lRecSites.clear();
        if (lMembProps != null)
            lMembProps.clear();

        if (callBack!=null){

            // The callback runs directly on the thread that called this method and is told the
            // data came from the network.
            callBack.onComplete(SQLCallBackType.NET);
        }

    }



    /**
     * 退出站点时根据站点code删除站点信息
     * @param siteCode
     * @param isTop
     */
    public void delSiteAllInfoBySiteCodeForExitSite(String siteCode, boolean isTop) {
        // Each recursion level opens and ends its own transaction around its own delete and its
        // walk over child sites.
        beginTransaction();
        if (isTop){
            // For a top-level exit, directory rows go only when no row holds this code under a
            // non-empty parent, so a code also kept as a child site keeps its directory.
            // deleteSiteInfo with true leaves the site rows themselves in place.
            if (!isExsitThisValue("FScode='" + escapeSqlLiteral(siteCode) + "' and (FUpSCode<>'' and FUpSCode is not null) ", "Tbuser_Site")) {
                deleteSiteInfo(siteCode,true);
            }
        }else {
            // For a child, directory rows go only when the code has no top-level row (empty or
            // null parent), so a site the user also joined directly keeps its directory.
            if (!isExsitThisValue("FScode='" + escapeSqlLiteral(siteCode) + "' and (FUpSCode='' or FUpSCode is null) ", "Tbuser_Site")) {
                deleteSiteInfo(siteCode,true);
            }
        }
        Cursor subCursor = null;
        try {
            // Children are found by exact FUpSCode match and each one is handled with isTop false,
            // which walks the whole subtree depth first. Exceptions raised during the walk are
            // swallowed, and the transaction is still marked successful.
            subCursor = rawQuery("select * from TBSite where FUpSCode= ?", new String[]{siteCode});
            if (subCursor != null && subCursor.getCount() > 0) {
                while (subCursor.moveToNext()) {
                    String fscode = subCursor.getString(subCursor.getColumnIndex("FSCode"));
                    delSiteAllInfoBySiteCodeForExitSite(fscode, false);
                }
            }
        } catch (Exception e) {

        } finally {
            closeCursor(subCursor);
        }
        setTransactionSuccessful();
        endTransaction();
    }





    /**
     * 根据站点code删除站点信息，并递归处理下属站点
     * @param siteCode
     * @param isTop 是否最上级
     * @param b 为true时只删除站点目录，保留站点记录
     */
    public void delSiteAllInfoBySiteCode(String siteCode, boolean isTop, boolean b) {
        // Top-level case: the code's type 0 row is deleted first. Shared data is cleared only when
        // no type 1 row for the same code remains, so a code still stored with type 1 keeps its
        // directories and records.
        if (isTop) {
            delete(ContactDBUtil.TABLE_CONTACT_SITE, "FScode=? and type=0", new String[]{siteCode});
            if (!isExsitThisValue("FScode='" + escapeSqlLiteral(siteCode) + "' and type=1 ", ContactDBUtil.TABLE_CONTACT_SITE)) {
                // Both branches pass b on unchanged. With true only the directory rows of the code
                // are removed; with false the site rows and name-order rows of the code go as
                // well.
                if (b) {
                    deleteSiteInfo(siteCode, true);
                } else {
                    deleteSiteInfo(siteCode, false);
                }
            }
        } else {
            // Child case: nothing is removed while a type 0 row for the code exists, so a site
            // that is also held as an ordinary joined site keeps its data.
            if (!isExsitThisValue("FScode='" + escapeSqlLiteral(siteCode) + "' and type=0", ContactDBUtil.TABLE_CONTACT_SITE)) {
                if (b) {
                    deleteSiteInfo(siteCode, true);
                } else {
                    deleteSiteInfo(siteCode, false);
                }
            }
        }
        Cursor subCursor = null;
        try {
            // Only rows whose FUpSCode exactly equals siteCode count as children; a stored empty
            // string or NULL parent never matches a real code.
            subCursor = rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where FUpSCode= ?", new String[]{siteCode});
            if (subCursor != null && subCursor.getCount() > 0) {
                while (subCursor.moveToNext()) {
                    String fscode = subCursor.getString(subCursor.getColumnIndex("FSCode"));
                    boolean isRelownResource = (subCursor.getInt(subCursor.getColumnIndex("FIsNeedRedown")) == 1);
                    // The link row between this parent and the child is deleted before recursing,
                    // so the child's own check sees only its other rows. The child's FIsNeedRedown
                    // column decides whether its site rows survive or only its directory is
                    // dropped.
                    delete(ContactDBUtil.TABLE_CONTACT_SITE, "FScode=? and FUpSCode=? ", new String[]{fscode, siteCode});
                    if (isRelownResource) {
                        delSiteAllInfoBySiteCode(fscode, false, true);
                    } else {
                        delSiteAllInfoBySiteCode(fscode, false, false);
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            closeCursor(subCursor);
        }
    }

    /**
     * Returns the normal (status 2), type 0, top-level row of the code. FUpSCode must be exactly
     * the empty string, so a row with a NULL parent is not returned. The caller owns the cursor
     * and must close it.
     */
    public Cursor getSiteInfoListBysiteCode(String siteCode) {
        return rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where FSCode = ? and FUpSCode='' and type=0 and FStatusCode=2", new String[]{siteCode});
    }

    /**
     * 删除站点
     * b为false时删除站点记录及其排序字段
     * 始终删除站点目录
     * @param siteCode
     */
    private void deleteSiteInfo(String siteCode, boolean b) {
        // With b true, the site rows and name-order rows stay. In both cases the directory rows of
        // the code are deleted last.
        if (!b) {
            delete(ContactDBUtil.TABLE_CONTACT_SITE, "FSCode=?", new String[]{siteCode});
            delete(ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER, "FSCode=?", new String[]{siteCode});
        }
        deleteSiteDir(siteCode);
    }

    public void deleteSiteDir(String siteCode) {
        delete(ContactDBUtil.TABLE_CONTACT_SITE_DIR, "FSCode=? ", new String[]{siteCode});
    }

    /**
     * Removes every member detail row of the site. Phone rows and relation rows are not touched by
     * this call.
     */
    public void deleteSiteMember(String siteCode) {
        delete(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, "FSCode=? ", new String[]{siteCode});
    }

    /**
     * 置顶功能更新时间，如果传过来的时间是null的话，就用本地时间更新
     * @param siteCode
     * @return
     */
    public boolean updateSortSiteList(String siteCode, String time) {
        // A null or empty time is replaced by the local clock as yyyy-MM-dd HH:mm:ss. Site lists
        // sort by FStickDate DESC, so the most recently pinned site comes first. The update hits
        // every row of the code, whatever its parent or type.
        if(time == null || time.equals(""))
            time = DateUtil.getNow("yyyy-MM-dd HH:mm:ss");
        ContentValues cv = null;
        cv = new ContentValues();
        cv.put("FStickDate", time);
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, cv,
                "FScode =?", new String[] { siteCode });
    }


    /**
     * 插入或更新加入的站点信息
     * @param siteInfoJoin
     * @param siteCode
     */
    private void insertorUpdateSiteInfoJoin(MciSiteInfoJoin siteInfoJoin,String siteCode) {

        // Column names line up by position with the value array below. Adding a column means
        // adding its value at the same index, or every later value lands in the wrong column.
        String[] cloums = new String[]{SiteInfoColumns.FDataRightCode,
                SiteInfoColumns.FGroupRightCode,
                SiteInfoColumns.FIsGroupUser,
                SiteInfoColumns.FIsOpenRemark,
                SiteInfoColumns.FIsVoiceUse,
                SiteInfoColumns.FMembCount,
                SiteInfoColumns.FStatusCode,
                SiteInfoColumns.FUpSCode,
                SiteInfoColumns.type,

                SiteInfoColumns.FCreator,
                SiteInfoColumns.FHasIntro,
                SiteInfoColumns.FHeadBigURL,
                SiteInfoColumns.FHeadURL,
                SiteInfoColumns.FIsGroupSite,
                SiteInfoColumns.FIsRealAudit,
                SiteInfoColumns.FLinkEmail,
                SiteInfoColumns.FLinkPerson,
                SiteInfoColumns.FLinkPhone,
                SiteInfoColumns.FMemo,
                SiteInfoColumns.FName,
                SiteInfoColumns.FRegionName,
                SiteInfoColumns.FSCode,
                SiteInfoColumns.FSiteType,
                "FAppVerCode",
                "FIsNeedRedown",
                "FIsUserBind",
                "FUserBindState"

        };

        // Booleans become 1 or 0 and a null parent becomes an empty string. Type trace:
        // FAppVerCode 3 gives 6, even for the current site. Otherwise a code equal to siteCode
        // gives 5. Otherwise a group user with a non-empty parent gives 1. A directly joined
        // ordinary site ends at 0.
        Object[] value = new Object[]{siteInfoJoin.getFDataRightCode(),
                siteInfoJoin.getFGroupRightCode(),
                siteInfoJoin.getFIsGroupUser() ? 1 : 0,
                siteInfoJoin.getFIsOpenRemark() ? 1 : 0,
                siteInfoJoin.getFIsVoiceUse() ? 1 : 0,
                siteInfoJoin.getFMembCount(),
                siteInfoJoin.getFStatusCode(),
                siteInfoJoin.getFUpSCode() == null ? "" : (siteInfoJoin.getFUpSCode()), // FUpSCode为null说明是顶级站点
                // type: 6 应用版本为3，5 当前站点，1 下属站点的群用户，其余为0
                siteInfoJoin.getFAppVerCode() == 3?6:siteInfoJoin.getFSCode().equals(siteCode)?5:(siteInfoJoin.getFIsGroupUser() && !"".equals(siteInfoJoin.getFUpSCode()) && siteInfoJoin.getFUpSCode() != null?1:0),
                siteInfoJoin.getFCreator(),
                siteInfoJoin.getFHasIntro() ? 1 : 0,
                siteInfoJoin.getFHeadBigURL(),
                siteInfoJoin.getFHeadURL(),
                siteInfoJoin.getFIsGroupSite() ? 1 : 0,
                siteInfoJoin.getFIsRealAudit() ? 1 : 0,
                siteInfoJoin.getFLinkEmail(),
                siteInfoJoin.getFLinkPerson(),
                siteInfoJoin.getFLinkPhone(),
                siteInfoJoin.getFMemo(),
                siteInfoJoin.getFName(),
                siteInfoJoin.getFRegionName(),
                siteInfoJoin.getFSCode(),
                siteInfoJoin.getFSiteType(),

                siteInfoJoin.getFAppVerCode(),
                siteInfoJoin.isFIsNeedRedown()?1:0,
                siteInfoJoin.isFIsUserBind()?1:0,
                siteInfoJoin.getFUserBindState()

        };

        // Rows are matched on FScode plus FUpSCode, with a null parent written as an empty string.
        // The same site under two parents, or once top-level and once as a child, therefore keeps
        // separate rows.
        insertOrUpdate(ContactDBUtil.TABLE_CONTACT_SITE, cloums, value,
                "FScode='" + escapeSqlLiteral(siteInfoJoin.getFSCode()) + "'" + " and FUpSCode='" + (siteInfoJoin.getFUpSCode() != null ? escapeSqlLiteral(siteInfoJoin.getFUpSCode()) : "") + "'");
    }



    /**
     * 站点推荐信息
     * @param info
     */
    public void insertRecSites(MciSiteInfoRec info) {
        // Every server field is copied unchanged; FIsIgnore is added below, depending on whether a
        // row for the code already exists.
        ContentValues cValues = new ContentValues();
        cValues.put(SiteInfoRecColumns.FSCode, info.getFSCode());
        cValues.put(SiteInfoRecColumns.FName, info.getFName());
        cValues.put(SiteInfoRecColumns.FMemo, info.getFMemo());
        cValues.put(SiteInfoRecColumns.FRegionName, info.getFRegionName());
        cValues.put(SiteInfoRecColumns.FCreator, info.getFCreator());
        cValues.put(SiteInfoRecColumns.FLinkPerson, info.getFLinkPerson());
        cValues.put(SiteInfoRecColumns.FLinkPhone, info.getFLinkPhone());
        cValues.put(SiteInfoRecColumns.FLinkEmail, info.getFLinkEmail());
        cValues.put(SiteInfoRecColumns.FHeadURL, info.getFHeadURL());
        cValues.put(SiteInfoRecColumns.FHeadBigURL, info.getFHeadBigURL());
        cValues.put(SiteInfoRecColumns.FHasIntro, info.getFHasIntro());
        cValues.put(SiteInfoRecColumns.FVerifyCode, info.getFVerifyCode());
        cValues.put(SiteInfoRecColumns.FIsGroupSite, info.getFIsGroupSite());
        cValues.put(SiteInfoRecColumns.FIsRealAudit, info.getFIsRealAudit());
        cValues.put(SiteInfoRecColumns.FSiteType, info.getFSiteType());
        cValues.put(SiteInfoRecColumns.FJoinNeedField, info.getFJoinNeedField());
        cValues.put(SiteInfoRecColumns.FRecommCode, info.getFRecommCode());
        cValues.put(SiteInfoRecColumns.FRecType, info.getFRecType());

        // 如果相应的记录存在，则更新
        String selectSql = "SELECT * FROM " + ContactDBUtil.TABLE_CONTACT_SITE_REC + " WHERE FSCode"
                + "=?";
        Cursor cursor = null;
        try {
            // An existing row is updated with FIsIgnore 1, and a new row gets 0 so
            // getSiteRecListItem shows it. Called from insertSiteBaseInfo after unignored rows
            // were deleted, an existing row was already ignored and stays hidden. An exception
            // skips this recommendation silently.
            cursor = rawQuery(selectSql, new String[] { info.getFSCode() });
            if(cursor != null && cursor.getCount() > 0) {
                cValues.put(SiteInfoRecColumns.FIsIgnore, 1);
                update(ContactDBUtil.TABLE_CONTACT_SITE_REC,
                        cValues, "FSCode=?", new String[] { info.getFSCode() });
            } else {
                cValues.put(SiteInfoRecColumns.FIsIgnore, 0);
                insert(ContactDBUtil.TABLE_CONTACT_SITE_REC, null, cValues);
            }
        } catch (Exception e) {

        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 忽略某条站点推荐信息
     * @param siteCode 若为null,表示全部更新
     */
    public void ignoreRecSites(String siteCode) {
        // A null siteCode leaves the where clause null, so every recommendation row is marked
        // ignored and getSiteRecListItem returns an empty list afterwards.
        ContentValues cValues = new ContentValues();
        cValues.put(SiteInfoRecColumns.FIsIgnore, 1);

        String whereClause = null;
        String[] whereArgs = null;
        if (siteCode != null) {
            whereClause = "FSCode=?";
            whereArgs = new String[] { siteCode };
        }
        update(ContactDBUtil.TABLE_CONTACT_SITE_REC, cValues, whereClause, whereArgs);
    }


    /**
     * 判断站点是否是本地站点
     * @param siteCode  站点Key
     * @return  推荐表中存在该站点且FRecType不为1时返回true，否则返回false
     */
    public boolean ifSiteLocal(String siteCode) {
        boolean flag = false;
        String sql = "SELECT * FROM " + ContactDBUtil.TABLE_CONTACT_SITE_REC + " WHERE FSCode=?";
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, new String[] { siteCode });
            // Only the first matching row is read. FRecType 1 gives false and any other value,
            // such as 0, gives true. No row, or any failure while reading, leaves the result
            // false.
            if (cursor != null
                    && cursor.getCount() > 0) {
                // 只看第一条记录
                cursor.moveToNext();
                flag = (cursor.getInt(cursor
                        .getColumnIndexOrThrow(SiteInfoRecColumns.FRecType)) == 1 ? false : true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return flag;
    }

    /**
     * 删除本地未忽略的推荐站点
     * @param siteCode 站点Key,为null时删除所有未忽略的记录
     */
    public void deleteRecSites(String siteCode) {
        // Both branches restrict the delete to FIsIgnore 0, so rows the user ignored survive. With
        // a null siteCode, every unignored recommendation is deleted.
        String whereClause = null;
        String[] whereArgs = null;
        if (siteCode != null) {
            whereClause = "FSCode=? AND " + SiteInfoRecColumns.FIsIgnore + "=?";
            whereArgs = new String[]{siteCode, "0"};
        } else {
            whereClause = SiteInfoRecColumns.FIsIgnore + "=?";
            whereArgs = new String[]{"0"};
        }
        delete(ContactDBUtil.TABLE_CONTACT_SITE_REC, whereClause, whereArgs);
    }







    public List<SiteListItem> getChildSiteInfoBysiteCode(String siteCode) {
        // Returns every row directly under the code, of any status and type, in table order. The
        // code is escaped into the literal because the query runs without bound arguments.
        return getSiteJoinListItem("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where (FUpSCode = '" + escapeSqlLiteral(siteCode) + "')");
    }
    /**
     * 获取单一站点信息
     * @param siteCode 站点Code
     * @return SiteListItem
     */
    public SiteListItem getSiteItemInfo(String siteCode) {
        // Same top-level filter and ordering as the list query, narrowed to one code. It returns
        // the first row after ordering, or null when no top-level row exists, for example for a
        // code stored only as a child.
        List<SiteListItem> infos = getSiteJoinListItem("select * from "
                + ContactDBUtil.TABLE_CONTACT_SITE
                + " where (FUpSCode ='' or FUpSCode is null) AND "
                + "FSCode='" + escapeSqlLiteral(siteCode)
                + "' order by FStickDate DESC,  FStatusCode,type DESC, "
                + " FIsRealAudit DESC, "
                + " FIsGroupSite DESC,"
                + "FSCode");
        if (infos.size() > 0) {
            return infos.get(0);
        } else {
            return null;
        }
    }

    public List<SiteListItem> getSiteJoinListItem() {
        // Ordering runs newest pinned first, then lower status codes, then higher type, then
        // audited before non-audited, then group sites before others, then by code. For two rows
        // of equal pin date and status, the type 5 row (current site) precedes a type 0 row.
        return getSiteJoinListItem("select * from "
                + ContactDBUtil.TABLE_CONTACT_SITE
                + " where (FUpSCode ='' or FUpSCode is null) order by FStickDate DESC, "
                + " FStatusCode,type DESC, "
                + " FIsRealAudit DESC, "
                + " FIsGroupSite DESC,"
                + "FSCode");
    }

    /**
     * 按给定SQL查询站点列表
     */
    private List<SiteListItem> getSiteJoinListItem(String Sql) {
        // Sql runs without bound arguments, so callers must inline and escape every value
        // themselves. Any exception stops the mapping and the rows mapped so far are returned. An
        // empty list can mean no match or an early failure.
        List<SiteListItem> list = new ArrayList<SiteListItem>();
        SiteListItem siteInfo = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(Sql, null);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    siteInfo = new SiteListItem();
                    siteInfo.setFCreator(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FCreator)));
                    // Flag columns map to true only for 1; 0, NULL or any other number gives
                    // false.
                    siteInfo.setFHasIntro(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FHasIntro)) == 1 ? true : false);
                    siteInfo.setFHeadBigURL(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FHeadBigURL)));
                    siteInfo.setFHeadURL(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FHeadURL)));
                    siteInfo.setFIsGroupSite(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupSite)) == 1 ? true : false);
                    siteInfo.setFIsGroupUser(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupUser)) == 1 ? true : false);
                    siteInfo.setFDataRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FDataRightCode)));
                    siteInfo.setFOldRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FOldDataRightCode)));
                    siteInfo.setFGroupRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FGroupRightCode)));
                    siteInfo.setFOldGroupRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FOldGroupRightCode)));
                    siteInfo.setFIsOpenRemark(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsOpenRemark)) == 1 ? true : false);
                    siteInfo.setFIsRealAudit(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsRealAudit)) == 1 ? true : false);
                    siteInfo.setFIsVoiceUse(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsVoiceUse)) == 1 ? true : false);
                    siteInfo.setFMemo(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FMemo)));
                    siteInfo.setFName(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FName)));
                    siteInfo.setFRegionName(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FRegionName)));
                    siteInfo.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FSCode)));
                    siteInfo.setFSiteType(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FSiteType)));
                    siteInfo.setFStatusCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FStatusCode)));
                    siteInfo.setIType(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.type)));
                    siteInfo.setFJoinNeedField(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FJoinNeedField)));
                    siteInfo.setFRecommCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FRecommCode)));
                    siteInfo.setFVerifyCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FVerifyCode)));
                    /**
                     * 通讯录相关信息更新时间
                     */
                    siteInfo.setFDirLastGetTime(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FDirLastGetTime)));
                    siteInfo.setFMemberLastGetTime(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FMemberLastGetTime)));
                    siteInfo.setFLinkEmail(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FLinkEmail)));
                    siteInfo.setFLinkPerson(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FLinkPerson)));
                    siteInfo.setFLinkPhone(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FLinkPhone)));

                    siteInfo.setFIsNeedRedown(cursor.getInt(cursor.getColumnIndex("FIsNeedRedown")) == 1 ? true : false);
                    siteInfo.setFMembCount(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FMembCount)));
                    siteInfo.setFAppVerCode(cursor.getInt(cursor.getColumnIndex("FAppVerCode")));
                    siteInfo.setFIsUserBind(cursor.getInt(cursor.getColumnIndex("FIsUserBind")) == 1 ? true : false);
                    siteInfo.setFUserBindState(cursor.getInt(cursor.getColumnIndex("FUserBindState")));
                    list.add(siteInfo);
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    public List<SiteListItem> getSiteRecListItem() {
        List<SiteListItem> list = new ArrayList<SiteListItem>();
        SiteListItem siteInfo = null;
        Cursor cursor = null;
        // Only recommendations not marked ignored are listed, audited sites first and then group
        // sites. Rows inserted by insertRecSites as new have FIsIgnore 0 and appear here.
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_SITE_REC
                + " WHERE FIsIgnore=0"
                + " order by FIsRealAudit DESC, "
                + " FIsGroupSite DESC";
        try {
            cursor = rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    siteInfo = new SiteListItem();
                    siteInfo.setFCreator(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FCreator)));
                    siteInfo.setFHasIntro(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FHasIntro)) == 1 ? true : false);
                    siteInfo.setFHeadBigURL(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FHeadBigURL)));
                    siteInfo.setFHeadURL(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FHeadURL)));
                    siteInfo.setFIsGroupSite(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FIsGroupSite)) == 1 ? true : false);
                    siteInfo.setFIsRealAudit(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FIsRealAudit)) == 1 ? true : false);
                    siteInfo.setFMemo(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FMemo)));
                    siteInfo.setFName(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FName)));
                    siteInfo.setFRegionName(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FRegionName)));
                    siteInfo.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FSCode)));
                    siteInfo.setFSiteType(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FSiteType)));
                    siteInfo.setFJoinNeedField(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FJoinNeedField)));
                    siteInfo.setFRecommCode(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FRecommCode)));
                    siteInfo.setFVerifyCode(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FVerifyCode)));

                    siteInfo.setFLinkEmail(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FLinkEmail)));
                    siteInfo.setFLinkPerson(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FLinkPerson)));
                    siteInfo.setFLinkPhone(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FLinkPhone)));
                    // Every recommendation item gets type 2 and status 2 as fixed values, not read
                    // from the table, so it fits the same SiteListItem shape as joined sites.
                    siteInfo.setIType(2);
                    siteInfo.setFStatusCode(2);
                    list.add(siteInfo);
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }


    /**
     * 返回获取站点更新时的请求参数
     * @return List<MciJoinedSiteParam>
     *     type 1 主站   type2 下属站点
     */

    public List<MciJoinedSiteParam> getJoinedSiteParams() {
        // Builds one request parameter per site row in normal status 2, leaving out type 2 and
        // type 5 rows. The current site, stored with type 5, is therefore not included here.
        List<MciJoinedSiteParam> list = new ArrayList<MciJoinedSiteParam>();
        MciJoinedSiteParam siteInfo = null;
        Cursor cursor = null;
        try {
            // 查询所有正常状态的主站和下属站点
            String sql = "select * from "
                    + ContactDBUtil.TABLE_CONTACT_SITE
                    + " where FStatusCode=2 and type!=2 and type!=5 ";
            cursor = rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    siteInfo = new MciJoinedSiteParam();

                    // A row with empty or NULL parent becomes a type 1 parameter carrying rights.
                    // FIsGroupUser is true only when the group-site and group-user columns are
                    // both 1; a group user on a non-group site gives false. Child rows become type
                    // 2 parameters with only their code.
                    if (cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FUpSCode)) == null || cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FUpSCode)).equals("")) {
                        // 主站
                        siteInfo.setFGroupRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FGroupRightCode)));
                        if (cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupSite)) == 1
                                && cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupUser)) == 1) {
                            siteInfo.setFIsGroupUser(true);
                        } else {
                            siteInfo.setFIsGroupUser(false);
                        }
                        siteInfo.setFJoinedRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FDataRightCode)));
                        siteInfo.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FSCode)));
                        siteInfo.setFType(1);
                    } else {
                        // 下属站点
                        siteInfo.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FSCode)));
                        siteInfo.setFType(2);
                    }
                    list.add(siteInfo);
                }
            }
        } catch (Exception e) {

        } finally {
            closeCursor(cursor);
        }
        return list;

    }




    /**
     *     获取站点目录的最后一次获取时间FDirLastGetTime
     * @param fSCode
     * @param type
     * @return
     */
    public String getFSiteDirLastGetTime(String fSCode, int type) {
        // Reads FDirLastGetTime for the code and type; see getFSitelastGetTime for the empty and
        // multiple-row cases.
        return getFSitelastGetTime(fSCode, type, SiteInfoColumns.FDirLastGetTime);
    }
    /**
     * FMemberLastGetTime
     */
    public String getFSiteMemberLastGetTime(String fSCode, int type) {
        return getFSitelastGetTime(fSCode, type, SiteInfoColumns.FMemberLastGetTime);
    }

    public String getFSiteMemberRelLastGetTime(String fSCode) {
        // Passing -1 skips the type filter, so the relation time is read from any row of the code.
        return getFSitelastGetTime(fSCode, -1, SiteInfoColumns.FMemberRelationLastGetTime);
    }

    /**
     * Type -1 means no type filter. With type 0 the query becomes FSCode=? and type=? with
     * arguments code and "0". If several rows match, the last row read wins. No row or a failure
     * gives "", and a NULL column gives null.
     */
    private String getFSitelastGetTime(String fSCode, int type, String columnName) {
        String fscodesWhere = " where FSCode=?";
        String[] whereArgs = new String[] { fSCode };
        if (type != -1) {
            fscodesWhere += " and type=?";
            whereArgs = new String[] { fSCode, type + "" };
        }
        String result = "";
        Cursor cursor = null;
        try {
            cursor = rawQuery("select " + columnName + " from "
                    + ContactDBUtil.TABLE_CONTACT_SITE + fscodesWhere, whereArgs);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(columnName));
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * 更新站点目录列表，一般在更新站点消息完成之后更新
     *
     * @param mciSiteDirData
     */
    public void insertSiteDir(MciSiteDirData mciSiteDirData, String lastGetTime, String siteCode, boolean saveOtherSiteData) {

        // The whole directory payload is written in one transaction. A null payload still opens
        // and commits an empty transaction.
        beginTransaction();
        if (mciSiteDirData != null) {
            // One compiled REPLACE statement is reused for every directory that is not deleted, in
            // both lists, and is closed after both loops. Deleted entries go through a separate
            // DELETE statement per entry.
            SQLiteStatement bindings = compileStatement("REPLACE INTO " + ContactDBUtil.TABLE_CONTACT_SITE_DIR + " (FSCode,FIsLeaf,FName,FRightCode,FSDID,FUpSDID,FOrderNo,FIsOpenRemark,FIsDeleted ) values  (?,?,?,?,?,?,?,?,?)");
            // LChanges is applied before LDirs. An entry present in both lists is written twice,
            // and the values from LDirs are the ones executed last.
            if (mciSiteDirData.getLChanges() != null) {
                for (MciSiteDir site : mciSiteDirData.getLChanges()) {
                    updateSiteDir(site, saveOtherSiteData, bindings);
                }
            }
            if (mciSiteDirData.getLDirs() != null) {
                for (MciSiteDir site : mciSiteDirData.getLDirs()) {
                    updateSiteDir(site, saveOtherSiteData, bindings);
                }
            }

            bindings.close();
        }

        setTransactionSuccessful();
        endTransaction();
    }

    private void updateSiteDir(MciSiteDir site, boolean saveOtherSiteData, SQLiteStatement stmt) {

        // Deleted entries are removed by FSDID; all others are written through the shared
        // statement passed in.
        if (!site.isFIsDeleted()) {
            statementSiteDirExecute(site, stmt);
        } else {
            deleteSiteDir(site);
        }
    }

    private void statementSiteDirExecute(MciSiteDir site, SQLiteStatement stmt) {
        // SQLiteStatement.bindString rejects null, so null text fields are bound as empty strings.
        // Numeric and boolean fields are bound as longs.
        stmt.bindString(1, site.getFSCode() == null ? "" : site.getFSCode());
        stmt.bindLong(2, site.isFIsLeaf() ? 1 : 0);
        stmt.bindString(3, site.getFName() == null ? "" : site.getFName());
        stmt.bindLong(4, site.getFRightCode());
        stmt.bindString(5, site.getFSDID() == null ? "" : site.getFSDID());
        stmt.bindString(6, site.getFUpSDID() == null ? "" : site.getFUpSDID());
        stmt.bindLong(7, site.getFOrderNo());
        stmt.bindLong(8, (site.isFIsOpenRemark() ? 1 : 0));
        // This method is reached only from updateSiteDir for entries not marked deleted, so this
        // slot always receives 0.
        stmt.bindLong(9, (site.isFIsDeleted() ? 1 : 0));
        stmt.execute();
        // Clearing the bindings after each execute keeps the reused statement from carrying any
        // value of this directory into the next one.
        stmt.clearBindings();
    }

    private long deleteSiteDir(MciSiteDir site) {
        // The statement is compiled per call and closed in finally even if execution throws, and
        // the method returns the number of deleted rows. A null FSDID becomes the text null
        // through String.valueOf, which matches only a row holding that text.
        SQLiteStatement statement = compileStatement("DELETE FROM "
                + ContactDBUtil.TABLE_CONTACT_SITE_DIR + " WHERE FSDID=?");
        try {
            statement.bindString(1, String.valueOf(site.getFSDID()));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * 按站点和type更新站点目录的最后更新时间
     * @param lastGetTime
     * @return
     */
    public boolean updateFDirLastGetTimeBySiteCode(String lastGetTime,String siteCode, int type) {
        // Writes the directory fetch time only to rows matching both code and type, so rows of the
        // same code with another type keep their own time.
        ContentValues cValues = new ContentValues();
        cValues.put("FDirLastGetTime", lastGetTime);
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, cValues,
                "FSCode=? and type=?", new String[] { siteCode, type+""});
    }

    public void insertMemberData(String siteCode, MciSiteMemberData memberData, String lastGetTime, boolean saveOtherSiteData) {
        // Member sync follows the directory sync: one transaction, LChanges before LMembers, and
        // each entry either written with its phones or deleted. A null payload commits an empty
        // transaction.
        beginTransaction();
        if (memberData != null) {
            // 来自服务端的数据
            if (memberData.getLChanges() != null) {
                for (MciSiteMember site : memberData.getLChanges()) {
                    updateSiteMemberPhone(siteCode, site, saveOtherSiteData);
                }
            }
            // 来自服务端的数据
            if (memberData.getLMembers() != null) {
                for (MciSiteMember site : memberData.getLMembers()) {
                    updateSiteMemberPhone(siteCode, site, saveOtherSiteData);
                }
            }
        }
        setTransactionSuccessful();
        endTransaction();

    }

    private void updateSiteMemberPhone(String siteCode, MciSiteMember site, boolean saveOtherSiteData) {
        // For a member that is not deleted, the search forms of its name and job are computed
        // first, then the detail row is written, then one phone row per number.
        if (!site.isFIsDeleted()) {
            String FName = site.getFName();
            String nFJob = site.getFJob();
            String nameFirstPy = "";
            String nFNameCharsPy = "";
            String cCharsPy = "";
            if (FName != null) {
                try {
                    // Lowercasing with Locale.ENGLISH keeps the result the same on every device
                    // locale. If the pinyin conversion throws, nameFirstPy stays "" and the write
                    // goes on.
                    nameFirstPy = PinYinUtil.getPinYin(FName).toLowerCase(Locale.ENGLISH);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                // 取得汉字的拼音首字母组合
                nFNameCharsPy = UnicodeGBK2Alpha.getSimpleCharsOfString(FName);
            }
            if (nFJob != null) {
                // 取得汉字的拼音首字母组合
                cCharsPy = UnicodeGBK2Alpha.getSimpleCharsOfString(nFJob);
            }
            // The name initials, not the full pinyin, are what reach storage: insertMemberData
            // binds them into FFirstPY, and each phone row gets the same initials together with
            // the member's company name and head image URL.
            insertMemberData(siteCode, site, nameFirstPy, nFNameCharsPy, cCharsPy);
            if (site.getLSiteMemberPhones() != null &&  !site.getLSiteMemberPhones().isEmpty()) {
                for (MciSiteMemberPhone phone : site.getLSiteMemberPhones()) {
                    // 插入或是更新手机号码
                    insertPhoneData(siteCode, site, phone, nFNameCharsPy,site.getFCName(),site.getFHeadURL());
                }
            }
        } else {
            // A deleted member is removed from the detail table by FSMID; no phone rows are
            // written for it.
            deleteMemberData(site);
        }
    }





    /**
     * 插入
     * @param siteCode
     * @param site
     * @param firstPY
     * @param nFNameCharsPy 姓名拼音首字母，存入FFirstPY
     * @param nJob
     */
    private void insertMemberData(String siteCode, MciSiteMember site, String firstPY, String nFNameCharsPy, String nJob) {
        // A new statement is compiled for each member. The column list and the placeholders both
        // count 39, and bind indexes 1 to 39 follow the column order, so a new column needs a new
        // placeholder and a new index in the same position.
        SQLiteStatement bindings = compileStatement("REPLACE INTO " + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + " (" + MemberColumns.FAddress + "," + MemberColumns.FAverCons + "," + MemberColumns.FAverScore
                + "," + MemberColumns.FBlookType + "," + MemberColumns.FCarNumber + "," + MemberColumns.FCName + "," + MemberColumns.FEmail + "," + MemberColumns.FFavorite + "," + MemberColumns.FHeadBackURL
                + "," + MemberColumns.FHeadBigURL + "," + MemberColumns.FHeadURL + "," + MemberColumns.FJob + "," + MemberColumns.FMemo + "," + MemberColumns.FMicroUrl + ","
                + MemberColumns.FMSN + "," + MemberColumns.FName + "," + MemberColumns.FOrderNo + "," + MemberColumns.FPhoneRightCode + "," + MemberColumns.FPosXY + ","
                + MemberColumns.FQQ + "," + MemberColumns.FRightCode + "," + MemberColumns.FSCode + "," + MemberColumns.FSDID + "," + MemberColumns.FSex + ","
                + MemberColumns.FSMID + "," + MemberColumns.FIsOpenRemark + "," + MemberColumns.FIsRemark + "," + MemberColumns.FIsCollect + ","
                + MemberColumns.FIsShowIntro + "," + MemberColumns.FIsShowUrl + "," + MemberColumns.FNID + ",FFirstPY" + ",FCardID" + ",FIsHouseHolders" + ",FLiveType" + "," + "FRelation" + "," + "FRelationStr" + "," + "FSKill" + "," + "FActivited" + ") VALUES "
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        // Null text is bound as an empty string because bindString rejects null; numeric values
        // and flags go through bindLong.
        bindings.bindString(1, site.getFAddress() == null ? "" : site.getFAddress());
        bindings.bindLong(2, site.getFAverCons());
        bindings.bindLong(3, site.getFAverScore());
        bindings.bindString(4, site.getFBlookType() == null ? "" : site.getFBlookType());
        bindings.bindString(5, site.getFCarNumber() == null ? "" : site.getFCarNumber());
        bindings.bindString(6, site.getFCName() == null ? "" : site.getFCName());
        bindings.bindString(7, site.getFEmail() == null ? "" : site.getFEmail());
        bindings.bindString(8, site.getFFavorite() == null ? "" : site.getFFavorite());
        bindings.bindString(9, site.getFHeadBackURL() == null ? "" : site.getFHeadBackURL());
        bindings.bindString(10, site.getFHeadBigURL() == null ? "" : site.getFHeadBigURL());
        bindings.bindString(11, site.getFHeadURL() == null ? "" : site.getFHeadURL());
        bindings.bindString(12, site.getFJob() == null ? "" : site.getFJob());
        bindings.bindString(13, site.getFMemo() == null ? "" : site.getFMemo());
        bindings.bindString(14, site.getFMicroUrl() == null ? "" : site.getFMicroUrl());
        bindings.bindString(15, site.getFMSN() == null ? "" : site.getFMSN());
        bindings.bindString(16, site.getFName() == null ? "" : site.getFName());
        bindings.bindLong(17, site.getFOrderNo());
        bindings.bindLong(18, site.getFPhoneRightCode());
        bindings.bindString(19, site.getFPosXY() == null ? "" : site.getFPosXY());
        bindings.bindString(20, site.getFQQ() == null ? "" : site.getFQQ());
        bindings.bindLong(21, site.getFRightCode());
        bindings.bindString(22, site.getFSCode() == null ? "" : site.getFSCode());
        bindings.bindString(23, (site.getFSDID() == null || site.getFSDID().equals("")) ? "00000000-0000-0000-0000-000000000000" : site.getFSDID());
        bindings.bindString(24, site.getFSex() == null ? "" : site.getFSex());
        bindings.bindString(25, site.getFSMID() == null ? "" : site.getFSMID());
        bindings.bindLong(26, (site.isFIsOpenRemark() ? 1 : 0));
        bindings.bindLong(27, (site.isFIsRemark() ? 1 : 0));
        bindings.bindLong(28, (site.isFIsCollect() ? 1 : 0));
        bindings.bindLong(29, (site.isFIsShowIntro() ? 1 : 0));
        bindings.bindLong(30, (site.isFIsShowUrl() ? 1 : 0));
        bindings.bindLong(31, ((site.isFNID() ? 1 : 0)));
        // The name initials computed by updateSiteMemberPhone are stored in FFirstPY; null becomes
        // an empty string.
        bindings.bindString(32, nFNameCharsPy == null ? "" :nFNameCharsPy);
        bindings.bindString(33, site.getFCardID() == null ? "" : site.getFCardID());
        bindings.bindLong(34, site.isFIsHouseHolders() ? 1 : 0);
        bindings.bindLong(35, site.getFLiveType());
        bindings.bindLong(36, site.getFRelation());
        bindings.bindString(37, site.getFRelationStr() == null ? "" : site.getFRelationStr());
        bindings.bindString(38, site.getFSKill() == null ? "" : site.getFSKill());
        // 0、1原样保存，其余值都按-1保存
        int FActivited = site.getFActivited();
        // Trace: a server value of 3 is stored as -1, and getSiteMemberList or getSearchResult
        // later report it as 2. A value of 0 or 1 reads back unchanged.
        bindings.bindLong(39, 0 == FActivited ? 0 : (1 == FActivited ? 1 : -1));

        // The statement is executed, cleared and closed here, because it is compiled anew for each
        // member.
        bindings.execute();
        bindings.clearBindings();
        bindings.close();
    }

    private void insertPhoneData(String siteCode, MciSiteMember site, MciSiteMemberPhone phone, String hNamePinyin,String FCname,String FHeadImgUrl) {
        // One REPLACE per phone number, eleven columns matched to eleven placeholders in order.
        SQLiteStatement bindings = compileStatement("REPLACE INTO " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE + "("
                + MemberPhoneColumns.FSMID + "," + MemberPhoneColumns.FFieldCode + "," + MemberPhoneColumns.FPhoneCode + "," + MemberPhoneColumns.FRegionName + ","
                + MemberPhoneColumns.FBindUID + "," + MemberPhoneColumns.FName + "," + MemberPhoneColumns.FFirstPY + "," + MemberPhoneColumns.FJob + ","+ MemberPhoneColumns.FMemberName + ","+ MemberPhoneColumns.FHeadImgUrl + "," + MemberPhoneColumns.FCName + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)");
        bindings.bindString(1, site.getFSMID() == null? "":site.getFSMID());
        bindings.bindLong(2, phone.getFFieldCode());
        bindings.bindString(3, phone.getFPhoneCode() == null? "":phone.getFPhoneCode());
        bindings.bindString(4, phone.getFRegionName() == null? "":phone.getFRegionName());
        // FBindUID is always written as 0 by this method.
        bindings.bindLong(5, 0);	//FBindUID
        // The phone row's FName column receives the site code, while the member's own name goes
        // into FMemberName. getMemberPhone and the quick search read FMemberName for the person's
        // name.
        bindings.bindString(6, siteCode);
        bindings.bindString(7, hNamePinyin);// FFirstPY
        bindings.bindString(8, site.getFJob() == null? "":site.getFJob());
        bindings.bindString(9, site.getFName() == null? "":site.getFName());
        bindings.bindString(10,FHeadImgUrl == null?"":FHeadImgUrl);
        bindings.bindString(11,FCname == null?"":FCname);
        bindings.execute();
        bindings.close();
    }

    /**
     * Compiled per call and closed in finally. It removes every detail row with this FSMID, in any
     * site, and returns how many rows went. A null FSMID binds the text null.
     */
    private long deleteMemberData(MciSiteMember member) {
        SQLiteStatement statement = compileStatement("DELETE FROM "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + " WHERE FSMID=?");
        try {
            statement.bindString(1, String.valueOf(member.getFSMID()));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }



    /**
     * 取得站点下叶子目录的FSDID列表
     * @return List<String>
     */
    public List<String> getSiteDirList(String siteCode) {
        // Collects the FSDID of each leaf directory of the site. An exception ends the read and
        // returns the ids gathered so far.
        List<String> siteDirList = new ArrayList<String>();
        Cursor cursor = null;
        String selection = " where FIsLeaf = 1 and FSCode=?";
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_SITE_DIR + selection;
        try {
            cursor = rawQuery(sql, new String[] { siteCode });

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    siteDirList.add(cursor.getString(cursor.getColumnIndex("FSDID")));
                }
            }
        } catch (Exception e) {

        } finally {
            closeCursor(cursor);
        }
        return siteDirList;
    }


    /**
     * 根据FSMID取得人员对应的电话列表
     * @param FSMID
     * @return List<MciSiteMemberPhone>
     */
    public List<MciSiteMemberPhone> getSiteMemberPhoneListByFSMID(String FSMID) {
        // Maps only phone code, field code and region name for each phone row of the member; other
        // columns are not read.
        List<MciSiteMemberPhone> memberPhones = new ArrayList<MciSiteMemberPhone>();
        MciSiteMemberPhone memberPhone = null;
        Cursor cursor = null;
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
                + " where FSMID = ?";
        try {
            cursor = rawQuery(sql, new String[] { FSMID });
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    memberPhone = new MciSiteMemberPhone();
                    memberPhone.setFPhoneCode(cursor.getString(cursor
                            .getColumnIndex(MemberPhoneColumns.FPhoneCode)));
                    memberPhone.setFFieldCode(cursor.getInt(cursor
                            .getColumnIndex(MemberPhoneColumns.FFieldCode)));
                    memberPhone.setFRegionName(cursor.getString(cursor
                            .getColumnIndex(MemberPhoneColumns.FRegionName)));
                    memberPhones.add(memberPhone);
                }

            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return memberPhones;
    }



    /**
     * 获取站点中显示在列表里的人员字段，按FByIndex排序
     *
     * @param FSCode
     * @return List<MciSiteMembProp>
     */
    public List<MciSiteMembProp> getSiteMembNameOrderForSCode(String FSCode) {
        List<MciSiteMembProp> orderList = new ArrayList<MciSiteMembProp>();
        MciSiteMembProp order = null;
        Cursor cursor = null;
        // Only properties flagged for list display are returned, in ascending FByIndex. Rows with
        // FByIndex 2, 0 and 1 come back in the order 0, 1, 2.
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER + " where FSCode=? and "
                + MemberNameOrderColumns.FIsShowList + "=1 order by "
                + MemberNameOrderColumns.FByIndex;
        try {
            cursor = rawQuery(sql, new String[] { FSCode });

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    order = new MciSiteMembProp();
                    order.setFByIndex(cursor.getInt(cursor
                            .getColumnIndex(MemberNameOrderColumns.FByIndex)));
                    order.setFByName(cursor.getString(cursor
                            .getColumnIndex(MemberNameOrderColumns.FByName)));
                    order.setFFieldCode(cursor.getInt(cursor
                            .getColumnIndex(MemberNameOrderColumns.FFieldCode)));
                    order.setFIsSearch(cursor.getInt(cursor
                            .getColumnIndex(MemberNameOrderColumns.FIsSearch)) == 1);
                    order.setFIsShowList(cursor.getInt(cursor
                            .getColumnIndex(MemberNameOrderColumns.FIsShowList)) == 1);
                    order.setFIsShowWin(cursor.getInt(cursor
                            .getColumnIndex(MemberNameOrderColumns.FIsShowWin)) == 1);
                    order.setFSCode(cursor.getString(cursor
                            .getColumnIndex(MemberNameOrderColumns.FSCode)));
                    orderList.add(order);
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return orderList;
    }


    /**
     * 获取正常状态的站点信息
     * @param fscode
     * @return
     */
    public Cursor getSiteInfoBySCode(String fscode) {
        // Returns all status 2 rows of the code, any parent and type. The caller closes the
        // cursor.
        return rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where "
                + SiteInfoColumns.FSCode + " = ? and " + SiteInfoColumns.FStatusCode
                + "=2", new String[] { fscode });
    }

    public boolean getFIsOpenRemarkBySCodeAndFSDID(String siteCode, String FSDID) {
        boolean flag = true;
        Cursor cursor = null;
        String sql = "";
        StringBuffer sbuffer = new StringBuffer("");
        // Returns true when no directory row matches; otherwise it returns the result for the last
        // row read, which for an open row with a parent is the parent's result.
        beginTransaction();
        // Each recursion level opens its own transaction and cursor and walks one step up the
        // FUpSDID chain. For example: directory C is open, its parent B is open, and B's parent A
        // is closed, so A returns false, B takes that value and C returns false.
        try {
            sbuffer.append("FSDID=?").append(" and ").append("FSCode=? ");
            sql = "select * from " + ContactDBUtil.TABLE_CONTACT_SITE_DIR + " where "
                    + sbuffer.toString() + "order by FOrderNo";
            cursor = rawQuery(sql, new String[] { FSDID, siteCode + "" });

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    flag = (cursor.getInt(cursor
                            .getColumnIndex("FIsOpenRemark")) == 1) ? true : false;
                    if (flag) {
                        String upFSDID = cursor.getString(cursor
                                .getColumnIndex("FUpSDID"));
                        // An empty or NULL FUpSDID ends the walk, so an open directory at the top
                        // of the chain returns true.
                        if (upFSDID != null && !upFSDID.equals("")) {
                            flag = getFIsOpenRemarkBySCodeAndFSDID(siteCode, upFSDID);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        setTransactionSuccessful();
        endTransaction();
        return flag;
    }

    /**
     * 根据手机号码获取用户信息
     *
     * @return Cursor
     */
    public Cursor getVoipUserInfoByPhoneNum(String phoneNum) {
        // Returns the VoIP rows stored for this mobile number. The caller closes the cursor.
        String mobilePhoneWhere = "select * from Tbuser_VoIp where mobilePhone=?";
        return rawQuery(mobilePhoneWhere, new String[] { phoneNum });
    }

    public boolean insertOrUpdateUserVoipInfo(MciCloVoipInfo info) {
        beginTransaction();
        // Rows are matched on mobilePhone, so a second call for the same number goes to the
        // existing row. The method returns true whenever it finishes.
        String[] keys = new String[] { "FUID", "FName", "FUserName",
                "FHeadURL", "FHeadBigURL" , "mobilePhone",
                "voIpAccount" };
        Object[] values = new Object[] { info.getFUID(),
                info.getFName(),
                info.getFUserName(), info.getFHeadURL(),
                info.getFHeadURL(),  info.getFMobiPhone(),
                info.getFVoipAccount() };
        insertOrUpdate("Tbuser_VoIp", keys, values, "mobilePhone='" + escapeSqlLiteral(info.getFMobiPhone())+"'");
        setTransactionSuccessful();

        endTransaction();
        return true;
    }

    /**
     * 根据FSMID取得人员对应的电话号码列表(只有号码)
     * @param FSMID
     * @return
     */
    public List<String> getSiteMemberPhoneByFSMID(String FSMID) {
        List<String> phones = new ArrayList<String>();
        Cursor cursor = null;
        // Returns only the number strings of the member's phone rows, in table order, with no
        // grouping of duplicates.
        String sql = "select " + MemberPhoneColumns.FPhoneCode + " from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
                + " where " + MemberPhoneColumns.FSMID + "= ?";
        try {
            cursor = rawQuery(sql, new String[] { FSMID });

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    phones.add(cursor.getString(cursor.getColumnIndex(MemberPhoneColumns.FPhoneCode)));
                }

            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return phones;
    }

    /**
     * 获取正常状态的站点信息列表
     * @param fscode
     * @return
     */
    public Cursor getSiteInfoListByScode(String fscode) {
        // Same filter as getSiteInfoBySCode: all status 2 rows of the code, whatever the parent or
        // type. The caller closes the cursor.
        return rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where "
                + SiteInfoColumns.FSCode + "= ?"
                + " and " + SiteInfoColumns.FStatusCode + "=2 ", new String[] { fscode });
    }


    /**
     * 根据目录ID、站点Code和权限获取人员列表
     * @param FSDID
     * @param siteCode
     * @param rightcode
     * @return
     */
    public List<SiteMemberDetail> getSiteMemberDataInfoBysiteCodeAndTypeID(String FSDID,
                                                                           String siteCode, int rightcode) {
        List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
        StringBuffer sbuffer = new StringBuffer("");
        // Values are escaped and inlined because getSiteMemberDataInfo runs its SQL without bound
        // arguments. The result holds members of one directory of the site at or below the given
        // right level, ordered by activation state and then FOrderNo.
        sbuffer.append(MemberColumns.FSDID + "='" + escapeSqlLiteral(FSDID) + "'").append(" and ")
                .append(MemberColumns.FSCode + "='" + escapeSqlLiteral(siteCode) + "'").append(" and ")
                .append(MemberColumns.FRightCode + "<='" + rightcode + "'");
        list = getSiteMemberDataInfo(sbuffer.toString());
        return list;
    }

    /**
     *  根据FUpSDID站点TypeID及站点Code和权限信息,获取该站点的子站点目录列表
     *
     * @param FUpFSDID
     * @param siteCode
     * @param rightcode
     * @return
     */
    public List<SiteDirListItem> getSiteDirInfoBysiteCodeAndTypeID(String FUpFSDID,String siteCode, int rightcode) {
        List<SiteDirListItem> items = new ArrayList<SiteDirListItem>();
        SiteDirListItem siteListItem = null;
        Cursor cursor = null;
        String sql = "";

        StringBuffer sbuffer = new StringBuffer("");

        // Selects the child directories of FUpFSDID whose FRightCode is at most rightcode; with
        // rightcode 2, directories at rights 0 to 2 are listed. GROUP BY FSDID yields one row per
        // directory id, ordered by FOrderNo.
        sbuffer.append("FUpSDID=?").append(" and ").append("FSCode=?").append(" and ").append("FRightCode <='" + rightcode + "'");
        sql = "select * from " + ContactDBUtil.TABLE_CONTACT_SITE_DIR + " where "
                + sbuffer.toString()+"group by FSDID order by FOrderNo";
        try {
            cursor = rawQuery(sql, new String[] { FUpFSDID, siteCode });

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    siteListItem = new SiteDirListItem();
                    siteListItem.setFIsDeleted(cursor
                            .getInt(cursor.getColumnIndex("FIsDeleted")) == 1 ? true
                            : false);
                    siteListItem
                            .setFIsLeaf(cursor.getInt(cursor.getColumnIndex("FIsLeaf")) == 1 ? true
                                    : false);
                    siteListItem.setFIsOpenRemark(cursor.getInt(cursor
                            .getColumnIndex("FIsOpenRemark")) == 1 ? true : false);
                    siteListItem.setFName(cursor
                            .getString(cursor.getColumnIndex("FName")));
                    siteListItem.setFOrderNo(cursor
                            .getInt(cursor.getColumnIndex("FOrderNo")));
                    siteListItem.setFRightCode(cursor.getInt(cursor
                            .getColumnIndex("FRightCode")));
                    siteListItem.setFSCode(cursor.getString(cursor
                            .getColumnIndex("FSCode")));
                    siteListItem.setFSDID(cursor.getString(cursor
                            .getColumnIndex("FSDID")));
                    siteListItem.setFUpSDID(cursor
                            .getString(cursor.getColumnIndex("FUpSDID")));
                    items.add(siteListItem);
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return items;
    }


    /**
     * 根据siteCode及权限信息 获取该站点的人员信息列表
     * @param siteCode
     * @param FRightCode
     * @return
     */
    public List<SiteMemberDetail> getSiteMemberDataInfoBySiteCode(String siteCode,
                                                                  int FRightCode) {

        List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
        StringBuffer sbuffer = new StringBuffer("");
        // Lists every member of the site at or below the given right level. The site code is
        // escaped into the literal because the final query has no bound arguments.
        sbuffer.append(MemberColumns.FSCode+ "='" + escapeSqlLiteral(siteCode) + "'").append(" and ").append(MemberColumns.FRightCode+" <='" + FRightCode + "'");
        list = getSiteMemberDataInfo(sbuffer.toString());
        return list;
    }

    /**
     * 获取尚未与该人员建立关系的人员列表
     * @param fSMID
     * @return List<SiteMemberDetail>
     */
    public List<SiteMemberDetail> getSiteMemberNotRelListData(String fSMID) {
        List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
        // Lists members that fSMID has no live relation to: the subquery skips relations with
        // FIsDeleted 1. The member itself is excluded. Rights are capped by the stored
        // iCodeSpecialNo setting (default 0), and no site filter is applied, so members of every
        // site are searched.
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
                + " where FSMID not in (select FSlaveSMID from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION
                + " where FMainSMID ='"
                + escapeSqlLiteral(fSMID)
                + "' and FIsDeleted !=1) " + "and FSMID != '" + escapeSqlLiteral(fSMID) + "' and FRightCode <='" + SharedPreferencesUtil.getIntValueByKey("iCodeSpecialNo", 0) +"' ";

        list = getSiteMemberList(sql);
        return list;
    }

    /**
     * 按名字或职位搜索尚未与该人员建立关系的人员列表
     * @param strUser
     * @return
     */
    public List<SiteMemberDetail> getSiteMemberNotRelListData(
            String strUser, String fSMID) {
        List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
        // Single quotes are doubled, but % and _ in the keyword still act as LIKE wildcards; for
        // example, a_b also matches axb. Name or job may contain the keyword anywhere.
        String keyword = escapeSqlLiteral(strUser);
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL+" where "
                + "(FName like '%" + keyword + "%'"+" or "
                +"FJob like '%" + keyword + "%' )"
                + " and FSMID not in (select FSlaveSMID from "+ ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION
                + " where FMainSMID ='" + escapeSqlLiteral(fSMID)
                + "' and FIsDeleted !=1) and FSMID != '" + escapeSqlLiteral(fSMID)
                + "' and FRightCode <='" + SharedPreferencesUtil.getIntValueByKey("iCodeSpecialNo", 0)
                + "'";
        list = getSiteMemberList(sql);
        return list;

    }


    /**
     * 根据查询条件来获取站点的人员列表的数据
     * @param whereStr
     * @return
     */
    private List<SiteMemberDetail> getSiteMemberDataInfo(String whereStr) {
        List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
        // A null or empty filter leaves the whole table unfiltered. FActivited DESC puts stored 1
        // first, then 0, then -1 (reported as 2), each group ordered by FOrderNo.
        String where = (whereStr == null || whereStr.equals("")) ? " "
                : " where " + whereStr;
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + where+"order by FActivited desc ,"
                + MemberColumns.FOrderNo;
        list = getSiteMemberList(sql);
        return list;
    }

    /**
     * 根据FSMID获取人员信息
     * @param FSMID
     * @return SiteMemberDetail
     */
    public SiteMemberDetail getSiteMemberInfo(String FSMID) {
        List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
        // The FSMID is escaped into the literal. If the member has rows in several sites, the
        // first row returned is used; the method returns null when there is none.
        String sql = "select * from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
                + " where " + MemberColumns.FSMID+ " = '" + escapeSqlLiteral(FSMID) + "'";
        list = getSiteMemberList(sql);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private List<SiteMemberDetail> getSiteMemberList(String sql) {
        List<SiteMemberDetail> itemList = new ArrayList<SiteMemberDetail>();
        SiteMemberDetail memberDetail = null;
        Cursor mCursor = null;
        try {
            // The SQL runs with no bound arguments. Any exception stops the mapping and returns
            // the members mapped so far.
            mCursor = rawQuery(sql, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    memberDetail = new SiteMemberDetail();
                    memberDetail.setFHeadBigURL(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FHeadBigURL)));
                    memberDetail.setFHeadURL(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FHeadURL)));
                    memberDetail.setFHeadBackURL(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FHeadBackURL)));
                    memberDetail.setFIsOpenRemark(mCursor.getInt(mCursor
                            .getColumnIndex(MemberColumns.FIsOpenRemark)) == 1 ? true : false);
                    memberDetail.setFIsRemark(mCursor.getInt(mCursor
                            .getColumnIndex(MemberColumns.FIsRemark)) == 1 ? true : false);
                    memberDetail.setFIsCollect(mCursor.getInt(mCursor
                            .getColumnIndex(MemberColumns.FIsCollect)) == 1 ? true : false);
                    memberDetail.setFIsShowIntro(mCursor.getInt(mCursor
                            .getColumnIndex(MemberColumns.FIsShowIntro)) == 1 ? true : false);
                    memberDetail.setFIsShowUrl(mCursor.getInt(mCursor
                            .getColumnIndex(MemberColumns.FIsShowUrl)) == 1 ? true : false);
                    memberDetail.setFJob(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FJob)));
                    memberDetail.setFMicroUrl(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FMicroUrl)));
                    memberDetail.setFName(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FName)));
                    memberDetail.setFNID(mCursor.getInt(mCursor
                            .getColumnIndex(MemberColumns.FNID)) == 1 ? true : false);
                    memberDetail.setFSCode(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FSCode)));
                    memberDetail.setFSDID(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FSDID)));
                    memberDetail.setFSMID(mCursor.getString(mCursor
                            .getColumnIndex(MemberColumns.FSMID)));

                    memberDetail.setFAddress(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FAddress)));
                    memberDetail.setFAverCons(mCursor.getInt(mCursor.getColumnIndex(MemberColumns.FAverCons)));
                    memberDetail.setFAverScore(mCursor.getInt(mCursor.getColumnIndex(MemberColumns.FAverScore)));
                    memberDetail.setFBlookType(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FBlookType)));
                    memberDetail.setFCarNumber(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FCarNumber)));
                    memberDetail.setFCName(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FCName)));
                    memberDetail.setFEmail(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FEmail)));
                    memberDetail.setFFavorite(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FFavorite)));
                    memberDetail.setFMemo(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FMemo)));
                    memberDetail.setFMSN(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FMSN)));
                    memberDetail.setFOrderNo(mCursor.getInt(mCursor.getColumnIndex(MemberColumns.FOrderNo)));
                    memberDetail.setFPhoneRightCode(mCursor.getInt(mCursor.getColumnIndex(MemberColumns.FPhoneRightCode)));
                    memberDetail.setFPosXY(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FPosXY)));
                    memberDetail.setFQQ(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FQQ)));
                    memberDetail.setFRightCode(mCursor.getInt(mCursor.getColumnIndex(MemberColumns.FRightCode)));
                    memberDetail.setFSex(mCursor.getString(mCursor.getColumnIndex(MemberColumns.FSex)));
                    memberDetail.setFFirstPY(mCursor.getString(mCursor.getColumnIndex("FFirstPY")));
                    memberDetail.setFCardID(mCursor.getString(mCursor.getColumnIndex("FCardID")));
                    memberDetail.setFIsHouseHolders((mCursor.getInt(mCursor.getColumnIndex("FIsHouseHolders")) == 1) ? true : false);
                    memberDetail.setFLiveType(mCursor.getInt(mCursor.getColumnIndex("FLiveType")));
                    memberDetail.setFRelation(mCursor.getInt(mCursor.getColumnIndex("FRelation")));
                    memberDetail.setFRelationStr(mCursor.getString(mCursor.getColumnIndex("FRelationStr")));
                    memberDetail.setFSKill(mCursor.getString(mCursor.getColumnIndex("FSKill")));

                    // 存储的-1按2返回
                    int nfActivited = mCursor.getInt(mCursor.getColumnIndex("FActivited"));
                    // This reverses the write-side mapping in insertMemberData, so callers see 0,
                    // 1 or 2 and never the stored -1.
                    nfActivited = -1 == nfActivited ? 2 : nfActivited;
                    memberDetail.setFActivited(nfActivited);

                    itemList.add(memberDetail);
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(mCursor);
        }
        return itemList;
    }

    /**
     * 读取站点信息
     * @param siteCode
     * @return
     */
    public Cursor getSearchSiteInfoBySCode(String siteCode) {
        String selection = "FSCode = ?";
        // Unlike the other site lookups, this one returns rows of any status. The caller closes
        // the cursor.
        return rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where " + selection, new String[] { siteCode });
    }


    /**
     * 联系人(关系人)的列表
     * @param FMainSMID
     * @return
     */
    public List<SiteMemberRelItem> getSiteMemberRelListItem(String FMainSMID,String siteCode) {

        List<SiteMemberRelItem> memberRel = new ArrayList<SiteMemberRelItem>();
        SiteMemberRelItem memberRelItem = null;
        // Relations of one main member within one site, highest FOrderNo first. Deleted relations
        // are removed by updateSiteMemberRel, not filtered here.
        String sql = "select * from " + ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION
                + " where FMainSMID = ? and FSCode = ?"
                + " order by FOrderNo desc";
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, new String[] { FMainSMID, siteCode });

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    memberRelItem = new SiteMemberRelItem();
                    memberRelItem
                            .setFMainSMID(cursor.getString(cursor
                                    .getColumnIndex(MemberRelativeColumns.FMainSMID)));
                    memberRelItem.setFMemo(cursor.getString(cursor
                            .getColumnIndex(MemberRelativeColumns.FMemo)));
                    memberRelItem.setFName(cursor.getString(cursor
                            .getColumnIndex(MemberRelativeColumns.FName)));
                    memberRelItem.setFOrderNo(cursor.getInt(cursor
                            .getColumnIndex(MemberRelativeColumns.FOrderNo)));
                    memberRelItem.setFSCode(cursor.getString(cursor
                            .getColumnIndex(MemberRelativeColumns.FSCode)));
                    memberRelItem.setFSlaveHeadURL(cursor.getString(cursor
                            .getColumnIndex(MemberRelativeColumns.FSlaveHeadURL)));
                    memberRelItem.setFSlaveSMID(cursor.getString(cursor
                            .getColumnIndex(MemberRelativeColumns.FSlaveSMID)));
                    memberRel.add(memberRelItem);
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return memberRel;
    }

    /**
     * 设置获取人员信息的最后更新时间 FMemberLastGetTime
     * @param lastGetTime
     * @return
     */


    public boolean updateFMemberLastUpdateTimeBySiteCode(String lastGetTime,String siteCode, int type) {
        // Writes the member fetch time only to rows matching both code and type, mirroring the
        // directory time update.
        ContentValues cvMemLastGetTime = new ContentValues();
        cvMemLastGetTime.put("FMemberLastGetTime", lastGetTime);

        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE,
                cvMemLastGetTime, "FSCode=? and type=? ",
                new String[] { siteCode,type+"" });
    }

    /**
     * 获取所需更新人员关系的站点FSCode列表(已有人员关系的最后一次更新时间)
     * @return
     */
    public List<String> getSiteCodesForMemberRel(){
        // Normal sites that are not type 2 and already hold a relation fetch time;
        // getFirstSiteCodesForMemberRel takes those with NULL, so each such site lands in exactly
        // one of the two lists.
        String sqlSiteWhere = "select FSCode from " + ContactDBUtil.TABLE_CONTACT_SITE
                + " where FMemberRelationLastGetTime is not null"+" and type!=2"+" and FStatusCode=2";
        return getSiteCodes(sqlSiteWhere);
    }

    /**
     * 第一次更新用户成员关系时,获取所需更新人员关系的站点FSCode列表
     * FMemberRelationLastGetTime == null的站点
     */
    public List<String> getFirstSiteCodesForMemberRel(){
        String sqlSiteWhere = "select * from " + ContactDBUtil.TABLE_CONTACT_SITE
                + " where FMemberRelationLastGetTime is null"+" and type!=2"+" and FStatusCode=2";
        return getSiteCodes(sqlSiteWhere);
    }

    /**
     * Reads only the FSCode column, so it works with both the select FSCode and the select *
     * queries. An exception returns the codes read so far.
     */
    private List<String> getSiteCodes(String s) {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(s, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("FSCode")));
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }


    /**
     * 删除这个联系人关系
     * @param item
     */
    public void deleteSiteMemberRel(SiteMemberRelItem item) {
        // Removes the single relation identified by site, main member and related member, inside
        // its own transaction.
        beginTransaction();
        delete(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION,
                "FSCode=? and FMainSMID=? and FSlaveSMID=? "
                , new String[] { item.getFSCode(), item.getFMainSMID(), item.getFSlaveSMID() });
        setTransactionSuccessful();
        endTransaction();
    }

    /**
     * 插入or更新成员关系信息
     * @param memberRelationList
     */
    public void updateSiteMemberRel(List<MciSiteMemberRel> memberRelationList,String fLastGetTime) {
        // An empty or null list writes nothing, including the relation fetch time, but still
        // commits the transaction.
        beginTransaction();
        if (memberRelationList != null && !memberRelationList.isEmpty()) {
            for (MciSiteMemberRel memberList : memberRelationList) {
                if (!memberList.isFIsDeleted()) {
                    String[] cloums = new String[] { "FIsDeleted",
                            "FMainSMID", "FMemo",
                            "FName", "FOrderNo", "FSCode",
                            "FSlaveHeadURL", "FSlaveSMID", "FIsDeleted"};
                    Object[] values = new Object[] { memberList.isFIsDeleted()?1:0, memberList.getFMainSMID(),
                            memberList.getFMemo(),
                            memberList.getFName(), memberList.getFOrderNo(), memberList.getFSCode(),
                            memberList.getFSlaveHeadURL(), memberList.getFSlaveSMID(), 0 };
                    // Live relations are matched on site, main member and related member together,
                    // so the same pair in two sites is kept as two rows.
                    insertOrUpdate(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION, cloums, values, "FSCode='" + escapeSqlLiteral(memberList.getFSCode()) + "' and FMainSMID='"
                            +escapeSqlLiteral(memberList.getFMainSMID())+"' and FSlaveSMID='" + escapeSqlLiteral(memberList.getFSlaveSMID())+"'");
                } else {
                    // 服务端已删除的关系，本地同步删除
                    delete(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION, "FSCode=? and FMainSMID=? and FSlaveSMID=? ",
                            new String[] { memberList.getFSCode(), memberList.getFMainSMID(), memberList.getFSlaveSMID()} );
                }
                // Runs once per entry, in the same transaction, so every site that appears in the
                // batch gets fLastGetTime on all of its rows, whatever their type.
                updateFMemberRelLastGetTimeBySiteCode(fLastGetTime,memberList.getFSCode());

            }

        }
        setTransactionSuccessful();
        endTransaction();
    }


    /**
     * 插入or更新成员关系详情信息
     *
     * @param list
     */
    public void insertOrUpdateSiteMemberRel(List<SiteMemberRelItem> list) {
        // Every item is stored as not deleted. The match uses only FMainSMID and FSlaveSMID, so an
        // item for the same pair in another site goes to the existing pair row.
        beginTransaction();
        if (list != null && !list.isEmpty()) {
            for (SiteMemberRelItem memberRelItem : list) {
                String[] cloums = new String[] { "FIsDeleted",
                        "FMainSMID", "FMemo",
                        "FName", "FOrderNo", "FSCode",
                        "FSlaveHeadURL", "FSlaveSMID"};
                Object[] values = new Object[] { 0, memberRelItem.getFMainSMID(),
                        memberRelItem.getFMemo(),
                        memberRelItem.getFName(), memberRelItem.getFOrderNo(), memberRelItem.getFSCode(),
                        memberRelItem.getFSlaveHeadURL(), memberRelItem.getFSlaveSMID()};
                insertOrUpdate(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION, cloums, values, "FMainSMID='"
                        + escapeSqlLiteral(memberRelItem.getFMainSMID()) + "'and FSlaveSMID='"
                        + escapeSqlLiteral(memberRelItem.getFSlaveSMID()) + "'");
            }
        }
        setTransactionSuccessful();
        endTransaction();
    }





    /**
     * 设置获取成员关系信息的最后更新时间 FMemberRelationLastGetTime
     * @param lastGetTime
     * @return
     */
    protected boolean updateFMemberRelLastGetTimeBySiteCode(String lastGetTime,String fscode) {
        ContentValues cValues = new ContentValues();
        cValues.put(SiteInfoColumns.FMemberRelationLastGetTime, lastGetTime);
        // Stamps the relation fetch time on every row of the code, whatever its parent or type.
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, cValues,
                "FSCode=?", new String[] { fscode });
    }


    /**
     * 更新成员关系信息(只修改备注)
     * @param items
     * @return
     */
    public boolean updateSiteMemberRel(SiteMemberRelItem items) {
        ContentValues cv = new ContentValues();
        cv.put("FMemo", items.getFMemo());
        // Only the memo column changes; the other relation fields stay as stored.
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION, cv,
                "FSCode=? and FMainSMID=? and FSlaveSMID=? "
                , new String[] { items.getFSCode(), items.getFMainSMID(), items.getFSlaveSMID() });
    }


    /**
     * 获取有收藏人员的站点FSCode列表
     */
    public List<String> getSiteCodesForUserMemberCollect(){
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        String sql = "select FSCode from "
                + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
                + " WHERE "
                + "FIsCollect = 1 GROUP BY FSCode";
        try {
            cursor = rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("FSCode")));
                }
            }
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }


    public List<SiteMemberDetail> getSiteUserMemberCollectList() {
        // Collected members across all sites, using the same activation and FOrderNo ordering as
        // the other member lists.
        return getSiteMemberDataInfo(" FIsCollect = 1 " );
    }

    // 根据电话号码设置通话的联系人信息
    public void setCallEntity(CallEntity callEntity, String phoneno) {

        // getMemberPhone returns null for an empty number, which leaves the entity untouched.
        // Grouping by FPhoneCode while filtering on one number yields at most one row, so the
        // fields come from that row.
        Cursor localCursor = getMemberPhone(phoneno);
        if (localCursor != null) {
            try {
                if (localCursor.getCount() > 0) {
                    while (localCursor.moveToNext()) {
                        callEntity.setJob(localCursor.getString(localCursor.getColumnIndexOrThrow(MemberPhoneColumns.FJob)));
                        callEntity.setsFCName(localCursor.getString(localCursor.getColumnIndexOrThrow(MemberPhoneColumns.FCName)));
                        callEntity.setsImageURL(localCursor.getString(localCursor.getColumnIndexOrThrow(MemberPhoneColumns.FHeadImgUrl)));
                        callEntity.setsRegion(localCursor.getString(localCursor.getColumnIndexOrThrow(MemberPhoneColumns.FRegionName)));
                        callEntity.setsName(localCursor.getString(localCursor.getColumnIndexOrThrow(MemberPhoneColumns.FMemberName)));
                        callEntity.setSiteMemberId(localCursor.getString(localCursor.getColumnIndexOrThrow(MemberPhoneColumns.FSMID)));
                    }

                }
            } catch (Exception e) {
            } finally {
                closeCursor(localCursor);
            }
        }
    }


    /**
     * 根据手机号码获得联系人信息
     *
     * @param mobile
     * @return Cursor
     */
    public Cursor getMemberPhone(String mobile) {
        Cursor cur = null;
        // An empty number returns null without querying; callers must check for null and close any
        // cursor they receive.
        if (StringUtils.isEmpty(mobile)) {
            return cur;
        }

        String[] strings = {MemberPhoneColumns.FCName, MemberPhoneColumns.FJob, MemberPhoneColumns.FHeadImgUrl,MemberPhoneColumns.FRegionName,MemberPhoneColumns.FSMID,MemberPhoneColumns.FMemberName};
        String where = "" + MemberPhoneColumns.FPhoneCode + "=?";
        String[] whereValue = {mobile};
        String groupby = MemberPhoneColumns.FPhoneCode;

        // Grouping by FPhoneCode on a single number collapses all members sharing it into one row.
        cur = query(ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE, strings, where, whereValue, groupby, null, null);
        return cur;
    }




    public Cursor getMemberPhoneV5(String mobilePhone){
        Cursor cc=null;
        if (StringUtils.isEmpty(mobilePhone))return cc;
        String[] strings ={MemberPhoneColumns.FCName, MemberPhoneColumns.FJob, MemberPhoneColumns.FHeadImgUrl,MemberPhoneColumns.FRegionName,MemberPhoneColumns.FSMID,MemberPhoneColumns.FMemberName};
        String where = ""+MemberPhoneColumns.FPhoneCode+"=?";
        String[] whereValue = {mobilePhone};
        String order = MemberPhoneColumns.FJob+" DESC,"+MemberPhoneColumns.FCName+" DESC ";
        // LIMIT 0,3 returns at most three rows from offset 0, with no grouping, ordered by job and
        // then company name descending.
        cc = query(ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE, strings, where, whereValue, null, null, order, "0,3");
        return cc;
    }

    public int getIsMemberCollected(String FSMID) {
        Cursor cur = null;
        int flag = 0;
        String[] strings = { MemberColumns.FIsCollect };
        String where = "" + MemberColumns.FSMID + "=?";
        String[] whereValue = { FSMID };
        String groupby = MemberColumns.FSMID;

        // Returns the FIsCollect value of the last row read, or 0 when the member has no row or
        // reading fails.
        cur = query(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, strings, where, whereValue, groupby, null,
                null);
        if (cur != null) {
            try {
                if (cur.getCount() > 0) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur
                            .moveToNext()) {
                        flag = cur.getInt(cur
                                .getColumnIndexOrThrow(MemberColumns.FIsCollect));
                    }
                }
            } catch (Exception e) {

            } finally {
                closeCursor(cur);
            }
        }

        return flag;
    }

    /**
     * 修改人员的收藏状态
     *
     * @param FSMID
     * @return boolean
     */
    public boolean updateSiteMemberInfoIsCollect(String FSMID, boolean flag) {
        // Sets the flag as 1 or 0 on every detail row of this FSMID, in all sites.
        String fSMIDWhere = "" + MemberColumns.FSMID + "=?";
        String[] whereValue = {FSMID};
        ContentValues cv = new ContentValues();
        cv.put(MemberColumns.FIsCollect, flag ? 1 : 0);
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, cv, fSMIDWhere, whereValue);
    }



    public boolean updateSiteMemberInfo(String fscode, String FSMID, boolean flag) {

        // Unlike updateSiteMemberInfoIsCollect, this narrows the change to one site, and the flag
        // is put as a Boolean value.
        String fSMIDWhere = "FScode =? and FSMID=? ";
        String[] whereValue = { fscode ,FSMID};
        ContentValues cv = new ContentValues();
        cv.put("FIsCollect", flag);
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, cv, fSMIDWhere, whereValue);

    }

    /**
     * 根据FSMID和字段代码读取人员的电话列表
     *
     * @param FSMID
     *            人员ID
     * @param key
     *            字段代码
     * @return Cursor
     */
    public Cursor getSiteMemberPhoneByFSMIDandFieldCode(String FSMID,
                                                  String key) {
        String sql = "select * from " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
                + " where "
                + "FSMID = ?" + " and "
                + "FFieldCode=?";
        // Returns the member's phone rows for one field code. The caller closes the cursor.
        return rawQuery(sql, new String[] { FSMID, key });
    }

    /**
     * 根据站点读取排序关键字
     *
     * @param siteCode
     *            站点Code
     * @return Cursor
     */


    public Cursor getSiteMembNameOrderBySiteCode(String siteCode) {
        String table = ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER;
        String sql =  "select * from " + table + " where "
                + "FSCode = ? order by FByIndex asc";
        // Returns every display property of the site, including those not shown in lists, by
        // ascending FByIndex.
        return rawQuery(sql, new String[] { siteCode });
    }

    /**
     * 根据FSCode、FSMID、FSDID来读取单个人员信息
     *
     * @param FSCode
     *            站点Code
     * @param FSMID
     *            SMID
     * @param FSDID
     *            SDID
     * @return Cursor
     */

    public Cursor getSiteMemberDetailInfo(String FSCode,
                                          String FSMID, String FSDID) {
        String where = " where FSCode = ?"
                + " and FSMID =?"
                + " and FSDID=?";
        String sql = "select * from " + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
                + where;
        // Returns the detail row for one member in one site and directory. The caller closes the
        // cursor.
        return rawQuery(sql, new String[] { FSCode, FSMID, FSDID });
    }


    // 转义SQL字符串字面量中的单引号
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so a value stays inside its quoted literal: O'Neil becomes
        // O''Neil. A null input returns null, and string concatenation then writes the four
        // letters null into the literal.
        return value == null ? null : value.replace("'", "''");
    }


    public Cursor getResultForQuickSearch(String guestName) {
        // Starts from phone rows, joins each to its member detail and that member's site, and
        // projects the phone id as _id for adapters that need that column.
        StringBuffer sBuffer = new StringBuffer("SELECT detail.FSMID,detail.FRightCode, phone.id as _id, phone.FSMID, phone.FCName, phone.FFirstPY, phone.FPhoneCode, phone.FName, phone.FMemberName, phone.FHeadImgUrl FROM klContactMemberPhone as phone  LEFT JOIN klContactMemberDetail as detail ON detail.FSMID = phone.FSMID  LEFT JOIN klContactSite as A ON A.FSCode = detail.FSCode ");
        StringBuffer sBuffer1 = new StringBuffer();
        String keyword = escapeSqlLiteral(guestName);
        // An all-digit input such as 138 searches phone numbers. A first character that is Chinese
        // searches member name, company name and job. Anything else searches the FFirstPY
        // initials.
        if(StringUtils.isNumeric(guestName)){
            sBuffer1.append(" WHERE (phone.FPhoneCode like '%").append(keyword).append("%')");
        }else if(StringUtils.isChinese(guestName.charAt(0))){
            sBuffer1.append(" WHERE (phone.FMemberName like '%").append(keyword).append("%'").append(" or ");
            sBuffer1.append("phone.FCName like '%").append(keyword).append("%'").append(" or ");
            sBuffer1.append("phone.FJob like '%").append(keyword).append("%')");
        }else{
            sBuffer1.append(" WHERE (phone.FFirstPY like '%").append(keyword).append("%')");

        }

        // The right-level filter is appended to the chosen WHERE clause before grouping, so only
        // members whose FRightCode is within the site's FDataRightCode are kept. GROUP BY phone
        // FSMID gives one row per member, ordered by member name, at most 50. The caller closes
        // the cursor.
        Cursor cursor = rawQuery(sBuffer.append(sBuffer1.append(" AND detail.FRightCode <=  A.FDataRightCode ").toString()).append( " GROUP BY phone." + MemberPhoneColumns.FSMID + " ORDER BY phone."+MemberPhoneColumns.FMemberName+" LIMIT 50 OFFSET 0").toString(), null);
        // getCount runs the query here, and the total is printed to standard output.
        System.out.println("本次搜索共返回：" + cursor.getCount());
        return cursor;
    }

    public ArrayList<SiteMemberDetail> getSiteMemberDetailsByKey(String guestName) {
        String keyword = escapeSqlLiteral(guestName);
        StringBuffer sBuffer = new StringBuffer();
        // The escaped keyword is matched against member name, company name, job and phone number,
        // with LIKE wildcards still active.
        sBuffer.append("(siteMember.FName like '%").append(keyword)
                .append("%' or siteMember.FCName like '%").append(keyword)
                .append("%' or siteMember.FJob like '%").append(keyword)
                .append("%' or phoneCode like '%").append(keyword).append("%')");
        // Sites are left-joined to members and then to phones, so a member with two phone numbers
        // appears twice. Sites without members yield NULL member columns, which fail every LIKE
        // and are dropped.
        String sql = "select siteMember.*, phone.FPhoneCode AS phoneCode from "
                + "(select site.FName AS FSName,member.* from (select * from " + ContactDBUtil.TABLE_CONTACT_SITE + ")"
                + " AS site LEFT JOIN " + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + " AS member ON site.FSCode = member.FSCode )"
                + " AS siteMember LEFT JOIN " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE + " AS phone ON siteMember.FSMID = phone.FSMID where "
                + sBuffer.toString()
                + " order by siteMember.FOrderNo, siteMember.FName";

        return getSearchResult(sql,guestName);
    }

    public ArrayList<SiteMemberDetail> getSiteMemberDetailsByFSMID(String fsmID, String guestName) {
        StringBuffer sBuffer = new StringBuffer();
        // Same join filtered to one member, one row per phone number. guestName is not used in the
        // query; it is only copied onto each result as its keyword.
        sBuffer.append("(siteMember.FSMID = '").append(escapeSqlLiteral(fsmID))
                .append("')");
        String sql = "select siteMember.*, phone.FPhoneCode AS phoneCode from "
                + "(select site.FName AS FSName,member.* from (select * from " + ContactDBUtil.TABLE_CONTACT_SITE + ")"
                + " AS site LEFT JOIN " + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + " AS member ON site.FSCode = member.FSCode )"
                + " AS siteMember LEFT JOIN " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE + " AS phone ON siteMember.FSMID = phone.FSMID where "
                + sBuffer.toString()
                + " order by siteMember.FOrderNo, siteMember.FName";

        return getSearchResult(sql,guestName);
    }

    private ArrayList<SiteMemberDetail> getSearchResult(String sql,String guestName) {
        // Maps the joined rows. Any exception is printed and the members mapped so far are
        // returned.
        ArrayList<SiteMemberDetail> itemList = new ArrayList<SiteMemberDetail>();
        Cursor mCursor = null;
        SiteMemberDetail memberDetail = null;
        try {
            mCursor = rawQuery(sql, null);

            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    memberDetail = new SiteMemberDetail();
                    memberDetail.setFHeadBigURL(mCursor.getString(mCursor
                            .getColumnIndex("FHeadBigURL")));
                    memberDetail.setFHeadURL(mCursor.getString(mCursor
                            .getColumnIndex("FHeadURL")));
                    memberDetail.setFHeadBackURL(mCursor.getString(mCursor
                            .getColumnIndex("FHeadBackURL")));
                    memberDetail.setFIsOpenRemark(mCursor.getInt(mCursor
                            .getColumnIndex("FIsOpenRemark")) == 1 ? true : false);
                    memberDetail.setFIsRemark(mCursor.getInt(mCursor
                            .getColumnIndex("FIsRemark")) == 1 ? true : false);
                    memberDetail.setFIsCollect(mCursor.getInt(mCursor
                            .getColumnIndex("FIsCollect")) == 1 ? true : false);
                    memberDetail.setFIsShowIntro(mCursor.getInt(mCursor
                            .getColumnIndex("FIsShowIntro")) == 1 ? true : false);
                    memberDetail.setFIsShowUrl(mCursor.getInt(mCursor
                            .getColumnIndex("FIsShowUrl")) == 1 ? true : false);
                    memberDetail.setFJob(mCursor.getString(mCursor
                            .getColumnIndex("FJob")));
                    memberDetail.setFMicroUrl(mCursor.getString(mCursor
                            .getColumnIndex("FMicroUrl")));
                    memberDetail.setFName(mCursor.getString(mCursor
                            .getColumnIndex("FName")));
                    memberDetail.setFNID(mCursor.getInt(mCursor
                            .getColumnIndex("FNID")) == 1 ? true : false);
                    memberDetail.setFSCode(mCursor.getString(mCursor
                            .getColumnIndex("FSCode")));
                    memberDetail.setFSMID(mCursor.getString(mCursor
                            .getColumnIndex("FSMID")));
                    memberDetail.setFSDID(mCursor.getString(mCursor
                            .getColumnIndex("FSDID")));

                    memberDetail.setFAddress(mCursor.getString(mCursor
                            .getColumnIndex("FAddress")));
                    memberDetail.setFAverCons(mCursor.getInt(mCursor
                            .getColumnIndex("FAverCons")));
                    memberDetail.setFAverScore(mCursor.getInt(mCursor
                            .getColumnIndex("FAverScore")));
                    memberDetail.setFBlookType(mCursor.getString(mCursor
                            .getColumnIndex("FBlookType")));
                    memberDetail.setFCarNumber(mCursor.getString(mCursor
                            .getColumnIndex("FCarNumber")));
                    memberDetail.setFCName(mCursor.getString(mCursor
                            .getColumnIndex("FCName")));
                    memberDetail.setFEmail(mCursor.getString(mCursor
                            .getColumnIndex("FEmail")));
                    memberDetail.setFFavorite(mCursor.getString(mCursor
                            .getColumnIndex("FFavorite")));
                    memberDetail.setFMemo(mCursor.getString(mCursor
                            .getColumnIndex("FMemo")));
                    memberDetail.setFMSN(mCursor.getString(mCursor
                            .getColumnIndex("FMSN")));
                    memberDetail.setFOrderNo(mCursor.getInt(mCursor
                            .getColumnIndex("FOrderNo")));
                    memberDetail.setFPhoneRightCode(mCursor.getInt(mCursor
                            .getColumnIndex("FPhoneRightCode")));
                    memberDetail.setFPosXY(mCursor.getString(mCursor
                            .getColumnIndex("FPosXY")));
                    memberDetail.setFQQ(mCursor.getString(mCursor
                            .getColumnIndex("FQQ")));
                    memberDetail.setFRightCode(mCursor.getInt(mCursor
                            .getColumnIndex("FRightCode")));
                    memberDetail.setFSex(mCursor.getString(mCursor
                            .getColumnIndex("FSex")));
                    memberDetail.setFFirstPY(mCursor.getString(mCursor
                            .getColumnIndex("FFirstPY")));
                    // phoneCode and FSName are the aliases from the join queries: one row's phone
                    // number and the name of the member's site.
                    memberDetail.setFShowPhoneNumber(mCursor.getString(mCursor
                            .getColumnIndex("phoneCode")));
                    memberDetail.setFSiteName(mCursor.getString(mCursor
                            .getColumnIndex("FSName")));

                    memberDetail.setFCardID(mCursor.getString(mCursor.getColumnIndex("FCardID")));
                    memberDetail.setFIsHouseHolders((mCursor.getInt(mCursor.getColumnIndex("FIsHouseHolders")) == 1) ? true : false);
                    memberDetail.setFLiveType(mCursor.getInt(mCursor.getColumnIndex("FLiveType")));
                    memberDetail.setFRelation(mCursor.getInt(mCursor.getColumnIndex("FRelation")));
                    memberDetail.setFRelationStr(mCursor.getString(mCursor.getColumnIndex("FRelationStr")));
                    memberDetail.setFSKill(mCursor.getString(mCursor.getColumnIndex("FSKill")));

                    // 存储的-1按2返回
                    int nfActivited = mCursor.getInt(mCursor.getColumnIndex("FActivited"));
                    nfActivited = -1 == nfActivited ? 2 : nfActivited;
                    memberDetail.setFActivited(nfActivited);

                    memberDetail.setKeyWord(guestName);
                    itemList.add(memberDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(mCursor);
        }
        return itemList;
    }

    public boolean updateDefaultVillage() {
        ContentValues cv = null;
        cv = new ContentValues();
        cv.put("FIsUserBind", 0);
        cv.put("FUserBindState", 0);
        // Resets the bind flag and bind state to 0 on every type 6 site row, leaving other rows
        // untouched.
        return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, cv, SiteInfoColumns.type + "=?", new String[] { "6" });
    }

    public boolean updateOldRighteCodeBySiteCode(String sCode, int rightCode) {
        return false;
    }

}
