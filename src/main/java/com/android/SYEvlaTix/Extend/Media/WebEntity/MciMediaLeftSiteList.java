/*
 * Groups the sites of one reply into notice sites, interest sites, recommended sites and the
 * region's sites; the notice sites use MciNoticeSite and the others use MciMediaLeftSite.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * One reply of GetNoticeLeftSiteList.
 */
public class MciMediaLeftSiteList {
	private List<MciNoticeSite> LNoticeSites;
	private List<MciMediaLeftSite> LInterestSites;
	private List<MciMediaLeftSite> LRecommSites;
	private MciMediaLeftRgnSite ORegionSites;

	public List<MciNoticeSite> getLNoticeSites() {
		return LNoticeSites;
	}

	public List<MciMediaLeftSite> getLInterestSites() {
		return LInterestSites;
	}

	public List<MciMediaLeftSite> getLRecommSites() {
		return LRecommSites;
	}

	public MciMediaLeftRgnSite getORegionSites() {
		return ORegionSites;
	}
}
