/*
 * Holds one user-to-organisation row; UserCompanySQLManager.getUserOrgan fills FIsDefault, FName
 * and FUID from the table and leaves FUOID and FOPhone null.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * 用户机构
 * @summary class name:AuxUserOrgan
 */
public class AuxUserOrgan {
	/** 用户机构关联ID */
    private String FUOID;
    
    /** 默认机构 */
    private boolean FIsDefault;
    
    /** 机构名称 */
    private String FName;
    
    /** 机构电话 */
    private String FOPhone;
    
    /** 用户ID */
    private String FUID;

	public String getFUOID() {
		return FUOID;
	}

	public void setFUOID(String mFUOID) {
		this.FUOID = mFUOID;
	}

	public boolean isFIsDefault() {
		return FIsDefault;
	}

	/**
	 * getUserOrgan passes true only when the stored FIsDefault integer equals 1; any other value,
	 * including 0, gives false.
	 */
	public void setFIsDefault(boolean mFIsDefault) {
		this.FIsDefault = mFIsDefault;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String mFName) {
		this.FName = mFName;
	}

	public String getFOPhone() {
		return FOPhone;
	}

	public void setFOPhone(String mFOPhone) {
		this.FOPhone = mFOPhone;
	}

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String mFUID) {
		this.FUID = mFUID;
	}
    
    
    
}
