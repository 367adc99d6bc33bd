/*
 * Exercises offline member search over the directory written by ContactTestData.storeDirectory.
 * Typing into the box fills the quick list, whose items are Cursor rows, and the advanced mode
 * fills a second list of SiteMemberDetail items. Results arrive asynchronously, so each check
 * polls with StandInServerRule.idleUntil until the expected row appears. A second test adds a
 * member whose first phone code is empty and checks that tapping the result opens a dialog listing
 * one number.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteSearchActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Searching members offline: the quick search finds a member by name and by pinyin initials,
 * the advanced search by job.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteSearchActivityTest {

    /**
     * Runs both before and after each test, so no database state carries over from one test to the
     * next.
     */
    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    /**
     * Returns null for an empty list, so the polling condition in search stays false instead of
     * throwing; otherwise it reads FMemberName from the first Cursor row.
     */
    private static String firstName(ListView list) {
        if (list.getAdapter().getCount() == 0) {
            return null;
        }
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        return row.getString(row.getColumnIndex("FMemberName"));
    }

    /** Types the text and waits for the quick list to show the expected member first. */
    private static void search(ListView list, EditText box, String text, String expected) throws Exception {
        box.setText(text);
        // expected sits on the left of equals, so a null from firstName just yields false and
        // polling goes on.
        StandInServerRule.idleUntil(() -> expected.equals(firstName(list)));
    }

    @Test
    public void findsMembersByNameInitialsAndJob() throws Exception {
        ContactTestData.storeDirectory();
        SiteSearchActivity activity = Robolectric.buildActivity(SiteSearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.site_search_content_et);
        ListView quick = activity.findViewById(R.id.site_search_qkzd_lv);

        // "lm" are the pinyin initials of 李明, so this match comes through the initials rather than
        // the name.
        search(quick, box, "lm", "李明");
        // Exactly one hit also shows that the initials matched no other member.
        assertEquals(1, quick.getAdapter().getCount());
        search(quick, box, "王芳", "王芳");
        assertEquals(1, quick.getAdapter().getCount());

        // The advanced mode shows a separate list view, so the quick list is not consulted after
        // this.
        activity.findViewById(R.id.site_search_mode_item_advance_search_rb).performClick();
        ListView advanced = activity.findViewById(R.id.site_search_advance_lv);
        box.setText("会计");
        StandInServerRule.idleUntil(() -> advanced.getAdapter().getCount() > 0);
        assertEquals("王芳", ((SiteMemberDetail) advanced.getAdapter().getItem(0)).getFName());
    }

    @Test
    public void showsTheNumbersOfAMemberWhoseFirstPhoneIsBlank() throws Exception {
        ContactTestData.storeDirectory();
        // Adds member M3 to site S1 with two phone entries, the first with an empty code; the
        // trailing "t" and false are passed as they stand.
        ContactSQLManager.getInstance().insertMemberData("S1", JsonUtil.json2Obj("{\"LMembers\":[{\"FSMID\":\"M3\","
                + "\"FName\":\"赵强\",\"FSCode\":\"S1\",\"FSDID\":\"D1\",\"FRightCode\":0,\"LSiteMemberPhones\":["
                + "{\"FFieldCode\":1,\"FPhoneCode\":\"\"},{\"FFieldCode\":2,\"FPhoneCode\":\"13700000003\"}]}]}",
                MciSiteMemberData.class), "t", false);
        SiteSearchActivity activity = Robolectric.buildActivity(SiteSearchActivity.class).setup().get();
        ListView quick = activity.findViewById(R.id.site_search_qkzd_lv);
        search(quick, activity.findViewById(R.id.site_search_content_et), "赵强", "赵强");

        // A null view still routes to the list's item click listener for position 0.
        quick.performItemClick(null, 0, 0);
        LinearLayout numbers = ShadowDialog.getLatestDialog().findViewById(R.id.personal_information_dialog_person_content_ll);
        // Only the non-empty number produces a row, so the container holds exactly one child.
        assertEquals(1, numbers.getChildCount());
    }
}
