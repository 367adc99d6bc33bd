/*
 * Drives the refuse-sorting screens under Robolectric against a rule-held server that answers each
 * named action with a canned JSON envelope, then checks both what the screens show and the request
 * bodies they sent. Each test registers its replies with server.put before it builds an activity,
 * then runs the main looper with idleUntil or idle so the screens' asynchronous calls finish.
 * Preferences are reset before every test, so stored state from one test cannot reach the next.
 * Several tests chain screens by feeding the Intent one activity started, read through shadowOf,
 * into the next buildActivity call, so extras set by one screen reach the next.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ShopTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingMainActivity;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingPublicActivity;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingRankActivity;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingScoreActivity;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingSuperviseActivity;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingSuperviseNextActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.GZIPOutputStream;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refuse sorting: garbage bags granted to a household, the supervision screens, the ranking and a household's points. */
@RunWith(RobolectricTestRunner.class)
public class RefuseSortingTest {
	/**
	 * A new rule instance serves each test; replies put on it and requests recorded by it last
	 * only for that test, and request or last read back what the app sent.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void freshState() throws Exception {
		// The reset runs before any activity is built, because the screens read stored preferences
		// during setup.
		ShopTests.freshPreferences();
	}

	/**
	 * Builds and fully sets up the grant screen with familyId fam1, the id the successful grant
	 * must carry in its GrantBags body.
	 */
	private RefuseSortingPublicActivity grantScreen() {
		return Robolectric.buildActivity(RefuseSortingPublicActivity.class, new Intent().putExtra("familyId", "fam1")).setup().get();
	}

	@Test
	public void bagsAreGrantedForATypedCode() throws Exception {
		// A successful envelope with null Msg and a null Content, so the grant succeeds without
		// any payload to read.
		server.put(action("GrantBags"), StandInServerRule.envelope(true, null, "null"));
		RefuseSortingPublicActivity grant = grantScreen();
		// the scanner stand-in decodes nothing: without a code the button sends nothing
		grant.findViewById(R.id.refusesorting_publish_btn).performClick();
		// Running the queued looper work first means any request the click had posted would
		// already be recorded when assertNull looks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShopTests.request(server, "GrantBags"));

		((EditText) grant.findViewById(R.id.refusesorting_publish_result)).setText("QR0000012345");
		((AddAndSubView) grant.findViewById(R.id.refusesorting_publish_aasv)).setNum(50);
		// The code is exactly 12 characters and the count of 50 was set through the
		// add-and-subtract view, and both must appear in the sent body.
		grant.findViewById(R.id.refusesorting_publish_btn).performClick();
		// idleUntil keeps running the looper until both hold: the success view is shown and the
		// GrantBags request is recorded.
		StandInServerRule.idleUntil(() -> grant.findViewById(R.id.refusesorting_publish_success).getVisibility() == View.VISIBLE && ShopTests.request(server, "GrantBags") != null);
		String body = ShopTests.request(server, "GrantBags").body;
		// Raw JSON fragments are matched, so the key names, their case and the unquoted number 50
		// are all part of the check.
		assertTrue(body.contains("\"QRCode\":\"QR0000012345\"") && body.contains("\"bags\":50") && body.contains("\"familyId\":\"fam1\""));

		// the screen closes three seconds after the grant
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// idleFor moves the looper clock ahead three seconds, so work posted with that delay runs
		// without real waiting.
		assertTrue(grant.isFinishing());
	}

