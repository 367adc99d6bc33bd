/*
 * Checks MediaDBOperation's static tables under Robolectric, with no screen involved: each test
 * writes through the insert methods and asserts on what the getters return. Site batches are
 * parsed from JSON with Gson, while notice replies are built with setters through the row and ad
 * helpers. The @Before order matters: signing in opens the database before releaseMediaForLoginOut
 * empties the media tables, so no test sees rows another test wrote.
 */
package com.android.SYEvlaTix.Extend.Media.DataBase;

import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialList;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialRow;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeAd;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MediaDBOperation's tables as the Media tab writes and reads them: sites with their columns and
 * update counts, and the notices and ads of a column, paged with the top notice first.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDBOperationTest {
	/**
	 * The column id under which a site's combined list is stored and read; the two notice tests
	 * write and read under it, apart from the one column-only check.
	 */
	private static final String ALL = MediaConstant.columnIdAll;
	private final Gson gson = new Gson();

	/**
	 * Runs before every test. signIn constructs a DBOperation, which reopens a database that an
	 * earlier release may have closed, so it has to come before the release call.
	 */
	@Before
	public void emptyTables() {
		signIn("1001");
		MediaDBOperation.releaseMediaForLoginOut();
	}

	/**
	 * Turns a reply body into the batch insertOrUpdateMediaSiteData takes, so that field names
	 * such as LUpdateSites and FSCode go through the same Gson mapping as a server reply.
	 */
	private MciMediaSiteData siteData(String json) {
		return gson.fromJson(json, MciMediaSiteData.class);
	}

	@Test
	public void sitesKeepTheirCountsAndEachBatchReplacesTheColumnsOfItsSites() {
		// The first batch has three sites of types 3, 2 and 1. Site 101 gets two columns listed
		// out of order (c2 with order 2 before c1 with order 1) and an update count of 5, matched
		// to the site by FSCode.
		MediaDBOperation.insertOrUpdateMediaSiteData(siteData("{"
				+ "\"LUpdateSites\":[{\"FSCode\":\"101\",\"FName\":\"青山村\",\"FSiteType\":3},"
				+ "{\"FSCode\":\"102\",\"FName\":\"本地\",\"FSiteType\":2},{\"FSCode\":\"103\",\"FName\":\"微站\",\"FSiteType\":1}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"101\",\"FSCID\":\"c2\",\"FName\":\"通知\",\"FOrderNo\":2,\"FIsOpenMobi\":true},"
				+ "{\"FSCode\":\"101\",\"FSCID\":\"c1\",\"FName\":\"村务\",\"FOrderNo\":1}],"
				+ "\"LMediaCounts\":[{\"FSCode\":\"101\",\"FCount\":5}]}"), 0);

		List<MciMediaSite> sites = MediaDBOperation.getMediaSite("101", 0);
		assertEquals(5, sites.get(0).getMediaHaveUpdateNum());
		// A null site code returns every stored site, here all three.
		assertEquals(3, MediaDBOperation.getMediaSite(null, 0).size());
		List<MainMediaSiteColumn> columns = MediaDBOperation.getColumn("101");
		// Columns come back sorted by FOrderNo, so c1 is first even though the batch listed it
		// second.
		assertEquals("村务", columns.get(0).getFName());
		// c2 kept the FIsOpenMobi flag it was sent with.
		assertTrue(columns.get(1).getFIsOpenMobi());

		// A later batch: the site's columns are replaced, a deleted site goes unless it is a micro site.
		MediaDBOperation.insertOrUpdateMediaSiteData(siteData("{"
				+ "\"LUpdateSites\":[{\"FSCode\":\"102\",\"FSiteType\":2,\"FIsDeleted\":true},{\"FSCode\":\"103\",\"FSiteType\":1,\"FIsDeleted\":true}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"101\",\"FSCID\":\"c3\",\"FName\":\"新闻\",\"FOrderNo\":1}]}"), 0);
		// Only c3 is left: a batch that names a site's columns replaces c1 and c2 rather than
		// adding to them.
		assertEquals(1, MediaDBOperation.getColumn("101").size());
		// Site 102, type 2, is removed when flagged deleted.
		assertTrue(MediaDBOperation.getMediaSite("102", 0).isEmpty());
		// Site 103, type 1, is also flagged deleted but stays stored.
		assertEquals(1, MediaDBOperation.getMediaSite("103", 0).size());

		// Marking the site's notices as seen resets its update count from 5 to 0.
		MediaDBOperation.updateMediaNoticeUpdateState("101");
		assertEquals(0, MediaDBOperation.getMediaSite("101", 0).get(0).getMediaHaveUpdateNum());
	}

	/**
	 * Builds a notice row in column c1 whose title is derived from its id; noticeType 1 marks an
	 * album, which the column-only check relies on.
	 */
	private static MciMediaNoticeAndSpecialRow row(String nid, String time, int noticeType) {
		MciMediaNoticeAndSpecialRow row = new MciMediaNoticeAndSpecialRow();
		row.setFNID(nid);
		row.setFTitle("标题" + nid);
		row.setFPubTime(time);
		row.setFSCID("c1");
		row.setFNoticeType(noticeType);
		return row;
	}

	/**
	 * Builds an ad in column c1 with only an id and a publish time, which is all the ordering
	 * assertions need.
	 */
	private static MciMediaNoticeAd ad(String nid, String time) {
		MciMediaNoticeAd ad = new MciMediaNoticeAd();
		ad.setFNID(nid);
		ad.setFPubTime(time);
		ad.setFSCID("c1");
		return ad;
	}

	@Test
	public void noticesOfAColumnPageWithTheTopNoticeFirstAndAdsUnderTheHeadline() {
		MciMediaNoticeAndSpecialList reply = new MciMediaNoticeAndSpecialList();
		// Twenty-five notices, n10 to n34. Each time ends in the loop index as seconds, so text
		// order matches i and n34 is the newest. n34 alone is an album.
		reply.LNotices = new ArrayList<MciMediaNoticeAndSpecialRow>();
		for (int i = 10; i < 35; i++) {
			reply.LNotices.add(row("n" + i, "2024-01-01 08:00:" + i, i == 34 ? 1 : 0));
		}
		// The top notice is older than every other notice, which shows that its first place on the
		// page does not come from time order.
		reply.OTopline = row("top", "2023-12-01 08:00:00", 0);
		reply.OHeadline = ad("head", "2024-01-02 08:00:00");
		reply.LAds = new ArrayList<MciMediaNoticeAd>();
		for (int i = 0; i < 6; i++) {
			// Ad times end in seconds 0 to 5, so ad5 is the newest.
			reply.LAds.add(ad("ad" + i, "2024-01-01 09:00:0" + i));
		}
		MediaDBOperation.insertOrUpdateMediaNoticeAndSpecialHeadLine("101", ALL, reply);

		// The first page of 20 holds 20 of the 26 stored rows (25 notices plus the top notice).
		List<MciMediaNoticeAndSpecialRow> first = MediaDBOperation.getMediaNoticeRowAndSpecial("101", ALL, 1, 1, 20);
		assertEquals(20, first.size());
		assertEquals("top", first.get(0).getFNID());
		// After the top notice comes the newest notice, n34. Although it is an album, the combined
		// list keeps it.
		assertEquals("n34", first.get(1).getFNID());
		// The second page holds the remaining 26 − 20 = 6 rows.
		assertEquals(6, MediaDBOperation.getMediaNoticeRowAndSpecial("101", ALL, 1, 2, 20).size());

		List<MciMediaNoticeAd> ads = MediaDBOperation.getMediaNoticeAd("101", ALL);
		// The headline comes first, then the ads newest first. Only five entries come back, so ad1
		// and ad0 are left out.
		assertEquals(Arrays.asList("head", "ad5", "ad4", "ad3", "ad2"), nids(ads));

		// A column's own list leaves out the albums (notice type 1).
		MediaDBOperation.insertOrUpdateMediaNoticesAndSpecial("101", "c1",
				new ArrayList<MciMediaNoticeAndSpecialRow>(Arrays.asList(row("a", "2024-02-01 08:00:00", 0), row("b", "2024-02-02 08:00:00", 1))), false);
		// The 25 earlier rows also carry FSCID c1 but were stored under ALL, and they do not
		// appear here. Only what was written for c1 is read back.
		List<MciMediaNoticeAndSpecialRow> column = MediaDBOperation.getMediaNoticeRowAndSpecial("101", "c1", 1, 1, 20);
		// Of a and b, only a remains, because b is an album.
		assertEquals(1, column.size());
		assertEquals("a", column.get(0).getFNID());
	}

	@Test
	public void aReplyWithoutATopNoticeKeepsItsAdsAndDropsTheOldTopNotice() {
		MciMediaNoticeAndSpecialList reply = new MciMediaNoticeAndSpecialList();
		reply.OTopline = row("top", "2023-12-01 08:00:00", 0);
		// The first reply carries only a top notice.
		MediaDBOperation.insertOrUpdateMediaNoticeAndSpecialHeadLine("101", ALL, reply);

		MciMediaNoticeAndSpecialList next = new MciMediaNoticeAndSpecialList();
		next.LNotices = new ArrayList<MciMediaNoticeAndSpecialRow>(Arrays.asList(row("n1", "2024-01-01 08:00:00", 0)));
		next.LAds = new ArrayList<MciMediaNoticeAd>(Arrays.asList(ad("ad1", "2024-01-01 09:00:00")));
		// The second reply has notices and ads but no top notice and no headline.
		MediaDBOperation.insertOrUpdateMediaNoticeAndSpecialHeadLine("101", ALL, next);

		// No headline is carried over from before, so the list is just the new ad.
		assertEquals(Arrays.asList("ad1"), nids(MediaDBOperation.getMediaNoticeAd("101", ALL)));
		List<MciMediaNoticeAndSpecialRow> notices = MediaDBOperation.getMediaNoticeRowAndSpecial("101", ALL, 1, 1, 20);
		assertEquals(1, notices.size());
		// The old top notice was dropped rather than kept ahead of the new row.
		assertEquals("n1", notices.get(0).getFNID());
	}

	/**
	 * Reduces ads to their ids in list order, so that one assertEquals checks both membership and
	 * ordering.
	 */
	private static List<String> nids(List<MciMediaNoticeAd> ads) {
		List<String> nids = new ArrayList<String>();
		for (MciMediaNoticeAd ad : ads) {
			nids.add(ad.getFNID());
		}
		return nids;
	}
}
