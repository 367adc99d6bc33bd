/*
 * Checks the household record screens against scripted GetHvFamilyInfo, GetHvFamilyModel and
 * PostHvFamilyInfo replies. The first test opens FamilyDetailsActivity with fid and fscode, waits
 * until the single group is listed, and follows the edit action into FamilyDetailsEditActivity1.
 * It then submits and waits for the editor to finish and the record to be fetched again. The
 * second test gives FamilyDetailsEditActivity a template of twelve groups, edits the field in the
 * last group after scrolling to it, and checks that every group's value is posted.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.ui.FamilyDetailsActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.FamilyDetailsEditActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.FamilyDetailsEditActivity1;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The household record: the screen shows what GetHvFamilyInfo returns; with edit rights its
 * "edit" opens the editor, which loads the template (GetHvFamilyModel) and submits the record
 * (PostHvFamilyInfo), after which the record screen reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDetailsActivityTest {
    /**
     * One group holding one text field with id C1; the same string serves as both the stored
     * record and the edit template, so the editor's form shows the same value.
     */
    private static final String RECORD = "[{\"Title\":\"基本信息\",\"FType\":1,\"FamilyGroup\":"
            + "[{\"FName\":\"户主\",\"FValue\":\"李明\",\"FType\":0,\"FCID\":\"C1\"}]}]";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void showsEditsAndReloadsTheRecord() throws Exception {
        server.put(StandInServerRule.action("GetHvFamilyInfo"), StandInServerRule.envelope(true, null, RECORD));
        server.put(StandInServerRule.action("GetHvFamilyModel"), StandInServerRule.envelope(true, null, RECORD));
        server.put(StandInServerRule.action("PostHvFamilyInfo"), StandInServerRule.envelope(true, null, "true"));
        // fid and fscode travel as extras and are expected back unchanged in both the fetch and
        // the post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailsActivity.class)
                .putExtra("fid", "F1").putExtra("fscode", "S1");
        FamilyDetailsActivity details = Robolectric.buildActivity(FamilyDetailsActivity.class, intent).setup().get();
        ListView list = details.findViewById(R.id.family_details_listView);
        // The row count leaves out footers, so a count of 1 means the one group in RECORD has been
        // loaded.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        // The first recorded request is the record fetch, and it names the household by fid.
        assertTrue(server.requests().get(0).body.contains("\"fid\":\"F1\""));

        // The right-hand title action starts the editor, which Robolectric records instead of
        // launching.
        details.onRightClick();
        // The started intent is taken from the shadow and used to build the editor, so the editor
        // receives the same extras.
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(FamilyDetailsEditActivity1.class.getName(), edit.getComponent().getClassName());
        FamilyDetailsEditActivity1 editor = Robolectric.buildActivity(FamilyDetailsEditActivity1.class, edit).setup().get();
        // the form is filled from the model's reply before it is sent
        StandInServerRule.idleUntil(() -> server.count("GetHvFamilyModel") == 1 && CountryTests.shows(editor, "李明"));
        // Pressing the right-hand action in the editor submits the form.
        editor.onRightClick();
        // A second GetHvFamilyInfo request shows that the record screen reloaded after the editor
        // closed.
        StandInServerRule.idleUntil(() -> editor.isFinishing() && server.count("GetHvFamilyInfo") == 2);

        StandInServer.Recorded post = server.requests().stream().filter(r -> r.path.endsWith("/PostHvFamilyInfo"))
                .findFirst().get();
        assertTrue(post.body.contains("\"fid\":\"F1\""));
        assertTrue(post.body.contains("\"fscode\":\"S1\""));
        // The field value from the template is included in the posted body.
        assertTrue(post.body.contains("李明"));
    }

    @Test
    public void editorSendsAnEditMadeFarDownTheList() throws Exception {
        // Twelve groups, 第0组 to 第11组, each hold one field with value V0 to V11 and id C0 to C11,
        // which makes the list longer than the screen.
        StringBuilder model = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            model.append(i == 0 ? "[" : ",").append("{\"Title\":\"第").append(i).append("组\",\"FamilyGroup\":[{\"FName\":\"人数\","
                    + "\"FValue\":\"V").append(i).append("\",\"FType\":0,\"FCID\":\"C").append(i).append("\"}]}");
        }
        server.put(StandInServerRule.action("GetHvFamilyModel"), StandInServerRule.envelope(true, null, model + "]"));
        server.put(StandInServerRule.action("PostHvFamilyInfo"), StandInServerRule.envelope(true, null, "true"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailsEditActivity.class)
                .putExtra("fid", "F1").putExtra("fscode", "S1");
        FamilyDetailsEditActivity editor = Robolectric.buildActivity(FamilyDetailsEditActivity.class, intent).setup().get();
        // V0 is in the first group, so seeing it means the template reply has been bound to the
        // list.
        StandInServerRule.idleUntil(() -> CountryTests.shows(editor, "V0"));
        ((ListView) editor.findViewById(R.id.family_details_edit_listView)).setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        // views collects every EditText under the window, and only the field currently showing V11
        // is changed.
        for (EditText field : CountryTests.views(editor.getWindow().getDecorView(), EditText.class)) {
            if (field.getText().toString().equals("V11")) {
                field.setText("V11改");
            }
        }
        // The post happens after the scroll, so V0's row may already have been recycled when the
        // form is sent.
        editor.onRightClick();
        StandInServerRule.idleUntil(() -> server.count("PostHvFamilyInfo") == 1);
        String body = server.requests().stream().filter(r -> r.path.endsWith("/PostHvFamilyInfo")).findFirst().get().body;
        assertTrue(body.contains("V11改"));
        // The first and an intermediate value are both present, which shows that rows scrolled out
        // of view are still sent and not only the visible ones.
        assertTrue(body.contains("V0") && body.contains("V10"));
    }
}
