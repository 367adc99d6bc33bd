/*
 * Carries the values of one fund application item: the shared amount plus fund category, address,
 * name, phone, remark and card ID. All of these are given together to the only constructor. FOID
 * is not a constructor argument, so it stays 0 until setFOID is called.
 */
package com.android.SYEvlaTix.Extend.Country.finance.webEntity;

public class MciHvFinancialApplyItems extends MciHvFinancialApplyBase {
	
	
	
	/*********************************************************************/

	/**
	 * 资金类别ID
	 */
	private String FIID;
	
	

	public String getFIID() {
		return FIID;
	}

	public void setFIID(String fIID) {
		FIID = fIID;
	}

	
	/**
	 * 操作ID
	 */
	private int FOID;
	

	public int getFOID() {
		return FOID;
	}

	public void setFOID(int fOID) {
		FOID = fOID;
	}


	/**
	 * 申请住址
	 */
	private String FAddress;
	

	public String getFAddress() {
		return FAddress;
	}


	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}


	private String FName;

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	private String FPhone;

	public String getFPhone() {
		return FPhone;
	}

	public void setFPhone(String fPhone) {
		FPhone = fPhone;
	}
	

	private String FRemark;
	
	public String getFRemark() {
		return FRemark;
	}

	public void setFRemark(String fRemark) {
		FRemark = fRemark;
	}

	private String FCardId;
	

	public String getFCardId() {
		return FCardId;
	}

	public void setFCardId(String fCardId) {
		FCardId = fCardId;
	}

	/**
	 * Hands amount to the base class and stores each other argument as given, so null arguments
	 * stay null. The inherited FIName, Id, FUID and FState keep their defaults of null and 0.
	 */
	public MciHvFinancialApplyItems(Double amount,String FIID,String FAddress,String FName,String FPhone,String FRemark,String FCardId) {
		super(amount);
		this.FIID = FIID;
		this.FAddress = FAddress;
		this.FName = FName;
		this.FPhone = FPhone;
		this.FRemark = FRemark;
		this.FCardId = FCardId;
	}

	


}
