package com.android.SYEvlaTix.Extend.Country.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.music.bean.IndexLrc;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicMainActivity;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicPlayActivity;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicService;
import com.android.SYEvlaTix.Extend.Country.music.view.LyricView;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Village songs: the list, playback with lyrics, my songs and song requests. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	private static final String SONGS = "[{\"Id\":\"s1\",\"FSName\":\"村歌一\",\"FVName\":\"桃源村\",\"FSongPath\":\"http://media.example/s1.mp3\",\"FLyric\":\"http://media.example/s1.lrc\",\"FLength\":\"03:00\"},"
			+ "{\"Id\":\"s2\",\"FSName\":\"村歌二\",\"FVName\":\"李家村\",\"FSongPath\":\"http://media.example/s2.mp3\",\"FLength\":\"02:00\"}]";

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
		StandInServerRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 4);

		assertTrue(request("VillageSongs/GetVillageSongsList").body.contains("\"pageIndex\":1"));
		assertTrue(shown(rows, "村歌一") && shown(rows, "村歌二"));
	}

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
		server.put("http://media.example/s1.lrc", "[00:01.00]第一句\n[00:06.72]第二句\n[00:12.50]第三句\n");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://media.example/s1.mp3")),
				new ShadowMediaPlayer.MediaInfo(180000, 0));

		ActivityController<MusicMainActivity> main = Robolectric.buildActivity(MusicMainActivity.class).setup();
		Intent started = shadowOf(main.get()).getNextStartedService();
		while (!MusicService.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(main.get()).getNextStartedService();
		Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
		ListView rows = ((PullToRefreshListView) main.get().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		StandInServerRule.idleUntil(() -> shown(rows, "村歌一"));

		// the row under the banner header: the list's first song
		rows.performItemClick(null, 2, 2);
		StandInServerRule.idleUntil(() -> MusicUtil.isPlaying);
		assertEquals("s1", MusicUtil.music.getId());
		assertTrue(MusicService.player.isPlaying());

		main.get().findViewById(R.id.mmp_rl).performClick();
		Intent player = shadowOf(main.get()).getNextStartedActivity();
		MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class, player).setup().get();
		((ViewPager) play.findViewById(R.id.mp_viewpager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		LyricView lyrics = play.findViewById(R.id.ml_lrc);
		StandInServerRule.idleUntil(() -> IndexLrc.lrc_map != null && IndexLrc.lrc_map.size() == 3);

		// the seek bar's seek (progress 39 of 1000 of 180 s), then the player's position picks the line
		MusicService.player.seekTo(39 * 180000 / 1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第二句", IndexLrc.lrc_map.get(lyrics.SelectIndex(MusicService.player.getCurrentPosition())).lrc);
		MusicService.player.seekTo(13000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第三句", IndexLrc.lrc_map.get(lyrics.SelectIndex(MusicService.player.getCurrentPosition())).lrc);
	}
}
