/*
 * Holds one village song composition request: IDs, region, contact name and phone, content,
 * address, apply time, reply state and counts. MusicMakeAdapter uses three of these fields. It
 * shows FRegion in the row title, shows FApplyTime cut before its last space, and picks the row
 * icon from FAState.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

import java.io.Serializable;

public class SongsCompose implements Serializable{
	private String FPID;// 申请作曲ID
	private String FApplyID;
	private String FAID;
	private String FRegion;// 区域
	private String FRName;//联系人
	private String FPhone;//手机
	private String FContent;//申请内容
	private String FAddress;//申请住址
	private String FApplyTime;//申请日期
	/**
	 * MusicMakeAdapter draws an icon only for the values 0, 1 and 2; the setter accepts any int.
	 */
	private int FAState;//申请状态0为待回复，1已回复，2为已回复已读
	/**
	 * AllCount is a total carried along with each record; this class does not compute it.
	 */
	private int AllCount;//总数
	/**
	 * FUID is a String here, unlike the int FUID in MciHvFinancialApplyBase.
	 */
	private String FUID;
	private int MyComposes;
	public String getFUID() {
		return FUID;
	}
	public void setFUID(String fUID) {
		FUID = fUID;
	}
	
	public int getAllCount() {
		return AllCount;
	}
	public void setAllCount(int allCount) {
		AllCount = allCount;
	}
	public int getMyComposes() {
		return MyComposes;
	}
	public void setMyComposes(int myComposes) {
		MyComposes = myComposes;
	}
	public String getFPID() {
		return FPID;
	}
	public void setFPID(String fPID) {
		FPID = fPID;
	}
	public String getFApplyID() {
		return FApplyID;
	}
	public void setFApplyID(String fApplyID) {
		FApplyID = fApplyID;
	}
	public String getFAID() {
		return FAID;
	}
	public void setFAID(String fAID) {
		FAID = fAID;
	}
	public String getFRName() {
		return FRName;
	}
	public void setFRName(String fRName) {
		FRName = fRName;
	}
	public String getFPhone() {
		return FPhone;
	}
	public void setFPhone(String fPhone) {
		FPhone = fPhone;
	}
	public String getFRegion() {
		return FRegion;
	}
	public void setFRegion(String fRegion) {
		FRegion = fRegion;
	}
	public String getFAddress() {
		return FAddress;
	}
	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public String getFApplyTime() {
		return FApplyTime;
	}
	public void setFApplyTime(String fApplyTime) {
		FApplyTime = fApplyTime;
	}
	public int getFAState() {
		return FAState;
	}
	public void setFAState(int fAState) {
		FAState = fAState;
	}
	
	
}
