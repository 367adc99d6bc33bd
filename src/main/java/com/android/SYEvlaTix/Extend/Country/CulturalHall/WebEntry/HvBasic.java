/*
 * Holds the fields shared by cultural-hall records: ids, site code, title, content, type,
 * counters, state, publication time and a region name. It implements Serializable, so records of
 * this type can be passed through an Intent or Bundle extra. CulturalHallInfo extends it with
 * activity-specific fields.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.io.Serializable;

public class HvBasic implements Serializable {
	/**
	 * A fixed version number keeps previously serialized records readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String FBID;
	private int FUID;
	private String FSCode;
	private String FRID;
	private String FTitle;
	private String FContent;
	private int FType;
	/**
	 * When both this count and FRemarkCount are zero, the adapter hides the whole counter area.
	 */
	private int FAttentionCount;
	private int FRemarkCount;
	/**
	 * The adapter chooses a button icon by this value (1, 2 or other) and sends it as arg1 when
	 * the button is tapped.
	 */
	private int FState;
	private String FPubTime;
	/**
	 * The adapter drops the part of this text up to the first dot before showing it.
	 */
	private String ReRName;
	/**
	 * Stored as an int, not a boolean, as the server field is read.
	 */
	private int IsAttented;

	public int getIsAttented() {
		return IsAttented;
	}

	public void setIsAttented(int value) {
		this.IsAttented = value;
	}

	public String getFBID() {
		return FBID;
	}

	public void setFBID(String value) {
		this.FBID = value;
	}

	public int getFUID() {
		return FUID;
	}

	public void setFUID(int value) {
		this.FUID = value;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String value) {
		this.FSCode = value;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String value) {
		this.FRID = value;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String value) {
		this.FTitle = value;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String value) {
		this.FContent = value;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int value) {
		this.FType = value;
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

	public int getFState() {
		return FState;
	}

	public void setFState(int value) {
		this.FState = value;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String value) {
		this.FPubTime = value;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String value) {
		this.ReRName = value;
	}
}
