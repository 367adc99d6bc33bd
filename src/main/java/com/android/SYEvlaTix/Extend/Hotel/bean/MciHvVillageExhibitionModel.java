/*
 * Pairs a list of MciHvVillageBase entries with a list of MciHvExhibitionBase entries; both start
 * null, and the getters return the stored lists themselves.
 */
package com.android.SYEvlaTix.Extend.Hotel.bean;

import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;

import java.util.List;

public class MciHvVillageExhibitionModel {
	private List<MciHvVillageBase> LVillages;
	//专题
	private List<MciHvExhibitionBase> LSpecials;
	public List<MciHvVillageBase> getLVillages() {
		return LVillages;
	}

	public void setLVillages(List<MciHvVillageBase> LVillages) {
		this.LVillages = LVillages;
	}

	public List<MciHvExhibitionBase> getLSpecials() {
		return LSpecials;
	}

	public void setLSpecials(List<MciHvExhibitionBase> LSpecials) {
		this.LSpecials = LSpecials;
	}
}
