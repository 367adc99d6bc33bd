/*
 * Plain holder for a title plus a type/content pair for the right side and another for the middle.
 */
package com.android.SYEvlaTix.Extend.Country.webBean;

public class initPar {
	
	private String title;
	private int rightType;
	private String rightContent;
	private int midType;
	private String midContent;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getrightType() {
		return rightType;
	}
	public void setrightType(int rightType) {
		this.rightType = rightType;
	}
	public String getrightContent() {
		return rightContent;
	}
	public void setrightContent(String rightContent) {
		this.rightContent = rightContent;
	}

	/**
	 * Returns the int midType despite the is-prefix, and the class has no getmidType.
	 */
	public int ismidType() {
		return midType;
	}
	public void setmidType(int midType) {
		this.midType = midType;
	}
	public String getmidContent() {
		return midContent;
	}
	public void setmidContent(String midContent) {
		this.midContent = midContent;
	}

}
