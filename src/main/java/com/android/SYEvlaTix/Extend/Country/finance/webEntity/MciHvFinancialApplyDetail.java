/*
 * Adds the display and applicant details of one fund application to the shared fields: title, fund
 * category and URL, operation ID, address, name, phone, creation and FOTime strings, remark and
 * card ID. The class has only the implicit no-argument constructor, so every field starts as null
 * or 0 and is filled through setters.
 */
package com.android.SYEvlaTix.Extend.Country.finance.webEntity;

public class MciHvFinancialApplyDetail extends MciHvFinancialApplyBase
{
	
	
	private String FTitle;
	
    public String getFTitle() {
		return FTitle;
	}


	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}


	/**
	 * This FIID belongs to this class alone; MciHvFinancialApplyItems declares its own separate
	 * field with the same name.
	 */
	private String FIID;
    
    public String getFIID() {
		return FIID;
	}


	public void setFIID(String fIID) {
		FIID = fIID;
	}

	private String FIUrl;
	

	public String getFIUrl() {
		return FIUrl;
	}

	public void setFIUrl(String fIUrl) {
		FIUrl = fIUrl;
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
	
	/*****************
	 * 创建时间
	 * ****************/
	private String FCreateTime;
	


	/**
	 * Times are kept as plain strings, and nothing here parses them or checks their format.
	 */
	public String getFCreateTime() {
		return FCreateTime;
	}

	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}

	private String FOTime;
	
	
	public String getFOTime() {
		return FOTime;
	}

	public void setFOTime(String fOTime) {
		FOTime = fOTime;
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

	
}
