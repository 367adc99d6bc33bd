/*
 * Pairs two counts with a list of MciHvSite. The counts are separate ints, so nothing ties
 * FSiteCount to the size of the list.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import java.util.List;

/**
 * The recommended sites of GetHvHotSites with the counts of organisations and villages.
 */
public class MciHvHotSites {
	private int FSiteCount;
	private int FVillageCount;
	/**
	 * Starts null, not empty, so check it before iterating.
	 */
	private List<MciHvSite> FSiteList;

	public int getFSiteCount() {
		return FSiteCount;
	}

	public void setFSiteCount(int FSiteCount) {
		this.FSiteCount = FSiteCount;
	}

	public int getFVillageCount() {
		return FVillageCount;
	}

	public void setFVillageCount(int FVillageCount) {
		this.FVillageCount = FVillageCount;
	}

	public List<MciHvSite> getFSiteList() {
		return FSiteList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through here.
	 */
	public void setFSiteList(List<MciHvSite> FSiteList) {
		this.FSiteList = FSiteList;
	}
}
