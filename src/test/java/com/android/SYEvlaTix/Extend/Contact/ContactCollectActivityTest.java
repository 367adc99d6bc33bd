/*
 * Opens the favourites screen against canned replies and checks what it lists, posts and opens.
 * The first test registers replies for the tag, untagged-member and add-tag actions and waits for
 * two rows. It then adds a tag through the private popup and opens the tag row. The second test
 * stores an organisation locally, with a department whose remarks are open and a member in it;
 * tapping that member opens the detail carrying the department's remark setting.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYEvlaTix.Extend.Contact.ui.ContactCollectActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.ContactCollectListActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite contacts: the screen lists the user's tag groups (GetPbMailTags) and the favourites
 * without a tag (GetMailOtherMember); a new tag is posted with PostAddMailTags (a one-character
 * Chinese name is refused); a tag opens its members.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCollectActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void listsTagsAndMembersAddsATagAndOpensOne() throws Exception {
        // One tag plus one untagged member gives the two rows the wait below expects.
        server.put(StandInServerRule.action("GetPbMailTags"), StandInServerRule.envelope(true, null,
                "[{\"Id\":\"T1\",\"FTName\":\"亲戚\",\"FMCount\":1}]"));
        server.put(StandInServerRule.action("GetMailOtherMember"), StandInServerRule.envelope(true, null,
                "[{\"Id\":\"M2\",\"FName\":\"王芳\",\"FPhone\":\"13900000002\",\"FSCode\":\"S1\"}]"));
        // The add action answers true. The screen then fetches the tags again, which the second
        // GetPbMailTags count shows.
        server.put(StandInServerRule.action("PostAddMailTags"), StandInServerRule.envelope(true, null, "true"));
        ContactCollectActivity activity = Robolectric.buildActivity(ContactCollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ccl_lv);
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);

        // ccl_ll opens the add-tag popup. The popup has no accessor, so it is read from the
        // private field by reflection.
        activity.findViewById(R.id.ccl_ll).performClick();
        Field popupField = ContactCollectActivity.class.getDeclaredField("mAddtagPopupWindow");
        popupField.setAccessible(true);
        PopupWindow popup = (PopupWindow) popupField.get(activity);
        EditText name = popup.getContentView().findViewById(R.id.cma_et);
        // A one-character name is refused before any request is sent, so the server counts no
        // PostAddMailTags.
        name.setText("邻");
        popup.getContentView().findViewById(R.id.cma_tv).performClick();
        assertEquals(0, server.count("PostAddMailTags"));
        // A two-character name is posted, and the tag list is then requested a second time.
        name.setText("邻居");
        popup.getContentView().findViewById(R.id.cma_tv).performClick();
        StandInServerRule.idleUntil(() -> server.count("GetPbMailTags") == 2);
        // The posted body carries the new name under tagsName.
        assertTrue(server.requests().stream().filter(r -> r.path.endsWith("/PostAddMailTags")).findFirst().get()
                .body.contains("\"tagsName\":\"邻居\""));

        // Row 0 is the tag. Tapping it starts ContactCollectListActivity with the tag's
        // MciMailTags in the "tag" extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactCollectListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("T1", ((MciMailTags) members.getSerializableExtra("tag")).getId());
    }

    @Test
    public void aMemberWithoutNumbersOpensWithItsDepartmentsRemarkSetting() throws Exception {
        // S1 must be stored as a joined site before its directory and members are written.
        ContactTestData.storeJoinedSite();
        // D1 has FIsOpenRemark true. Member M3 is stored in D1 with no phones.
        ContactSQLManager.getInstance().insertSiteDir(JsonUtil.json2Obj("{\"LDirs\":[{\"FSDID\":\"D1\",\"FName\":\"村委会\","
                + "\"FSCode\":\"S1\",\"FIsLeaf\":true,\"FIsOpenRemark\":true,\"FUpSDID\":\"\"}]}", MciSiteDirData.class), "t", "S1", false);
        ContactSQLManager.getInstance().insertMemberData("S1", JsonUtil.json2Obj("{\"LMembers\":[{\"FSMID\":\"M3\","
                + "\"FName\":\"赵强\",\"FSCode\":\"S1\",\"FSDID\":\"D1\"}]}", MciSiteMemberData.class), "t", false);
        server.put(StandInServerRule.action("GetPbMailTags"), StandInServerRule.envelope(true, null, "[]"));
        // The reply carries no department or remark field, so the remark flag on the detail has to
        // come from D1 as stored locally.
        server.put(StandInServerRule.action("GetMailOtherMember"), StandInServerRule.envelope(true, null,
                "[{\"Id\":\"M3\",\"FName\":\"赵强\",\"FSCode\":\"S1\"}]"));
        ContactCollectActivity activity = Robolectric.buildActivity(ContactCollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ccl_lv);
        // No tags and one member give a single row.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertTrue(((SiteMemberDetail) detail.getSerializableExtra("site_member_detailinfo_activity_show")).isFIsOpenRemark());
    }
}
