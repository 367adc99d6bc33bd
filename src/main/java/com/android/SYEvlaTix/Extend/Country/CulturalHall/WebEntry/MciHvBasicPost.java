/*
 * Holds the fields sent when posting a record: site code, title, content, type, state, region id
 * and region name.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java computes the version from the class
 * shape and a changed class will not read older serialized data.
 */
public class MciHvBasicPost implements Serializable

{

	private String FSCode;
	private String FTitle;
	private String FContent;
	private int FType;
	/**
	 * Sent by the client in the post, unlike the server-side counters and ids in HvBasic.
	 */
	private int FState;
	private String FRID;
	private String ReRName;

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

}
