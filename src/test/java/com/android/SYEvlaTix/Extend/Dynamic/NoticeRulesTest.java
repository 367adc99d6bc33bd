/*
 * Feeds NoticeSQLManager with notice lists parsed from GetDynamicList JSON and checks deletion by
 * FIsDeleted 0, updates to a notice's title, the read state kept across updates, the unread
 * counts, and that a null or "" organisation id finds the same group.
 */
package com.android.SYEvlaTix.Extend.Dynamic;

import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYEvlaTix.Extend.Hotel.HotelTests;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * How the message centre's table takes what GetDynamicList sends: FIsDeleted 0 removes a notice,
 * any other value stores or updates it, a notice read stays read when it comes again, and a group
 * without an organisation is found whether its id came as null or "".
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeRulesTest {

    @After
    public void tearDown() throws InterruptedException {
        HotelTests.closeDatabase();
    }

    private static ArrayList<MciHvDynamicItem> notices(String json) {
        return JsonUtil.json2Any(json, new TypeToken<ArrayList<MciHvDynamicItem>>() {
        }.getType());
    }

    @Test
    public void deletedFlagRemovesOthersAreStoredOrUpdatedAndReadStateStays() {
        NoticeSQLManager notices = NoticeSQLManager.getInstance();
        // N1 sends no FOrgID at all, which parses to null, while N2 sends "".
        notices.insertOrUpdateNotice(notices("[{\"Id\":\"N1\",\"FTitle\":\"停水\",\"FType\":1,\"FTime\":\"2024-05-01\",\"FIsDeleted\":1},"
                + "{\"Id\":\"N2\",\"FOrgID\":\"\",\"FTitle\":\"防汛\",\"FType\":1,\"FTime\":\"2024-05-02\",\"FIsDeleted\":1}]"), null);
        // A null lookup finds both notices, so the null and "" ids fall in one group.
        assertEquals(2, notices.queryListByOrgId(null, "1").size());
        assertEquals(2, notices.queryListByGroup().get(0).getUnRead());

        notices.updateReadStatus("N1");
        // N1 is marked read and then sent again with a new title, and N2 is sent again with
        // FIsDeleted 0.
        notices.insertOrUpdateNotice(notices("[{\"Id\":\"N1\",\"FTitle\":\"停水(更正)\",\"FType\":1,\"FTime\":\"2024-05-01\",\"FIsDeleted\":1},"
                + "{\"Id\":\"N2\",\"FType\":1,\"FIsDeleted\":0}]"), null);
        ArrayList<MciHvDynamicItem> left = notices.queryListByOrgId("", "1");
        assertEquals(1, left.size());
        assertEquals("停水(更正)", left.get(0).getFTitle());
        // N1 keeps the read state set before its update, so the table has no unread notice left.
        assertEquals(1, left.get(0).getUnRead());
        assertEquals(0, notices.getUnReadCount());

        // Deleting the group removes its one remaining notice.
        assertEquals(1, notices.deleteMessageByGroup("", "1"));
        assertTrue(notices.queryListByGroup().isEmpty());
    }
}
