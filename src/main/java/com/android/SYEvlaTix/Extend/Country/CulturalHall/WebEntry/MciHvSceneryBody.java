/*
 * Holds the fields of a scenery post to be sent: code, title, text, type and state, FRID with
 * ReRName, an address, FPosXY and the chosen tags, each through a plain getter and setter with no
 * checks.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

/**
 * Body of a scenery post (PostNewHvAddScenery).
 */
public class MciHvSceneryBody {
	private String FSCode;
	private String FTitle;
	private String FContent;
	/**
	 * FType and FState are ints that default to 0 when never set; no range or meaning is enforced
	 * by this class.
	 */
	private int FType;
	private int FState;
	private String FRID;
	private String ReRName;
	private String FAddress;
	/**
	 * Both coordinates travel in one string; nothing here builds it or checks its format.
	 */
	private String FPosXY;
	/**
	 * Holds MciHvTag items by reference; it is null, not empty, until set.
	 */
	private List<MciHvTag> FTags;

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String value) {
		this.FSCode = value;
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

	public int getFState() {
		return FState;
	}

	public void setFState(int value) {
		this.FState = value;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String value) {
		this.FRID = value;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String value) {
		this.ReRName = value;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String value) {
		this.FAddress = value;
	}

	public String getFPosXY() {
		return FPosXY;
	}

	public void setFPosXY(String value) {
		this.FPosXY = value;
	}

	public List<MciHvTag> getFTags() {
		return FTags;
	}

	public void setFTags(List<MciHvTag> value) {
		this.FTags = value;
	}
}
