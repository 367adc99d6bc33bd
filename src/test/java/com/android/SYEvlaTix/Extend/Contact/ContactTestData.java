package com.android.SYEvlaTix.Extend.Contact;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;

import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import java.io.IOException;

/**
 * Data the Contact tests write: one village organisation S1 with a department and two members,
 * as the server's actions answer them, and the same organisation stored as a joined site.
 */
public final class ContactTestData {
    public static final String SITE = "{\"FSCode\":\"S1\",\"FName\":\"东山村\",\"FStatusCode\":2,\"FDataRightCode\":3,"
            + "\"FMembCount\":2,\"FUpSCode\":\"\",\"FLinkPhone\":\"0571-1234567\",\"FRegionName\":\"杭州\"}";
    public static final String SITE2 = "{\"FSCode\":\"S2\",\"FName\":\"西山村\",\"FStatusCode\":2,\"FDataRightCode\":3,"
            + "\"FMembCount\":5,\"FUpSCode\":\"\"}";
    public static final String SITE_LIST = "{\"FLastGetTime\":\"2024-05-01 08:00:00\",\"LJoinSites\":[" + SITE
            + "],\"LRecSites\":[],\"LMembProps\":[]}";
    public static final String DIRS = "{\"LDirs\":[{\"FSDID\":\"D1\",\"FName\":\"村委会\",\"FSCode\":\"S1\","
            + "\"FIsLeaf\":true,\"FRightCode\":0,\"FUpSDID\":\"\",\"FOrderNo\":1}]}";
    public static final String MEMBERS = "{\"LMembers\":["
            + "{\"FSMID\":\"M1\",\"FName\":\"李明\",\"FSCode\":\"S1\",\"FSDID\":\"D1\",\"FJob\":\"主任\",\"FRightCode\":0,"
            + "\"LSiteMemberPhones\":[{\"FFieldCode\":1,\"FPhoneCode\":\"13800000001\"}]},"
            + "{\"FSMID\":\"M2\",\"FName\":\"王芳\",\"FSCode\":\"S1\",\"FSDID\":\"D1\",\"FJob\":\"会计\",\"FRightCode\":0,"
            + "\"LSiteMemberPhones\":[{\"FFieldCode\":1,\"FPhoneCode\":\"13900000002\"}]}]}";

    private ContactTestData() {
    }

    /** The directory actions answer with S1's department and members; Msg is the sync time. */
    public static void putDirectory(StandInServerRule server) throws IOException {
        server.put(action("GetSiteDir"), StandInServerRule.envelope(true, "2024-05-01 09:00:00", DIRS));
        server.put(action("GetHvSiteData"), StandInServerRule.envelope(true, "2024-05-01 09:00:01", MEMBERS));
    }

    /**
     * Closes the app's database managers: they are singletons over one shared connection, and one
     * left from an earlier test would use the connection another test closed.
     */
    public static void resetDatabases() {
        StandInServerRule.settle();
        ContactSQLManager.reset();
        UserCompanySQLManager.reset();
        UserSQLManager.reset();
    }

    /** Stores S1's department and members as a finished download does. */
    public static void storeDirectory() {
        storeJoinedSite();
        ContactSQLManager.getInstance().insertSiteDir(JsonUtil.json2Obj(DIRS, MciSiteDirData.class), "t", "S1", false);
        ContactSQLManager.getInstance().insertMemberData("S1", JsonUtil.json2Obj(MEMBERS, MciSiteMemberData.class), "t",
                false);
    }

    /** Stores S1 as a joined organisation, as the Contact tab does with GetHvSiteList's reply. */
    public static void storeJoinedSite() {
        ContactSQLManager.getInstance().insertSiteBaseInfo(JsonUtil.json2Obj(SITE_LIST, MciSiteInfoUser.class),
                "0000", null);
    }
}
