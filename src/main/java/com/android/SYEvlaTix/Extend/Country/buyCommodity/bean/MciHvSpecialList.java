/*
 * Brand-promotion list record that adds a zone name and the creator's id, name and creation time
 * to MciHvSpecialBase. Each field is public and has a plain getter and setter.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

/**
 * 品牌推广
 * 
 */

public class MciHvSpecialList extends MciHvSpecialBase {
	public String FVName;// 品牌专区名称
	/**
	 * An unset id reads as 0.
	 */
	public int FCreateID;// 指定创建者id
	public String FCreateName;// 指定创建者名字
	/**
	 * The time is kept as raw text, so nothing here parses or checks its format.
	 */
	public String FCreateTime;// 指定创建时间

	public String getFVName() {
		return FVName;
	}

	public void setFVName(String fVName) {
		FVName = fVName;
	}

	public int getFCreateID() {
		return FCreateID;
	}

	public void setFCreateID(int fCreateID) {
		FCreateID = fCreateID;
	}

	public String getFCreateName() {
		return FCreateName;
	}

	public void setFCreateName(String fCreateName) {
		FCreateName = fCreateName;
	}

	public String getFCreateTime() {
		return FCreateTime;
	}

	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}

}
