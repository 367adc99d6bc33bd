/*
 * Two Robolectric tests open the member card for M1 from the offline directory. The first stores
 * one relation and answers the favourite check with false. It follows the manage and add links of
 * the relations block, then collects the member through the tag picker's confirm. It waits for the
 * add request and the collected icon. The second stores an organisation field list that includes
 * sex, clears the member's sex, and counts the rows the card builds.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberAddRelationActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberRelManagerActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member card: it shows the member from the offline directory, asks whether the member is
 * already a favourite, and the collect button, after the tag picker's confirm, adds the member
 * with PostAddMailMember and marks the card collected.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMemberDetailInfoActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void showsTheMemberAndCollectsIt() throws Exception {
        ContactTestData.storeDirectory();
        // A relation from M1 to M2 in site S1 is stored so that the relations block has a row to
        // show.
        SiteMemberRelItem relation = new SiteMemberRelItem();
        relation.setFMainSMID("M1");
        relation.setFSlaveSMID("M2");
        relation.setFName("王芳");
        relation.setFSCode("S1");
        ContactSQLManager.getInstance().insertOrUpdateSiteMemberRel(Collections.singletonList(relation));
        // A "false" answer to the favourite check makes the card start uncollected.
        server.put(StandInServerRule.action("IsMailMember"), StandInServerRule.envelope(true, null, "false"));
        // An empty tag list leaves the picker with no tags, so its confirm goes straight to adding
        // the member.
        server.put(StandInServerRule.action("GetMemberTages"), StandInServerRule.envelope(true, null, "[]"));
        server.put(StandInServerRule.action("PostAddMailMember"), StandInServerRule.envelope(true, null, "true"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemberDetailInfoActivity.class)
                .putExtra(SiteMemberDetailInfoActivity.SHOW_MEMBER_DETAIL_INFORMATION,
                        ContactSQLManager.getInstance().getSiteMemberInfo("M1"));
        SiteMemberDetailInfoActivity activity = Robolectric.buildActivity(SiteMemberDetailInfoActivity.class, intent)
                .setup().get();
        // The name is checked before any waiting, because it comes from the extra rather than from
        // a reply.
        assertEquals("李明", ((TextView) activity.findViewById(R.id.site_member_detail_info_member_name)).getText().toString());
        // This waits until at least two startup requests have gone out. Only the count is checked,
        // not which actions they were.
        StandInServerRule.idleUntil(() -> server.requests().size() >= 2);
        // the relations block lists the stored relation; "manage" opens them, "+" adds one
        activity.findViewById(R.id.site_member_detail_info_item_relation_check).performClick();
        // getNextStartedActivity consumes the intent it returns, so the assertion after the "+"
        // click sees only that click's intent.
        assertEquals(SiteMemberRelManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.add_rel_item_image).performClick();
        assertEquals(SiteMemberAddRelationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.site_member_detail_info_collect_cb).performClick();
        // The picker is read from a private field by reflection, so renaming mSelectTagPopupWindow
        // breaks this test.
        Field picker = SiteMemberDetailInfoActivity.class.getDeclaredField("mSelectTagPopupWindow");
        picker.setAccessible(true);
        ((PopupWindow) picker.get(activity)).getContentView().findViewById(R.id.cst_Btn).performClick();
        // The collected state is read from the resource the button's background was created from.
        // The wait also needs the add request to be recorded.
        StandInServerRule.idleUntil(() -> shadowOf(activity.findViewById(R.id.site_member_detail_info_collect_cb)
                .getBackground()).getCreatedFromResId() == R.drawable.icon_favorite_add && server.requests().stream().anyMatch(r -> r.path.endsWith("/PostAddMailMember")));

        StandInServer.Recorded add = server.requests().stream().filter(r -> r.path.endsWith("/PostAddMailMember"))
                .findFirst().get();
        assertTrue(add.body.contains("\"FSMID\":\"M1\""));
        // The add request marks the member with Type 0.
        assertTrue(add.body.contains("\"Type\":0"));
    }

    @Test
    public void showsAMemberWithoutTheSexTheOrganisationLists() {
        ContactTestData.storeDirectory();
        // the organisation lists job and sex; 李明, as a favourite comes from the server, has a job
        // but no sex
        ContactSQLManager.getInstance().insertSiteBaseInfo(JsonUtil.json2Obj("{\"LMembProps\":["
                + "{\"FSCode\":\"S1\",\"FByIndex\":1,\"FByName\":\"职务\",\"FFieldCode\":4},"
                + "{\"FSCode\":\"S1\",\"FByIndex\":2,\"FByName\":\"性别\",\"FFieldCode\":5}]}", MciSiteInfoUser.class),
                "0000", null);
        // The sex is cleared only on the object placed in the intent. The stored directory row is
        // read before that.
        SiteMemberDetail member = ContactSQLManager.getInstance().getSiteMemberInfo("M1");
        member.setFSex(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemberDetailInfoActivity.class)
                .putExtra(SiteMemberDetailInfoActivity.SHOW_MEMBER_DETAIL_INFORMATION, member);
        // The card should hold two children: the job row and the relations block. The
        // organisation's sex field has no value, so it gets no row.
        SiteMemberDetailInfoActivity activity = Robolectric.buildActivity(SiteMemberDetailInfoActivity.class, intent)
                .setup().get();
        // the job row and the relations block, no row for the missing sex
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.site_member_detail_info_content_ll)).getChildCount());
    }
}
