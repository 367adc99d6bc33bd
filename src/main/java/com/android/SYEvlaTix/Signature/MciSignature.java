/*
 * Plain holder of the signature fields, with one unchecked getter and setter each. Every field
 * starts as null or 0, so a field left unset keeps that default.
 */
package com.android.SYEvlaTix.Signature;

/**
 * The signature of a service request, sent Base64-encoded as JSON in the Signature header: who
 * calls (user, password, channel), when, and the MD5 of the parameter JSON.
 */
public class MciSignature {
	/**
	 * FCallFrom and FAppProdCode are ints, so they read as 0 until set.
	 */
	private int FCallFrom;
	private int FAppProdCode;
	private String FUID;
	/**
	 * Kept as a plain string in memory, next to the user id.
	 */
	private String FPassword;
	private String FChanCode;
	private String FChanName;
	private String FSecurityCode;
	private String FPushCode;
	/**
	 * A string, not a number; its format is whatever the caller puts in.
	 */
	private String FTimeStamp;
	/**
	 * Must be set from the parameter JSON only after that JSON is final. Any later change to the
	 * parameters leaves the MD5 stale.
	 */
	private String FParamSign;

	public int getFCallFrom() {
		return FCallFrom;
	}

	public void setFCallFrom(int FCallFrom) {
		this.FCallFrom = FCallFrom;
	}

	public int getFAppProdCode() {
		return FAppProdCode;
	}

	public void setFAppProdCode(int FAppProdCode) {
		this.FAppProdCode = FAppProdCode;
	}

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String FUID) {
		this.FUID = FUID;
	}

	public String getFPassword() {
		return FPassword;
	}

	public void setFPassword(String FPassword) {
		this.FPassword = FPassword;
	}

	public String getFChanCode() {
		return FChanCode;
	}

	public void setFChanCode(String FChanCode) {
		this.FChanCode = FChanCode;
	}

	public String getFChanName() {
		return FChanName;
	}

	public void setFChanName(String FChanName) {
		this.FChanName = FChanName;
	}

	public String getFSecurityCode() {
		return FSecurityCode;
	}

	public void setFSecurityCode(String FSecurityCode) {
		this.FSecurityCode = FSecurityCode;
	}

	public String getFPushCode() {
		return FPushCode;
	}

	public void setFPushCode(String FPushCode) {
		this.FPushCode = FPushCode;
	}

	public String getFTimeStamp() {
		return FTimeStamp;
	}

	public void setFTimeStamp(String FTimeStamp) {
		this.FTimeStamp = FTimeStamp;
	}

	public String getFParamSign() {
		return FParamSign;
	}

	public void setFParamSign(String FParamSign) {
		this.FParamSign = FParamSign;
	}
}
