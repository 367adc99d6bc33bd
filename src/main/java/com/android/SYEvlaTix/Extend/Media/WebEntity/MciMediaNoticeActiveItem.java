package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.io.Serializable;

/**
 * An option of an event notice that a user can sign up for.
 */
public class MciMediaNoticeActiveItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String FTitle;
	private String FPrice;
	private String FUnitName;
	private int FStockCount;

	public String getFTitle() {
		return FTitle;
	}

	public String getFPrice() {
		return FPrice;
	}

	public String getFUnitName() {
		return FUnitName;
	}

	public int getFStockCount() {
		return FStockCount;
	}
}
