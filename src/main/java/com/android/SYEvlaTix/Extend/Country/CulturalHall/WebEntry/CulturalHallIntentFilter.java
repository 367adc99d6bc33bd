package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

/**
 * Local broadcast actions of the cultural hall screens: 0 search, 1 detail changed, 2 search from
 * the first page, 3 address added, 4 activity published.
 */
public class CulturalHallIntentFilter {

	public static String[] culturalHall_search = { "culturalHall_search",
			"culturalHall_detail_change", "culturalHall_search_refresh",
			"culturalHall_address_add", "culturalHall_publish" };
}
