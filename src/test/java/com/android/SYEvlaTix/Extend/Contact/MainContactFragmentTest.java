/*
 * Checks MainContactFragment, the Contact tab, against scripted GetHvSiteList replies.
 * showContactTab hosts the fragment in a plain FragmentActivity and runs the looper past its
 * delayed first load, and list gives access to the expandable adapter whose group 0 children are
 * site codes. The tests check that the list fills from the reply, that opening the tab loads once
 * and shows one download dialog, and that a left swipe on a row reveals a set-default button which
 * posts PostHvSetDefaultSite. The other test classes reuse both helpers.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.ui.MainContactFragment;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Contact tab: MainContactFragment asks GetHvSiteList for the user's organisations, stores
 * them in ContactSQLManager and lists them under "my organisations".
 */
@RunWith(RobolectricTestRunner.class)
public class MainContactFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists before the looper is
     * advanced; 200 ms of idling covers the 100 ms delay with room to spare.
     */
    static MainContactFragment showContactTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainContactFragment fragment = new MainContactFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the tab loads its list 100 ms after its view is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return fragment;
    }

    /**
     * The pull-to-refresh view wraps the real ExpandableListView, and its adapter is read fresh on
     * each call because polling needs the current state.
     */
    static ExpandableListAdapter list(MainContactFragment fragment) {
        PullToRefreshExpandableListView listView = fragment.getView().findViewById(R.id.site_main_list_lv);
        ExpandableListView expandable = listView.getRefreshableView();
        return expandable.getExpandableListAdapter();
    }

    @Test
    public void listsTheOrganisationsThatGetHvSiteListReturns() throws Exception {
        // Two joined sites are returned, so group 0 should end up with two children.
        server.put(StandInServerRule.action("GetHvSiteList"), StandInServerRule.envelope(true, null,
                "{\"LJoinSites\":[" + ContactTestData.SITE + "," + ContactTestData.SITE2 + "]}"));

        MainContactFragment fragment = showContactTab();
        // The wait requires both that S1 is stored and that the adapter shows S1 first, because
        // the list is built after the database write.
        StandInServerRule.idleUntil(() -> ContactSQLManager.getInstance().getSiteItemInfo("S1") != null
                && list(fragment).getChildrenCount(0) == 2
                && "S1".equals(list(fragment).getChild(0, 0)));
        // the rows of both organisations are laid out, and laid out again from recycled views
        View root = fragment.getActivity().getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // requestLayout marks the tree dirty so the second pass measures and lays out again,
            // reusing the rows made on the first pass.
            root.requestLayout();
        }

        assertTrue(server.requests().get(0).path.endsWith("/GetHvSiteList"));
        // A null convertView forces a freshly inflated row, which is checked for the first site's
        // name.
        View row = list(fragment).getChildView(0, 0, true, null, new FrameLayout(fragment.getActivity()));
        assertEquals("东山村", ((TextView) row.findViewById(R.id.site_main_list_name_tv)).getText().toString());
    }

    @Test
    public void openingTheTabLoadsTheListOnceAndPromptsOnce() throws Exception {
        server.put(StandInServerRule.action("GetHvSiteList"), StandInServerRule.envelope(true, null,
                "{\"LJoinSites\":[" + ContactTestData.SITE + "]}"));
        MainContactFragment fragment = showContactTab();
        PullToRefreshExpandableListView listView = fragment.getView().findViewById(R.id.site_main_list_lv);
        // The wait also requires the refresh indicator to have stopped, so the single load has
        // fully ended before counting requests.
        StandInServerRule.idleUntil(() -> "S1".equals(list(fragment).getChild(0, 0)) && !listView.isRefreshing());

        // Exactly one request proves that creating the view and the delayed load did not each
        // fetch the list.
        assertEquals(1, server.count("GetHvSiteList"));
        // the download prompt off Wi-Fi
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppBaseDialog).count());
        // a refresh completed before the looper runs calls no listener, so no load starts
        listView.setRefreshing();
        // Calling complete straight after setRefreshing, before the looper runs, leaves the
        // indicator off without starting a load.
        listView.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void swipingAnOrganisationOffersSetDefaultAndSendsIt() throws Exception {
        server.put(StandInServerRule.action("GetHvSiteList"), StandInServerRule.envelope(true, null,
                "{\"LJoinSites\":[" + ContactTestData.SITE + "]}"));
        // A success reply for set-default makes the fragment show its success toast and reload.
        server.put(StandInServerRule.action("PostHvSetDefaultSite"), StandInServerRule.envelope(true, null, "true"));
        MainContactFragment fragment = showContactTab();
        PullToRefreshExpandableListView listView = fragment.getView().findViewById(R.id.site_main_list_lv);
        // the list is loaded and no longer loading, so a tap is not ignored
        StandInServerRule.idleUntil(() -> "S1".equals(list(fragment).getChild(0, 0)) && !listView.isRefreshing());
        // the reload after setting the default comes back empty: no list thread outlives the test
        server.put(StandInServerRule.action("GetHvSiteList"), StandInServerRule.envelope(true, null, "null"));
        // The row needs a real size and position before it can receive touch events, so the tree
        // is laid out at 480 by 800.
        View root = fragment.getActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        // swipe the row of 东山村 to the left
        PinnedHeaderExpandableListView expandable = listView.getRefreshableView();
        // The packed position of group 0 child 0 is converted to a flat list position; subtracting
        // the first visible position gives the index among attached child views.
        int flat = expandable.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        ViewGroup row = (ViewGroup) expandable.getChildAt(flat - expandable.getFirstVisiblePosition());
        // The touch runs along the row's vertical middle, so every event lands inside that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Down at x 400, then moves to 300 and 100 and up at 100 within 30 ms, a 300 px drag to
        // the left that the swipe list takes as opening the menu.
        expandable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, y, 0));
        expandable.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, y, 0));
        expandable.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        expandable.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, y, 0));
        // A positive scrollX means the row slid left and uncovered its menu.
        assertTrue(row.getScrollX() > 0);
        // Child 1 of the swiped row is its menu button, placed after the row's content at child 0.
        TextView button = (TextView) row.getChildAt(1);
        assertEquals("设为\n默认", button.getText().toString());

        button.performClick();
        // The success toast and the end of the following reload both have to happen before the
        // posted body is checked.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("设置默认村庄成功") && !listView.isRefreshing());
        // last returns the most recent request for that action, which must name S1.
        assertTrue(server.last("PostHvSetDefaultSite").body.contains("\"scode\":\"S1\""));
    }
}
