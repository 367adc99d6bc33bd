/*
 * Holds one site's code, name, remark and head image URL. It implements Serializable, so an
 * instance can be passed wherever a Serializable is required.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import java.io.Serializable;

/**
 * 推荐的组织或村庄 (GetHvHotSites)
 */
public class MciHvSite implements Serializable {
	/**
	 * A fixed version for Java serialization; changing it makes earlier serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String FScode;
	private String FName;
	private String FRemark;
	private String FHeadURL;

	public String getFScode() {
		return FScode;
	}
	public void setFScode(String fScode) {
		FScode = fScode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFRemark() {
		return FRemark;
	}
	public void setFRemark(String fRemark) {
		FRemark = fRemark;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
}