	@Test
	public void aRefusedGrantIsToldAndTheScreenStays() throws Exception {
		// A failed envelope whose Msg is exactly the text the screen is expected to toast.
		server.put(action("GrantBags"), StandInServerRule.envelope(false, "该二维码已发放", "null"));
		RefuseSortingPublicActivity grant = grantScreen();
		((EditText) grant.findViewById(R.id.refusesorting_publish_result)).setText("QR00000123");
		grant.findViewById(R.id.refusesorting_publish_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// QR00000123 is ten characters long, so the length check stops the click before any
		// request is made.
		assertNull("a code of other than 12 characters sends nothing", ShopTests.request(server, "GrantBags"));

		((EditText) grant.findViewById(R.id.refusesorting_publish_result)).setText("QR0000012345");
		grant.findViewById(R.id.refusesorting_publish_btn).performClick();
		// The refusal is recognised only through the toast carrying the failed envelope's Msg.
		StandInServerRule.idleUntil(() -> ShadowToast.showedToast("该二维码已发放"));
		// A refused grant must neither show the success view nor start the delayed close.
		assertTrue(grant.findViewById(R.id.refusesorting_publish_success).getVisibility() != View.VISIBLE);
		assertTrue(!grant.isFinishing());
	}

	/** The admin flag is the reply's Content, here packed as zipped data are: a 4-byte length, then gzip. */
	private static String adminReply() throws Exception {
		// The bytes are four length bytes whose first is 4, the byte count of the UTF-8 text true,
		// followed by the gzip stream of that text.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(new byte[] {4, 0, 0, 0});
		// try-with-resources closes the gzip stream, which writes its trailer into bytes before
		// toByteArray reads them.
		try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
			zip.write("true".getBytes(StandardCharsets.UTF_8));
		}
		// NO_WRAP keeps the Base64 text on one line so it sits inside a JSON string, and the Zip
		// flag marks Content as packed in the layout built above.
		return "{\"Success\":true,\"Msg\":null,\"Content\":\"" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP) + "\",\"Zip\":true}";
	}

	@Test
	public void supervisionHomeRankingAndAHouseholdsPoints() throws Exception {
		// Msg carries the participation count 12, which the home screen is expected to render
		// inside 参与次数12次.
		server.put(action("GetMyGarbageInfo"), StandInServerRule.envelope(true, "12", "null"));
		// The packed admin reply; the ranking link on the home screen's right text appears only if
		// this Content is read as true.
		server.put(action("IsGarbageAdmin"), adminReply());
		// Two households; fam1 has FInt 95, the figure the score screen later shows as its total.
		server.put(action("GetRankList"), StandInServerRule.envelope(true, "t1",
				"[{\"FFID\":\"fam1\",\"FFName\":\"王家\",\"FInt\":95},{\"FFID\":\"fam2\",\"FFName\":\"李家\",\"FInt\":90}]"));
		server.put(action("GetGarbageIntegral"), StandInServerRule.envelope(true, "t2",
				"[{\"RRName\":\"分类正确\",\"FOInt\":5,\"FOtype\":1,\"FCreateTime\":\"2024-05-01 08:00:00\"}]"));
		RefuseSortingMainActivity home = Robolectric.buildActivity(RefuseSortingMainActivity.class).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(home, "参与次数12次") && "排行榜".contentEquals(home.getRightText().getText())
				&& home.getRightText().getVisibility() == View.VISIBLE);

		home.getRightText().performClick();
		// The Intent the home screen started is passed on, so the rank screen receives whatever
		// extras the home screen set.
		RefuseSortingRankActivity rank = Robolectric.buildActivity(RefuseSortingRankActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(rank, "王家"));
		// PullToRefreshListView wraps the real ListView, so item clicks and row lookups go through
		// getRefreshableView.
		ListView rows = ((PullToRefreshListView) rank.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		View row = ShopTests.rowShowing(rows, "王家");
		// rowShowing finds the row that shows 王家, and getPositionForView turns it into the adapter
		// position performItemClick needs.
		rows.performItemClick(row, rows.getPositionForView(row), 0);

		Intent open = shadowOf(rank).getNextStartedActivity();
		// The clicked row's FFID, fam1, travels to the score screen as the fid extra.
		assertEquals("fam1", open.getStringExtra("fid"));
		RefuseSortingScoreActivity score = Robolectric.buildActivity(RefuseSortingScoreActivity.class, open).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(score, "分类正确"));
		// 95 matches fam1's FInt from the ranking reply, not the single FOInt of 5 in the points
		// reply.
		assertTrue(CountryTests.shows(score, "总分：95分"));
		// The points request names the household under the lowercase key ffid.
		assertTrue(ShopTests.request(server, "GetGarbageIntegral").body.contains("\"ffid\":\"fam1\""));

		// supervising starts on the scanner, which decodes nothing here
		home.findViewById(R.id.refusesorting_img).performClick();
		// Only setup is run; the scanner screen is judged solely by the request it does or does
		// not send.
		Robolectric.buildActivity(RefuseSortingSuperviseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// With no decoded code, no GetGarbageRule request goes out.
		assertNull(ShopTests.request(server, "GetGarbageRule"));
	}

	@Test
	public void anUnzippedAdminReplyShowsTheRanking() throws Exception {
		server.put(action("GetMyGarbageInfo"), StandInServerRule.envelope(true, "12", "null"));
		// An ordinary envelope with Content true, the unpacked counterpart of the zipped admin
		// reply, which must also reveal the ranking link.
		server.put(action("IsGarbageAdmin"), StandInServerRule.envelope(true, null, "true"));
		RefuseSortingMainActivity home = Robolectric.buildActivity(RefuseSortingMainActivity.class).setup().get();
		StandInServerRule.idleUntil(() -> "排行榜".contentEquals(home.getRightText().getText())
				&& home.getRightText().getVisibility() == View.VISIBLE);
	}

	@Test
	public void theRankingLoadsItsNextPage() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Twenty rows f1 to f20 with FInt running from 99 down to 80 (100 - i), making a full
		// first page.
		for (int i = 1; i <= 20; i++)
			rows.append(i > 1 ? "," : "").append("{\"FFID\":\"f").append(i).append("\",\"FFName\":\"家").append(i).append("\",\"FInt\":").append(100 - i).append("}");
		server.put(action("GetRankList"), StandInServerRule.envelope(true, "t1", "[" + rows + "]"));
		RefuseSortingRankActivity rank = Robolectric.buildActivity(RefuseSortingRankActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) rank.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		// firstPage is read only after the wait, so the baseline is whatever the adapter reports
		// once at least twenty rows are in.
		StandInServerRule.idleUntil(() -> list.getAdapter().getCount() >= 20);
		int firstPage = list.getAdapter().getCount();

		// The next page holds one row and a new Msg, t2.
		server.put(action("GetRankList"), StandInServerRule.envelope(true, "t2", "[{\"FFID\":\"f21\",\"FFName\":\"家21\",\"FInt\":70}]"));
		// null is passed as the pull-to-refresh view; the call is made directly instead of through
		// a gesture.
		rank.onPullUpToRefresh(null);
		StandInServerRule.idleUntil(() -> list.getAdapter().getCount() > firstPage);
		// Exactly one more row means the second page is appended to the first rather than
		// replacing it.
		assertEquals(firstPage + 1, list.getAdapter().getCount());
		// The first reply's Msg t1 is sent back as lastGetTime, which is how the next page is
		// asked for.
		assertTrue(server.last("GetRankList").body.contains("\"lastGetTime\":\"t1\""));
	}

	@Test
	public void theHouseholdScoreLoadsItsNextPage() throws Exception {
		// One points row, reused for both pages.
		String row = "{\"RRName\":\"分类正确\",\"FOInt\":5,\"FOtype\":1,\"FCreateTime\":\"2024-05-01 08:00:00\"}";
		server.put(action("GetGarbageIntegral"), StandInServerRule.envelope(true, "t1", "[" + row + "]"));
		RefuseSortingScoreActivity score = Robolectric.buildActivity(RefuseSortingScoreActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) score.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		StandInServerRule.idleUntil(() -> CountryTests.shows(score, "分类正确"));
		int firstPage = list.getAdapter().getCount();

		// Only RRName changes, so the appended row differs from the first page's row.
		server.put(action("GetGarbageIntegral"), StandInServerRule.envelope(true, "t2", "[" + row.replace("分类正确", "分类错误") + "]"));
		score.onPullUpToRefresh(null);
		StandInServerRule.idleUntil(() -> list.getAdapter().getCount() > firstPage);
		// The points screen pages the same way as the ranking, echoing the previous Msg t1 as
		// lastGetTime.
		assertTrue(server.last("GetGarbageIntegral").body.contains("\"lastGetTime\":\"t1\""));
	}

	@Test
	public void aSupervisionIsSentForTheChosenRule() throws Exception {
		server.put(action("GetDecide"), StandInServerRule.envelope(true, null, "null"));
		// The supervise-next screen takes its input in a Bundle under the bundle extra: the
		// scanned code as QCode and the rules as a JSON string under list.
		Bundle bundle = new Bundle();
		bundle.putString("QCode", "QR0000012345");
		bundle.putString("list", "[{\"Id\":\"r1\",\"FRName\":\"未分类投放\",\"FRtype\":2},{\"Id\":\"r2\",\"FRName\":\"乱扔垃圾\",\"FRtype\":2}]");
		RefuseSortingSuperviseNextActivity next = Robolectric.buildActivity(RefuseSortingSuperviseNextActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		assertTrue(CountryTests.shows(next, "未分类投放") && CountryTests.shows(next, "乱扔垃圾"));
		// No rule is tapped before submitting, yet r1 is sent, so the first listed rule is the one
		// chosen by default.
		next.findViewById(R.id.refusesortingsupervise_btn).performClick();
		StandInServerRule.idleUntil(() -> next.isFinishing() && ShopTests.request(server, "GetDecide") != null);
		String body = ShopTests.request(server, "GetDecide").body;
		// The scanned code goes out as FQRID and the chosen rule's Id as FRID.
		assertTrue(body.contains("\"FQRID\":\"QR0000012345\"") && body.contains("\"FRID\":\"r1\""));
		// After a successful GetDecide reply the screen both toasts this text and finishes.
		assertTrue(ShadowToast.showedToast("提交成功，感谢您的监督！"));
	}
}
