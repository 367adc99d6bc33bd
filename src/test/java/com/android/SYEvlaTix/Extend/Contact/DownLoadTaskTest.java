/*
 * Drives DownLoadTask against scripted GetSiteDir and GetHvSiteData replies and then checks the
 * rows it left in ContactSQLManager. Each test first stores a joined site S1, reads it back as a
 * SiteListItem, and passes it to start(). start() wires a listener that only flips the done and
 * failed flags, and the tests poll those flags with idleUntil. The tests cover one complete
 * download followed by offline queries, a failed first page retried through continueDownLoad, and
 * a full page of 1000 directories that causes a second page to be requested.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.database.Cursor;

import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Downloading an organisation's directory for offline use: DownLoadTask asks GetSiteDir, then
 * GetHvSiteData, stores both in ContactSQLManager's tables, and the directory and the member
 * search then work from the database alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTaskTest {

    /**
     * Each test registers its replies before start() so that the task's first request is already
     * answered.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set only by onDownLoadComplete; idleUntil polls it, because the callbacks arrive after
     * asynchronous work.
     */
    private boolean done;
    /**
     * Set only by onDownLoadError; the retry test waits on it before calling continueDownLoad.
     */
    private boolean failed;

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    /**
     * The task is built with the application context and given the site before startDownLoad,
     * since it needs the site for its requests. It is returned so the retry test can resume the
     * same task.
     */
    private DownLoadTask start(SiteListItem item) {
        DownLoadTask task = new DownLoadTask(RuntimeEnvironment.getApplication());
        task.setSiteListItem(item);
        task.setDownloadListener(new DownLoadTask.DownloadListener() {
            // Progress and update callbacks are ignored; the tests judge the outcome by the flags
            // and by the database.
            public void onProgress(int progress) {
            }

            public void onDownLoadError() {
                failed = true;
            }

            public void onDownLoadComplete() {
                done = true;
            }

            public void onUpdate(Object o) {
            }
        });
        task.startDownLoad();
        return task;
    }

    @Test
    public void directoryDownloadsAndIsBrowsedAndSearchedOffline() throws Exception {
        // This stores S1 as a joined site, and putDirectory registers the normal directory and
        // member replies that the first test expects.
        ContactTestData.storeJoinedSite();
        ContactTestData.putDirectory(server);
        // The item is read from the database, so it carries the stored IType that the
        // last-get-time lookup below also uses.
        SiteListItem site = ContactSQLManager.getInstance().getSiteItemInfo("S1");

        start(site);
        StandInServerRule.idleUntil(() -> done || failed);

        assertTrue(done);
        List<StandInServer.Recorded> requests = server.requests();
        // The order matters: members are requested only after the directory, and the member
        // request names S1 together with directory D1 taken from the directory reply.
        assertTrue(requests.get(0).path.endsWith("/GetSiteDir"));
        assertTrue(requests.get(1).path.endsWith("/GetHvSiteData"));
        assertTrue(requests.get(1).body.contains("\"siteCode\":\"S1\""));
        assertTrue(requests.get(1).body.contains("D1"));

        // An empty parent id selects top-level directories, and 3 is the type passed on every
        // lookup here.
        List<SiteDirListItem> dirs = ContactSQLManager.getInstance().getSiteDirInfoBysiteCodeAndTypeID("", "S1", 3);
        assertEquals("村委会", dirs.get(0).getFName());
        List<SiteMemberDetail> members = ContactSQLManager.getInstance()
                .getSiteMemberDataInfoBysiteCodeAndTypeID("D1", "S1", 3);
        assertEquals(2, members.size());
        // The time text from the directory reply is kept per site and type, so a later download
        // can ask only for newer data.
        assertEquals("2024-05-01 09:00:00", ContactSQLManager.getInstance().getFSiteDirLastGetTime("S1", site.getIType()));

        // Searching by the initials "lm" must find exactly one member, which shows the search also
        // matches on name initials and not only on full names.
        Cursor byInitials = ContactSQLManager.getInstance().getResultForQuickSearch("lm");
        assertEquals(1, byInitials.getCount());
        byInitials.moveToFirst();
        assertEquals("李明", byInitials.getString(byInitials.getColumnIndex("FMemberName")));
        // Each cursor is closed before the next query so that no database handle stays open when
        // the databases are reset.
        byInitials.close();
        Cursor byName = ContactSQLManager.getInstance().getResultForQuickSearch("王芳");
        assertEquals(1, byName.getCount());
        byName.close();
    }

    @Test
    public void aFailedPageIsAskedAgainOnContinue() throws Exception {
        ContactTestData.storeJoinedSite();
        // A failure envelope carries a message in place of the time text and null data, so the
        // task reports an error at the first page.
        server.put(StandInServerRule.action("GetSiteDir"), StandInServerRule.envelope(false, "服务繁忙", null));
        DownLoadTask task = start(ContactSQLManager.getInstance().getSiteItemInfo("S1"));
        StandInServerRule.idleUntil(() -> failed);
        // The download stops at the failed page without reporting completion.
        assertFalse(done);

        // The replies are corrected before resuming, so the page that is asked again now succeeds.
        ContactTestData.putDirectory(server);
        task.continueDownLoad();
        StandInServerRule.idleUntil(() -> done);
        // Two GetSiteDir requests, the failed one and its retry, show that the failed page was
        // requested again rather than skipped.
        assertEquals(2, server.count("GetSiteDir"));
        assertEquals(2, ContactSQLManager.getInstance().getSiteMemberDataInfoBySiteCode("S1", 3).size());
    }

    @Test
    public void aFullPageAsksForTheNextPage() throws Exception {
        ContactTestData.storeJoinedSite();
        // This builds 1000 top-level directories, P0 to P999, all in S1, as a single page; a page
        // of that size counts as full.
        StringBuilder page = new StringBuilder("{\"LDirs\":[");
        for (int i = 0; i < 1000; i++) {
            page.append(i == 0 ? "" : ",").append("{\"FSDID\":\"P").append(i)
                    .append("\",\"FName\":\"组").append(i).append("\",\"FSCode\":\"S1\",\"FUpSDID\":\"\"}");
        }
        server.put(StandInServerRule.action("GetSiteDir"), StandInServerRule.envelope(true, "t1", page.append("]}").toString()));
        // An empty member list means the member step can finish quickly whichever directory page
        // ends the loop.
        server.put(StandInServerRule.action("GetHvSiteData"), StandInServerRule.envelope(true, "t2", "{\"LMembers\":[]}"));
        start(ContactSQLManager.getInstance().getSiteItemInfo("S1"));
        // Once a second request is out, the replies are switched to the normal directory so that a
        // later page is not full and the download can end.
        StandInServerRule.idleUntil(() -> server.requests().size() >= 2);
        ContactTestData.putDirectory(server);
        StandInServerRule.idleUntil(() -> done);

        List<StandInServer.Recorded> dirPages = new java.util.ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.endsWith("/GetSiteDir")) {
                dirPages.add(r);
            }
        }
        // At least two directory pages are needed to show that paging happened; the exact count
        // depends on when the replies were swapped.
        assertTrue(dirPages.size() >= 2);
        assertTrue(dirPages.get(0).body.contains("\"pageIndex\":0"));
        assertTrue(dirPages.get(1).body.contains("\"pageIndex\":1"));
        // 1001 is the 1000 P directories plus the normal directory's top-level entry.
        assertEquals(1001, ContactSQLManager.getInstance().getSiteDirInfoBysiteCodeAndTypeID("", "S1", 3).size());
    }
}
