package com.android.SYEvlaTix.Extend.Country.music;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.LocalBean.MciRegionInfo;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.music.bean.IndexLrc;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicListFragment;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicMainActivity;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicPlayActivity;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicRequirementActivity;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicService;
import com.android.SYEvlaTix.Extend.Country.music.view.LyricView;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ShopTests;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Village songs: the list, playback with lyrics, my songs and song requests. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void freshState() throws Exception {
		// Clears the static preferences so each test starts signed out; mySongsNeedSignIn relies
		// on that.
		ShopTests.freshPreferences();
	}

	/**
	 * Two songs; only s1 has a lyric URL, which the playback test serves, and both carry a song
	 * path and a length.
	 */
	private static final String SONGS = "[{\"Id\":\"s1\",\"FSName\":\"村歌一\",\"FVName\":\"桃源村\",\"FSongPath\":\"http://media.example/s1.mp3\",\"FLyric\":\"http://media.example/s1.lrc\",\"FLength\":\"03:00\"},"
			+ "{\"Id\":\"s2\",\"FSName\":\"村歌二\",\"FVName\":\"李家村\",\"FSongPath\":\"http://media.example/s2.mp3\",\"FLength\":\"02:00\"}]";

	/**
	 * Returns the first recorded request whose path ends with /action, or null when none was sent,
	 * which mySongsNeedSignIn asserts on.
	 */
	private StandInServer.Recorded request(String action) {
		for (StandInServer.Recorded r : server.requests())
			if (r.path.endsWith("/" + action))
				return r;
		return null;
	}

	@Test
	public void songsListFromTheServer() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList"), StandInServerRule.envelope(true, "t1", SONGS));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSongsRecommendList"), StandInServerRule.envelope(true, null, "[]"));

		MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.app_base_layout_listview);
		ListView rows = list.getRefreshableView();
		// The adapter holds non-song entries as well as songs, so four entries are awaited before
		// the two songs are looked for.
		StandInServerRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 4);

		// The first load asks for page index 1.
		assertTrue(request("VillageSongs/GetVillageSongsList").body.contains("\"pageIndex\":1"));
		assertTrue(shown(rows, "村歌一") && shown(rows, "村歌二"));

		// a search word lists the search's songs
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSearchVillageSongsList"), StandInServerRule.envelope(true, "t9",
				"[{\"Id\":\"s5\",\"FSName\":\"丰收谣\",\"FVName\":\"桃源村\"}]"));
		((SearchEditText) activity.findViewById(R.id.ml_set)).setText("丰收");
		// Setting the search text alone starts the search, with no button press.
		StandInServerRule.idleUntil(() -> shown(rows, "丰收谣"));
		assertTrue(request("VillageSongs/GetSearchVillageSongsList").body.contains("\"keyword\":\"丰收\""));
	}

	@Test
	public void aSearchTypedWhileTheListLoadsListsItsSongs() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList"), StandInServerRule.envelope(true, "t1", SONGS));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSongsRecommendList"), StandInServerRule.envelope(true, null, "[]"));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSearchVillageSongsList"), StandInServerRule.envelope(true, "t9",
				"[{\"Id\":\"s5\",\"FSName\":\"丰收谣\",\"FVName\":\"桃源村\"}]"));
		MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.app_base_layout_listview);
		ListView rows = list.getRefreshableView();
		StandInServerRule.idleUntil(() -> shown(rows, "村歌一"));

		// the next page is still on its way when the search word is typed
		((MusicListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onPullUpToRefresh(list);
		((SearchEditText) activity.findViewById(R.id.ml_set)).setText("丰收");
		// Pulling up has asked for the next list page, and the search is typed before that reply
		// is handled; once the search song shows, none of the list's songs may remain, so a late
		// list page must not be merged into the search results.
		StandInServerRule.idleUntil(() -> shown(rows, "丰收谣"));
		assertFalse(shown(rows, "村歌一"));
	}

	/**
	 * Looks through adapter items, not child views, so rows scrolled out of sight still count;
	 * items that are not MciHvVillageSongsListInfo, such as header entries, are skipped.
	 */
	private static boolean shown(ListView rows, String name) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (rows.getAdapter().getItem(i) instanceof MciHvVillageSongsListInfo
					&& name.equals(((MciHvVillageSongsListInfo) rows.getAdapter().getItem(i)).getFSName()))
				return true;
		return false;
	}

	@Test
	public void aSongPlaysWithItsLyricsInTime() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList"), StandInServerRule.envelope(true, "t1", SONGS));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSongsRecommendList"), StandInServerRule.envelope(true, null, "[]"));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSongsInfo"), StandInServerRule.envelope(true, null, "{\"Id\":\"s1\",\"FSinger\":\"张三\"}"));
		// The lyric file has three timed lines at 1000, 6720 and 12500 ms; the media info below
		// registers the MP3 URL as 180000 ms long with no preparation delay, the length the seek
		// arithmetic uses.
		server.put("http://media.example/s1.lrc", "[00:01.00]第一句\n[00:06.72]第二句\n[00:12.50]第三句\n");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://media.example/s1.mp3")),
				new ShadowMediaPlayer.MediaInfo(180000, 0));

		ActivityController<MusicMainActivity> main = Robolectric.buildActivity(MusicMainActivity.class).setup();
		Intent started = shadowOf(main.get()).getNextStartedService();
		// getNextStartedService hands back started services one at a time in order, so this skips
		// any started before MusicService.
		while (!MusicService.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(main.get()).getNextStartedService();
		// Robolectric only records startService, so the service is created and sent a start
		// command here.
		Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
		ListView rows = ((PullToRefreshListView) main.get().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		StandInServerRule.idleUntil(() -> shown(rows, "村歌一"));

		// the row under the banner header: the list's first song
		rows.performItemClick(null, 2, 2);
		// Playback starts asynchronously, so the static flag is polled instead of asserted at
		// once.
		StandInServerRule.idleUntil(() -> MusicUtil.isPlaying);
		assertEquals("s1", MusicUtil.music.getId());
		assertTrue(MusicService.player.isPlaying());

		// A click on mmp_rl starts MusicPlayActivity, built from the intent it started.
		main.get().findViewById(R.id.mmp_rl).performClick();
		Intent player = shadowOf(main.get()).getNextStartedActivity();
		MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class, player).setup().get();
		((ViewPager) play.findViewById(R.id.mp_viewpager)).setCurrentItem(2);
		// Idling runs what the page change posted before the lyric view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		LyricView lyrics = play.findViewById(R.id.ml_lrc);
		// Three timed lines give a map of size three, so waiting on that means the lyrics were
		// fetched and parsed.
		StandInServerRule.idleUntil(() -> IndexLrc.lrc_map != null && IndexLrc.lrc_map.size() == 3);

		// the seek bar's seek (progress 39 of 1000 of 180 s), then the player's position picks the line
		MusicService.player.seekTo(39 * 180000 / 1000);
		shadowOf(Looper.getMainLooper()).idle();
		// 39 * 180000 / 1000 = 7020 ms, past the 6720 ms mark and before 12500 ms, so SelectIndex
		// picks the second line.
		assertEquals("第二句", IndexLrc.lrc_map.get(lyrics.SelectIndex(MusicService.player.getCurrentPosition())).lrc);
		MusicService.player.seekTo(13000);
		shadowOf(Looper.getMainLooper()).idle();
		// 13000 ms is past 12500 ms, the last mark, so the third line is picked.
		assertEquals("第三句", IndexLrc.lrc_map.get(lyrics.SelectIndex(MusicService.player.getCurrentPosition())).lrc);

		// a ringing call pauses the song, and it plays on when the call ends
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		// The pause is seen only after the main looper has delivered the ringing call-state
		// change.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MusicService.player.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Back to idle, playback resumes.
		assertTrue(MusicService.player.isPlaying());

		// the song made a favourite
		CountryTests.login("u7");
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/PostMySongs"), StandInServerRule.envelope(true, null, "null"));
		play.findViewById(R.id.mp_like).performClick();
		// The current song's favourite flag turns true once the PostMySongs reply is handled, and
		// the body carries s1 as fsid.
		StandInServerRule.idleUntil(() -> MusicUtil.music.isIsCollection());
		assertTrue(request("VillageSongs/PostMySongs").body.contains("\"fsid\":\"s1\""));
	}

	@Test
	public void mySongsListForTheSignedInUser() throws Exception {
		// Signed in as u7, whose id goes out as uid in the my-songs request.
		CountryTests.login("u7");
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList"), StandInServerRule.envelope(true, "t1", "[]"));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetSongsRecommendList"), StandInServerRule.envelope(true, null, "[]"));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetMySongs"), StandInServerRule.envelope(true, "t2",
				"[{\"Id\":\"s9\",\"FSName\":\"我的村歌\",\"FVName\":\"桃源村\",\"MyCollection\":1}]"));

		MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
		// publish_next1 switches to my songs, which asks for GetMySongs.
		activity.findViewById(R.id.publish_next1).performClick();
		StandInServerRule.idleUntil(() -> CountryTests.shows(activity, "我的村歌"));

		assertTrue(request("VillageSongs/GetMySongs").body.contains("\"uid\":\"u7\""));
		assertTrue(CountryTests.shows(activity, "1"));
	}

	@Test
	public void mySongsNeedSignIn() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList"), StandInServerRule.envelope(true, "t1", "[]"));
		MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
		activity.findViewById(R.id.publish_next1).performClick();
		// With nobody signed in, the same click sends no my-songs request, checked after the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(request("VillageSongs/GetMySongs"));
	}

	/**
	 * Builds a region whose name and full name are the same; FUpRID links it to its parent, and
	 * the test gives grade 2 to 43 and grade 3 to 4307, whose parent is 43.
	 */
	private static MciRegionInfo region(String rid, String upRid, String name, int grade) {
		MciRegionInfo info = new MciRegionInfo();
		info.setFRID(rid);
		info.setFUpRID(upRid);
		info.setFName(name);
		info.setFFullName(name);
		info.setFGradeCode(grade);
		return info;
	}

	@Test
	public void songRequestsList() throws Exception {
		CountryTests.login("u7");
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList"), StandInServerRule.envelope(true, "t1", "[]"));
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/GetCompose"), StandInServerRule.envelope(true, "t3",
				"[{\"FRegion\":\"桃源县\",\"FApplyTime\":\"2024-05-01 10:00:00\",\"FAState\":1,\"AllCount\":8,\"MyComposes\":2}]"));
		MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
		// rightBtn1 shows the song-request list from GetCompose; a row's text joins the region
		// with a fixed phrase after a comma.
		activity.findViewById(R.id.rightBtn1).performClick();
		StandInServerRule.idleUntil(() -> CountryTests.shows(activity, "桃源县,申请村歌制作"));
		assertTrue(CountryTests.shows(activity, "2024-05-01"));
		// mmhead_btn opens the request form.
		activity.findViewById(R.id.mmhead_btn).performClick();
		assertEquals(MusicRequirementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSongRequestIsSentWithTheUsersInput() throws Exception {
		CountryTests.login("u7");
		server.put(RequestHelper.appendNewApiUrl("VillageSongs/PostCompose"), StandInServerRule.envelope(true, null, "null"));
		MusicRequirementActivity activity = Robolectric.buildActivity(MusicRequirementActivity.class).setup().get();
		Button send = activity.findViewById(R.id.mr_btn);

		((EditText) activity.findViewById(R.id.mr_name)).setText("李四");
		((EditText) activity.findViewById(R.id.mr_tel)).setText("12345");
		send.performClick();
		// A five-digit phone is refused before the area is checked.
		assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
		((EditText) activity.findViewById(R.id.mr_tel)).setText("13812345678");
		send.performClick();
		// With a valid phone, the missing area is refused next.
		assertTrue(ShadowToast.showedToast("请选择地区"));

		// the area comes from the area dialog: a province, then its first city
		AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(Arrays.asList(region("43", "1", "湖南省", 2), region("4307", "43", "常德市", 3)), true);
		// The two regions were stored in the area database before the dialog is opened, so they
		// are there to list.
		activity.findViewById(R.id.mr_area).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first ListView inside the dialog's window holds the areas.
		ListView areas = CountryTests.views(dialog.getWindow().getDecorView(), ListView.class).get(0);
		areas.performItemClick(null, 1, 1);
		areas.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		String area = ((EditText) activity.findViewById(R.id.mr_area)).getText().toString();
		// Only non-empty is required here; the exact text is later looked for in the posted body.
		assertFalse(area.isEmpty());

		((EditText) activity.findViewById(R.id.mr_re)).setText("一首丰收的歌");
		send.performClick();
		// The test waits for the form to finish before reading the recorded post.
		StandInServerRule.idleUntil(activity::isFinishing);
		String body = request("VillageSongs/PostCompose").body;
		// The body carries the name, phone and request text, the signed-in user u7 as FApplyID,
		// and the area text as shown in the field.
		assertTrue(body.contains("\"FRName\":\"李四\"") && body.contains("\"FPhone\":\"13812345678\"")
				&& body.contains("\"FContent\":\"一首丰收的歌\"") && body.contains("\"FApplyID\":\"u7\"")
				&& body.contains(area));
	}
}
