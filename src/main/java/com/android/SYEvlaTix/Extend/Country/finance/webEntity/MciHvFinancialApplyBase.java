/*
 * Holds the fields that every fund application record shares: fund name, detail ID, FUID, amount
 * and FState. MciHvFinancialApplyDetail and MciHvFinancialApplyItems both extend it, and
 * MciHvFinancialApplyItems sets the amount through the one-argument constructor.
 */
package com.android.SYEvlaTix.Extend.Country.finance.webEntity;

public class MciHvFinancialApplyBase {
	
	/**
	 * 资金名称
	 */
	private String FIName;

	public String getFIName() {
		return FIName;
	}

	public void setFIName(String fIName) {
		FIName = fIName;
	}


	/**
	 * 资金详细信息ID
	 */
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}


	private int FUID;

	public int getFUID() {
		return FUID;
	}

	public void setFUID(int fUID) {
		FUID = fUID;
	}


	/***********
	 * 金额
	 * **********/
	private Double FAmount;

	public MciHvFinancialApplyBase(Double amount) {
		super();
		FAmount = amount;
	}
	
	/**
	 * FAmount is a boxed Double, so this constructor leaves it null, while FUID and FState start
	 * at 0.
	 */
	public MciHvFinancialApplyBase() {
		super();
	}

	
	public Double getFAmount() {
		return FAmount;
	}

	public void setFAmount(Double amount) {
		FAmount = amount;
	}
	
	private int FState;
	

	public int getFState() {
		return FState;
	}

	public void setFState(int state) {
		FState = state;
	}


	
	
}
