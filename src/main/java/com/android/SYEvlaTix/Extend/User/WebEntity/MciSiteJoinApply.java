/*
 * Serializable holder of eight values, two ints and six strings, each read and written through a
 * plain getter and setter. No setter checks, converts or derives anything, so every value, null
 * included, is kept exactly as given.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import java.io.Serializable;

public class MciSiteJoinApply implements Serializable{
	/**
	 * Fixed serialization id; changing it makes instances serialized with the current id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 383093973348180118L;
	
	private int FUID;
	private String FJoinTime;
	private String FMobiCode;
	private String FName;
	private String FSerialNo;
	private String FHeadURL;
	private String FCompany;
	private int OpType;
	
	
	public int getOpType() {
		return OpType;
	}
	public void setOpType(int opType) {
		this.OpType = opType;
	}
	public String getFCompany() {
		return FCompany;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String FHeadURL) {
		this.FHeadURL = FHeadURL;
	}
	public void setFCompany(String fCompany) {
		FCompany = fCompany;
	}
	public String getFJoinTime() {
		return FJoinTime;
	}
	public void setFJoinTime(String fJoinTime) {
		FJoinTime = fJoinTime;
	}
	public String getFMobiCode() {
		return FMobiCode;
	}
	public void setFMobiCode(String fMobiCode) {
		FMobiCode = fMobiCode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFSerialNo() {
		return FSerialNo;
	}
	public void setFSerialNo(String fSerialNo) {
		FSerialNo = fSerialNo;
	}
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	
	
}
