/*
 * A plain holder in which every field is a String that starts as null. Getters return exactly what
 * the setters stored, with no defaults or checks, so callers must handle null for any field never
 * set.
 */
package com.android.SYEvlaTix.Extend.Dynamic.WebEntity;

/**
 * One notice as GetHvDynamicDetail returns it.
 */
public class MciHvDynamicDetail {
	/**
	 * setId assigns this field from a parameter that differs only in case, which is why no this.
	 * is needed.
	 */
	private String Id;
	private String FTitle;		// 标题
	private String FUName;		// 发布人
	private String FContent;	// 内容
	private String FTime;		// 时间

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}

	public String getFUName() {
		return FUName;
	}

	public void setFUName(String FUName) {
		this.FUName = FUName;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String FContent) {
		this.FContent = FContent;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String FTime) {
		this.FTime = FTime;
	}
}
