/*
 * Groups the three lists of one site-data reply behind pass-through accessors.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * The media data of GetNoticeSiteList: site columns, updated sites and their notice counts.
 */
public class MciMediaSiteData {
	/**
	 * None of the lists is initialised, so each getter returns null until set or filled, and
	 * callers must check before iterating; setters store the caller's list itself, not a copy.
	 */
	private List<MciMediaSiteColumn> LSiteColumns;
	private List<MciMediaSite> LUpdateSites;
	private List<MciMediaSiteCount> LMediaCounts;

	public List<MciMediaSiteColumn> getLSiteColumns() {
		return LSiteColumns;
	}

	public void setLSiteColumns(List<MciMediaSiteColumn> LSiteColumns) {
		this.LSiteColumns = LSiteColumns;
	}

	public List<MciMediaSite> getLUpdateSites() {
		return LUpdateSites;
	}

	public void setLUpdateSites(List<MciMediaSite> LUpdateSites) {
		this.LUpdateSites = LUpdateSites;
	}

	public List<MciMediaSiteCount> getLMediaCounts() {
		return LMediaCounts;
	}

	public void setLMediaCounts(List<MciMediaSiteCount> LMediaCounts) {
		this.LMediaCounts = LMediaCounts;
	}
}
