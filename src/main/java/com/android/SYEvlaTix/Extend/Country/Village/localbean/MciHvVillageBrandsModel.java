package com.android.SYEvlaTix.Extend.Country.Village.localbean;

import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandItem;

import java.util.List;

/**
 * Pairs one village's data with its brand list. The setters store the references passed in, and
 * the getters return those same references.
 */
public class MciHvVillageBrandsModel {
	private MciHvVillageItem VillageData;
	private List<MciHvBrandItem> LBrands;

	/**
	 * @return the villageData
	 */
	public MciHvVillageItem getVillageData() {
		return VillageData;
	}

	/**
	 * @param villageData
	 *            the villageData to set
	 */
	public void setVillageData(MciHvVillageItem villageData) {
		VillageData = villageData;
	}

	/**
	 * @return the lBrands
	 */
	public List<MciHvBrandItem> getLBrands() {
		return LBrands;
	}

	/**
	 * @param lBrands
	 *            the lBrands to set
	 */
	public void setLBrands(List<MciHvBrandItem> lBrands) {
		LBrands = lBrands;
	}

}
