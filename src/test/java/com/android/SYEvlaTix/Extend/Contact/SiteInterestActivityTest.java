/*
 * Two Robolectric tests check the interest screen against replies registered with the server rule.
 * The first reads the paging fields of the first request and waits for the rendered rows. It then
 * taps the first row's icon and builds the detail screen from the started intent, so the
 * organisation travels through the intent extras. The second feeds a full page and then a short
 * page, and checks the page index each pull-up sends. Databases are reset before and after every
 * test, so stored rows from one test never reach the next.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteInterestActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Interest-recommended organisations: the screen asks GetSiteListLike for the first page of
 * type 1 and lists what comes back; a tap on an icon opens that organisation's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteInterestActivityTest {

    /**
     * Each test gets its own rule instance. Its requests() keeps what the screen sent in arrival
     * order, so index 0 is the first load.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Putting both annotations on one method runs the reset on both sides of a test, so a test
     * that fails midway still leaves clean databases for the next one.
     */
    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void listsTheRecommendedOrganisationsAndOpensOnesDetail() throws Exception {
        server.put(StandInServerRule.action("GetSiteListLike"), StandInServerRule.envelope(true, null,
                "[{\"FSCode\":\"S5\",\"FName\":\"北山村\",\"FMemo\":\"茶叶专业村\"},"
                        + "{\"FSCode\":\"S6\",\"FName\":\"南湖社区\"}]"));
        SiteInterestActivity activity = Robolectric.buildActivity(SiteInterestActivity.class).setup().get();
        PullToRefreshListView refresh = activity.findViewById(R.id.site_interest_xListView);
        ListView list = refresh.getRefreshableView();
        // The adapter count includes the header and footer views that the pull-to-refresh list
        // adds, so they are subtracted. With one header and no footer, the two JSON rows give 3 -
        // 1 - 0 = 2.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // The body is matched as text, so key order does not matter. The checks do require compact
        // JSON, for example "type":1 with no space after the colon.
        String body = server.requests().get(0).body;
        assertTrue(body.contains("\"type\":1"));
        assertTrue(body.contains("\"pageIndex\":0"));
        assertTrue(body.contains("\"pageSize\":20"));

        // a tap on 北山村's icon opens its detail, where it can be joined
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first data row sits at index getHeaderViewsCount(), so this is the S5 entry. Passing
        // a null convertView makes the adapter inflate a fresh row.
        row.findViewById(R.id.site_main_list_item_image_iv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), started.getComponent().getClassName());
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, started).setup().get();
        assertEquals("北山村", ((TextView) detail.findViewById(R.id.site_detail_site_name)).getText().toString());
        // Only the suffix is compared, so any label text shown before the code does not affect the
        // check.
        assertTrue(((TextView) detail.findViewById(R.id.site_detail_site_number)).getText().toString().endsWith("S5"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.site_detail_join_btn).getVisibility());
    }

    /**
     * Builds a JSON array of n organisations coded S0 to S(n-1), for example n = 2 gives [{S0,
     * 村0},{S1, 村1}]. The opening bracket is only added for i == 0, so n must be at least 1; with 0
     * the result is just "]".
     */
    private static String sites(int n) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < n; i++) {
            rows.append(i == 0 ? "[" : ",").append("{\"FSCode\":\"S").append(i).append("\",\"FName\":\"村").append(i).append("\"}");
        }
        return rows + "]";
    }

    @Test
    public void loadingMoreAsksForTheNextPages() throws Exception {
        server.put(StandInServerRule.action("GetSiteListLike"), StandInServerRule.envelope(true, null, sites(20)));
        SiteInterestActivity activity = Robolectric.buildActivity(SiteInterestActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.site_interest_xListView)).getRefreshableView();
        int headersAndFooters = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // The header and footer count is taken once before waiting, on the assumption that loading
        // more rows does not change it.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() - headersAndFooters == 20);

        // the second page is short; a further pull asks for the page after it
        server.put(StandInServerRule.action("GetSiteListLike"), StandInServerRule.envelope(true, null, sites(5)));
        // The pull-up callback is called directly with a null view instead of simulating a drag
        // gesture.
        activity.onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() - headersAndFooters == 25);
        activity.onPullUpToRefresh(null);
        // This waits on the request count, not on rows, because the third reply is the same five
        // rows that the second one returned.
        StandInServerRule.idleUntil(() -> server.requests().size() == 3);
        assertTrue(server.requests().get(1).body.contains("\"pageIndex\":1"));
        // Paging trace: the first load sends pageIndex 0 and receives 20 rows. The first pull
        // sends 1 and receives 5. The next pull still sends 2, so a short page does not stop
        // further requests.
        assertTrue(server.requests().get(2).body.contains("\"pageIndex\":2"));
    }
}
