/*
 * Holds one tenant's identifier, sex code, card number and card type on top of the fields
 * inherited from MciHvTenantBase, plus a selection flag.
 */
package com.android.SYEvlaTix.Extend.Hotel.bean;

public class MciHvTenantInfo extends MciHvTenantBase{
	private String FUID;

	private int FSex;

	private String FCardNo;

	private int FCardType;

	/**
	 * Starts unselected, so each new or parsed record counts as not chosen until setSelect(true)
	 * is called.
	 */
	private boolean isSelect = false;

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String FUID) {
		this.FUID = FUID;
	}

	public int getFSex() {
		return FSex;
	}

	public void setFSex(int FSex) {
		this.FSex = FSex;
	}

	public String getFCardNo() {
		return FCardNo;
	}

	public void setFCardNo(String FCardNo) {
		this.FCardNo = FCardNo;
	}

	public int getFCardType() {
		return FCardType;
	}

	public void setFCardType(int FCardType) {
		this.FCardType = FCardType;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
}
