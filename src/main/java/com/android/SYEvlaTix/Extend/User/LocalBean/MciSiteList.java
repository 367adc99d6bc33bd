/*
 * Holds one user address entry: an Id, a community name, a sort order, a recipient name and phone,
 * a type code and the address text, each behind a plain getter and setter.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * 用户住址
 * @summary class name:MciSiteList
 */
public class MciSiteList{
	/** 用户住址关联ID */
    private String Id;
    
    /** 社区名称 */
    private String FSName;
    
    /** 排序 */
    private int FOrder;
    
    /** 收货人 */
    private String FSUser;
    
    /** 收货人电话 */
    private String FSPhone;
    
    /** 类型 */
    private int FSType;
    
    /** 地址 */
    private String FAddress;

	public String getId() {
		return Id;
	}

	/**
	 * Id is the only field here without the F prefix.
	 */
	public void setId(String mId) {
		this.Id = mId;
	}

	public String getFSName() {
		return FSName;
	}

	public void setFSName(String mFSName) {
		this.FSName = mFSName;
	}

	public int getFOrder() {
		return FOrder;
	}

	/**
	 * FOrder and FSType are primitive ints, so an entry whose values were never set reports 0
	 * rather than null.
	 */
	public void setFOrder(int mFOrder) {
		this.FOrder = mFOrder;
	}

	public String getFSUser() {
		return FSUser;
	}

	public void setFSUser(String mFSUser) {
		this.FSUser = mFSUser;
	}

	public String getFSPhone() {
		return FSPhone;
	}

	public void setFSPhone(String mFSPhone) {
		this.FSPhone = mFSPhone;
	}

	public int getFSType() {
		return FSType;
	}

	public void setFSType(int mFSType) {
		this.FSType = mFSType;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String mFAddress) {
		this.FAddress = mFAddress;
	}

    
}
