/*
 * Robolectric tests for the task screens. Each test builds real activities against a
 * StandInServerRule that answers each API path with a canned envelope registered by put. The tests
 * then read back what the app sent through SceneryWorkTests.sent or server.requests. setUp resets
 * statics, sets the list's source and signs in user 7 before any activity is built, and tearDown
 * calls closeTables after each test. The flows covered are: the task list leading to a detail and
 * a read mark; a new task going through the person picker to AddMisson; drafts kept through
 * WorkSQLManager and reopened; a detail's history and reply; and a pushed task fetched by id.
 */
package com.android.SYEvlaTix.Extend.Country.workManager;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.SceneryWorkTests;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.NewWorkActivity;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.SelectPersonActivity2;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerDetailActivity;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerMainActivity;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tasks (任务管理): my task list, creating a task for a chosen person (drafts kept locally), a
 * task's detail with its history and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkManagerTest {
    /**
     * The single task fixture, with FMID m1 and executor FEXID 9. It is served as a list row and
     * also deserialized directly through JsonUtil for the detail tests, and its FMID is what the
     * read mark, the record request and the reply are asserted against.
     */
    static final String TASK = "{\"FEID\":\"e1\",\"FMID\":\"m1\",\"FTitle\":\"修水渠\",\"FContent\":\"东段漏水\",\"FCreateName\":\"村长\","
            + "\"FCreateTime\":\"2024-05-01 09:00:00\",\"FMState\":100,\"FEXState\":100,\"FMStep\":1,\"FMAStep\":2,"
            + "\"FEXName\":[\"王五\"],\"FEXID\":[\"9\"]}";
    /**
     * One history record for m1. Its FRemark text is the marker the detail tests wait for, to know
     * the record request was answered and rendered.
     */
    static final String RECORDS = "[{\"Id\":\"r1\",\"FMID\":\"m1\",\"FEXName\":\"王五\",\"FCreateTime\":\"2024-05-01 10:00:00\","
            + "\"FOType\":101,\"FRemark\":\"已去现场\",\"FState\":100}]";

    /**
     * Responses must be registered with put before the activity that needs them is built, because
     * setup() already runs the activity's first requests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        SceneryWorkTests.freshStatics();
        // Set after freshStatics, and the list request below is expected to carry exactly this
        // value as source.
        WorkManagerMainActivity.source = 1;
        // Signs in as uid 7, which is the uid the list request is asserted to send.
        SceneryWorkTests.signIn(7, "村长", "13700000000");
    }

    @After
    public void tearDown() {
        SceneryWorkTests.closeTables();
    }

    @Test
    public void myTasksShowAndATaskOpensItsDetail() throws Exception {
        // Both endpoints are registered up front: the list loads during setup, and PostMissonRead
        // is only hit once a row is clicked.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList"), envelope(true, "1", "[" + TASK + "]"));
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/PostMissonRead"), envelope(true, "", "true"));
        WorkManagerMainActivity main = Robolectric.buildActivity(WorkManagerMainActivity.class).setup().get();
        // The list arrives asynchronously, so the test idles until the task title is on screen
        // before reading the sent body.
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "修水渠"));
        JsonObject sent = SceneryWorkTests.sent(server, "WorkFlow/GetMyMissonList");
        assertEquals("7", sent.get("uid").getAsString());
        assertEquals(1, sent.get("source").getAsInt());

        // With one task served, that task sits at position 1 of the inner ListView, one past a
        // leading header row, so clicking position 0 would not open it.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkManagerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole task object as a serializable extra, not just its id.
        assertEquals("m1", ((MciHvVOMisson) detail.getSerializableExtra("MciHvVOMisson")).getFMID());
        // Opening a task also marks it read, and that request goes out asynchronously after the
        // click, so the test waits for it before checking its fmid.
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "WorkFlow/PostMissonRead") != null);
        assertEquals("m1", SceneryWorkTests.sent(server, "WorkFlow/PostMissonRead").get("fmid").getAsString());
    }

    @Test
    public void aPullUpAsksForTheTasksAfterTheLastOneShown() throws Exception {
        // The helper serves a first page of ten of twelve tasks built from TASK, and pullUp then
        // asks for more. The second request's lastGetTime is the creation time of the tenth,
        // oldest shown row, keeping the template's 09:00:00 time of day, so paging is keyed on
        // time rather than on a page number.
        SceneryWorkTests.pullUp(SceneryWorkTests.tenOfTwelveShown(server, WorkManagerMainActivity.class, TASK, "m1", "05-01"));
        assertEquals(2, server.count("WorkFlow/GetMyMissonList"));
        assertEquals("2024-05-21 09:00:00", SceneryWorkTests.sent(server, "WorkFlow/GetMyMissonList").get("lastGetTime").getAsString());
    }

    @Test
    public void aTaskIsCreatedForTheChosenPerson() throws Exception {
        // Title and content are both filled, since the next button refuses to proceed without a
        // title (see aTaskWithoutTitleGoesNowhere).
        NewWorkActivity add = Robolectric.buildActivity(NewWorkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.workadd_title)).setText("修水渠");
        ((EditText) add.findViewById(R.id.workadd_content)).setText("东段漏水");
        add.findViewById(R.id.next).performClick();
        // The picker is built from this very intent, so it sees the title, content and type extras
        // that NewWorkActivity put on it.
        Intent choose = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectPersonActivity2.class.getName(), choose.getComponent().getClassName());

        // Two members are served. The test does not rely on the picker's row order, which is why
        // it searches for the row below.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, "",
                "[{\"FUID\":\"9\",\"FName\":\"王五\",\"FFirstPY\":\"W\",\"FPinYin\":\"wangwu\"},"
                        + "{\"FUID\":\"10\",\"FName\":\"李四\",\"FFirstPY\":\"L\",\"FPinYin\":\"lisi\"}]"));
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/AddMisson"), envelope(true, "", "true"));
        SelectPersonActivity2 people = Robolectric.buildActivity(SelectPersonActivity2.class, choose).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(people, "王五"));
        ListView members = (ListView) people.findViewById(R.id.site_usermember_collect_list_member);
        // Walks the adapter until it finds FUID 9. This loop assumes that member is present; with
        // no such row, getItem would run past the end.
        int row = 0;
        while (!"9".equals(((com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserList)
                members.getAdapter().getItem(row)).getFUID())) {
            row++;
        }
        // Clicking the row selects the member; the button then submits the task to everyone
        // selected.
        members.performItemClick(members.getChildAt(row), row, row);
        people.findViewById(R.id.myorder_listitem_btn).performClick();
        // A successful AddMisson finishes the picker, so the test waits for both the finish and
        // the recorded request.
        StandInServerRule.idleUntil(() -> people.isFinishing() && SceneryWorkTests.sent(server, "WorkFlow/AddMisson") != null);

        JsonObject misson = SceneryWorkTests.sent(server, "WorkFlow/AddMisson").getAsJsonObject("misson");
        assertEquals("修水渠", misson.get("FTitle").getAsString());
        assertEquals("东段漏水", misson.get("FContent").getAsString());
        // FFType 1 marks the submission as a task; the report flow sends 3 through the same
        // endpoint.
        assertEquals(1, misson.get("FFType").getAsInt());
        // FuidList carries the chosen member's FUID, here the single selection 9.
        assertEquals("9", misson.getAsJsonArray("FuidList").get(0).getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOneChosenSendsNothing() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, "", "[{\"FUID\":\"9\",\"FName\":\"王五\"}]"));
        // The picker is built directly with the extras NewWorkActivity would supply, skipping the
        // form.
        SelectPersonActivity2 people = Robolectric.buildActivity(SelectPersonActivity2.class,
                new Intent().putExtra("title", "修水渠").putExtra("content", "东段").putExtra("type", 1)).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(people, "王五"));
        // Submitting with nobody selected shows a toast and sends nothing, so no idling is needed
        // before the asserts.
        people.findViewById(R.id.myorder_listitem_btn).performClick();
        assertEquals("请选择执行人", ShadowToast.getTextOfLatestToast());
        assertNull(SceneryWorkTests.sent(server, "WorkFlow/AddMisson"));
    }

    @Test
    public void aTaskTheServerRefusesIsNotReportedAsCreated() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, "", "[{\"FUID\":\"9\",\"FName\":\"王五\"}]"));
        // The envelope reports success but its data is false. The app must treat that data value,
        // not just the envelope flag, as the outcome.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/AddMisson"), envelope(true, "", "false"));
        SelectPersonActivity2 people = Robolectric.buildActivity(SelectPersonActivity2.class,
                new Intent().putExtra("title", "修水渠").putExtra("content", "东段").putExtra("type", 1)).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(people, "王五"));
        ListView members = (ListView) people.findViewById(R.id.site_usermember_collect_list_member);
        members.performItemClick(members.getChildAt(0), 0, 0);
        people.findViewById(R.id.myorder_listitem_btn).performClick();
        // The failure toast is the signal that the reply was handled.
        StandInServerRule.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused submission the picker stays open rather than finishing.
        assertFalse(people.isFinishing());
    }

    @Test
    public void theSearchSkipsNamelessMembersAndANewPickerStartsUnfiltered() throws Exception {
        // The third member has no FName. It must still be listed, and the name search must skip it
        // instead of failing on the missing name.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, "",
                "[{\"FUID\":\"9\",\"FName\":\"王五\"},{\"FUID\":\"10\",\"FName\":\"李四\"},{\"FUID\":\"11\"}]"));
        Intent choose = new Intent().putExtra("title", "修水渠").putExtra("content", "东段").putExtra("type", 1);
        SelectPersonActivity2 people = Robolectric.buildActivity(SelectPersonActivity2.class, choose).setup().get();
        ListView members = (ListView) people.findViewById(R.id.site_usermember_collect_list_member);
        // Waits for all three rows, the nameless one included, before typing.
        StandInServerRule.idleUntil(() -> members.getAdapter().getCount() == 3);
        ((EditText) people.findViewById(R.id.personselect_search_et)).setText("王");
        // Checked without idling: typing one character filters the adapter at once, leaving only
        // the one member whose name contains it.
        assertEquals(1, members.getAdapter().getCount());

        // A second picker built from the same intent must again list all three, so the earlier
        // search text does not carry over to a new picker.
        SelectPersonActivity2 again = Robolectric.buildActivity(SelectPersonActivity2.class, choose).setup().get();
        ListView all = (ListView) again.findViewById(R.id.site_usermember_collect_list_member);
        StandInServerRule.idleUntil(() -> all.getAdapter().getCount() == 3);
    }

    @Test
    public void aReopenedDraftIsDueWhenItsTimeSays() {
        MciHvVOMisson draft = new MciHvVOMisson();
        draft.setFTitle("修水渠");
        draft.setFContent("东段漏水");
        // The creation time is the literal word for "today". The form turns it into a deadline of
        // today at 23:59:59.
        draft.setFCreateTime("今天");
        // The extras from and info make NewWorkActivity open as an existing draft with this task's
        // fields.
        NewWorkActivity add = Robolectric.buildActivity(NewWorkActivity.class,
                new Intent().putExtra("from", "caogao").putExtra("info", draft)).setup().get();
        add.findViewById(R.id.next).performClick();
        // The expected value is computed from the current date at run time, so the test passes on
        // any day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59:59",
                shadowOf(add).getNextStartedActivity().getStringExtra("time"));
    }

    @Test
    public void aTaskWithoutTitleGoesNowhere() {
        // Only content is filled. Next must stop with a title prompt and start no activity.
        NewWorkActivity add = Robolectric.buildActivity(NewWorkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.workadd_content)).setText("东段漏水");
        add.findViewById(R.id.next).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void anUnfinishedTaskIsKeptAsADraftAndReopened() throws Exception {
        // Only a title is filled, which is still enough for the form to be kept as a draft.
        NewWorkActivity add = Robolectric.buildActivity(NewWorkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.workadd_title)).setText("修水渠");
        // Leaving through the left bar button saves the draft locally and confirms with a toast.
        add.onLeftClick();
        assertEquals("已保存为草稿", ShadowToast.getTextOfLatestToast());
        // Argument 0 selects task drafts; report drafts are kept under 1 (see WorkReportTest).
        List<MciHvVOMisson> drafts = WorkSQLManager.getInstance().searchPlanInfo(0);
        assertEquals(1, drafts.size());
        assertEquals("修水渠", drafts.get(0).getFTitle());

        // An empty server list, so any row that later shows can only come from the local drafts.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList"), envelope(true, "0", "[]"));
        WorkManagerMainActivity main = Robolectric.buildActivity(WorkManagerMainActivity.class).setup().get();
        // the server's (empty) list comes first; the drafts tab then shows what is kept locally
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "WorkFlow/GetMyMissonList") != null);
        // Idles for half a second of wall-clock time after the list request. This lets the empty
        // server reply be applied before the drafts tab is chosen, rather than arriving after the
        // draft rows are shown.
        long until = System.currentTimeMillis() + 500;
        StandInServerRule.idleUntil(() -> System.currentTimeMillis() > until);
        // Switches to the drafts tab, whose rows come from WorkSQLManager.
        main.findViewById(R.id.workmanager_main_state_plan).performClick();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "修水渠"));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // As with server rows, the first draft is at position 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent reopen = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWorkActivity.class.getName(), reopen.getComponent().getClassName());
        // Reopening the draft restores its title in the form. Afterwards the local store no longer
        // holds it, so a draft is removed once it is reopened.
        NewWorkActivity again = Robolectric.buildActivity(NewWorkActivity.class, reopen).setup().get();
        assertEquals("修水渠", ((EditText) again.findViewById(R.id.workadd_title)).getText().toString());
        assertTrue(WorkSQLManager.getInstance().searchPlanInfo(0).isEmpty());
    }

    @Test
    public void detailShowsTheHistoryAndAReplyIsPosted() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetWorkFlowRecord"), envelope(true, "", RECORDS));
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/PostMisson"), envelope(true, "", "true"));
        // The detail is fed the deserialized fixture directly; isFromMy 1 is the value the reply
        // flow is tested with.
        MciHvVOMisson task = JsonUtil.json2Obj(TASK, MciHvVOMisson.class);
        WorkManagerDetailActivity detail = Robolectric.buildActivity(WorkManagerDetailActivity.class,
                new Intent().putExtra("MciHvVOMisson", task).putExtra("isFromMy", 1)).setup().get();
        // Waiting for the record's remark proves GetWorkFlowRecord was answered. The title is then
        // checked without further waiting, because it comes from the extra.
        StandInServerRule.idleUntil(() -> CountryTests.shows(detail, "已去现场"));
        assertTrue(CountryTests.shows(detail, "修水渠"));
        assertEquals("m1", SceneryWorkTests.sent(server, "WorkFlow/GetWorkFlowRecord").get("fmid").getAsString());

        // The reply button opens a comment dialog, which the test reaches through ShadowDialog.
        detail.findViewById(R.id.workmanager_detail_info_hf).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.work_manager_comment_dialog_content)).setText("明天再去");
        dialog.findViewById(R.id.work_manager_comment_send).performClick();
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "WorkFlow/PostMisson") != null);
        JsonObject post = SceneryWorkTests.sent(server, "WorkFlow/PostMisson").getAsJsonObject("postMisson");
        assertEquals("m1", post.get("FMID").getAsString());
        // FOType 101 is the operation sent for a task reply, matching the type in RECORDS; report
        // replies send 301.
        assertEquals(101, post.get("FOType").getAsInt());
        assertEquals("明天再去", post.get("FRemark").getAsString());
    }

    @Test
    public void aPushedTaskIsFetchedByItsId() throws Exception {
        // A pushed task arrives with only an id, so the detail must first fetch the task and then
        // its records.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMissonById"), envelope(true, "", TASK));
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetWorkFlowRecord"), envelope(true, "", RECORDS));
        // isFromMy is -1 here, the value this path is tested with.
        WorkManagerDetailActivity detail = Robolectric.buildActivity(WorkManagerDetailActivity.class,
                new Intent().putExtra("id", "m1").putExtra("isFromMy", -1)).setup().get();
        // Both the fetched title and the record remark must appear, showing that both requests
        // ran.
        StandInServerRule.idleUntil(() -> CountryTests.shows(detail, "修水渠") && CountryTests.shows(detail, "已去现场"));
        assertEquals("m1", SceneryWorkTests.sent(server, "WorkFlow/GetMissonById").get("fmid").getAsString());
    }
}
