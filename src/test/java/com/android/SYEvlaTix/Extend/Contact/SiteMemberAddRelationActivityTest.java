/*
 * One Robolectric test drives the add-relation screen for member M1, whose details come from the
 * offline directory stored first. It confirms with nothing ticked and expects no request. It then
 * filters by a search text, ticks the single match and confirms. It checks that the sent body
 * names both members and that the relation ends up in the local database.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberAddRelationActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a relation to a member: the user finds another member of the organisation, ticks them
 * and confirms; PostSiteMemberRel goes out and, once accepted, the relation is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMemberAddRelationActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void addsTheTickedMemberAsRelation() throws Exception {
        // The directory must be stored before the intent is built. getSiteMemberInfo("M1") reads
        // it, and the search filters its members.
        ContactTestData.storeDirectory();
        // A success envelope whose data is "true" is taken as an accepted relation.
        server.put(StandInServerRule.action("PostSiteMemberRel"), StandInServerRule.envelope(true, null, "true"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemberAddRelationActivity.class)
                .putExtra(SiteMemberAddRelationActivity.SHOW_SITE_MEMBER_ADDRELATION,
                        ContactSQLManager.getInstance().getSiteMemberInfo("M1"));
        SiteMemberAddRelationActivity activity = Robolectric.buildActivity(SiteMemberAddRelationActivity.class, intent)
                .setup().get();

        // nothing ticked: nothing is sent
        activity.findViewById(R.id.site_member_add_relation_butReAdd).performClick();
        // This is checked straight after the click with no waiting: with no member ticked,
        // confirming records nothing.
        assertTrue(server.requests().isEmpty());

        ((EditText) activity.findViewById(R.id.et_msg_search)).setText("王");
        ListView list = activity.findViewById(R.id.site_member_add_relation_listview);
        // Typing into the search field narrows the list to one matching member. The check waits
        // because the list may refill only after later work runs.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // An item click on position 0 ticks that member. The view passed is the row the adapter
        // builds for it.
        list.performItemClick(row, 0, 0);
        activity.findViewById(R.id.site_member_add_relation_butReAdd).performClick();
        // Both conditions are waited on together: the screen finishing and the post being
        // recorded.
        StandInServerRule.idleUntil(() -> activity.isFinishing() && !server.requests().isEmpty());

        StandInServer.Recorded post = server.requests().get(0);
        assertTrue(post.path.endsWith("/PostSiteMemberRel"));
        assertTrue(post.body.contains("\"mainSMID\":\"M1\""));
        // Only the presence of M2 is checked, so the key that carries the ticked member is not
        // fixed by this test.
        assertTrue(post.body.contains("M2"));
        // The relation is read back by main member M1 and site S1. Its name shows the stored row
        // came from the ticked member.
        List<SiteMemberRelItem> relations = ContactSQLManager.getInstance().getSiteMemberRelListItem("M1", "S1");
        assertEquals("王芳", relations.get(0).getFName());
    }
}
