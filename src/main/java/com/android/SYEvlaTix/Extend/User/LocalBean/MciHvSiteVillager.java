/*
 * Plain Serializable holder for a person's grid, community and household details, with one getter
 * and one setter per field and no other logic. Because it implements Serializable without a
 * serialVersionUID, Java computes one from the class structure. Adding, removing or retyping
 * members therefore changes that value for serialized copies.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import java.io.Serializable;

public class MciHvSiteVillager implements Serializable {
	private String FSCode;						//网格组织ID
	private String FSMID;							//组织样式
	private String FName;						//网格组织名称
	private String FCName;						//归属社区、小区或机构名称
	private String FSiteName;					//归属小区名称
	private String FTName;						//网格热线电话
	/**
	 * The boolean accessor is isFIsHouseHolders; an unset value reads false.
	 */
	private boolean FIsHouseHolders;				//是否住户
	private String FHouseHolder;					//归属住户的ID
	private int FLiveType; 						//是否固定居住 1：表示 固定居住 2：表示 租客
	/**
	 * FRelation and FRelationStr are stored independently, so setting one does not update the
	 * other.
	 */
	private int FRelation;						//与住户关系
	private String FRelationStr;					//与住户关系
	/**
	 * FHeadURL and _FHeadURL are separate fields with separate accessors; set_FHeadURL changes
	 * only _FHeadURL.
	 */
	private String FHeadURL;
	private String _FHeadURL;


	public String get_FHeadURL() {
		return _FHeadURL;
	}
	public void set_FHeadURL(String _FHeadURL) {
		this._FHeadURL = _FHeadURL;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String mFSCode) {
		this.FSCode = mFSCode;
	}
	public String getFSMID() {
		return FSMID;
	}
	public void setFSMID(String mFSMID) {
		this.FSMID = mFSMID;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String mFName) {
		this.FName = mFName;
	}
	public String getFCName() {
		return FCName;
	}
	public void setFCName(String mFCName) {
		this.FCName = mFCName;
	}
	public String getFSiteName() {
		return FSiteName;
	}
	public void setFSiteName(String mFSiteName) {
		this.FSiteName = mFSiteName;
	}
	public String getFTName() {
		return FTName;
	}
	public void setFTName(String mFTName) {
		this.FTName = mFTName;
	}
	public boolean isFIsHouseHolders() {
		return FIsHouseHolders;
	}
	public void setFIsHouseHolders(boolean mFIsHouseHolders) {
		this.FIsHouseHolders = mFIsHouseHolders;
	}
	public String getFHouseHolder() {
		return FHouseHolder;
	}
	public void setFHouseHolder(String mFHouseHolder) {
		this.FHouseHolder = mFHouseHolder;
	}
	public int getFLiveType() {
		// FLiveType and FRelation are primitive ints, so they read 0 until set; for FLiveType that
		// is outside the 1 and 2 listed on the field.
		return FLiveType;
	}
	public void setFLiveType(int mFLiveType) {
		this.FLiveType = mFLiveType;
	}
	public int getFRelation() {
		return FRelation;
	}
	public void setFRelation(int mFRelation) {
		this.FRelation = mFRelation;
	}
	public String getFRelationStr() {
		return FRelationStr;
	}
	public void setFRelationStr(String mFRelationStr) {
		this.FRelationStr = mFRelationStr;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String mFHeadURL) {
		this.FHeadURL = mFHeadURL;
	}
	
}
