package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * The sites of the user's region: the region's own site and the sites within it.
 */
public class MciMediaLeftRgnSite {
	private MciMediaLeftSite OPostSite;
	private List<MciMediaLeftSite> LRegionSites;

	public MciMediaLeftSite getOPostSite() {
		return OPostSite;
	}

	public List<MciMediaLeftSite> getLRegionSites() {
		return LRegionSites;
	}
}
