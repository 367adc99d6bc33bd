/*
 * Tests the Dynamic tab's message centre against a server rule that answers actions by name
 * (answerAction) and records the requests it gets (request). The main test logs in, attaches
 * MainDynamicFragment, switches to the 消息 tab and follows a notice group into
 * DynamicNoticeListActivity and then SystemNoticeDetailActivity through nextStarted, checking
 * NoticeSQLManager's unread count after each step. The other tests hand GetuiSdkPushReceiver
 * message and client-id bundles, seed the notice table directly to check the tab's red tip, and
 * start AppMainActivity with push extras. tearDown closes the database after each test.
 */
package com.android.SYEvlaTix.Extend.Dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYEvlaTix.Base.Views.RedTipTextView;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYEvlaTix.Extend.Dynamic.ui.DynamicFragment;
import com.android.SYEvlaTix.Extend.Dynamic.ui.DynamicNoticeListActivity;
import com.android.SYEvlaTix.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYEvlaTix.Extend.Dynamic.ui.SystemNoticeDetailActivity;
import com.android.SYEvlaTix.Extend.Hotel.HotelTests;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.getui.GetuiSdkPushReceiver;
import com.android.SYEvlaTix.getui.PushType;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.answerAction;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.nextStarted;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.request;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.row;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.shows;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message centre of the Dynamic tab: notices from GetDynamicList are stored and listed by
 * group, a group lists its notices and a notice opens its detail, unread notices put a red tip on
 * the 消息 tab; a pushed message opens the main screen on it, which opens a pushed notice's detail,
 * and registers the push client.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Three notices, all with FIsDeleted 1 so all are stored: N1 and N2 are FType 1 with empty
     * organisation ids and N2 is the newer one, while N3 is FType 2 under organisation O1.
     */
    static final String NOTICES = "[{\"Id\":\"N1\",\"FIID\":\"\",\"FOrgID\":\"\",\"FTitle\":\"停水通知\",\"FType\":1,"
            + "\"FTime\":\"2024-05-01 10:00:00\",\"FUName\":\"村委会\",\"FIsDeleted\":1},"
            + "{\"Id\":\"N2\",\"FIID\":\"\",\"FOrgID\":\"\",\"FTitle\":\"防汛通知\",\"FType\":1,"
            + "\"FTime\":\"2024-05-02 09:00:00\",\"FUName\":\"村委会\",\"FIsDeleted\":1},"
            + "{\"Id\":\"N3\",\"FIID\":\"A1\",\"FOrgID\":\"O1\",\"FOrgName\":\"东山村\",\"FTitle\":\"村里新闻\",\"FType\":2,"
            + "\"FTime\":\"2024-05-01 08:00:00\",\"FUName\":\"小编\",\"FIsDeleted\":1}]";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() throws InterruptedException {
        HotelTests.closeDatabase();
    }

    @Test
    public void noticesAreListedByGroupAndANoticeOpensItsDetail() throws Exception {
        HotelTests.login();
        // The third argument is the value the test later expects under KEY_LAST_UPDATE_TIME once
        // the list has loaded.
        answerAction(server, "GetDynamicList", "2024-05-02 09:00:00", NOTICES);
        answerAction(server, "GetHvDynamicDetail", null, "{\"Id\":\"N2\",\"FTitle\":\"防汛通知\",\"FUName\":\"村委会\","
                + "\"FContent\":\"今晚有暴雨，请做好准备。\",\"FTime\":\"2024-05-02 09:00:00\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainDynamicFragment tab = new MainDynamicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab titles only exist after the child fragments are added, so the test waits for
        // them before searching.
        HotelTests.idleFor(() -> !tab.getChildFragmentManager().getFragments().isEmpty());

        // the second tab is the message centre
        for (TextView title : views(tab.getView(), TextView.class)) {
            if ("消息".equals(title.getText().toString())) {
                title.performClick();
            }
        }
        ListView groups = ((PullToRefreshListView) child(tab, DynamicFragment.class).getView()
                .findViewById(com.android.EvlaTix.lzt.R.id.app_base_layout_listview)).getRefreshableView();
        // 4 rows: the two groups (FType 1, and N3's organisation) plus the same two extra rows the
        // adapter counts.
        StandInServerRule.idleUntil(() -> groups.getAdapter().getCount() == 2 + 2);
        assertEquals("2024-05-02 09:00:00", SharedPreferencesUtil.getStringValueByKey(DynamicFragment.KEY_LAST_UPDATE_TIME, ""));
        // All three stored notices start unread.
        assertEquals(3, NoticeSQLManager.getInstance().getUnReadCount());
        // newest group first: the two system notices, two unread, shown by one of them
        assertTrue(shows(row(groups, 1), "通知") && shows(row(groups, 1), "2"));
        assertTrue(shows(row(groups, 2), "东山村") && shows(row(groups, 2), "村里新闻"));

        row(groups, 1).performClick();
        Intent group = nextStarted(host);
        assertEquals(DynamicNoticeListActivity.class.getName(), group.getComponent().getClassName());
        // The group's type travels as the String "1", not as an int.
        assertEquals("1", group.getStringExtra("FType"));
        DynamicNoticeListActivity notices = Robolectric.buildActivity(DynamicNoticeListActivity.class, group).setup().get();
        ListView list = views(notices.getWindow().getDecorView(), ListView.class).get(0);
        HotelTests.idleFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Within a group the newest notice comes first: N2 (05-02) before N1 (05-01).
        assertTrue(shows(row(list, 0), "防汛通知") && shows(row(list, 1), "停水通知"));

        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = nextStarted(notices);
        assertEquals(SystemNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N2", detail.getStringExtra("id"));
        // Opening N2 marks it read, so the unread count falls from 3 to 2.
        assertEquals(2, NoticeSQLManager.getInstance().getUnReadCount());

        SystemNoticeDetailActivity shown = Robolectric.buildActivity(SystemNoticeDetailActivity.class, detail).setup().get();
        StandInServerRule.idleUntil(() -> shows(shown, "今晚有暴雨"));
        assertTrue(request(server, "GetHvDynamicDetail").body.contains("N2"));
        // The detail screen shows the time only to the minute.
        assertTrue(shows(shown, "防汛通知") && shows(shown, "2024-05-02 09:00"));
    }

    @Test
    public void aPushedMessageOpensTheMainScreenOnItAndTheClientIdIsRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver record the refresh.
        boolean[] refreshed = new boolean[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter(DynamicFragment.ACTION_REFRESH_NET));
        // The push bundle carries an action code and a JSON payload holding the notice's id and
        // type.
        Bundle message = new Bundle();
        message.putInt("action", 10001);
        message.putByteArray("payload", "{\"id\":\"N2\",\"type\":1}".getBytes());
        new GetuiSdkPushReceiver().onReceive(context, new Intent().putExtras(message));
        // The receiver starts the screen from the application context, so the started intent is
        // read from the application shadow.
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("N2", opened.getStringExtra("msgid"));
        // The payload's id and type become the msgid and type extras.
        assertEquals(1, opened.getIntExtra("type", 0));
        StandInServerRule.idleUntil(() -> refreshed[0]);

        answerAction(server, "PostSysPushUserReg", null, "true");
        Bundle client = new Bundle();
        client.putInt("action", 10002);
        client.putString("clientid", "cid-42");
        new GetuiSdkPushReceiver().onReceive(context, new Intent().putExtras(client));
        // Waits both for the client id saved under GE_TUI_ID and for the registration request to
        // reach the server.
        StandInServerRule.idleUntil(() -> "cid-42".equals(SharedPreferencesUtil.getStringValueByKey(GetuiSdkPushReceiver.GE_TUI_ID, "")) && request(server, "PostSysPushUserReg") != null);
        assertTrue(request(server, "PostSysPushUserReg").body.contains("cid-42"));
    }

    @Test
    public void unreadNoticesPutTheRedTipOnTheMessageTab() {
        // Stores NOTICES straight into the table with no server, leaving all three unread.
        NoticeSQLManager.getInstance().insertOrUpdateNotice(JsonUtil.json2Any(NOTICES, new TypeToken<ArrayList<MciHvDynamicItem>>() {
        }.getType()), null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainDynamicFragment tab = new MainDynamicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // ACTION_TIPS_COUNT asks the tab to count again, and idling the main looper delivers the
        // broadcast.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(MainDynamicFragment.ACTION_TIPS_COUNT));
        ShadowLooper.idleMainLooper();
        List<RedTipTextView> tabs = views(tab.getView(), RedTipTextView.class);
        assertEquals(2, tabs.size());
        for (RedTipTextView title : tabs) {
            // Reads the private tipVisible flag: it must be true only for the 消息 title, and the
            // title text serves as the failure message.
            assertEquals(title.getText().toString(), "消息".equals(title.getText().toString()), ReflectionHelpers.getField(title, "tipVisible"));
        }
    }

    @Test
    public void aPushedSystemNoticeOrLocalNewsOpensItsDetail() throws Exception {
        // One reply serves both pushes; only the requested id differs between them.
        answerAction(server, "GetHvDynamicDetail", null, "{\"FTitle\":\"防汛通知\",\"FContent\":\"今晚有暴雨，请做好准备。\"}");
        ShadowSettings.setCanDrawOverlays(true); // else the overlay permission screen is started last
        for (PushType type : new PushType[]{PushType.SYSTE_MNOTICE, PushType.LOCAL_NEWS}) {
            Intent push = new Intent().putExtra("msgid", "N" + type.getValue()).putExtra("type", type.getValue());
            // The detail screen is the next activity started by the main screen built with the
            // push extras.
            Intent detail = nextStarted(Robolectric.buildActivity(AppMainActivity.class, push).setup().get());
            assertEquals(SystemNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
            SystemNoticeDetailActivity shown = Robolectric.buildActivity(SystemNoticeDetailActivity.class, detail).setup().get();
            StandInServerRule.idleUntil(() -> shows(shown, "今晚有暴雨"));
            // The requested id is "N" followed by the type's value, so each push's request can be
            // told apart.
            assertTrue(request(server, "GetHvDynamicDetail").body.contains("\"N" + type.getValue() + "\""));
        }
    }

    /**
     * Returns the first child fragment of the given type, or fails with an AssertionError naming
     * the type.
     */
    static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
