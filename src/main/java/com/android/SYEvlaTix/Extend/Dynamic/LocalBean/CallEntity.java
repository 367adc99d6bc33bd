/*
 * Holds one call-log record as a mutable Serializable bean: duration, call time, call type,
 * number, the address-book and phone names, and related profile fields, each with a plain getter
 * and setter. No method checks or converts values, so callers must keep the coded ints (call type,
 * added flag) to their listed values.
 */
package com.android.SYEvlaTix.Extend.Dynamic.LocalBean;

import java.io.Serializable;

public class CallEntity implements Serializable{
	/**
	 * Fixed version ID keeps earlier serialized records readable after compatible field changes;
	 * changing it makes old streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int iDuration;// 时长
	private long lCallTime;// 通话时间
	/**
	 * An entity whose type is never set holds the int default 0, so it reads as the active kind.
	 */
	private int iCallType;// 通话类型0主动 1被动
	private String sPhoneNum;// 电话号码
	private String sName;// 通讯录姓名
	private String localName;// 手机姓名
	private String sRegion;// 地区
	private String job;// 职务
	private String sFCName;    // 公司名
	private String siteMemberId; //  关联的人脉id
    private String contectId;
    private String sImageURL;// 头像
    /**
     * The sense is inverted: 0, also the int default, means already added, so a fresh entity reads
     * as added until set to 1.
     */
    private int IsAdd;// 是否添加.0已添加,1未添加
    private int Count;// 雷达聚合数量

	public int getiDuration() {
		return iDuration;
	}

	public void setiDuration(int iDuration) {
		this.iDuration = iDuration;
	}

	public long getlCallTime() {
		return lCallTime;
	}

	public void setlCallTime(long lCallTime) {
		this.lCallTime = lCallTime;
	}

	public int getiCallType() {
		return iCallType;
	}

	public void setiCallType(int iCallType) {
		this.iCallType = iCallType;
	}

	public String getsPhoneNum() {
		return sPhoneNum;
	}

	public void setsPhoneNum(String sPhoneNum) {
		this.sPhoneNum = sPhoneNum;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getsRegion() {
		return sRegion;
	}

	public void setsRegion(String sRegion) {
		this.sRegion = sRegion;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getsFCName() {
		return sFCName;
	}

	public void setsFCName(String sFCName) {
		this.sFCName = sFCName;
	}

	public String getSiteMemberId() {
		return siteMemberId;
	}

	public void setSiteMemberId(String siteMemberId) {
		this.siteMemberId = siteMemberId;
	}

	public String getContectId() {
		return contectId;
	}

	public void setContectId(String contectId) {
		this.contectId = contectId;
	}

	public String getsImageURL() {
		return sImageURL;
	}

	public void setsImageURL(String sImageURL) {
		this.sImageURL = sImageURL;
	}

	public int getIsAdd() {
		return IsAdd;
	}

	/**
	 * The parameter name differs in case from the field, so the plain assignment reaches the field
	 * without this.
	 */
	public void setIsAdd(int isAdd) {
		IsAdd = isAdd;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

}
