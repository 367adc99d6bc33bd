package com.android.SYEvlaTix.Extend.Country.Village.WebEntity;

import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

/**
 * Village row data. Its fields are public as well as exposed through getters, so either access
 * path changes the same value.
 */
public class MciHvVillageList extends MciHvVillageBase {
	
	/**
	 * MyVillageListViewAdapter shows this as kilometres and caps the display at ">100Km".
	 */
	public double FDistance;			//和我的距离

	public String FAddress;             // 地址
	
	/**
	 * May be null or empty. The adapter then hides the tag row and shows at most six tags.
	 */
	public List<MciHvTag> LTags;                    //村庄标签
	
	
	public int FRemarkCount;                        // 评论数量 
	
	public int FCollections;                        // 收藏数量

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	/** 设置 评论数量  @param fRemarkCount 评论数量  */
	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}
	
	public int getFCollections() {
		return FCollections;
	}

	/** 设置 收藏数量  @param fCollections 收藏数量  */
	public void setFCollections(int fCollections) {
		FCollections = fCollections;
	}
	
	public String getFAddress() {
		return FAddress;
	}

	/** 设置 地址  @param fAddress 地址  */
	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}

	
	public double getFDistance() {
		return FDistance;
	}
	
	/** 设置 和我的距离 @param fDistance 和我的距离 */
	public void setFDistance(double fDistance) {
		FDistance = fDistance;
	}
	
	public List<MciHvTag> getLTags() {
		return LTags;
	}
	
	/** 设置 村庄标签 @param lTags 村庄标签 */
	public void setLTags(List<MciHvTag> lTags) {
		LTags = lTags;
	}

	
	
}
