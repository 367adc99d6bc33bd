/*
 * Robolectric tests for the work-report screens, which share the task screens' WorkFlow endpoints,
 * person picker and local draft store. Reports are told apart by type 3 on the list request,
 * FFType 3 on AddMisson, draft slot 1 in WorkSQLManager and FOType 301 on replies. setUp resets
 * statics and signs in user 7 but sets no source, and the list request is then expected to carry
 * source 0. The paging tests reuse SceneryWorkTests.tenOfTwelveShown with this file's REPORT
 * template.
 */
package com.android.SYEvlaTix.Extend.Country.workReport;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.SceneryWorkTests;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.SelectPersonActivity2;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.NewWorkReportActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportDetailActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportMainActivity;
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

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Work reports (工作汇报): the sent and received reports, writing one (drafts kept locally), a
 * report's detail with its history and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkReportTest {
    /**
     * The report fixture, with FMID m2. Its title is the marker the list and detail tests wait
     * for.
     */
    private static final String REPORT = "{\"FEID\":\"e2\",\"FMID\":\"m2\",\"FTitle\":\"五月工作汇报\",\"FContent\":\"完成水渠维修\",\"FCreateName\":\"村长\","
            + "\"FCreateTime\":\"2024-05-31 18:00:00\",\"FMState\":300,\"FEXState\":300,\"FMStep\":0,\"FMAStep\":1,\"FEXName\":[\"书记\"]}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        SceneryWorkTests.freshStatics();
        SceneryWorkTests.signIn(7, "村长", "13700000000");
    }

    @After
    public void tearDown() {
        SceneryWorkTests.closeTables();
    }

    @Test
    public void sentReportsShowAndOneOpensItsDetail() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList"), envelope(true, "1", "[" + REPORT + "]"));
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/PostMissonRead"), envelope(true, "", "true"));
        WorkReportMainActivity main = Robolectric.buildActivity(WorkReportMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "五月工作汇报"));
        // Matches on the raw bodies of all recorded requests, so it holds whichever list request
        // carried the type 3 and source 0 pair.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("GetMyMissonList")
                && r.body.contains("\"type\":3") && r.body.contains("\"source\":0")));

        ListView list = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // The single report is at position 1, one past the list's header row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", ((MciHvVOMisson) detail.getSerializableExtra("MciHvVOMisson")).getFMID());
    }

    /** The sent reports' first page, ten of twelve, newest first (the last of 2024-05-21). */
    private PullToRefreshListView tenOfTwelveShown() throws Exception {
        // The last two arguments give the FMID and the month-day used to build the dated rows from
        // REPORT.
        return SceneryWorkTests.tenOfTwelveShown(server, WorkReportMainActivity.class, REPORT, "m2", "05-31");
    }

    @Test
    public void aPullUpAsksForTheReportsAfterTheLastOneShown() throws Exception {
        SceneryWorkTests.pullUp(tenOfTwelveShown());
        assertEquals(2, server.count("WorkFlow/GetMyMissonList"));
        // The second request's lastGetTime is the tenth, oldest shown row's time, with REPORT's
        // 18:00:00 time of day.
        assertEquals("2024-05-21 18:00:00", SceneryWorkTests.sent(server, "WorkFlow/GetMyMissonList").get("lastGetTime").getAsString());
    }

    @Test
    public void aPullUpThatFailedIsTriedAgainByTheNextPullUp() throws Exception {
        PullToRefreshListView pull = tenOfTwelveShown();
        // From here on the list endpoint answers with a failed envelope, so every later page
        // request fails.
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList"), envelope(false, "服务繁忙", "null"));
        SceneryWorkTests.pullUp(pull);
        // Both pull-ups still reach the server: one first page plus two failed retries gives a
        // count of 3. A failed page therefore leaves paging open for the next pull-up.
        SceneryWorkTests.pullUp(pull);
        assertEquals(3, server.count("WorkFlow/GetMyMissonList"));
    }

    @Test
    public void aReportIsSentToTheChosenPerson() throws Exception {
        NewWorkReportActivity add = Robolectric.buildActivity(NewWorkReportActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.workreport_add_title)).setText("五月工作汇报");
        ((EditText) add.findViewById(R.id.workreport_add_content)).setText("完成水渠维修");
        // As with tasks, next leads to SelectPersonActivity2, carrying the report's fields on the
        // intent.
        add.findViewById(R.id.next).performClick();
        Intent choose = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectPersonActivity2.class.getName(), choose.getComponent().getClassName());

        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, "", "[{\"FUID\":\"11\",\"FName\":\"书记\"}]"));
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/AddMisson"), envelope(true, "", "true"));
        SelectPersonActivity2 people = Robolectric.buildActivity(SelectPersonActivity2.class, choose).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(people, "书记"));
        ListView members = (ListView) people.findViewById(R.id.site_usermember_collect_list_member);
        // There is only one member, so row 0 is the one to select.
        members.performItemClick(members.getChildAt(0), 0, 0);
        people.findViewById(R.id.myorder_listitem_btn).performClick();
        StandInServerRule.idleUntil(() -> people.isFinishing() && SceneryWorkTests.sent(server, "WorkFlow/AddMisson") != null);

        JsonObject misson = SceneryWorkTests.sent(server, "WorkFlow/AddMisson").getAsJsonObject("misson");
        assertEquals("五月工作汇报", misson.get("FTitle").getAsString());
        // FFType 3 distinguishes a report from a task (1) on the shared AddMisson endpoint.
        assertEquals(3, misson.get("FFType").getAsInt());
        assertEquals("11", misson.getAsJsonArray("FuidList").get(0).getAsString());
    }

    @Test
    public void anUnsentReportIsKeptAsADraft() {
        NewWorkReportActivity add = Robolectric.buildActivity(NewWorkReportActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.workreport_add_content)).setText("完成水渠维修");
        // The back key saves the draft even when only content is filled.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("已保存为草稿", ShadowToast.getTextOfLatestToast());
        // The draft lands in slot 1, and slot 0 (task drafts) stays empty.
        assertEquals("完成水渠维修", WorkSQLManager.getInstance().searchPlanInfo(1).get(0).getFContent());
        assertTrue(WorkSQLManager.getInstance().searchPlanInfo(0).isEmpty());
    }

    @Test
    public void aReportWithoutContentGoesNowhere() {
        NewWorkReportActivity add = Robolectric.buildActivity(NewWorkReportActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.workreport_add_title)).setText("五月工作汇报");
        // A title alone is not enough: the missing content stops next with a prompt.
        add.findViewById(R.id.next).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * Opens a report detail with one record of FOType 301. It only waits for the title, which
     * comes from the extra, so callers wait for the record text themselves.
     */
    private WorkReportDetailActivity openDetail(int fromMy) throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetWorkFlowRecord"), envelope(true, "",
                "[{\"Id\":\"r2\",\"FMID\":\"m2\",\"FEXName\":\"书记\",\"FCreateTime\":\"2024-06-01 08:00:00\",\"FOType\":301,\"FRemark\":\"收到\"}]"));
        MciHvVOMisson report = JsonUtil.json2Obj(REPORT, MciHvVOMisson.class);
        // fromMy is passed on as isFromMy, which decides which actions the detail allows.
        WorkReportDetailActivity detail = Robolectric.buildActivity(WorkReportDetailActivity.class,
                new Intent().putExtra("MciHvVOMisson", report).putExtra("isFromMy", fromMy)).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(detail, "五月工作汇报"));
        return detail;
    }

    @Test
    public void detailShowsTheHistoryAndAReplyIsPosted() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/PostMisson"), envelope(true, "", "true"));
        WorkReportDetailActivity detail = openDetail(1);
        // The record remark shows once GetWorkFlowRecord is answered.
        StandInServerRule.idleUntil(() -> CountryTests.shows(detail, "收到"));

        detail.findViewById(R.id.workreport_detail_info_hf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.work_manager_comment_dialog_content)).setText("辛苦了");
        dialog.findViewById(R.id.work_manager_comment_send).performClick();
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "WorkFlow/PostMisson") != null);
        JsonObject post = SceneryWorkTests.sent(server, "WorkFlow/PostMisson").getAsJsonObject("postMisson");
        assertEquals("m2", post.get("FMID").getAsString());
        // Replies on reports are sent as FOType 301, against 101 for tasks.
        assertEquals(301, post.get("FOType").getAsInt());
        assertEquals("辛苦了", post.get("FRemark").getAsString());
    }

    @Test
    public void ownReportIsNotPraised() throws Exception {
        // With isFromMy 0, which this test treats as the viewer's own report, the praise button
        // refuses with a toast.
        WorkReportDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.workreport_detail_info_zj).performClick();
        assertEquals("拒绝给自己点赞", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so nothing is posted.
        assertNull(SceneryWorkTests.sent(server, "WorkFlow/PostMisson"));
    }
}
