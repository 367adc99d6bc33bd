/*
 * Data holder that adds a list of village tags to the village base type, read and written through
 * the getter and setter below.
 */
package com.android.SYEvlaTix.Extend.Country.Village.WebEntity;

import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class MciHvVillageItem  extends MciHvVillageBase{

	
	private List<MciHvTag> LTags;                             //村庄标签
	                
	public List<MciHvTag> getLTags() {
		return LTags;
	}
	
	/** 设置 村庄标签 @param lTags 村庄标签 */
	public void setLTags(List<MciHvTag> lTags) {
		LTags = lTags;
	}
}
