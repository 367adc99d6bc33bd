/*
 * Holds one scenery post as shown in a feed row: author fields, text and title picture, publish
 * time, counts, two int flags, its tags and a list of MciCcRemarkBase remarks. Every field has a
 * plain getter and setter with no checks, so ints are 0 and objects null until set.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciCcRemarkBase;
import java.util.List;

/**
 * One scenery post of the feeds, with its author, counts, tags and latest remarks.
 */
public class MciHvSceneryList {
	private String Id;
	/**
	 * FUID is an int here but a String in MciHvSceneryInfo, so code moving the value between the
	 * two has to convert it.
	 */
	private int FUID;
	private String ReUserName;
	private String FHeadPicUrl;
	private String FContent;
	private String FTitleImg;
	/**
	 * FImgCount is stored on its own; it is not derived from any list in this class.
	 */
	private int FImgCount;
	private String FPubTime;
	/**
	 * The counts are plain ints: nothing here increments them or keeps FRemarkCount equal to the
	 * length of FRemarkList.
	 */
	private int FAttentionCount;
	private int FRemarkCount;
	private int FPresentCount;
	/**
	 * IsAttented and IsFollow are ints rather than booleans, so any value may be stored; nothing
	 * here restricts them to 0 and 1.
	 */
	private int IsAttented;
	private int IsFollow;
	private List<MciHvTag> FTags;
	/**
	 * Remarks use MciCcRemarkBase from the BusySeason package and are kept by reference, not
	 * copied.
	 */
	private List<MciCcRemarkBase> FRemarkList;

	public String getId() {
		return Id;
	}

	public void setId(String value) {
		this.Id = value;
	}

	public int getFUID() {
		return FUID;
	}

	public void setFUID(int value) {
		this.FUID = value;
	}

	public String getReUserName() {
		return ReUserName;
	}

	public void setReUserName(String value) {
		this.ReUserName = value;
	}

	public String getFHeadPicUrl() {
		return FHeadPicUrl;
	}

	public void setFHeadPicUrl(String value) {
		this.FHeadPicUrl = value;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String value) {
		this.FContent = value;
	}

	public String getFTitleImg() {
		return FTitleImg;
	}

	public void setFTitleImg(String value) {
		this.FTitleImg = value;
	}

	public int getFImgCount() {
		return FImgCount;
	}

	public void setFImgCount(int value) {
		this.FImgCount = value;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String value) {
		this.FPubTime = value;
	}

	public int getFAttentionCount() {
		return FAttentionCount;
	}

	public void setFAttentionCount(int value) {
		this.FAttentionCount = value;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int value) {
		this.FRemarkCount = value;
	}

	public int getFPresentCount() {
		return FPresentCount;
	}

	public void setFPresentCount(int value) {
		this.FPresentCount = value;
	}

	public int getIsAttented() {
		return IsAttented;
	}

	public void setIsAttented(int value) {
		this.IsAttented = value;
	}

	public int getIsFollow() {
		return IsFollow;
	}

	public void setIsFollow(int value) {
		this.IsFollow = value;
	}

	public List<MciHvTag> getFTags() {
		return FTags;
	}

	public void setFTags(List<MciHvTag> value) {
		this.FTags = value;
	}

	public List<MciCcRemarkBase> getFRemarkList() {
		return FRemarkList;
	}

	public void setFRemarkList(List<MciCcRemarkBase> value) {
		this.FRemarkList = value;
	}
}
