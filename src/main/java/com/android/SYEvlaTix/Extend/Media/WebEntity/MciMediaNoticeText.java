/*
 * Carries one notice article as a serializable bean with a plain getter and setter per field, none
 * checked. The survey, sale and vote notice classes extend it, so a field added here reaches all
 * three and travels with them wherever they are serialized.
 */
package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * The body of a notice (article) as the server sends it and as a new article is published.
 */
public class MciMediaNoticeText implements Serializable {
	private String FNID;
	private String FSCode;
	private String FSName;
	private int FColType;
	private String FTitle;
	private String FSummary;
	private String FContent;
	private String FPubTime;
	private int FPubUID;
	/**
	 * A stored count; nothing here updates it when comments are added.
	 */
	private int FRemarkCount;
	/**
	 * These flags default to false, so data that omits one reads as comments or sharing not
	 * allowed, or as not collected.
	 */
	private boolean FIsAllowRemark;
	private boolean FIsAllowShare;
	private boolean FIsCollect;
	/**
	 * Declared as ArrayList, which is Serializable, so the images stay serializable with the
	 * notice; callers holding another List type must copy it into an ArrayList before calling
	 * setLImages, and the field is null if never set.
	 */
	private ArrayList<MciMediaNoticeImage> LImages;

	public String getFNID() {
		return FNID;
	}

	public void setFNID(String FNID) {
		this.FNID = FNID;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}

	public String getFSName() {
		return FSName;
	}

	public void setFSName(String FSName) {
		this.FSName = FSName;
	}

	public int getFColType() {
		return FColType;
	}

	public void setFColType(int FColType) {
		this.FColType = FColType;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}

	public String getFSummary() {
		return FSummary;
	}

	public void setFSummary(String FSummary) {
		this.FSummary = FSummary;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String FContent) {
		this.FContent = FContent;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String FPubTime) {
		this.FPubTime = FPubTime;
	}

	public int getFPubUID() {
		return FPubUID;
	}

	public void setFPubUID(int FPubUID) {
		this.FPubUID = FPubUID;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int FRemarkCount) {
		this.FRemarkCount = FRemarkCount;
	}

	public boolean isFIsAllowRemark() {
		return FIsAllowRemark;
	}

	public void setFIsAllowRemark(boolean FIsAllowRemark) {
		this.FIsAllowRemark = FIsAllowRemark;
	}

	public boolean isFIsAllowShare() {
		return FIsAllowShare;
	}

	public void setFIsAllowShare(boolean FIsAllowShare) {
		this.FIsAllowShare = FIsAllowShare;
	}

	public boolean isFIsCollect() {
		return FIsCollect;
	}

	public void setFIsCollect(boolean FIsCollect) {
		this.FIsCollect = FIsCollect;
	}

	public ArrayList<MciMediaNoticeImage> getLImages() {
		return LImages;
	}

	public void setLImages(ArrayList<MciMediaNoticeImage> LImages) {
		this.LImages = LImages;
	}
}
