/*
 * Checks SiteDetailActivity for joined site S1, read from the database and handed over as an
 * intent extra. The test verifies the displayed name, number and region, then taps the phone
 * twice: once with no dialer, when nothing may start, and once after a tel: handler is registered
 * with the package manager. Finally, confirming the leave dialog must send PostSiteOut for S1,
 * finish the screen and broadcast actionReLoadNet, which a local receiver records.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An organisation's details: name, number, region and contact phone are shown; the phone opens
 * the dialer; leaving the organisation asks first, sends PostSiteOut and has the Contact tab
 * reload.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteDetailActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void showsTheOrganisationCallsItAndLeavesIt() throws Exception {
        // This stores S1 as a joined site; the item is read back from the database so it carries
        // the stored name, region and phone.
        ContactTestData.storeJoinedSite();
        server.put(StandInServerRule.action("PostSiteOut"), StandInServerRule.envelope(true, null, "true"));
        SiteListItem site = ContactSQLManager.getInstance().getSiteItemInfo("S1");
        // The item is marked as joined before it is handed to the screen.
        site.setFIsJoined(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteDetailActivity.class)
                .putExtra(SiteDetailActivity.SHOW_DETAIL_INFORMATION, site);
        SiteDetailActivity activity = Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
        List<String> broadcasts = new ArrayList<>();
        // The receiver is registered with LocalBroadcastManager after setup but before the leave
        // action, so it catches the reload broadcast.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent received) {
                broadcasts.add(received.getAction());
            }
        }, new IntentFilter("actionReLoadNet"));

        assertEquals("东山村", ((TextView) activity.findViewById(R.id.site_detail_site_name)).getText().toString());
        // Only the suffix is checked, since the number is shown after other text.
        assertTrue(((TextView) activity.findViewById(R.id.site_detail_site_number)).getText().toString().endsWith("S1"));
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.site_detail_location_tv)).getText().toString());
        // without a dialer the tap starts nothing and does not crash
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.site_detail_linkphone_tv).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a phone has a dialer: an activity that views tel: numbers
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter dial = new IntentFilter(Intent.ACTION_VIEW);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        activity.findViewById(R.id.site_detail_linkphone_tv).performClick();
        // The started intent's data is the tel: URI built from the site's contact phone.
        assertEquals("tel:0571-1234567", shadowOf(activity).getNextStartedActivity().getDataString());

        // The right-hand action asks before leaving, and confirming with btOK sends the request.
        activity.onRightClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        // Finishing the screen and recording a request are both awaited, because the post and the
        // close happen asynchronously.
        StandInServerRule.idleUntil(() -> activity.isFinishing() && !server.requests().isEmpty());
        assertTrue(server.requests().get(0).path.endsWith("/PostSiteOut"));
        assertTrue(server.requests().get(0).body.contains("\"siteCode\":\"S1\""));
        // The first broadcast caught is actionReLoadNet, which tells the Contact tab to reload.
        assertEquals("actionReLoadNet", broadcasts.get(0));
    }
}
