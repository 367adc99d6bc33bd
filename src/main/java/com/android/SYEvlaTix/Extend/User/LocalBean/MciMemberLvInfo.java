/*
 * Groups a user's current level, the next level's name, the current experience and the amount
 * needed for the next level, plus the full level table as MciLvList entries. It only stores these
 * values and computes nothing.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import java.util.List;

/**
 * 会员级别对象
 * @summary class name:MciMemberLvInfo
 */
public class MciMemberLvInfo {
	/** 用户ID */
    private String FUID;
    
    /** 当前级别 */
    private int FLevel;
    
    /** 当前级别 */
    private String FLName;
    
    /** 下一级别 */
    private String FNLName;
    
    /** 当前积分 */
    private int FExp;
    
    /** 下一级所需 */
    private int FNExp;
    
    /** 用户头像 */
    private String FHeadUrl;
    
    /** 攻略 */
    private String FRaiders;
    
    /** 级别列表 */
    private List<MciLvList> FLvList;

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String mFUID) {
		this.FUID = mFUID;
	}

	public int getFLevel() {
		return FLevel;
	}

	public void setFLevel(int mFLevel) {
		this.FLevel = mFLevel;
	}

	/**
	 * FExp here is an int, while MciLvList keeps its FExp range as a String.
	 */
	public int getFExp() {
		return FExp;
	}

	public void setFExp(int mFExp) {
		this.FExp = mFExp;
	}

	public int getFNExp() {
		return FNExp;
	}

	public void setFNExp(int mFNExp) {
		this.FNExp = mFNExp;
	}

	public String getFHeadUrl() {
		return FHeadUrl;
	}

	public void setFHeadUrl(String mFHeadUrl) {
		this.FHeadUrl = mFHeadUrl;
	}

	public String getFRaiders() {
		return FRaiders;
	}

	public void setFRaiders(String mFRaiders) {
		this.FRaiders = mFRaiders;
	}

	public List<MciLvList> getFLvList() {
		return FLvList;
	}

	/**
	 * The list is stored and returned as the same object, so changes made through either reference
	 * are visible to both.
	 */
	public void setFLvList(List<MciLvList> mFLvList) {
		this.FLvList = mFLvList;
	}

	public String getFNLName() {
		return FNLName;
	}

	public void setFNLName(String mFNLName) {
		this.FNLName = mFNLName;
	}

	public String getFLName() {
		return FLName;
	}

	public void setFLName(String mFLName) {
		this.FLName = mFLName;
	}

	
    
}
