package com.android.SYEvlaTix.Extend.Contact;

import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteInterestActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Interest-recommended organisations: the screen asks GetSiteListLike for the first page of
 * type 1 and lists what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteInterestActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void listsTheRecommendedOrganisations() throws Exception {
        server.put(ContactTestData.action("GetSiteListLike"), StandInServerRule.envelope(true, null,
                "[{\"FSCode\":\"S5\",\"FName\":\"北山村\",\"FMemo\":\"茶叶专业村\"},"
                        + "{\"FSCode\":\"S6\",\"FName\":\"南湖社区\"}]"));
        SiteInterestActivity activity = Robolectric.buildActivity(SiteInterestActivity.class).setup().get();
        PullToRefreshListView refresh = activity.findViewById(R.id.site_interest_xListView);
        ListView list = refresh.getRefreshableView();
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        String body = server.requests().get(0).body;
        assertTrue(body.contains("\"type\":1"));
        assertTrue(body.contains("\"pageIndex\":0"));
        assertTrue(body.contains("\"pageSize\":20"));
    }
}
