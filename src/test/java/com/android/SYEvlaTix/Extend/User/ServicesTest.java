/*
 * Covers the service screens in the user area: feedback, recommended sites, settings with the
 * update check and the about pages, a merchant's goods and homestay orders, and the review of
 * site-join requests with approval and rejection. Each test logs in through AccountFixture and
 * puts canned envelopes on the server rule. Screens are opened either with open or from the intent
 * the previous screen started. The tests then wait with idleUntil before checking views, toasts,
 * saved preferences and recorded request bodies. rows counts data rows only, and find walks a
 * dialog's view tree to reach lists and buttons that no id here names.
 */
package com.android.SYEvlaTix.Extend.User;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.api;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.sent;
import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static com.android.SYEvlaTix.testutil.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.MyHotelsActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYEvlaTix.Extend.User.ui.AboutActivity;
import com.android.SYEvlaTix.Extend.User.ui.FeedbackActivity;
import com.android.SYEvlaTix.Extend.User.ui.JoinSiteVerifyActivity;
import com.android.SYEvlaTix.Extend.User.ui.JoinSiteVerifyUserInfoActivity;
import com.android.SYEvlaTix.Extend.User.ui.MyOrdersActivity;
import com.android.SYEvlaTix.Extend.User.ui.RecomendVillageAndSocial;
import com.android.SYEvlaTix.Extend.User.ui.ServerTipsActivity;
import com.android.SYEvlaTix.Extend.User.ui.SettingAtivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Feedback, recommended sites, settings and about, merchant orders, join review. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() throws Exception {
        AccountFixture.freshApp();
        AccountFixture.logIn();
    }

    /**
     * Builds the activity with no intent and runs it through setup to the resumed state, so it
     * suits only screens that need no extras.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static int rows(ListView list) {
        // Returns 0 until an adapter is set, so idleUntil can poll before the first reply;
        // otherwise it subtracts the header and footer views that ListView counts, e.g. 3 items
        // with one header and one footer give 1 data row.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Walks depth-first, adding a matching root before its children and visiting children in index
     * order; get(0) is therefore the first match in that order, and the last element is the last
     * match.
     */
    private static <V extends View> List<V> find(View root, Class<V> type, List<V> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // A view that matches and is also a ViewGroup is still searched, so nested matches are
        // collected too.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void feedbackIsCheckedSentAndTheListReadAgain() throws Exception {
        server.put(api("Feedback/GetFeedbackList"), envelope(true, "1",
                "[{\"FContent\":\"希望增加天气\",\"FReplyContent\":\"已收到\",\"FTime\":\"2024-05-01 08:00\"}]"));
        server.put(api("Feedback/PostFeedback"), envelope(true, null, "null"));
        FeedbackActivity feedback = open(FeedbackActivity.class);
        ListView list = ((PullToRefreshListView) feedback.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        idleUntil(() -> rows(list) == 1);

        // The feedback input and its button are found through the list rather than the activity,
        // so they sit inside the list's views.
        EditText content = (EditText) list.findViewById(R.id.feedback_content);
        // "太短" has 2 characters, below the 5-to-50 range the toast names, so nothing may be
        // posted.
        content.setText("太短");
        list.findViewById(R.id.feedback_Btn).performClick();
        assertEquals("请输入5到50字", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountFixture.wasSent(server, "/PostFeedback"));

        // This text has 9 characters, inside the 5-to-50 range.
        content.setText("通讯录能否按村排序");
        list.findViewById(R.id.feedback_Btn).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && AccountFixture.wasSent(server, "/Feedback/PostFeedback"));
        String body = sent(server, "/Feedback/PostFeedback").body;
        // The uid "1001" is the logged-in account's, and the typed text is sent as FContent.
        assertTrue(body, body.contains("\"uid\":\"1001\"") && body.contains("\"FContent\":\"通讯录能否按村排序\""));
        // A second GetFeedbackList request shows the list is read again after a successful post.
        idleUntil(() -> server.count("GetFeedbackList") == 2);
    }

    @Test
    public void recommendedSitesListAndOpenTheirDetail() throws Exception {
        // Two sites come back, S100 first; FSiteCount and FVillageCount are both 1.
        server.put(action("GetHvHotSites"), envelope(true, null, "{\"FSiteCount\":1,\"FVillageCount\":1,\"FSiteList\":["
                + "{\"FScode\":\"S100\",\"FName\":\"大堰村\",\"FRemark\":\"澧县\"},{\"FScode\":\"S200\",\"FName\":\"农业局\"}]}"));
        server.put(action("GetHvSiteInfo"), envelope(true, null, "{\"FSCode\":\"S100\",\"FName\":\"大堰村\"}"));
        RecomendVillageAndSocial sites = open(RecomendVillageAndSocial.class);
        ListView list = ((PullToRefreshListView) sites.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        idleUntil(() -> rows(list) == 2);
        // The first load asks for page 1.
        assertTrue(sent(server, "/GetHvHotSites").body.contains("\"page\":1"));

        // The position is offset by the header count, so the click hits the first data row, site
        // S100.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        idleUntil(() -> shadowOf(sites).peekNextStartedActivity() != null && AccountFixture.wasSent(server, "/GetHvSiteInfo"));
        assertTrue(sent(server, "/GetHvSiteInfo").body.contains("\"scode\":\"S100\""));
        assertEquals(SiteDetailActivity.class.getName(), shadowOf(sites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAreKeptAndTheDefaultTabChosen() throws Exception {
        // This reply gives FVersionNo 1 with status 2, and the manual check below expects the
        // "already latest" toast for it.
        server.put(action("GetSysVersion"), envelope(true, null, "{\"OVersionInfo\":{\"FVersionNo\":1,"
                + "\"FVersionName\":\"1.0\",\"FStatusCode\":2,\"FPlanStopTime\":\"\"}}"));
        SettingAtivity settings = open(SettingAtivity.class);
        settings.findViewById(R.id.ll_setting_check_update).performClick();
        // checkUpdate is read without a uid and downloadPitureOnlyInWifi with one; both defaults
        // are true, so false proves each click wrote its value.
        assertFalse(SharedPreferencesUtil.getBooleanValueByKeyNoUid("checkUpdate", true));
        settings.findViewById(R.id.ll_setting_download_piture_only_in_wifi).performClick();
        assertFalse(SharedPreferencesUtil.getBooleanValueByKey("downloadPitureOnlyInWifi", true));

        settings.findViewById(R.id.ll_setting_default_first_page).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The first ListView in the dialog's tree is the option list; position 4 is picked before
        // confirming.
        ListView options = find(choice.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        options.performItemClick(null, 4, 4);
        List<Button> buttons = find(choice.getWindow().getDecorView(), Button.class, new ArrayList<>());
        // The last Button in tree order is the one pressed to confirm the choice.
        buttons.get(buttons.size() - 1).performClick();
        // The default 0 differs from 4, so this passes only if the choice was saved.
        assertEquals(4, SharedPreferencesUtil.getIntValueByKey("first_page", 0));

        // a manual check with nothing newer says so
        settings.findViewById(R.id.ll_setting_app_update).performClick();
        idleUntil(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()) && AccountFixture.wasSent(server, "/GetSysVersion"));
        // The manual check sends mode 2.
        assertTrue(sent(server, "/GetSysVersion").body.contains("\"mode\":2"));

        settings.findViewById(R.id.ll_about_us).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The version text is "EvlaTix" and the version name separated by two spaces.
        assertEquals("EvlaTix  1.0", ((TextView) about.findViewById(R.id.txtVersionCode)).getText().toString());
        about.findViewById(R.id.rl_private_list).performClick();
        ServerTipsActivity terms = Robolectric.buildActivity(ServerTipsActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        // The terms page loads a bundled asset rather than a server page.
        assertEquals("file:///android_asset/servertips.html",
                shadowOf((WebView) terms.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void aManualCheckShowsAnOptionalUpdateWhileStartChecksAreOff() throws Exception {
        // Turning the start-up check off first means the dialog seen below can come only from the
        // manual check.
        SharedPreferencesUtil.setBooleanValueByKeyNoUid("checkUpdate", false);
        // FVersionNo 99 with FUpdateLog "修复问题" is expected to bring up the update dialog, showing
        // that log.
        server.put(action("GetSysVersion"), envelope(true, null, "{\"OVersionInfo\":{\"FVersionNo\":99,"
                + "\"FVersionName\":\"9.9\",\"FUpdateLog\":\"修复问题\",\"FStatusCode\":2,\"FPlanStopTime\":\"\"}}"));
        open(SettingAtivity.class).findViewById(R.id.ll_setting_app_update).performClick();
        // the check's spinner is a ProgressDialog until the update dialog takes its place
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        TextView notes = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_msg);
        assertEquals("修复问题", notes.getText().toString());
    }

    @Test
    public void aMerchantsOrdersAreSearchedAndOpened() throws Exception {
        server.put(api("Order/GetHvMyOrders"), envelope(true, null,
                "[{\"FOID\":\"O1\",\"FOrderNO\":\"2024050101\",\"ReCName\":\"李四\",\"FConfirmStatus\":1}]"));
        MyOrdersActivity orders = open(MyOrdersActivity.class);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        idleUntil(() -> rows(list) == 1);
        // The row view is built straight from the adapter at the first data position to read its
        // confirm label; FConfirmStatus 1 shows "未确认".
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("未确认", ((TextView) row.findViewById(R.id.myOrderConfirm_tv)).getText().toString());

        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O1", next.getStringExtra("orderId"));
        // orderId comes from FOID "O1", businessState carries FConfirmStatus 1, and business is
        // the fixed string "business".
        assertEquals(1, next.getIntExtra("businessState", 0));
        assertEquals("business", next.getStringExtra("business"));
    }

    @Test
    public void aMerchantsHomestayOrdersAreListedAndOpened() throws Exception {
        // Only FOID is given; the detail intent carries it as "id" together with the boolean
        // business flag.
        server.put(api("Order/GetHvMyHotelOrders"), envelope(true, "1", "[{\"FOID\":\"H9\"}]"));
        MyHotelsActivity orders = open(MyHotelsActivity.class);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        idleUntil(() -> rows(list) == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderHotelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("H9", next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("business", false));
    }

    @Test
    public void aJoinRequestIsApprovedAndLeavesTheList() throws Exception {
        // One site group S100 that is not a group site, holding one join request from uid 2002
        // with OpType 1.
        server.put(action("GetHvSiteJoinAudit"), envelope(true, null, "[{\"FSCode\":\"S100\",\"FSiteName\":\"大堰村\","
                + "\"FIsGroupSite\":false,\"LJoinUsers\":[{\"FUID\":2002,\"FName\":\"王五\",\"FMobiCode\":\"13700000007\","
                + "\"FSerialNo\":\"X1\",\"FJoinTime\":\"2024-05-01 08:00:00\",\"OpType\":1}]}]"));
        server.put(action("PostHvSiteAudit"), envelope(true, null, "null"));
        JoinSiteVerifyActivity review = open(JoinSiteVerifyActivity.class);
        ExpandableListView list = (ExpandableListView) review.findViewById(R.id.main_fragment_app_center_join_site_verify_bill_list_view);
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);

        // The child view is built directly from the adapter for group 0, child 0, so its buttons
        // can be clicked without expanding the group.
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("王五", ((TextView) child.findViewById(R.id.join_site_verfity_user_name)).getText().toString());
        child.findViewById(R.id.join_site_verfity_ok).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        JoinSiteVerifyUserInfoActivity info = Robolectric.buildActivity(JoinSiteVerifyUserInfoActivity.class, next).setup().get();
        // FJoinTime "2024-05-01 08:00:00" is shown without its seconds.
        assertEquals("2024-05-01 08:00", ((TextView) info.findViewById(R.id.join_site_verify_user_info_data)).getText().toString());

        info.findViewById(R.id.join_site_verify_user_info_btn).performClick();
        idleUntil(() -> info.isFinishing() && AccountFixture.wasSent(server, "/PostHvSiteAudit"));
        String audit = sent(server, "/PostHvSiteAudit").body;
        // Approval sends the site code, the applicant's uid and serial number, and bindState 1.
        assertTrue(audit, audit.contains("\"siteCode\":\"S100\"") && audit.contains("\"uid\":2002")
                && audit.contains("\"serialNo\":\"X1\"") && audit.contains("\"bindState\":1"));
        // Idling once more lets the list update after the approval, after which the group is gone
        // from the adapter.
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aRejectionSendsTheChosenClusterRightAndTheTypedOpinion() throws Exception {
        // This site is a group site with one user group, so the review screen also offers a
        // user-group choice.
        server.put(action("GetHvSiteJoinAudit"), envelope(true, null, "[{\"FSCode\":\"S100\",\"FIsGroupSite\":true,"
                + "\"LUserGroups\":[{\"FSUGID\":\"G1\",\"FName\":\"村民\"}],\"LJoinUsers\":[{\"FUID\":2002,"
                + "\"FName\":\"王五\",\"FSerialNo\":\"X1\",\"FJoinTime\":\"2024-05-01 08:00:00\",\"OpType\":0}]}]"));
        // PostHvSiteAudit is left unanswered: no refresh broadcast then reaches other tests' lists
        JoinSiteVerifyActivity review = open(JoinSiteVerifyActivity.class);
        ExpandableListView list = (ExpandableListView) review.findViewById(R.id.main_fragment_app_center_join_site_verify_bill_list_view);
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.join_site_verfity_ok).performClick();
        JoinSiteVerifyUserInfoActivity info = Robolectric.buildActivity(JoinSiteVerifyUserInfoActivity.class,
                shadowOf(review).getNextStartedActivity()).setup().get();

        // cluster right 中级查看权限 (index 2, sent as 1), then the user group 村民
        for (int[] pick : new int[][] {{R.id.join_site_verify_user_info_is_group, 2}, {R.id.rl_user_site_verify_user_info, 1}}) {
            info.findViewById(pick[0]).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            find(dialog, ListView.class, new ArrayList<>()).get(0).performItemClick(null, pick[1], pick[1]);
            List<Button> buttons = find(dialog, Button.class, new ArrayList<>());
            buttons.get(buttons.size() - 1).performClick();
        }
        ((EditText) info.findViewById(R.id.rl_user_site_verify_user_et_auditopinion_msg)).setText("资料不全");
        info.findViewById(R.id.join_site_verify_user_info_dissgree_btn).performClick();
        // btOK confirms the rejection dialog that the disagree button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        idleUntil(() -> AccountFixture.wasSent(server, "/PostHvSiteAudit"));
        String audit = sent(server, "/PostHvSiteAudit").body;
        // A rejection sends bindState 2, together with the chosen cluster right and the typed
        // opinion.
        assertTrue(audit, audit.contains("\"groupRightCode\":1") && audit.contains("\"reviewOpinion\":\"资料不全\"")
                && audit.contains("\"bindState\":2"));
    }
}
