/*
 * Describes one member level: a numeric level, its name and its experience range kept as a single
 * String. MciMemberLvInfo holds a list of these in FLvList.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * 会员等级信息
 * @summary class name:MciLvList
 */
public class MciLvList {
	/** 等级 */
    private int FLevel;
    
    /** 等级名称*/
	private String FName;
	
	/** 经验值(区间值)*/
	private String FExp;

	public int getFLevel() {
		return FLevel;
	}

	public void setFLevel(int mFLevel) {
		this.FLevel = mFLevel;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String mFName) {
		this.FName = mFName;
	}

	public String getFExp() {
		return FExp;
	}

	public void setFExp(String mFExp) {
		this.FExp = mFExp;
	}

	
	

   

}
