/*
 * Holds a user's cloud connection settings: an app id, domain, port, main account and token, and a
 * nested VOIP account. MciUser carries it in OUserCloAcc.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import java.io.Serializable;

/**
 * 用户信息
 * @summary class name:MciUserClo
 */
public class MciUserClo implements Serializable{
	
	/**
	 * This is fixed so that serialized copies stay readable while the value is unchanged.
	 */
	private static final long serialVersionUID = 7127006987529128138L;

	/** 应用ID */
	private String FAppId;
	
	/** 域名 */
	private String FDomain;
	
	/** 应用实体（用于点对点通话应用）账号 */
	private String FMainAccount;
	
	/** 应用实体（用于点对点通话应用）令牌 */
	private String FMainToken;
	
	/** 端口 */
	private String FPort;
	
	/** id对对应的用户电话（VOIP）信息 */
	private MciUserCloVoip OVoipAccount;

	public String getFAppId() {
		return FAppId;
	}

	public void setFAppId(String mFAppId) {
		this.FAppId = mFAppId;
	}

	public String getFDomain() {
		return FDomain;
	}

	public void setFDomain(String mFDomain) {
		this.FDomain = mFDomain;
	}

	public String getFMainAccount() {
		return FMainAccount;
	}

	public void setFMainAccount(String mFMainAccount) {
		this.FMainAccount = mFMainAccount;
	}

	public String getFMainToken() {
		return FMainToken;
	}

	public void setFMainToken(String mFMainToken) {
		this.FMainToken = mFMainToken;
	}

	public String getFPort() {
		return FPort;
	}

	public void setFPort(String mFPort) {
		this.FPort = mFPort;
	}

	public MciUserCloVoip getOVoipAccount() {
		return OVoipAccount;
	}

	/**
	 * Serializing this object also serializes OVoipAccount, so the MciUserCloVoip class must be
	 * Serializable whenever the field is set.
	 */
	public void setOVoipAccount(MciUserCloVoip oVoipAccount) {
		this.OVoipAccount = oVoipAccount;
	}
	


}
