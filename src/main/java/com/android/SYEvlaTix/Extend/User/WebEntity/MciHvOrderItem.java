/*
 * Holds one order's id, number, receiver name and confirmation state, with a plain getter and
 * setter per field and no checks.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

/**
 * 商家收到的村品订单 (Order/GetHvMyOrders)
 */
public class MciHvOrderItem {
	private String FOID;
	private String FOrderNO;
	/**
	 * Unlike the other fields, this name lacks the F prefix, and its accessors keep it as it
	 * stands.
	 */
	private String ReCName;
	/** 1 未确认 */
	private int FConfirmStatus;

	public String getFOID() {
		return FOID;
	}
	public void setFOID(String fOID) {
		FOID = fOID;
	}
	public String getFOrderNO() {
		return FOrderNO;
	}
	public void setFOrderNO(String fOrderNO) {
		FOrderNO = fOrderNO;
	}
	public String getReCName() {
		return ReCName;
	}
	public void setReCName(String reCName) {
		ReCName = reCName;
	}
	public int getFConfirmStatus() {
		return FConfirmStatus;
	}
	public void setFConfirmStatus(int fConfirmStatus) {
		FConfirmStatus = fConfirmStatus;
	}
}
