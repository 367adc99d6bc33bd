package com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity;

/**
 * Local broadcast actions of the village product screens.
 */
public class IndustryIntentFilter {

	public static String[] IndustrySearchActivity = { "industry_search" };
}
