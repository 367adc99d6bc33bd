/*
 * Checks SiteDownloadChooseActivity together with a live Contact tab. The tab is shown with two
 * joined sites and the directory replies are registered before the chooser starts with the same
 * two sites as parcelable entries. Submitting with nothing ticked must keep the chooser open with
 * a toast. After ticking the first row, submitting must close the chooser and lead to a download
 * of S1 only, with its members stored.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.ui.MainContactFragment;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDownloadChooseActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDownloadChooseActivity.ListItemParcelable;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Choosing which organisations to download: the chooser lists the joined organisations; with
 * none ticked it refuses; the ticked one is handed to the Contact tab, which downloads exactly
 * that directory into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteDownloadChooseActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    /**
     * Builds one chooser entry with isSelected 0, meaning unticked; the member count is only there
     * for display.
     */
    private static ListItemParcelable entry(String code, String name, int members) {
        ListItemParcelable item = new ListItemParcelable();
        item.setSiteCode(code);
        item.setSiteName(name);
        item.setFMembCount(members);
        item.setIsSelected(0);
        return item;
    }

    @Test
    public void theTickedOrganisationIsDownloaded() throws Exception {
        // Both sites exist in the tab's list, so the test can show that only the ticked one is
        // downloaded.
        server.put(StandInServerRule.action("GetHvSiteList"), StandInServerRule.envelope(true, null,
                "{\"LJoinSites\":[" + ContactTestData.SITE + "," + ContactTestData.SITE2 + "]}"));
        ContactTestData.putDirectory(server);
        // The tab is shown and loaded first, so it is already running to receive the chosen site
        // when the chooser submits.
        MainContactFragment tab = MainContactFragmentTest.showContactTab();
        StandInServerRule.idleUntil(() -> MainContactFragmentTest.list(tab).getChildrenCount(0) == 2);

        ArrayList<ListItemParcelable> joined = new ArrayList<>();
        joined.add(entry("S1", "东山村", 2));
        joined.add(entry("S2", "西山村", 5));
        // The chooser reads its rows from the joinSiteList extra, with one row for each entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteDownloadChooseActivity.class)
                .putParcelableArrayListExtra("joinSiteList", joined);
        SiteDownloadChooseActivity chooser = Robolectric.buildActivity(SiteDownloadChooseActivity.class, intent)
                .setup().get();
        ListView list = chooser.findViewById(R.id.select_groupsite_listview);
        assertEquals(2, list.getAdapter().getCount());

        // With no row ticked, submitting only shows a toast and the chooser stays open.
        chooser.onRightClick();
        assertFalse(chooser.isFinishing());
        assertEquals("请勾选站点，然后再提交", ShadowToast.getTextOfLatestToast());

        // performItemClick is given a freshly built row view for position 0, which ticks S1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        chooser.onRightClick();
        assertTrue(chooser.isFinishing());
        // The completion toast appears after the download has finished writing, so the database
        // checks below can run safely.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("下载完成"));

        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/GetSiteDir")
                && r.body.contains("\"siteCode\":\"S1\"")));
        // No request of any kind names S2, so the unticked site was never downloaded.
        assertFalse(server.requests().stream().anyMatch(r -> r.body.contains("\"siteCode\":\"S2\"")));
        // S1's two members from the directory reply are now stored, which confirms the download
        // wrote to the database.
        assertEquals(2, ContactSQLManager.getInstance().getSiteMemberDataInfoBySiteCode("S1", 3).size());
    }
}
