/*
 * One Robolectric test starts the correction screen with three parallel lists of field names,
 * field codes and current values, plus the site and member ids. It expects one row per field. It
 * opens the first row's editor and confirms unchanged, which must send nothing. It then edits the
 * value and confirms again, and expects a success toast and a post carrying the code, the old
 * value and the new value.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberCorrectActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Reporting a correction: each field of the member is a row; the user edits one and
 * PostSiteMemberCorrect carries the field code, the old and the new value. An unchanged value is
 * not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMemberCorrectActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void sendsTheChangedFieldOnly() throws Exception {
        server.put(StandInServerRule.action("PostSiteMemberCorrect"), StandInServerRule.envelope(true, null, "true"));
        // The three lists are read by the same index. Entry 0 pairs the name 职务 with code "5" and
        // value 主任, and that entry becomes row 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemberCorrectActivity.class)
                .putExtra("arrCorrectCName", new ArrayList<>(Arrays.asList("职务", "手机")))
                .putExtra("arrCorrectCode", new ArrayList<>(Arrays.asList("5", "1")))
                .putExtra("arrCorrectValue", new ArrayList<>(Arrays.asList("主任", "13800000001")))
                .putExtra("siteCode", "S1").putExtra("mid", "M1");
        SiteMemberCorrectActivity activity = Robolectric.buildActivity(SiteMemberCorrectActivity.class, intent)
                .setup().get();
        LinearLayout rows = activity.findViewById(R.id.site_member_correct_info_content_ll);
        // Two entries in each list give two rows.
        assertEquals(2, rows.getChildCount());

        rows.getChildAt(0).performClick();
        // The latest dialog is the editor that the row click opened. The same dialog is reused for
        // both confirms below.
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.btn_sure).performClick();
        // Confirming with the value unchanged records no request.
        assertTrue(server.requests().isEmpty());

        ((EditText) editor.findViewById(R.id.et_text)).setText("副主任");
        editor.findViewById(R.id.btn_sure).performClick();
        // The wait needs both the success toast text and a recorded request. The toast is null
        // until one has been shown, hence the null check.
        StandInServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.string_correct_memberinfo_suc)) && !server.requests().isEmpty());
        StandInServer.Recorded sent = server.requests().get(0);
        assertTrue(sent.path.endsWith("/PostSiteMemberCorrect"));
        // The field code goes out as the number 5 even though it was passed as the string "5". The
        // old and new values stay strings.
        assertTrue(sent.body.contains("\"fieldCode\":5"));
        assertTrue(sent.body.contains("\"oldValue\":\"主任\""));
        assertTrue(sent.body.contains("\"newValue\":\"副主任\""));
    }
}
