/*
 * Robolectric tests cover the directory screens. The first test downloads an organisation after
 * the mobile-data prompt is accepted. It opens its one department to list two members, then uses
 * the menu to show the same members by name. The other two share openChildSite, which stores a
 * signed-in user and a group site with one child site. It opens the group on the variant screen
 * and taps the child, and each test then checks that paged downloads of 1000 keep every page.
 * Private fields are reached by reflection, so the tests depend on those field names.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDirActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.XFXCSiteMemberDirActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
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

import java.lang.reflect.Field;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing an organisation's directory: opened from the Contact tab with the organisation, the
 * screen downloads it (after the user accepts the mobile-data prompt), shows its department,
 * then the department's members, and the same members A–Z by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMemberDirActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    /**
     * The pull-to-refresh wrapper holds the real expandable list, which this helper unwraps.
     */
    private static ExpandableListView list(SiteMemberDirActivity activity) {
        return ((PullToRefreshExpandableListView) activity.findViewById(R.id.site_member_dir_lv)).getRefreshableView();
    }

    /**
     * Reads one item from the adapter's private "child" field, a list of child lists per group, by
     * reflection. A group or child index out of range throws IndexOutOfBoundsException.
     */
    private static Object child(ExpandableListView list, int group, int child) throws Exception {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Field children = adapter.getClass().getDeclaredField("child");
        children.setAccessible(true);
        return ((java.util.List<java.util.List<?>>) children.get(adapter)).get(group).get(child);
    }

    @Test
    public void downloadsThenShowsDepartmentMembersAndMembersByName() throws Exception {
        // The joined site must be stored before the intent is built, because getSiteItemInfo("S1")
        // reads it. putDirectory registers the replies the download uses.
        ContactTestData.storeJoinedSite();
        ContactTestData.putDirectory(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemberDirActivity.class)
                .putExtra(SiteMemberDirActivity.SHOW_MEMBER_DIR, ContactSQLManager.getInstance().getSiteItemInfo("S1"));
        SiteMemberDirActivity activity = Robolectric.buildActivity(SiteMemberDirActivity.class, intent).setup().get();

        // not on Wi-Fi: the user accepts the download
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btOK).performClick();
        ExpandableListView list = list(activity);
        // After the download, group 0 holds one child, the department.
        StandInServerRule.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 1);
        SiteDirListItem department = (SiteDirListItem) child(list, 0, 0);
        assertEquals("村委会", department.getFName());

        // into the department: its members
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // Item-click positions count header views, so they are added to the flat position. For
        // example, a flat position of 1 with one header clicks position 2.
        list.performItemClick(null, flat + list.getHeaderViewsCount(), 0);
        // Opening the department refills group 0 with its two members.
        StandInServerRule.idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("李明", ((SiteMemberDetail) child(list, 0, 0)).getFName());

        // the menu's "by name": the members A–Z
        activity.onRightClick();
        Field popupField = SiteMemberDirActivity.class.getDeclaredField("popupWindow");
        popupField.setAccessible(true);
        ListView menu = ((PopupWindow) popupField.get(activity)).getContentView().findViewById(R.id.lv_menu);
        View byName = menu.getAdapter().getView(1, null, menu);
        // Menu entry 1 is the by-name view, and it is clicked with the view its adapter builds.
        menu.performItemClick(byName, 1, 1);
        StandInServerRule.idleUntil(() -> true);
        ListView sorted = activity.findViewById(R.id.site_member_dir_list_member);
        // The sorted list's parent container is what becomes visible when the by-name view is
        // chosen.
        assertEquals(View.VISIBLE, ((View) sorted.getParent()).getVisibility());
        assertEquals(2, sorted.getAdapter().getCount());
        assertEquals("李明", ((SiteMemberDetail) sorted.getAdapter().getItem(0)).getFName());
        // The two members come back in name order, with the member that is first in the directory
        // ahead of the other.
        assertEquals("王芳", ((SiteMemberDetail) sorted.getAdapter().getItem(1)).getFName());
    }

    /**
     * A signed-in user opens group site S1 and taps its child site S3, which has never been
     * downloaded: its directory, members and then S1's member relations are fetched. Both sites are
     * to be downloaded anew. The list is returned with S3 shown.
     */
    private ExpandableListView openChildSite() throws Exception {
        // A signed-in user with id 7 is stored before the sites are opened.
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj("{\"FUID\":7,\"FName\":\"李明\"}", MciUser.class));
        // S1 is marked as a group site of which the user is a group user. S3 points to it through
        // FUpSCode. Both are flagged FIsNeedRedown.
        ContactSQLManager.getInstance().insertSiteBaseInfo(JsonUtil.json2Obj("{\"LJoinSites\":["
                + "{\"FSCode\":\"S1\",\"FName\":\"东山镇\",\"FStatusCode\":2,\"FDataRightCode\":3,\"FIsGroupSite\":true,\"FIsGroupUser\":true,"
                + "\"FIsNeedRedown\":true},"
                + "{\"FSCode\":\"S3\",\"FName\":\"东山村\",\"FStatusCode\":2,\"FDataRightCode\":3,\"FUpSCode\":\"S1\",\"FIsNeedRedown\":true}]}",
                MciSiteInfoUser.class), "0000", null);
        // An empty department list keeps the tree to the sites themselves.
        server.put(action("GetSiteDir"), envelope(true, "t", "{\"LDirs\":[]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XFXCSiteMemberDirActivity.class)
                .putExtra(XFXCSiteMemberDirActivity.SHOW_MEMBER_DIR, ContactSQLManager.getInstance().getSiteItemInfo("S1"));
        XFXCSiteMemberDirActivity activity = Robolectric.buildActivity(XFXCSiteMemberDirActivity.class, intent).setup().get();
        // Here the startup prompt is declined with btCancel. The fetches the callers wait on
        // follow the tap on S3 below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        ExpandableListView list = ((PullToRefreshExpandableListView) activity.findViewById(R.id.site_member_dir_lv)).getRefreshableView();
        // Two groups are expected. Child 0 of group 1 is S3, the item tapped next.
        StandInServerRule.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(null, flat + list.getHeaderViewsCount(), 0);
        // The list is returned without waiting, so each caller waits on the requests it cares
        // about.
        return list;
    }

    /** The first relation page is full (1000), so the next one is asked for from that page's time. */
    @Test
    public void fullRelationPageIsStoredAndTheNextPageFollowsIt() throws Exception {
        // An empty member reply leaves only relation paging to observe.
        server.put(action("GetHvSiteData"), envelope(true, "t", "{\"LMembers\":[]}"));
        // Builds a full page of 1000 relations from M1 to R0 through R999.
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 1000; i++) {
            page.append(i == 0 ? "" : ",").append("{\"FSCode\":\"S1\",\"FMainSMID\":\"M1\",\"FSlaveSMID\":\"R").append(i).append("\"}");
        }
        // The envelope's second argument is the time the test expects the next relation request to
        // send back as lastGetTime.
        server.put(action("GetSiteMemberRel"), envelope(true, "2024-05-01 10:00:00", page + "]"));
        openChildSite();
        StandInServerRule.idleUntil(() -> server.count("GetSiteMemberRel") >= 2);
        // The single-row page is registered once a second relation request has been seen, so later
        // requests get it.
        server.put(action("GetSiteMemberRel"), envelope(true, "2024-05-01 10:00:01",
                "[{\"FSCode\":\"S1\",\"FMainSMID\":\"M1\",\"FSlaveSMID\":\"R1000\"}]"));
        // The test treats a non-empty SiteDirDateFormat preference as the sign that the download
        // has finished.
        StandInServerRule.idleUntil(() -> !SharedPreferencesUtil.getStringValueByKey("SiteDirDateFormat", "").isEmpty());

        // skip(1) leaves out the first request. Every later relation request must carry the time
        // the full page's envelope gave.
        assertTrue(server.requests().stream().filter(r -> r.path.endsWith("/GetSiteMemberRel")).skip(1)
                .allMatch(r -> r.body.contains("\"lastGetTime\":\"2024-05-01 10:00:00\"")));
        // 1000 relations from the full page plus R1000 from the last page make 1001 stored rows.
        assertEquals(1001, ContactSQLManager.getInstance().getSiteMemberRelListItem("M1", "S1").size());
    }

    /** S3 has more members than a page (1000): the second page keeps the first. */
    @Test
    public void reDownloadedChildSiteKeepsEveryMemberPage() throws Exception {
        // Builds a full page of 1000 members, M0 through M999, all in S3.
        StringBuilder page = new StringBuilder("{\"LMembers\":[");
        for (int i = 0; i < 1000; i++) {
            page.append(i == 0 ? "" : ",").append("{\"FSMID\":\"M").append(i).append("\",\"FName\":\"成员")
                    .append(i).append("\",\"FSCode\":\"S3\",\"FSDID\":\"00000000-0000-0000-0000-000000000000\"}");
        }
        server.put(action("GetHvSiteData"), envelope(true, "t", page + "]}"));
        // An empty relation reply means the relation fetch ends after one request.
        server.put(action("GetSiteMemberRel"), envelope(true, "t", "[]"));
        ExpandableListView list = openChildSite();
        // Once a second member request has been seen, later member requests get a one-member page
        // holding M1000.
        StandInServerRule.idleUntil(() -> server.count("GetHvSiteData") >= 2);
        server.put(action("GetHvSiteData"), envelope(true, "t", "{\"LMembers\":[{\"FSMID\":\"M1000\",\"FName\":\"成员1000\","
                + "\"FSCode\":\"S3\",\"FSDID\":\"00000000-0000-0000-0000-000000000000\"}]}"));
        // The wait is on the relation fetch, which comes after the members in the order
        // openChildSite describes.
        StandInServerRule.idleUntil(() -> server.count("GetSiteMemberRel") == 1);

        // 1000 members from the first page plus 1 from the second give 1001 children in group 0.
        // If the second page had replaced the first, there would be 1.
        assertEquals(1001, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
