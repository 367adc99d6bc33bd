/*
 * Exercises ContactSQLManager directly. Each test stores data through the insert methods a
 * download uses, either via ContactTestData or via sync, then reads it back with the query
 * methods. sync wraps joined and recommended site JSON into an MciSiteInfoUser and passes the code
 * of the current site. db only returns the singleton.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.database.Cursor;

import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The rules of the offline directory that the Contact jobs rest on: which organisations a sync
 * keeps, which directory entries and members a search may see, and ignored recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSQLManagerTest {

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    private static ContactSQLManager db() {
        return ContactSQLManager.getInstance();
    }

    /**
     * joinSites and recSites are pasted inside JSON arrays, so each is zero or more object texts
     * joined by commas. The tests pass "0000" as currentSite wherever S1 is not the current
     * organisation.
     */
    private static void sync(String joinSites, String recSites, String currentSite) {
        db().insertSiteBaseInfo(JsonUtil.json2Obj("{\"LJoinSites\":[" + joinSites + "],\"LRecSites\":[" + recSites
                + "]}", MciSiteInfoUser.class), currentSite, null);
    }

    @Test
    public void aDiscardedOrganisationIsRemovedWithItsDirectoryUnlessItIsTheCurrentOne() {
        ContactTestData.storeDirectory();
        // The same organisation with status -1, which the sync treats as discarded.
        String discarded = ContactTestData.SITE.replace("\"FStatusCode\":2", "\"FStatusCode\":-1");

        // While S1 is the current site, the sync keeps it with its stored status 2 and its one
        // department.
        sync(discarded, "", "S1");
        assertEquals(2, db().getSiteItemInfo("S1").getFStatusCode());
        assertEquals(1, db().getSiteDirInfoBysiteCodeAndTypeID("", "S1", 3).size());

        // With another current site, the discarded S1 and its department are both gone.
        sync(discarded, "", "0000");
        assertNull(db().getSiteItemInfo("S1"));
        assertEquals(0, db().getSiteDirInfoBysiteCodeAndTypeID("", "S1", 3).size());
    }

    @Test
    public void searchesSeeOnlyMembersWithinTheOrganisationsRightsAndFindNumbers() {
        ContactTestData.storeDirectory();
        // M3 sits in D1 with FRightCode 9. D1 and the other members have 0, and S1's
        // FDataRightCode is 3.
        db().insertMemberData("S1", JsonUtil.json2Obj("{\"LMembers\":[{\"FSMID\":\"M3\",\"FName\":\"刘梅\","
                + "\"FSCode\":\"S1\",\"FSDID\":\"D1\",\"FRightCode\":9,"
                + "\"LSiteMemberPhones\":[{\"FFieldCode\":1,\"FPhoneCode\":\"13700000003\"}]}]}",
                MciSiteMemberData.class), "t", false);

        // lm are the initials of 李明 (li ming), and only his row matches them.
        Cursor initials = db().getResultForQuickSearch("lm");
        assertEquals(1, initials.getCount());
        initials.moveToFirst();
        assertEquals("李明", initials.getString(initials.getColumnIndex("FMemberName")));
        initials.close();
        // M3's own number finds nothing, so the quick search leaves M3 out.
        Cursor hidden = db().getResultForQuickSearch("13700000003");
        assertEquals(0, hidden.getCount());
        hidden.close();
        // A fragment matches inside a number: 0002 is the end of 王芳's 13900000002.
        Cursor number = db().getResultForQuickSearch("0002");
        assertEquals(1, number.getCount());
        number.close();
        // Listing D1 also gives two members, not three.
        assertEquals(2, db().getSiteMemberDataInfoBysiteCodeAndTypeID("D1", "S1", 3).size());
    }

    @Test
    public void aDirectoryChangeMarkedDeletedRemovesTheEntryAndADeletedMemberItsRow() {
        ContactTestData.storeDirectory();
        // A change record with FIsDeleted removes D1 itself rather than updating it.
        db().insertSiteDir(JsonUtil.json2Obj("{\"LChanges\":[{\"FSDID\":\"D1\",\"FSCode\":\"S1\",\"FName\":\"村委会\","
                + "\"FIsDeleted\":true}]}", MciSiteDirData.class), "t2", "S1", false);
        // A member change needs only the id and the flag: M2's row is removed while M1's stays.
        db().insertMemberData("S1", JsonUtil.json2Obj("{\"LChanges\":[{\"FSMID\":\"M2\",\"FIsDeleted\":true}]}",
                MciSiteMemberData.class), "t2", false);

        assertEquals(0, db().getSiteDirInfoBysiteCodeAndTypeID("", "S1", 3).size());
        assertNull(db().getSiteMemberInfo("M2"));
        assertNotNull(db().getSiteMemberInfo("M1"));
    }

    @Test
    public void anIgnoredRecommendationStaysHiddenAfterTheNextSync() {
        String rec = "{\"FSCode\":\"R1\",\"FName\":\"北山村\",\"FRecType\":2}";
        // After the first sync, R1 is listed as a recommendation.
        sync(ContactTestData.SITE, rec, "0000");
        assertEquals("R1", db().getSiteRecListItem().get(0).getFSCode());

        // Ignoring R1 lasts across syncs: the next sync carrying the same recommendation lists
        // nothing.
        db().ignoreRecSites("R1");
        sync(ContactTestData.SITE, rec, "0000");
        assertEquals(0, db().getSiteRecListItem().size());
    }
}
